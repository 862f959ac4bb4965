// Stand-in for NineOldAndroids' Animator.AnimatorListener (obfuscated as com.c.a.b_2).
package com.c.a;

public interface b_2 {
    /** onAnimationStart */
    void a(a_2 animator);

    /** onAnimationEnd */
    void b(a_2 animator);

    /** onAnimationCancel */
    void c(a_2 animator);

    /** onAnimationRepeat */
    void d(a_2 animator);
}
