// Stand-in for the Tencent QQ Open SDK's older UiError (obfuscated as com.tencent.tauth.d_2).
package com.tencent.tauth;

public class d_2 {
}
