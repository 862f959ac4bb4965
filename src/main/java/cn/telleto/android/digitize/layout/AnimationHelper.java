/*
 * Builds and starts view animations: a two-stage 3D flip between children of a ViewAnimator,
 * parent-relative slides, alpha fades and a combined translate-and-scale. swapViews picks the next
 * child, gets a Rotate3dAnimation pair from createSwapAnimations using Direction angles, and
 * installs both before switching the child. The fade helpers attach listeners from this package
 * that change visibility at an animation's start and end, while animateTransform uses
 * NineOldAndroids property animators.
 */
package cn.telleto.android.digitize.layout;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimationHelper {
    /**
     * Returns {out, in}. The out half turns the current view from 0 to ±90 degrees and the in half
     * turns from ∓90 back to 0, so LEFT_RIGHT gives 0→90 then -90→0 and RIGHT_LEFT gives 0→-90
     * then 90→0. Both halves pivot at half of fromView's height and are sized from its width.
     */
    public static Animation[] createSwapAnimations(View fromView, View toView, Direction direction, long duration) {
        Animation[] animations = new Animation[2];
        float centerY = (float) fromView.getHeight() / 2;


        // reverse=true marks the out half, and Rotate3dAnimation uses it to pick the pivot edge
        // and the horizontal start.
        Rotate3dAnimation outAnimation = new Rotate3dAnimation(direction.getInFromDegrees(), direction.getInToDegrees(), true, centerY, direction, fromView.getWidth());
        outAnimation.setDuration(duration);
        // fillAfter keeps the turned state once the half ends instead of snapping back to the
        // untransformed view.
        outAnimation.setFillAfter(true);
        outAnimation.setInterpolator(new AccelerateInterpolator());

        AnimationSet outSet = new AnimationSet(true);
        outSet.addAnimation(outAnimation);
        animations[0] = outSet;

        Rotate3dAnimation inAnimation = new Rotate3dAnimation(direction.getOutFromDegrees(), direction.getOutToDegrees(), false, centerY, direction, fromView.getWidth());
        inAnimation.setDuration(duration);
        inAnimation.setFillAfter(true);
        inAnimation.setInterpolator(new DecelerateInterpolator());
        // The in half waits one full duration, so it begins as the out half ends; with 1000 ms the
        // whole flip lasts 2000 ms.
        inAnimation.setStartOffset(duration);

        AnimationSet inSet = new AnimationSet(true);
        inSet.addAnimation(inAnimation);
        animations[1] = inSet;
        return animations;
    }

    /**
     * Wraps to the first child after the last: with 3 children and child 2 shown, nextIndex is
     * (2+1)%3 = 0. A ViewAnimator with no children makes the modulo divide by zero and throw.
     */
    public static void swapViews(ViewAnimator viewAnimator, Direction direction, Animation.AnimationListener animationListener, long duration) {
        View fromView = viewAnimator.getCurrentView();
        int nextIndex = (viewAnimator.getDisplayedChild() + 1) % viewAnimator.getChildCount();
        View toView = viewAnimator.getChildAt(nextIndex);
        Animation[] swapAnimations = createSwapAnimations(fromView, toView, direction, duration);
        // The listener goes on the out half only, so its callbacks follow the first half of the
        // flip.
        if (animationListener != null) {
            swapAnimations[0].setAnimationListener(animationListener);
        }
        // Both animations are set before setDisplayedChild, because ViewAnimator applies its
        // current in and out animations when the shown child changes.
        viewAnimator.setOutAnimation(swapAnimations[0]);
        viewAnimator.setInAnimation(swapAnimations[1]);
        viewAnimator.setDisplayedChild(nextIndex);
    }

    public static void swapViewsDefault(ViewAnimator viewAnimator, Direction direction, Animation.AnimationListener animationListener) {
        swapViews(viewAnimator, direction, animationListener, 1000L);
    }

    /**
     * Starts one parent width to the left (-1.0 relative to parent) and ends in place. A null
     * interpolator becomes AccelerateInterpolator here and in every other slide helper.
     */
    public static Animation slideInFromLeft(long duration, Interpolator interpolator) {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(duration);
        inFromRight.setInterpolator(interpolator == null ? new AccelerateInterpolator() : interpolator);
        return inFromRight;
    }

    public static Animation slideOutToRight(long duration, Interpolator interpolator) {
        Animation outToLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outToLeft.setDuration(duration);
        outToLeft.setInterpolator(interpolator == null ? new AccelerateInterpolator() : interpolator);
        return outToLeft;
    }

    /**
     * Mirror of slideInFromLeft, starting one parent width to the right.
     */
    public static Animation slideInFromRight(long duration, Interpolator interpolator) {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(duration);
        inFromRight.setInterpolator(interpolator == null ? new AccelerateInterpolator() : interpolator);
        return inFromRight;
    }

    public static Animation slideOutToLeft(long duration, Interpolator interpolator) {
        Animation outToLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outToLeft.setDuration(duration);
        outToLeft.setInterpolator(interpolator == null ? new AccelerateInterpolator() : interpolator);
        return outToLeft;
    }

    /**
     * Vertical form: Y goes from one parent height above (-1.0) to 0.
     */
    public static Animation slideInFromTop(long duration, Interpolator interpolator) {
        Animation inFromTop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromTop.setDuration(duration);
        inFromTop.setInterpolator(interpolator == null ? new AccelerateInterpolator() : interpolator);

        return inFromTop;
    }

    public static Animation slideOutToTop(long duration, Interpolator interpolator) {
        Animation outToTop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
        outToTop.setDuration(duration);
        outToTop.setInterpolator(interpolator == null ? new AccelerateInterpolator() : interpolator);

        return outToTop;
    }

    /**
     * startOffset only delays the start, and the fade still lasts animationTime.
     */
    public static Animation fadeIn(long animationTime, long startOffset) {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(animationTime);
        fadeIn.setStartOffset(startOffset);

        return fadeIn;
    }

    public static Animation fadeOut(long animationTime, long startOffset) {
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(startOffset);
        fadeOut.setDuration(animationTime);
        return fadeOut;
    }

    /**
     * Uses a fixed 500 ms. ShowOnEndListener sets the view GONE as the fade starts and VISIBLE
     * when it ends.
     */
    public static Animation fadeInWithVisibility(long defaultAnimationTime, View animateOnView) {
        Animation in = fadeIn(500L, 0L);
        in.setAnimationListener(new ShowOnEndListener(animateOnView));
        return in;
    }

    /**
     * Uses a fixed 500 ms. HideOnEndListener keeps the view VISIBLE while it fades and sets it
     * GONE at the end.
     */
    public static Animation fadeOutWithVisibility(long animationTime, View animateOnView) {
        Animation out = fadeOut(500L, 0L);
        out.setAnimationListener(new HideOnEndListener(animateOnView));
        return out;

    }

    /**
     * The fade-out starts after animationTime + lastAnimationTime. With 500 and 2000, the view
     * fades in over 0–500 ms, holds full alpha, and fades out over 2500–3000 ms.
     */
    public static Animation[] fadeInOutPair(long animationTime, long lastAnimationTime) {
        Animation[] animation = new Animation[2];
        animation[0] = AnimationHelper.fadeIn(animationTime, 0L);
        animation[1] = AnimationHelper.fadeOut(animationTime, animationTime + lastAnimationTime);
        return animation;
    }

    public static void fadeOutView(View target) {
        if (target != null) {
            target.startAnimation(AnimationHelper.fadeOutWithVisibility(500L, target));
        }
    }

    public static void fadeInView(View target) {
        if (target != null) {
            target.startAnimation(AnimationHelper.fadeInWithVisibility(500L, target));
        }
    }

    /**
     * For a non-null view, this shows the view, fades it in over 500 ms, holds it for
     * lastAnimationTime, and fades it out. HideOnSetEndListener then sets it GONE when the whole
     * set ends.
     */
    public static void playFadeInOutView(View target, long lastAnimationTime) {
        if (target != null) {
            target.setVisibility(View.VISIBLE);
            AnimationSet animationSet = new AnimationSet(true);
            Animation[] animation = fadeInOutPair(500L, lastAnimationTime);
            animationSet.addAnimation(animation[0]);
            animationSet.addAnimation(animation[1]);
            animationSet.setAnimationListener(new HideOnSetEndListener(target));
            target.startAnimation(animationSet);
        }
    }

    /**
     * 同时对视图做平移和缩放动画, 开始时显示视图, 结束时隐藏视图.
     */
    public static void animateTransform(long animationTime, View targetView, float translationXFrom, float translationXTo,
                                        float translationYFrom, float translationYTo, float scaleXFrom, float scaleXTo, float scaleYFrom, float scaleYTo) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(targetView, "translationX", new float[]{translationXFrom, translationXTo}),
                ObjectAnimator.ofFloat(targetView, "translationY", new float[]{translationYFrom, translationYTo}),
                ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{scaleXFrom, scaleXTo}),
                ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{scaleYFrom, scaleYTo}));
        animatorSet.addListener(new ViewVisibilityAnimatorListener(targetView));
        // AnimatorSet.setDuration applies to each child, so all four properties change over the
        // same animationTime.
        animatorSet.setDuration(animationTime).start();
    }

}
