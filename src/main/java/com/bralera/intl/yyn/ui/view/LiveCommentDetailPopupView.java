/*
 * Overlay that slides a LiveCommentDetailView up from below over a fading mask, and slides it back
 * down to dismiss. showComment stores the comment and then opens or closes the overlay depending
 * on whether the detail view is already showing, so calling it while the overlay is open closes
 * it. Opening and closing run through two reusable animator sets whose work is posted to the
 * view's message queue. The closing set hides both the overlay and the mask when it ends. A
 * CommentDetailPresenter bound to the detail view receives the comment when the overlay opens.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.Comment;
import com.bralera.intl.yyn.presenter.CommentDetailPresenter;

/**
 * <pre>
 *     desc   :直播页面评论详情
 * </pre>
 */

public class LiveCommentDetailPopupView extends RelativeLayout {

    @BindView(R.id.view_mask)
    View mMaskView;
    @BindView(R.id.live_comment_detail_view)
    LiveCommentDetailView mLiveCommentDetailView;

    /**
     * One set per direction, each pairing a slide with a mask fade. Their isRunning checks stop a
     * second show or hide from starting while one is in progress.
     */
    private AnimatorSet showAnimatorSet, hideAnimatorSet;

    private CommentDetailPresenter presenter;

    private ObjectAnimator maskShowAnimator;
    private ObjectAnimator maskHideAnimator;
    private ObjectAnimator showSlideAnimator, hideSlideAnimator;
    /**
     * The view that gets slid. It is null until showComment runs, and show and hide do nothing
     * while it is null.
     */
    private View currentView;

    private Comment comment;

    /**
     * True when showComment found the detail view already open, which makes the next toggle close
     * the overlay instead of opening it.
     */
    private boolean wasShowing = false;
    private boolean expanded;

    public LiveCommentDetailPopupView(Context context) {
        this(context, null);
    }

    public void setCommentGoodBoolean(boolean isGood) {
        mLiveCommentDetailView.setGoodBoolean(isGood);//根据传入的值设置好不好状态
    }

    public void setEnableTopDivider(boolean isAllData) {
        mLiveCommentDetailView.setEnableTopDivider(isAllData);
    }

    /**
     * A null listener leaves any earlier listener on the detail view in place.
     */
    public void setOnLiveCommentDetailClickListerner(LiveCommentDetailView.CommentActionListener commentActionListener) {
        if (mLiveCommentDetailView != null && commentActionListener != null) {
            mLiveCommentDetailView.setOnLiveCommentPostFooterClickedListerner(commentActionListener);
        }
    }

    public LiveCommentDetailPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //已显示则收起，否则弹出
    private void toggleVisibility() {
        if (!wasShowing) {
            show();
        } else {
            hide();
        }
    }

    public void showComment(Comment comment) {
        if (comment != null) {
            this.comment = comment;
            // Counts as open only when the detail view is current and the whole overlay is
            // visible. Both are needed because hide leaves currentView set but makes the overlay
            // GONE.
            wasShowing = (currentView == mLiveCommentDetailView && getVisibility() == VISIBLE);
            // Brought to the front so it draws above its siblings in this overlay.
            mLiveCommentDetailView.bringToFront();
            mLiveCommentDetailView.setVisibility(VISIBLE);
            currentView = mLiveCommentDetailView;

            toggleVisibility();
        }
    }


    public LiveCommentDetailPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {

        View.inflate(context, R.layout.live_comment_detail_popup_view, this);
        // Binding happens right after inflation because the presenter and animators below need the
        // bound views.
        ButterKnife.bind(this);

        presenter = new CommentDetailPresenter(mLiveCommentDetailView);

        // A tap on the overlay that no child consumes closes it.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        maskShowAnimator = ObjectAnimator.ofFloat(mMaskView, "alpha", new float[]{0.0f, 1.0f});
        // Both values are zero here; show sets the real range from the view height before each
        // run.
        showSlideAnimator = ObjectAnimator.ofFloat(mLiveCommentDetailView, "translationY", new float[]{0.0f, 0.0f});
        showSlideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.playTogether(showSlideAnimator, maskShowAnimator);
        // Both sets last 500 ms. The mask and slide animators are created once and reused on each
        // show or hide; the slide gets the current view and height before each start.
        showAnimatorSet.setDuration(500L);

        maskHideAnimator = ObjectAnimator.ofFloat(mMaskView, "alpha", new float[]{1.0f, 0.0f});
        hideSlideAnimator = ObjectAnimator.ofFloat(mLiveCommentDetailView, "translationY", new float[]{0.0f, 0.0f});
        hideSlideAnimator.setInterpolator(new DecelerateInterpolator());

        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.playTogether(hideSlideAnimator, maskHideAnimator);
        hideAnimatorSet.setDuration(500L);
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the overlay only here lets the downward slide stay visible until it ends;
                // showContent is then called on the detail view before the next opening.
                setVisibility(GONE); //最后将整个弹层隐藏
                mMaskView.setVisibility(GONE);
                mLiveCommentDetailView.showContent();
            }
        });

        mLiveCommentDetailView.setOnCollapseClickedListerner(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    private void show() {
        // The work is posted to run later on the main message queue rather than right away.
        if (showAnimatorSet != null && !showAnimatorSet.isRunning() && currentView != null) {
            post(new Runnable() {
                @Override
                public void run() {

                    // Re-checked inside the runnable because repeated calls can queue more than
                    // one run. Only a run that finds the overlay still hidden starts the
                    // animation.
                    if (getVisibility() != VISIBLE) {
                        setVisibility(VISIBLE);
                        mMaskView.setVisibility(VISIBLE);

                        //是评论详情页，以动画效果显示,showAnimatorSet就是评论详情加载的动画效果
                        showSlideAnimator.setTarget(currentView);
                        // Slides from one full view height below the resting place up to zero; for
                        // example, a 600 px tall view starts at translationY 600.
                        showSlideAnimator.setFloatValues(new float[]{currentView.getHeight(), 0.0f});
                        showAnimatorSet.start();
                        expanded = true;

                        //CommentDetailPresenter的showComment方法
                        if (comment != null && comment.isValid()) {//评论有效则交给presenter展示，否则显示加载
                            presenter.showComment(comment);
                        } else {
                            mLiveCommentDetailView.showLoading();
                        }
                    }
                }
            });
        }
    }

    public void setComment(Comment comment) {
        // Adds a comment to the detail view directly, separately from the comment that showComment
        // stores.
        mLiveCommentDetailView.addComment(comment);
    }


    public void hide() {
        // Unlike show, no visibility check is made, so hide on an already hidden overlay still
        // runs the slide, and the end listener sets GONE again.
        if (hideAnimatorSet != null && !hideAnimatorSet.isRunning() && currentView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    //收起评论详情页
                    hideSlideAnimator.setTarget(currentView);
                    // Mirrors the show slide, moving from the resting position down by the view's
                    // height, after which the end listener hides everything.
                    hideSlideAnimator.setFloatValues(new float[]{0.0f, currentView.getHeight()});
                    hideAnimatorSet.start();
                    expanded = false;
                }
            });
        }
    }

}
