// Stand-in for the Renren Connect SDK's RenrenAuthError (obfuscated as com.renren.api.connect.android.b.a_2).
package com.renren.api.connect.android.b;

public class a_2 extends RuntimeException {
}
