// Stand-in for the Tencent QQ Open SDK's UiError: the error a share reports.
package com.tencent.tauth;

public class UiError {
}
