/*
 * Lottie view that resumes an animation interrupted by detachment: on detach it records whether
 * the animation was running, and on the next attach it plays again if it had been running and is
 * not already.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class LottieAnimView extends LottieAnimationView {

    /*
     记录从窗口移除时动画是否正在播放，重新附加到窗口时据此恢复播放
     */
    private boolean resumeOnAttach = false;

    public LottieAnimView(Context context) {
        super(context);
    }

    public LottieAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Checked before super, since detaching may stop the animation.
        if (isAnimating()) {
            resumeOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared only after replaying. If the animation is already running at attach,
        // the flag stays set for a later attach.
        if (resumeOnAttach && !isAnimating()) {
            playAnimation();
            resumeOnAttach = false;
        }
    }
}
