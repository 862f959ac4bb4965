// Stand-in for NineOldAndroids' ObjectAnimator (obfuscated as com.c.a.v): runs on android.animation.ObjectAnimator.
package com.c.a;

import android.animation.ObjectAnimator;

public class v extends a_2 {
    private v(ObjectAnimator animator) {
        super(animator);
    }

    /** ofFloat */
    public static v a(Object target, String propertyName, float... values) {
        return new v(ObjectAnimator.ofFloat(target, propertyName, values));
    }
}
