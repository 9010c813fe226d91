/*
 * Plays the selected carousel article's video in a shared player view, optionally plays a separate
 * background audio track, and recolours the title area to match the article. setData feeds the top
 * module's carousel into the pager. When the pager reports an article with a new id, setArticle
 * stops the old audio, updates colour, background and cover, rebinds audio and calls playArticle.
 * The fields hasAudio, audioPlaying and audioPosition are shared by the toggle, cover-click and
 * playback callbacks, so a stopped track resumes where it left off. The host drives pause() and
 * resume(), and every audio start or stop is posted as a ToggleItem event on the default EventBus.
 */
package com.bralera.intl.yyn.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.audio.LiveAudioPlayer;
import com.bralera.intl.yyn.event.ToggleItem;
import com.bralera.intl.yyn.listener.ScreenChangeListener;
import com.bralera.intl.yyn.listener2.IndexListener;
import com.bralera.intl.yyn.listener2.ToggleListener;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.model.Audio;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.LivePraiseInfo;
import com.bralera.intl.yyn.network.model.RecommendLiveList;
import com.bralera.intl.yyn.network.model.VideoDetail;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.view.cycleview.LiveVideoViewPager;
import com.bralera.intl.yyn.ui.view.cycleview.VideoViewPager;
import com.bralera.intl.yyn.utils.PackageUtils;
import com.bralera.intl.yyn.utils.StringUtils;
import com.bralera.intl.yyn.video.manager.MediaPlayerView;
import com.bralera.intl.yyn.video.manager.VideoPlayerController;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class RecommendLiveHeaderView extends FrameLayout implements ScreenChangeListener, LiveCoverView.OnCoverViewClickListener, LiveAudioPlayer.PlaybackListener, ToggleListener {
    @BindView(R.id.root_rl)
    View mRootView;
    @BindView(R.id.title_bg_aiv)
    AsyncImageView mTitleBgAiv;
    @BindView(R.id.view_pager)
    LiveVideoViewPager mViewPager;

    /**
     * Kept so that init can build the player view, the controller and the cover view with the same
     * context.
     */
    private Context context;
    private IndexListener titleThemeListener;
    private VideoPlayerController playerController;
    MediaPlayerView mediaPlayerView;
    private LiveCoverView liveCoverView;

    /**
     * The last valid module passed to setData; onAfterChangeScreen reuses it to rebuild the pager
     * below Lollipop.
     */
    private RecommendLiveList.TopModule topModule;

    @Override
    public void onAudioChanged(Audio audio) {

    }

    /**
     * Set by resume() and cleared by pause(); attach and detach only touch playback while it is
     * true.
     */
    private boolean resumed;

    // 音频
    private LiveAudioPlayer liveAudioPlayer = new LiveAudioPlayer();
    /**
     * A single Audio object that bindAudio refills for each article, always with the fixed id
     * "audio", instead of allocating a new one.
     */
    private Audio audio = new Audio();
    /**
     * Offset the next play starts from. It is reset to 0 for a new article or when playback ends,
     * and set to the player's position on pause or error.
     */
    private long audioPosition = 0;
    /**
     * True only when the current article's music has a non-empty res_url; each audio callback
     * returns early without it.
     */
    private boolean hasAudio;
    private boolean audioPlaying;
    private Article article;
    /**
     * Top padding of the pager's first page that was last subtracted from the pager's top margin,
     * kept so the next layout pass can add it back before subtracting the new value.
     */
    private int pagerPaddingOffset;

    public RecommendLiveHeaderView(Context context) {
        super(context);
        init(context);
    }

    public RecommendLiveHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendLiveHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates and binds the child views, schedules the status-bar adjustment, then creates the
     * player view, its controller and the full-screen cover view.
     */
    private void init(Context context) {
        this.context = context;
        View root = View.inflate(context, 2131493070, this);
        // Binding has to follow inflation, because the bound fields are looked up in the inflated
        // tree.
        ButterKnife.bind(this, root);

        // Posted so it runs after construction. When the context is a BaseActivity, it grows the
        // title background by the status-bar height and pushes the pager down by the same amount
        // so both clear the status bar.
        post(() -> {
            if (context instanceof BaseActivity) {
                int statusBarHeight = ImmersionBar.getStatusBarHeight((BaseActivity) context);
                mTitleBgAiv.getLayoutParams().height += statusBarHeight;

                ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += statusBarHeight;
                }
            }
        });

        mediaPlayerView = new MediaPlayerView(this.context);
        playerController = new VideoPlayerController(this.context, mediaPlayerView);
        // Registers with the same tag string that this view puts on its ToggleItem events.
        playerController.registerEventBus("RecommendLiveHeaderView");

        mediaPlayerView.setShareButtonVisible(false, false);

        liveCoverView = new LiveCoverView(this.context);
        // The cover view is shown on the right side in full screen, and its audio and praise
        // clicks come back to this view.
        mediaPlayerView.setFullScreenRightCoverView(liveCoverView);
        liveCoverView.setOnCoverViewClickListener(this);

        // Screen-change callbacks are only wired below Lollipop, and the attach, detach and
        // screen-change handlers are guarded by the same check.
        if(!PackageUtils.isAndroidLollipop()) {
            mediaPlayerView.setIMediaPlayerChangeScreenListener(this);
        }
    }

    /**
     * Runs when the pager selects a different article; a null article leaves the current one
     * playing.
     */
    private void setArticle(Article article) {
        if (article == null) {
            return;
        }

        this.article = article;
        // Pauses the previous article's audio while hasAudio still describes that article, which
        // is why it must come before bindAudio.
        onToggled(false);

        // Falls back to a resource colour when bg_color cannot be parsed; the listener and the
        // image placeholder get the same value.
        int color = StringUtils.parseColorOr(article.getBg_color(), getResources().getColor(2131099888));
        if (titleThemeListener != null) {
            titleThemeListener.onIndexChanged(color);
        }

        mTitleBgAiv.setUrl(article.getBg_image(), new ColorDrawable(color));

        // 设置Live Cover信息
        VideoDetail.AudiosBean audiosBean = new VideoDetail.AudiosBean(article.getMusic());
        liveCoverView.setData(article.getTitle(), article.getContent(), audiosBean, article.getImages(), article.getLike());

        // 设置音频
        bindAudio(audiosBean);

        playArticle();
    }

    /**
     * Resets the resume position, then decides whether this article has playable music.
     */
    private void bindAudio(@Nullable VideoDetail.AudiosBean music) {
        audioPosition = 0;
        if (music != null && !TextUtils.isEmpty(music.getRes_url())) {
            hasAudio = true;
            audio.setId("audio");
            audio.setUrl(music.getRes_url());
            audio.setName(music.getName());
            audio.setDuration(music.getDuration());
            liveAudioPlayer.setListener(this);
        } else {
            hasAudio = false;
        }

        // The player view receives the inverse of hasAudio, and this view is its live-audio
        // listener only when there is a track, otherwise null.
        mediaPlayerView.setIsMediaPlayerAudio(!hasAudio);
        mediaPlayerView.setOnLiveAudioPlayListener(hasAudio ? this : null);
    }

    // 音频停止后记录播放位置
    private void stopAudio(long position) {
        // Reached from the player's pause, error and end callbacks; it records where to resume and
        // announces that audio stopped.
        audioPlaying = false;
        this.audioPosition = position;
        EventBus.getDefault().post(new ToggleItem(false, "RecommendLiveHeaderView"));
    }

    // 开始/停止 音频
    private void setAudioPlaying(boolean playing) {
        // Starting posts the event first, then plays from audioPosition. Stopping only pauses; the
        // position is stored when the player reports onPaused.
        if (playing) {
            audioPlaying = true;
            EventBus.getDefault().post(new ToggleItem(true, "RecommendLiveHeaderView"));
            liveAudioPlayer.play(audio, audioPosition);
        } else {
            audioPlaying = false;
            liveAudioPlayer.pause();
        }
    }

    @Override
    public void onToggled(boolean playing) {
        // Toggles from outside are ignored when the article has no track.
        if (hasAudio) {
            setAudioPlaying(playing);
        }
    }

    @Override
    public void onPlaybackEnded() {
        // Ending resets the position to 0, so the next play starts from the beginning.
        if (hasAudio) {
            stopAudio(0);
        }
    }

    @Override
    public void onPaused() {
        if (hasAudio) {
            // Keeps the current position so that a later play resumes from it.
            stopAudio(liveAudioPlayer.getPosition());
        }
    }

    @Override
    public void onError() {
        if (hasAudio) {
            stopAudio(liveAudioPlayer.getPosition());
        }
    }

    /**
     * Returns false without a controller; otherwise it returns the controller's
     * exitFullScreenIfNeeded result.
     */
    public boolean isPlaying() {
        return playerController != null && playerController.exitFullScreenIfNeeded();
    }

    /**
     * Stronger than pause(): it releases both the video controller and, when present, the audio
     * player.
     */
    public void pausePlayback() {
        if (playerController != null) {
            playerController.pause();
            playerController.release();
        }

        if (hasAudio) {
            liveAudioPlayer.release();
        }
    }

    /**
     * Clears resumed, pauses video and any playing audio, closes the cover's dialogs and stops the
     * pager cycling.
     */
    public void pause() {
        resumed = false;

        if (playerController != null && mediaPlayerView != null) {
            if (mediaPlayerView.isFullScreen()) {
                playerController.pause();
            } else {
                playerController.pause();
            }
        }

        // audioPlaying stays true here until the player reports onPaused.
        if (hasAudio && audioPlaying) {
            liveAudioPlayer.pause();
        }

        if (liveCoverView != null) {
            liveCoverView.dismissDialogs();
        }

        if (mViewPager != null) {
            mViewPager.stopRunning();
        }
    }

    /**
     * Restarts the current article through playArticle, which does nothing before an article is
     * selected.
     */
    public void resume() {
        resumed = true;
        playArticle();

        if (mViewPager != null) {
            mViewPager.startRunning();
        }
    }

    @Override
    public void onBeforeChangeScreen(boolean isFullScreen) {
        // Below Lollipop the video is paused before the switch, and onAfterChangeScreen rebuilds
        // the whole module afterwards.
        if (!PackageUtils.isAndroidLollipop()) {
            if (playerController != null) {
                playerController.pause();
            }
        }
    }

    @Override
    public void onAfterChangeScreen(boolean isFullScreen) {
        if(!PackageUtils.isAndroidLollipop()) {
            // With a null topModule this only hides the root view.
            setData(topModule);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reattaching restarts playback only while the host is resumed.
        if (resumed) {
            if(!PackageUtils.isAndroidLollipop()) {
                playArticle();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (resumed) {
            if(!PackageUtils.isAndroidLollipop()) {
                if (playerController != null) {
                    playerController.pause();
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void setData(RecommendLiveList.TopModule topModule) {
        setVisibility(VISIBLE);
        if (topModule == null || !topModule.isValid()) {
            mRootView.setVisibility(GONE);
            return;
        }

        mRootView.setVisibility(VISIBLE);

        this.topModule = topModule;

        // The carousel starts at index 0 and shares the single player view.
        mViewPager.setData(mediaPlayerView, topModule.getCarousel(), 0);
        // One-shot layout listener; removing it first makes it run once per setData.
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Adjusts only once the pager has created at least one page to measure.
                if (mViewPager.getChildCount() > 0
                        && mViewPager.getPager() != null
                        && mViewPager.getPager().getChildCount() > 0) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
                    // Example: with margin M and first-page padding 24, the margin becomes M-24. A
                    // later pass with padding 30 gives M-24+24-30 = M-30, so the offset never
                    // stacks.
                    layoutParams.topMargin += pagerPaddingOffset;
                    pagerPaddingOffset = mViewPager.getPager().getChildAt(0).getPaddingTop();
                    layoutParams.topMargin -= pagerPaddingOffset;
                    mViewPager.setLayoutParams(layoutParams);
                }
            }
        });
        mViewPager.setAutoPlay(true);
        mViewPager.setOnPagerSelectedListener(new VideoViewPager.OnPagerSelectedListener() {
            @Override
            public void onArticleSelected(Article article) {
                String oldId = RecommendLiveHeaderView.this.article != null ? RecommendLiveHeaderView.this.article.getId() : null;
                // Reselecting the same id, or getting a null or empty id, does not restart
                // playback.
                if (article != null && !TextUtils.isEmpty(article.getId()) && !article.getId().equals(oldId)) {
                    setArticle(article);
                }
            }
        });
    }

    @Override
    public void onCoverAudioClick() {
        if (hasAudio) {
            if (audioPlaying) {
                setAudioPlaying(false);
            } else {
                setAudioPlaying(true);
            }
        }
    }

    @Override
    public void onCoverPraiseClick() {
        if (article == null) {
            return;
        }

        // Event and slow live articles are liked as "live", and all others as "video".
        String type = (article.isEventLive() || article.isSlowLive()) ? "live" : "video";
        NetworkServices.getApiService().likeLive(article.getId(), type, article.get__ref())
                .enqueue(new BaseNetRequest<LivePraiseInfo>() {
                    @Override
                    protected void onSuccess(@NonNull Call<LivePraiseInfo> call, @NonNull Response<LivePraiseInfo> response) {
                        LivePraiseInfo livePraiseInfo = response.body();
                        // A missing body or data leaves the count unchanged; otherwise the article
                        // and the cover both show the server's new total.
                        if (livePraiseInfo != null && livePraiseInfo.getData() != null) {
                            String like = livePraiseInfo.getData().getLikes();
                            article.setLike(like);
                            if (liveCoverView != null) {
                                liveCoverView.setPraiseTotal(like);
                            }
                        }
                    }
                });
    }

    /**
     * Status 1 plays play_url as a live stream; any other status plays idle_playurl as on-demand
     * video.
     */
    private void playArticle() {
        if (article == null) {
            return;
        }

        String url;
        boolean isLiveStreaming;
        if (article.getStatus() == 1) {
            // 是直播
            url = article.getPlay_url();
            isLiveStreaming = true;
        } else {
            // 是点播
            url = article.getIdle_playurl();
            isLiveStreaming = false;
        }
        // Auto-start is set before every play call, so playback begins as soon as the source is
        // ready.
        playerController.setAutoStart(true);

        mediaPlayerView.setWeatherData(article.getWeather());
        playerController.play(url, isLiveStreaming, article.getTitle(), article.getPic(), false, true, true);
    }


    public void setOnLiveTitleThemeChangedListener(IndexListener listener) {
        this.titleThemeListener = listener;
    }
}
