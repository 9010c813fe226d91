/*
 * Drop-down filter panel that shows one rank view over a translucent mask and opens or closes it
 * with a paired slide-and-fade animation. Callers first pass data through setFilterViewData, which
 * arms the panel. selectRankView then opens the panel, or closes it if the rank view is already
 * showing. Both directions run in a posted runnable, where the target view slides between minus
 * its height and zero while the mask fades. A click on this layout itself closes the panel, and an
 * optional StatusListener hears each accepted open or close request.
 */
package com.bralera.intl.yyn.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.network.model.Item;

import java.util.List;

public class LiveListFilterView extends RelativeLayout {

    @BindView(R.id.live_scenic_rank_view)
    LiveScenicRankView mLiveScenicRankView;

    @BindView(R.id.mask_loading)
    View mMaskView;
    /**
     * Built once in initView; the two slide animators get their real target and float range each
     * time the panel opens or closes.
     */
    private ObjectAnimator showMaskAnimator;
    private ObjectAnimator hideMaskAnimator;
    private ObjectAnimator showSlideAnimator;
    private ObjectAnimator hideSlideAnimator;

    /**
     * Set by selectRankView just before toggle. It is true when the rank view was already the
     * current view and this layout is visible, which turns the call into a close.
     */
    private boolean isSameViewShowing = false;
    /**
     * The panel being animated; until selectRankView sets it, both showPanel and hidePanel do
     * nothing.
     */
    private View currentView;
    /**
     * Gate for both showPanel and hidePanel, false until the rank view has received data. If
     * setData throws, the flag stays false and the panel can neither open nor close.
     */
    private boolean dataReady = false;


    private AnimatorSet showAnimatorSet = new AnimatorSet();
    private AnimatorSet hideAnimatorSet = new AnimatorSet();

    /**
     * Written inside the posted runnables, so isExpanded still reports the old state until the
     * queued runnable has run.
     */
    private boolean expanded = false;

    private StatusListener statusListener;


    public LiveListFilterView(Context context) {
        this(context, null);
    }

    public void setFilterViewData(List<Item> cityList, List<Item> scenicList, List<Item> categoriesList) {
        dataReady = false;
        mLiveScenicRankView.setData(cityList, scenicList, categoriesList);
        dataReady = true;
    }

    /**
     * A null listener is ignored, so passing null does not remove one set earlier.
     */
    public void setOnConditionChangedListener(LiveScenicRankView.OnConditionSelectedListener listener) {
        if (listener != null) {
            mLiveScenicRankView.setOnConditionSelectedListener(listener);
        }
    }

    public void setOnStatusChangeListener(StatusListener listener) {
        this.statusListener = listener;
    }

    public interface StatusListener {
        void onShow();

        void onHide();
    }

    public LiveListFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveListFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the layout's children go directly under this RelativeLayout,
        // which is where ButterKnife.bind(this) then finds the two bound views.
        LayoutInflater.from(context).inflate(R.layout.layout_boutique_live_header_filter, this, true);
        ButterKnife.bind(this);
        // A click on this layout itself, rather than on a child that takes the click, closes the
        // panel.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hidePanel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // init mask animation
        showMaskAnimator = ObjectAnimator.ofFloat(mMaskView, "alpha", 0, 1);
        // The 0 to 0 range is replaced in showPanel by minus the current view's height up to 0, so
        // the panel slides down from above into place.
        showSlideAnimator = ObjectAnimator.ofFloat(mLiveScenicRankView, "translationY", 0, 0);
        showSlideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimatorSet.playTogether(showSlideAnimator, showMaskAnimator);
        // The duration is set on the set, so it applies to both the slide and the mask animator.
        showAnimatorSet.setDuration(500);

        hideMaskAnimator = ObjectAnimator.ofFloat(mMaskView, "alpha", 1, 0);
        // Replaced in hidePanel by 0 to minus the height. For a 600 px panel it moves from 0 to
        // -600 over 500 ms while the mask fades from 1 to 0.
        hideSlideAnimator = ObjectAnimator.ofFloat(mLiveScenicRankView, "translationY", 0, 0);
        hideSlideAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimatorSet.playTogether(hideSlideAnimator, hideMaskAnimator);
        hideAnimatorSet.setDuration(500);
        // Visibility changes only when the hide set ends. The layout becomes INVISIBLE rather than
        // GONE, which still fails the VISIBLE check and so lets the next showPanel runnable
        // proceed.
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LiveListFilterView.this.setVisibility(View.INVISIBLE);
                mMaskView.setVisibility(View.GONE);
            }
        });

    }

    private void showPanel() {
        if (!dataReady) {
            return;
        }
        // Only a running show blocks this. A show requested during a running hide passes here, but
        // the posted check then finds the layout still VISIBLE and starts nothing.
        if (showAnimatorSet != null && !showAnimatorSet.isRunning() && currentView != null) {
            // 显示
            if (statusListener != null) {
                // onShow is reported before the posted visibility check, so it fires even when the
                // runnable starts no animation.
                statusListener.onShow();
            }
            // Posting lets pending layout run first, so getHeight is read after the rank view was
            // just made visible and brought to front.
            post(new Runnable() {
                @Override
                public void run() {
                    if (LiveListFilterView.this.getVisibility() != View.VISIBLE) {
                        LiveListFilterView.this.setVisibility(View.VISIBLE);
                        mMaskView.setVisibility(View.VISIBLE);

                        showSlideAnimator.setTarget(currentView);
                        showSlideAnimator.setFloatValues(-currentView.getHeight(), 0);
                        showAnimatorSet.start();
                        expanded = true;
                    }
                }
            });
        }
    }

    public void hidePanel() {
        if (!dataReady) {
            return;
        }
        // Only a running hide blocks this; the posted runnable does not look at visibility.
        if (hideAnimatorSet != null && !hideAnimatorSet.isRunning() && currentView != null) {
            if (statusListener != null) {
                statusListener.onHide();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    hideSlideAnimator.setTarget(currentView);
                    hideSlideAnimator.setFloatValues(0, -currentView.getHeight());
                    hideAnimatorSet.start();
                    expanded = false;
                }
            });
        }
    }

    /**
     * Opens unless selectRankView found the rank view already showing, in which case the same call
     * closes it.
     */
    private void toggle() {
        if (!isSameViewShowing) {
            showPanel();
        } else {
            hidePanel();
        }

    }

    public boolean isExpanded() {
        return expanded;
    }

    public void selectRankView() {
        // Must be computed before currentView is reassigned below. The first call, with
        // currentView still null, yields false and opens; a later call while the layout is visible
        // yields true and closes.
        isSameViewShowing = currentView == mLiveScenicRankView && getVisibility() == VISIBLE;
        mLiveScenicRankView.bringToFront();
        mLiveScenicRankView.setVisibility(VISIBLE);
        currentView = mLiveScenicRankView;
        mLiveScenicRankView.restoreSelections();

        toggle();
    }
}
