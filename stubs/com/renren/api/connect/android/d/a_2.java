// Stand-in for the Renren Connect SDK's UserInfo (obfuscated as com.renren.api.connect.android.d.a_2).
package com.renren.api.connect.android.d;

public class a_2 {
    private String name;

    /** getName */
    public String b() {
        return name;
    }
}
