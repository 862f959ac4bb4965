// Stand-in for the Renren Connect SDK's RenrenError (obfuscated as com.renren.api.connect.android.b.b_2).
package com.renren.api.connect.android.b;

public class b_2 extends RuntimeException {
}
