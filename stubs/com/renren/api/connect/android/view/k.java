// Stand-in for the Renren Connect SDK's RenrenAuthListener (obfuscated as com.renren.api.connect.android.view.k).
package com.renren.api.connect.android.view;

import android.os.Bundle;

import com.renren.api.connect.android.b.a_2;

public interface k {
    /** onComplete */
    void a(Bundle values);

    /** onRenrenAuthError */
    void a(a_2 renrenAuthError);

    /** onCancelLogin */
    void a();

    /** onCancelAuth */
    void b(Bundle values);
}
