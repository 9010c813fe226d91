/*
 * Slides a live room's introduction panel up over a fading mask, and back down again. show works
 * as a toggle: when this view is not visible it runs expand, otherwise collapse. Both methods post
 * their work to the view's queue, do nothing while their own animation is running, and set the
 * slide distance from the content view's current height just before they start. The hide set makes
 * this view and the mask GONE when it ends, and introShown records which direction started last so
 * isIntroShown can report it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;

/**
 * 直播间直播简介文案部分<br/>
 */
public class LiveIntroductionPopupView extends RelativeLayout {
    @BindView(R.id.collapseTv)
    TextView mCollapseTv;
    @BindView(R.id.contentTv)
    TextView mContentTv;
    @BindView(R.id.contentView)
    View mContentView;
    @BindView(R.id.maskView)
    View mMaskView;

    /**
     * The sets are reused; each run updates the translation with the current content height
     * before starting.
     */
    private AnimatorSet showSet = new AnimatorSet();
    /**
     * Fades the mask out and slides the content down together; its end listener is what hides the
     * view.
     */
    private AnimatorSet hideSet = new AnimatorSet();
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showTranslate;
    private ObjectAnimator hideTranslate;
    /**
     * Refreshed from visibility on each show call, so it reflects the view's state at that moment
     * rather than a stored toggle.
     */
    private boolean expanded = false;
    /**
     * 当前直播简介文案是否已经展示
     */
    private boolean introShown = false;

    public LiveIntroductionPopupView(Context context) {
        this(context, null);
    }

    public LiveIntroductionPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout and animators exist whichever
     * constructor is used, XML inflation included.
     */
    public LiveIntroductionPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.layout_live_introduction_popup, this, true);
        // The one-argument bind searches this view's own children, which works because the layout
        // was just attached to it.
        ButterKnife.bind(this);

        showAnimator = ObjectAnimator.ofFloat(mMaskView, "alpha", 0f, 1f);
        showTranslate = ObjectAnimator.ofFloat(mContentView, "translationY", 0f, 0f);
        showTranslate.setInterpolator(new AccelerateDecelerateInterpolator());
        showSet.playTogether(showTranslate, showAnimator);
        // On an AnimatorSet the duration applies to each child, so the fade and the slide both
        // last 500 ms.
        showSet.setDuration(500);

        hideAnimator = ObjectAnimator.ofFloat(mMaskView, "alpha", 1f, 0f);
        hideTranslate = ObjectAnimator.ofFloat(mContentView, "translationY", 0f, 0f);
        hideTranslate.setInterpolator(new DecelerateInterpolator());
        hideSet.playTogether(hideTranslate, hideAnimator);
        hideSet.setDuration(500);
        // Hiding waits for the end so the slide-out stays visible; the show set needs no such
        // listener because expand makes the view visible before starting.
        hideSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                mMaskView.setVisibility(View.GONE);
            }
        });

        // The collapse button always runs collapse, whatever direction show last chose.
        mCollapseTv.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                collapse();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void toggleIntro() {
        if (!expanded) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * 切换直播间直播简介文案的展示状态：未展示时展开，已展示时收起
     */
    public void show() {
        // Visibility decides the direction: a visible view collapses and a hidden one expands.
        expanded = getVisibility() == VISIBLE;
        // Moves the content view to the front of its parent's children so it draws above its
        // siblings.
        mContentView.bringToFront();
        mContentView.setVisibility(View.VISIBLE);
        toggleIntro();
    }

    private void expand() {
        // A running show set makes a repeated call a no-op, so double taps do not restart the
        // slide.
        if (showSet == null || showSet.isRunning()) {
            return;
        }
        this.post(new Runnable() {
            @Override
            public void run() {
                // Checked again when the post runs: if the view became visible in the meantime,
                // nothing starts and introShown is unchanged.
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                    mMaskView.setVisibility(View.VISIBLE);
                    // Starts one content height below the resting place; for a 400 px panel,
                    // translationY goes from 400 to 0.
                    showTranslate.setFloatValues(mContentView.getHeight(), 0);
                    showSet.start();

                    introShown = true;
                }
            }
        });

    }

    public void collapse() {
        // A running hide set makes the call a no-op; unlike expand, the posted work does not check
        // visibility, so collapsing a hidden view still runs the animation.
        if (hideSet == null || hideSet.isRunning()) {
            return;
        }
        this.post(new Runnable() {
            @Override
            public void run() {
                // Slides from rest down by the current content height, the reverse of the show
                // range.
                hideTranslate.setFloatValues(0, mContentView.getHeight());
                hideSet.start();

                // introShown turns false when the hide starts, not when it ends, so isIntroShown
                // reports false during the slide-out.
                introShown = false;
            }
        });
    }

    /**
     * 替换直播简介的展示文案
     * @param introduction  新的直播简介文案
     */
    public void setData(String introduction) {
        mContentTv.setText(introduction);
    }

    /**
     * 返回直播间直播简介文案展示的状态
     * @return  true - 表示直播间直播简介文案当前展示；
     *          false - 表示直播间直播简介文案当前未展示；
     */
    public boolean isIntroShown() {
        // Reflects the last animation started, not the current visibility.
        return introShown;
    }
}
