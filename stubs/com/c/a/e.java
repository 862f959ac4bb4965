// Stand-in for NineOldAndroids' AnimatorSet (obfuscated as com.c.a.e): runs on android.animation.AnimatorSet.
package com.c.a;

import android.animation.Animator;
import android.animation.AnimatorSet;

public class e extends a_2 {
    public e() {
        super(new AnimatorSet());
    }

    /** playTogether */
    public void a(a_2... items) {
        Animator[] animators = new Animator[items.length];
        for (int i = 0; i < items.length; i++) {
            animators[i] = items[i].animator;
        }
        ((AnimatorSet) animator).playTogether(animators);
    }

    /** setDuration */
    public e c(long duration) {
        animator.setDuration(duration);
        return this;
    }
}
