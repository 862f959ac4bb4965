// Stand-in for the Tencent QQ Open SDK's older IUiListener (obfuscated as com.tencent.tauth.b_2).
package com.tencent.tauth;

public interface b_2 {
    /** onCancel */
    void a();

    /** onComplete */
    void a(Object response);

    /** onError */
    void a(d_2 e);
}
