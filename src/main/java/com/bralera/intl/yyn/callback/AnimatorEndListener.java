package com.bralera.intl.yyn.callback;

import android.animation.Animator;

/**
 * Animator listener for callers that only care about the end of an animation; start, cancel and
 * repeat do nothing.
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {

    /**
     * AnimatorListenerAdapter-style no-op, so subclasses implement only the end callback.
     */
    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Redeclared abstract so every subclass must handle the end. Animator calls it after a cancel
     * as well.
     */
    @Override
    public abstract void onAnimationEnd(Animator animation);

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
