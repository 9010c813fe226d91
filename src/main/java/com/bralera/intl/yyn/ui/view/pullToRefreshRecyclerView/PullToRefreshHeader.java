package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;

/**
 * Refresh header row of PullToRefreshAdapter. It is 0 px tall while idle and grows with the pull;
 * its text tells whether releasing starts a refresh, and a spinner shows while refreshing.
 */
public class PullToRefreshHeader extends FrameLayout {

    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_REFRESHING = 2;

    private final int refreshHeight;
    private final TextView textView;
    private final ProgressBar progressBar;
    private ValueAnimator animator;
    /**
     * -1 matches no state, so the constructor's setState(STATE_PULL) does set the text.
     */
    private int state = -1;

    public PullToRefreshHeader(Context context) {
        super(context);
        // 60 dp in pixels, e.g. 180 px at density 3.0.
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        // Height 0 hides the header until a pull grows it.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        // The content keeps its full height and sits at the bottom, so a short header shows its
        // lower part.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        textView = new TextView(context);
        textView.setTextColor(0xFF888888);
        textView.setPadding(refreshHeight / 6, 0, 0, 0);
        content.addView(progressBar);
        content.addView(textView);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshHeight, Gravity.BOTTOM));
        setState(STATE_PULL);
    }

    /** Height from which a release starts a refresh, and the height kept while refreshing. */
    int getRefreshHeight() {
        return refreshHeight;
    }

    int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A negative height such as MATCH_PARENT or WRAP_CONTENT counts as 0.
        return lp == null ? 0 : Math.max(lp.height, 0);
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Clamped at 0, so pushing a pull back up past the top never gives a negative height.
        lp.height = Math.max(height, 0);
        setLayoutParams(lp);
    }

    void setState(int state) {
        // Repeated states are skipped, as a pull calls this on every move.
        if (this.state == state) {
            return;
        }
        this.state = state;
        progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        textView.setText(state == STATE_REFRESHING ? R.string.ptr_header_refreshing
                : state == STATE_RELEASE ? R.string.ptr_header_release : R.string.ptr_header_pull);
    }

    void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Animates the height to the given value. */
    void smoothTo(int height) {
        // The running animation is cancelled first, so two animators never drive the height at
        // once.
        cancelAnimation();
        animator = ValueAnimator.ofInt(getVisibleHeight(), height);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setVisibleHeight((Integer) a.getAnimatedValue()));
        animator.start();
    }
}
