/*
 * Popup that lists same-city articles over a fading mask, opened and closed by a 500 ms slide of
 * the content view between its own height below and its resting place. setData fills the adapter
 * and records the selected id. showWithKeyword stores the keyword, reads the current visibility to
 * choose open or close, then toggles. Both directions run in posted runnables, and the hide
 * animation's end listener makes the popup GONE and stops adapter animations. An item tap closes
 * the popup first and calls the ArticleClickListener 500 ms later.
 */
package com.bralera.intl.yyn.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.ArticleListAdapter;
import com.bralera.intl.yyn.listener2.ArticleClickListener;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;

import java.util.List;

public class LiveSameCityPopupView extends RelativeLayout implements SimpleListAdapter.OnItemClickListener<Article> {

    @BindView(R.id.view_boutique_live_popup_content_view)
    View mContentView;

    @BindView(R.id.view_boutique_live_popup_mask)
    View mMaskView;

    @BindView(R.id.view_boutique_live_popup_collapse_tv)
    TextView mCollapseTv;

    @BindView(R.id.view_boutique_live_popup_recycler_view)
    PullToRefreshRecyclerView mRecylerView;

    /**
     * Built once in initView; the content animators get their real range only when the popup opens
     * or closes, from mContentView's height at that moment.
     */
    private ObjectAnimator showMaskAnimator;
    private ObjectAnimator hideMaskAnimator;
    private ObjectAnimator showContentAnimator;
    private ObjectAnimator hideContentAnimator;

    /**
     * Snapshot taken by showWithKeyword: true when the popup was VISIBLE, which turns the toggle
     * into a close.
     */
    private boolean isPanelVisible = false;
    /**
     * Selected id passed to the adapter on each open. Both showWithKeyword and setData write it,
     * so whichever ran last wins.
     */
    private String keyword;
    private ArticleListAdapter adapter;
    /**
     * Written inside the posted runnables, so isExpanded lags a request until its runnable has
     * run.
     */
    private boolean expanded = false;

    private ArticleClickListener itemClickListener;

    private AnimatorSet showAnimatorSet = new AnimatorSet();
    private AnimatorSet hideAnimatorSet = new AnimatorSet();

    public LiveSameCityPopupView(Context context) {
        this(context, null);
    }

    public LiveSameCityPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSameCityPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children to this RelativeLayout before
        // ButterKnife looks them up.
        View.inflate(context, R.layout.view_boutique_live_same_city_popup, this);
        ButterKnife.bind(this);

        adapter = new ArticleListAdapter(mRecylerView);
        mRecylerView.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // init mask animation
        showMaskAnimator = ObjectAnimator.ofFloat(mMaskView, "alpha", 0, 1);
        // The 0 to 0 range is replaced in showPopup by height to 0. A 400 px content view rises
        // from 400 to 0 while the mask goes from alpha 0 to 1.
        showContentAnimator = ObjectAnimator.ofFloat(mContentView, "translationY", 0, 0);
        showContentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimatorSet.playTogether(showContentAnimator, showMaskAnimator);
        showAnimatorSet.setDuration(500);

        hideMaskAnimator = ObjectAnimator.ofFloat(mMaskView, "alpha", 1, 0);
        hideContentAnimator = ObjectAnimator.ofFloat(mContentView, "translationY", 0, 0);
        hideContentAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimatorSet.playTogether(hideContentAnimator, hideMaskAnimator);
        hideAnimatorSet.setDuration(500);
        // When the set ends, the whole popup becomes GONE, which lets the next showPopup runnable
        // pass its visibility check. Adapter animations are stopped only after the slide-out has
        // finished.
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                mMaskView.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.stopAnimation();
                }
            }
        });

        // Clicks on this layout itself, outside children that take the click, close the popup, as
        // does the collapse text below.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hidePopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mCollapseTv.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hidePopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void toggle() {
        if (!isPanelVisible) {
            showPopup();
        } else {
            hidePopup();
        }
    }

    private void showPopup() {
        // A request is dropped while the show set is running. The runnable also does nothing if
        // the popup is already VISIBLE, as it stays during a hide until the hide set ends.
        if (showAnimatorSet != null && !showAnimatorSet.isRunning()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (LiveSameCityPopupView.this.getVisibility() != View.VISIBLE) {
                        if (adapter != null) {

                            LiveSameCityPopupView.this.setVisibility(View.VISIBLE);
                            mMaskView.setVisibility(View.VISIBLE);

                            //  弹出view翻译的效果
                            showContentAnimator.setFloatValues(mContentView.getHeight(), 0);
                            showAnimatorSet.start();
                            expanded = true;
                            // Each open starts at the top of the list and marks the current
                            // keyword again, so a changed keyword shows up even without new items.
                            mRecylerView.scrollToPosition(0);
                            adapter.setSelectedId(keyword);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    public void hidePopup() {
        // Only a running hide blocks this; the runnable does not check visibility before starting
        // the slide-out.
        if (hideAnimatorSet != null && !hideAnimatorSet.isRunning()) {
            post(new Runnable() {
                @Override
                public void run() {
                    hideContentAnimator.setFloatValues(0, mContentView.getHeight());
                    hideAnimatorSet.start();
                    expanded = false;
                }
            });
        }
    }

    /**
     * isPanelVisible is read before anything else changes: a call while the popup is GONE opens
     * it, and a call while it is VISIBLE closes it. The bringToFront and visibility below apply to
     * the content view, not the popup.
     */
    public void showWithKeyword(String keyword) {
        this.keyword = keyword;
        isPanelVisible = getVisibility() == View.VISIBLE;
        mContentView.bringToFront();
        mContentView.setVisibility(VISIBLE);

        toggle();
    }

    public void setData(List<Article> articles, String id) {
        // Null or empty lists are ignored, keeping the previous items and keyword. Otherwise the
        // id becomes the keyword and the adapter shows the given list.
        if (adapter != null && articles != null && articles.size() > 0) {
            keyword = id;
            adapter.setSelectedId(id);
            adapter.setItems(articles);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnLiveSameCityItemClickListener(ArticleClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void onItemClick(View itemView, Article data, int positionInAdapter, int positionInData) {
        // The 500 ms delay equals the hide animation's duration, so the listener runs about when
        // the slide-out ends. The item view, article and adapter position are those captured at
        // tap time.
        if (itemClickListener != null && data != null) {
            hidePopup();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemClickListener.onArticleClick(itemView, data, positionInAdapter);
                }
            }, 500);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }
}
