/*
 * Shows the cover overlay of a live room: an intro icon, an audio button, an image-count button
 * and a praise button, each shown or hidden from the data passed to one of the two setData
 * overloads. The layout is inflated into this view and its children bound by ButterKnife, after
 * which taps reach onViewClicked. That method opens one of two dialogs that are created once and
 * reused, or forwards audio and praise taps to the registered OnCoverViewClickListener. While
 * attached, the view listens on the default EventBus for ToggleItem events, which switch the audio
 * icon between a still image and a Lottie animation, but only when setData found a playable audio.
 */
package com.bralera.intl.yyn.ui.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.event.ToggleItem;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.network.model.VideoDetail;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 封面 view<br/>
 *     包含：简介、音频、图集、点赞
 *
 */
public class LiveCoverView extends ConstraintLayout {

    /**
     * Wrapper for both audio views; it is visible only when the last setData found an audio with a
     * non-empty resource URL.
     */
    @BindView(R.id.coverAudioView)
    View mAudioView;
    @BindView(R.id.coverAudioIv)
    ImageView mAudioIv;
    @BindView(R.id.coverAudioAnimLav)
    LottieAnimationView mAudioAnimLav;
    @BindView(R.id.coverIntroIv)
    ImageView mIntroIv;
    @BindView(R.id.coverImagesView)
    View mImagesView;
    @BindView(R.id.coverImagesTv)
    TextView mImagesTv;
    @BindView(R.id.mediaPlayerPraiseIv)
    ImageView mPraiseIv;
    @BindView(R.id.mediaPlayerPraiseAnimLav)
    LottieAnimationView mPraiseAnimLav;
    @BindView(R.id.mediaPlayerPraiseTv)
    TextView mPraiseTv;
    @BindView(R.id.mediaPlayerPraiseRl)
    RelativeLayout mediaPlayerPraiseRl;

    /**
     * Receives audio and praise taps; while it is null those taps do nothing and the praise
     * animation does not play.
     */
    private OnCoverViewClickListener clickListener;

    /**
     * Becomes the intro dialog title; it is stored even when empty, but then the intro icon is
     * gone and cannot be tapped.
     */
    private String introText;
    /**
     * Gates both audio taps and EventBus audio events; setData(String) forces it to false.
     */
    private boolean hasAudio;
    private boolean audioPlaying;
    /**
     * Refilled by the five-argument setData and handed to the image dialog when the images button
     * is tapped.
     */
    private ArrayList<Image> images = new ArrayList<>();
    private String praiseText;

    /**
     * Both dialogs are built once in initView and reused, so setTitle and setImages replace their
     * content before each show.
     */
    private TitleDialogFragment introDialog;
    private LiveImageDetailDialog imageDialog;

    /**
     * Used for inflation and, when it is a BaseActivity, as the source of the FragmentManager that
     * shows both dialogs.
     */
    private Context context;

    /**
     * 按音频的播放状态更新图标与动画<br/>
     * 该状态由{@link com.bralera.intl.yyn.event.ToggleItem}事件控制
     */
    private void updateAudioState() {
        // Playing hides the still icon and starts the Lottie view; stopping cancels the animation
        // and restores the icon, so only one of the two is visible after each call.
        if (audioPlaying) {
            mAudioIv.setVisibility(GONE);
            mAudioAnimLav.setVisibility(VISIBLE);
            mAudioAnimLav.playAnimation();
        } else {
            mAudioIv.setVisibility(VISIBLE);
            mAudioAnimLav.setVisibility(GONE);
            mAudioAnimLav.cancelAnimation();
        }
    }

    /**
     * There is no constructor taking an AttributeSet, so this view cannot be inflated from XML and
     * must be built in code.
     */
    public LiveCoverView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true the layout's children are added to this view and this view is
        // returned as the root.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_cover, this, true);

        // Binding must come before the listener setup below, because mPraiseAnimLav stays null
        // until ButterKnife assigns it.
        ButterKnife.bind(this, view);

        introDialog = new TitleDialogFragment();
        imageDialog = LiveImageDetailDialog.newInstance();
        // While the praise animation runs the still icon is INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        mPraiseAnimLav.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mPraiseIv.setVisibility(INVISIBLE);
                mPraiseAnimLav.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPraiseIv.setVisibility(VISIBLE);
                mPraiseAnimLav.setVisibility(GONE);
            }

            // Cancel restores the same state as end, so an interrupted animation does not leave
            // the still icon hidden.
            @Override
            public void onAnimationCancel(Animator animation) {
                mPraiseIv.setVisibility(VISIBLE);
                mPraiseAnimLav.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * dismiss内部的各个dialog
     */
    public void dismissDialogs() {
        if (introDialog != null) {
            introDialog.dismiss();
        }
        if (imageDialog != null) {
            imageDialog.dismiss();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so ToggleItem events reach this view
        // only while it is attached; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    /**
     * 音频播放状态改变的事件通知：有音频时记录播放状态并更新UI显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioChanged(ToggleItem item) {
        // Events are ignored when the current data has no audio, so an event does not start the
        // animation on a cover without an audio button.
        if (hasAudio) {
            audioPlaying = item.enabled;
            updateAudioState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering keeps EventBus from holding the detached view and calling it after it
        // leaves the window.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called for each of the five views the binding wires to it; the view id picks the branch.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coverIntroIv:
                // The dialog needs a FragmentManager, so it opens only when the context is a
                // BaseActivity that is not finishing; otherwise the tap is dropped without
                // feedback.
                if (introDialog != null && !(context instanceof Activity && ((Activity) context).isFinishing()) && context instanceof BaseActivity) {
                    introDialog.setTitle(introText);
                    introDialog.show(((BaseActivity) context).getSupportFragmentManager(), "");
                }
                break;
            case R.id.coverAudioIv:
            case R.id.coverAudioAnimLav:
                // Both audio views forward the same callback, so a tap works whether the still
                // icon or the animation is showing.
                if (hasAudio && clickListener != null) {
                    clickListener.onCoverAudioClick();
                }
                break;
            case R.id.coverImagesView:
                // The dialog reads its arguments when it creates its view, so setImages has to run
                // before show.
                imageDialog.setImages(images);

                if (!(context instanceof Activity && ((Activity) context).isFinishing()) && context instanceof BaseActivity) {
                    imageDialog.show(((BaseActivity) context).getSupportFragmentManager(), "");
                }

                break;
            case R.id.mediaPlayerPraiseRl:
                if (clickListener != null) {
                    // The animation starts before the callback so the tap gives instant feedback;
                    // the animator listener from initView swaps the icons back when it ends.
                    mPraiseAnimLav.playAnimation();
                    clickListener.onCoverPraiseClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies full cover data, showing each section only when it has content; for example an empty
     * intro with three images hides the intro icon and shows the images button with the text "3".
     */
    @SuppressLint("SetTextI18n")
    public void setData(String voiceCommentary, String introduction, VideoDetail.AudiosBean audio,
                        List<Image> introductionImages, String praiseCount) {
        this.introText = introduction;
        if (!TextUtils.isEmpty(introduction)) {
            mIntroIv.setVisibility(VISIBLE);
        } else {
            mIntroIv.setVisibility(GONE);
        }

        // An audio whose resource URL is null or empty counts as no audio, so the button stays
        // hidden and later taps and ToggleItem events are ignored.
        this.hasAudio = (audio != null && !TextUtils.isEmpty(audio.getRes_url()));
        if (hasAudio) {
            mAudioView.setVisibility(VISIBLE);
        } else {
            mAudioView.setVisibility(GONE);
        }

        // Cleared first so images from the previous call do not linger when the new list is null
        // or empty.
        images.clear();
        if (introductionImages != null && introductionImages.size() > 0) {
            images.addAll(introductionImages);
            mImagesView.setVisibility(VISIBLE);
            mImagesTv.setText(introductionImages.size() + "");
        } else {
            mImagesView.setVisibility(GONE);
        }

        this.praiseText = praiseCount;
        // The count is shown only when StringUtils.isNonPositiveNumber returns false; otherwise
        // the text is also blanked so an old count does not remain in the hidden view.
        if (!StringUtils.isNonPositiveNumber(this.praiseText)) {
            mPraiseTv.setVisibility(VISIBLE);
            mPraiseTv.setText(this.praiseText);
        } else {
            mPraiseTv.setVisibility(GONE);
            mPraiseTv.setText("");
        }
    }

    public void setOnCoverViewClickListener(OnCoverViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Unlike setData, this shows the count without any check; a null argument is concatenated into
     * the text "null".
     */
    @SuppressLint("SetTextI18n")
    public void setPraiseTotal(String praiseTotal) {
        praiseText = praiseTotal;
        mPraiseTv.setVisibility(VISIBLE);
        mPraiseTv.setText(praiseText + "");
    }

    /**
     * Hiding the whole praise row also removes the only view that leads to onCoverPraiseClick.
     */
    public void setPraiseWrapperGone() {
        mediaPlayerPraiseRl.setVisibility(GONE);
    }

    /**
     * Resets the cover to praise only: intro, audio and images are hidden and hasAudio is cleared
     * so audio taps and events are ignored; the image list and intro text from earlier calls stay
     * stored but their views are gone.
     */
    @SuppressLint("SetTextI18n")
    public void setData(String praiseCount) {
        mIntroIv.setVisibility(GONE);

        this.hasAudio = false;
        mAudioView.setVisibility(GONE);

        mImagesView.setVisibility(GONE);

        this.praiseText = praiseCount;
        if (!StringUtils.isNonPositiveNumber(this.praiseText)) {
            mPraiseTv.setVisibility(VISIBLE);
            mPraiseTv.setText(this.praiseText);
        } else {
            mPraiseTv.setVisibility(GONE);
            mPraiseTv.setText("");
        }
    }

    /**
     * 封面操作的监听事件
     */
    public interface OnCoverViewClickListener {

        /**
         * 封面音频的点击事件
         */
        void onCoverAudioClick();

        /**
         * 封面的点赞点击事件
         */
        void onCoverPraiseClick();
    }
}
