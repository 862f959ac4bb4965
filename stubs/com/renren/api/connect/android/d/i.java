// Stand-in for the Renren Connect SDK's UsersGetInfoResponseBean (obfuscated as com.renren.api.connect.android.d.i).
package com.renren.api.connect.android.d;

import java.util.ArrayList;
import java.util.List;

public class i {
    private final List<a_2> users = new ArrayList<a_2>();

    /** getUsersInfo */
    public List<a_2> a() {
        return users;
    }
}
