/*
 * A header whose height follows the pull distance and then animates down. setHeaderHeight stores
 * the height, drives refreshState and requests a relayout. onMeasure reports that height, and
 * onLayout pins the single inflated child to the header's bottom edge while the arrow image is
 * resized to match. startReleaseAnimation and animateHeaderTo run a ReleaseTimer that steps the
 * height along an ease-out curve every 15 ms. A collapse started by animateHeaderTo ends by
 * calling the PullStateListener's reset.
 */
package com.bralera.intl.yyn.ui.view.recyclerView;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.config.AppPreferences;

public class ScalePullHeadView extends ViewGroup {

    /**
     * When true, the next isRefreshReady call returns true once and clears the flag.
     */
    private boolean refreshPending;

    /**
     * -1 means no collapse is pending. animateHeaderTo stores its target here, and
     * ReleaseTimer.onFinish calls reset() for any value other than -1.
     */
    private int pendingResetTarget;

    private int headerHeight;

    /**
     * startReleaseAnimation sets 1, the next height step turns 1 into 2 and starts the loading
     * animation, and animateHeaderTo turns 2 into 3. A height of 0 returns the state to 0.
     */
    int refreshState;

    private ImageView arrowImage;

    private LottieAnimationView loadingAnimation;

    private ReleaseTimer releaseTimer;

    private static final Interpolator scaleInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            // Cubic ease-out: 0 maps to 0, 0.5 to 0.875 and 1 to 1.
            return 1f + ((input - 1f) * (input - 1f) * (input - 1f));
        }
    };

    /**
     * Height the running animation removes from animStartHeight; the animation ends at
     * animStartHeight - travelDistance.
     */
    private int travelDistance;

    private int refreshThreshold;

    private int maxHeight;

    private int animStartHeight;

    private Handler handler = new Handler(new HeaderMessageCallback());

    private PullStateListener stateListener;

    private int lastHeaderHeight = -1;

    private View backgroundView;

    public ScalePullHeadView(Context context) {
        super(context);
        refreshPending = false;
        pendingResetTarget = -1;
        refreshState = 0;
        initView(context);
    }

    public ScalePullHeadView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        refreshPending = false;
        pendingResetTarget = -1;
        refreshState = 0;
        initView(context);
    }

    public ScalePullHeadView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        refreshPending = false;
        pendingResetTarget = -1;
        refreshState = 0;
        initView(context);
    }

    private void initView(Context context) {
        // 150 dp and 50 dp in pixels, rounded; at density 2 these are 300 and 100.
        maxHeight = (int) (150F * context.getResources().getDisplayMetrics().density + 0.5F);
        refreshThreshold = (int) (50F * context.getResources().getDisplayMetrics().density + 0.5F);
        LayoutInflater.from(context).inflate(R.layout.pull_refresh_head_layout, this, true);
        backgroundView = findViewById(R.id.background);
        arrowImage = (ImageView) findViewById(R.id.img_arrow);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.image_animation);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Negative heights from the animation are clamped so the measured height is never below 0.
        if (headerHeight < 0)
            headerHeight = 0;
        setMeasuredDimension(width, headerHeight);

        updateImageSize();

        View child = getChildView();
        if (child != null) {
            // The child is measured with the parent's specs, not with the header height, so it
            // keeps its full size while the header changes.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildView();
        if (child == null) {
            return;
        }
        updateImageSize();
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int measuredHeight = getMeasuredHeight();

        // Bottom-aligned: a 200 px child in an 80 px header spans -120 to 80, so only its bottom
        // 80 px fall inside the header.
        child.layout(0, measuredHeight - childHeight, childWidth, measuredHeight);
    }

    private View getChildView() {
        // Any child count other than exactly one skips child measuring and layout.
        if (getChildCount() != 1) {
            return null;
        }
        return getChildAt(0);
    }

    public boolean isRefreshReady() {
        if (refreshPending) {
            refreshPending = false;
            return true;
        }
        // Ready once the height reaches the threshold, e.g. 100 px at density 2.
        return headerHeight - refreshThreshold >= 0;
    }

    public void setBackgroundColor(int color) {
        backgroundView.setBackgroundColor(color);
    }

    public void setHeaderHeight(int headerHeight) {
        int previousHeight = this.headerHeight;
        this.headerHeight = headerHeight;
        AppPreferences.updateProgress(loadingAnimation, headerHeight, lastHeaderHeight, refreshThreshold);
        // Keeps the height from this call so the next call can pass it to updateProgress as the
        // previous value.
        lastHeaderHeight = headerHeight;

        if (headerHeight == refreshThreshold) {
            loadingAnimation.pauseAnimation();
        }
        // Repeated zero heights skip the state switch and the relayout.
        if (previousHeight == headerHeight && headerHeight == 0) {
            return;
        }

        // Heights above maxHeight are still stored, but the state switch and the relayout are
        // skipped.
        if (headerHeight > maxHeight)
            return;

        switch (refreshState) {
            case 0:
                if (loadingAnimation.isAnimating()) {
                    loadingAnimation.cancelAnimation();
                }
                break;
            case 1:
                // The first height step after startReleaseAnimation hides the arrow and posts
                // message 256, which starts the loading animation if it is not already running.
                refreshState = 2;
                arrowImage.setVisibility(View.INVISIBLE);
                handler.obtainMessage(256).sendToTarget();
                break;
        }
        requestLayout();

        if (headerHeight == 0) {
            refreshState = 0;
        }
    }

    private void updateImageSize() {
        LayoutParams layoutParams = arrowImage.getLayoutParams();
        if(layoutParams == null)
            return;
        // E.g. a header of 80 gives an arrow 80 high and 150 wide.
        layoutParams.height = layoutParams.width = headerHeight;
        // 宽度按 15:8 的比例随高度缩放
        layoutParams.width = layoutParams.width * 15 / 8;
        arrowImage.setLayoutParams(layoutParams);
    }

    public void setStateListener(PullStateListener pStateListener) {
        this.stateListener = pStateListener;
    }

    public void startReleaseAnimation() {
        refreshState = 1;
        // At density 2 (threshold 100), a header of 160 travels 60 and settles at 100 after 180
        // ms. From 80 the travel would be negative, so it is replaced by 80 and the header
        // animates to 0.
        travelDistance = animStartHeight = headerHeight;
        travelDistance -= refreshThreshold;
        if (travelDistance < 0)
            travelDistance = animStartHeight;
        // 3 ms per pixel, capped at 350 ms.
        int duration = travelDistance * 3;
        if (duration > 350)
            duration = 350;
        releaseTimer = new ReleaseTimer(duration);
        releaseTimer.startAnimation();
    }

    /**
     * The collapse always ends at 0 because travelDistance equals the start height; pTargetHeight
     * only marks the collapse so that onFinish calls reset(). It takes 4 ms per pixel, capped at
     * 350 ms, so a collapse from 100 px takes 350 ms.
     */
    public void animateHeaderTo(int pTargetHeight) {
        if (refreshState == 2)
            refreshState = 3;
        travelDistance = animStartHeight = headerHeight;
        int duration = 4 * travelDistance;
        if (duration > 350)
            duration = 350;
        pendingResetTarget = pTargetHeight;
        // Stops a running release animation before the collapse starts.
        if (releaseTimer != null) {
            releaseTimer.cancel();
        }

        new ReleaseTimer(duration).startAnimation();
    }

    private class HeaderMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 256 && !loadingAnimation.isAnimating()) {
                loadingAnimation.playAnimation();
            }
            return true;
        }
    }

    private class ReleaseTimer extends CountDownTimer {

        private long startTime;
        private float rate;


        /**
         * Ticks every 15 ms. rate turns elapsed milliseconds into progress from 0 to 1; e.g. 90 ms
         * of a 180 ms run gives 0.5.
         */
        public ReleaseTimer(long millisInFuture) {
            super(millisInFuture, 15L);
            rate = 1 / (float) millisInFuture;
        }

        public void startAnimation() {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            start();
        }

        @Override
        public void onFinish() {
            if (pendingResetTarget != -1) {
                pendingResetTarget = -1;
                if (stateListener != null)
                    stateListener.reset();
            }

            // Sets the exact end height, which the last tick may not have reached.
            setHeaderHeight(animStartHeight - travelDistance);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            int i = (int) (currentTime - startTime);
            float progress = i * rate;
            // E.g. progress 0.5 becomes 0.875, so a travel of 60 from 160 gives (int) 107.5 = 107.
            progress = scaleInterpolator.getInterpolation(progress);
            setHeaderHeight((int) (animStartHeight - travelDistance * progress));
        }
    }
}
