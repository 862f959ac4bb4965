// Stand-in for the Renren Connect SDK's AbstractRequestListener (obfuscated as com.renren.api.connect.android.common.a_2).
package com.renren.api.connect.android.common;

import com.renren.api.connect.android.b.b_2;

public abstract class a_2<T> {
    /** onComplete */
    public abstract void a(T bean);

    /** onRenrenError */
    public abstract void a(b_2 renrenError);

    /** onFault */
    public abstract void a(Throwable fault);
}
