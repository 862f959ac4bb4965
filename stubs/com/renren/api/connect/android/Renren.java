// Stand-in for the Renren Connect SDK's Renren (obfuscated members): Renren sign-in cannot be done here, so there is never a session.
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;

import com.renren.api.connect.android.b.b_2;
import com.renren.api.connect.android.common.a_2;
import com.renren.api.connect.android.d.i;
import com.renren.api.connect.android.view.k;

public class Renren {

    public Renren(String apiKey, String secret, String appId, Context context) {
    }

    /** authorize: Renren sign-in cannot be done here, so the listener hears an auth error. */
    public void a(Activity activity, k listener) {
        listener.a(new com.renren.api.connect.android.b.a_2());
    }

    /** users.getInfo: there is no session, so the listener hears an error. */
    public void a(String[] uids, a_2<i> listener) {
        listener.a(new b_2());
    }

    /** getCurrentUid: no one is signed in. */
    public long h() {
        return 0L;
    }

    /** isAccessTokenValid */
    public boolean b() {
        return false;
    }

    /** isSessionKeyValid */
    public boolean a() {
        return false;
    }

    /** logout: there is no session to end. */
    public void c(Context context) {
    }
}
