/*
 * Shows one live stream, or its idle replay when it is not live, in a media player above a
 * pull-to-refresh comment list, with a live header, a full-screen cover panel, same-city and
 * introduction popups, and a comment footer. The arguments bundle supplies an already fetched
 * VideoDetail.DataBean, so onCreateView binds the views, builds the player and list, wires the
 * listeners and renders that detail without a network round trip. Switching to another article
 * goes through LiveDetailPresenter, which answers through the VideoDetailView callbacks
 * (showVideoDetail, showLoadError, showComments, appendComments, updateComment, addReply and
 * others). article, articleId and itemType identify the current item; selectedComment and the like
 * views hold the comment being acted on. Actions that need a login start the login screen with
 * request codes 0 to 5, and onActivityResult replays the matching action from that stored state.
 */
package com.bralera.intl.yyn.ui.live;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.CommentListAdapter;
import com.bralera.intl.yyn.callback.AnimatorEndListener;
import com.bralera.intl.yyn.listener2.ArticleClickListener;
import com.bralera.intl.yyn.listener2.ToggleListener;
import com.bralera.intl.yyn.fragment.BaseFragment;
import com.bralera.intl.yyn.listener.FullScreenContentController;
import com.bralera.intl.yyn.listener.MediaShareClickListener;
import com.bralera.intl.yyn.listener.ScreenChangeListener;
import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.manager.ShareManager;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.model.Comment;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.model.PlayBack;
import com.bralera.intl.yyn.network.model.CommentGoodInfo;
import com.bralera.intl.yyn.network.model.VideoDetail;
import com.bralera.intl.yyn.ui.ImageDetailActivity;
import com.bralera.intl.yyn.ui.account.LoginHomeActivity;
import com.bralera.intl.yyn.ui.view.LiveCommentDetailPopupView;
import com.bralera.intl.yyn.ui.view.LiveCommentDetailView;
import com.bralera.intl.yyn.ui.view.LiveCommentDialog;
import com.bralera.intl.yyn.ui.view.LiveCommentListPostFooter;
import com.bralera.intl.yyn.ui.view.LiveCoverView;
import com.bralera.intl.yyn.ui.view.LiveIntroductionPopupView;
import com.bralera.intl.yyn.ui.view.LiveSameCityPopupView;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.LottieLoadingDialogFragment;
import com.bralera.intl.yyn.ui.view.RealLiveHeader;
import com.bralera.intl.yyn.ui.view.StringListDialogFragment;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.cycleview.VideoViewPager;
import com.bralera.intl.yyn.ui.view.recyclerView.LoadAndRetryBar;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.IntentUtils;
import com.bralera.intl.yyn.utils.PackageUtils;
import com.bralera.intl.yyn.utils.StringUtils;
import com.bralera.intl.yyn.video.manager.MediaPlayerView;
import com.bralera.intl.yyn.video.manager.VideoPlayerController;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The fragment is itself the callback for the player, header, cover, pager, comment dialog and
 * adapter. Most callbacks first check isActivityAlive because presenter results can arrive after
 * the host activity has gone.
 */
public class LiveSlowFragment extends BaseFragment implements
        ArticleClickListener,
        VideoViewPager.OnPagerSelectedListener,
        RealLiveHeader.OnLiveHeaderClickedListener,
        LiveCoverView.OnCoverViewClickListener,
        ToggleListener,
        VideoDetailView,
        FullScreenContentController,
        MediaShareClickListener,
        LiveCommentDialog.SubmitListener,
        CommentListAdapter.CommentItemListener {
    /**
     * ButterKnife fills these bound views in onCreateView and clears them in onDestroyView, so
     * they are usable only between those two calls.
     */
    @BindView(R.id.media_player_view)
    MediaPlayerView mMediaPlayerView;
    @BindView(R.id.comment_list_view)
    PullRefreshRecyclerView mRecyclerView;
    @BindView(R.id.comment_footer_post_view)
    LiveCommentListPostFooter mCommentFooterView;
    @BindView(R.id.comment_detail_popup_view)
    LiveCommentDetailPopupView mCommentDetailPopView;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.content_view)
    RelativeLayout mContentView;
    @BindView(R.id.same_city_popup_view)
    LiveSameCityPopupView mLiveSameCityPopView;
    @BindView(R.id.introduction_popup_view)
    LiveIntroductionPopupView mIntroductionPopView;

    /**
     * Cover panel that the player shows at its right side in full screen; it forwards audio and
     * praise taps back through OnCoverViewClickListener.
     */
    private LiveCoverView coverView;
    private RealLiveHeader liveHeader;
    private LiveDetailPresenter presenter;
    private CommentListAdapter commentAdapter;
    private LinearLayoutManager layoutManager;

    private String refSource;
    private String scenicId;
    private String articleId;
    private String itemType;
    /**
     * Server comment total taken from showComments, raised by one on each posted comment and
     * lowered on delete but never below zero; it drives the empty footer and the footer's comment
     * count.
     */
    private int commentCount;

    private Unbinder unbinder;

    private VideoDetail.DataBean dataBean;
    private Article article;
    /**
     * Comment being liked, replied to or reported, together with the like count view and like
     * animation tapped for it; kept so the action can finish when the presenter answers or after
     * the login screen returns.
     */
    private Comment selectedComment;
    private TextView commentGoodView;
    private LottieAnimationView commentGoodAnim;

    private VideoViewPager videoPager;
    private VideoPlayerController playerManager;
    private ViewGroup rootView;
    /**
     * Prebuilt layout params used to move the video pager and the loading view between the normal
     * content layout and the activity's root content frame when full screen is entered or left.
     */
    private FrameLayout.LayoutParams fullScreenParams;
    private FrameLayout.LayoutParams coverParams;
    private RelativeLayout.LayoutParams loadingParams;
    /**
     * Supplied from outside through setScreenChangeListener and read only in showVideoDetail,
     * where it is installed on the player.
     */
    private ScreenChangeListener screenChangeListener;

    private ConstraintLayout footerLayout;
    private LoadAndRetryBar loadBar;
    private TextView emptyTextView;
    /**
     * A single dialog instance serves every top-level comment and reply; setCommentArguments must
     * run before show to pick the target, and clearDraft runs after a successful post.
     */
    private LiveCommentDialog commentDialog = LiveCommentDialog.newInstance();
    /**
     * True once showVideoDetail has rendered a detail, false again after a load error or data
     * reset; exitFullScreen reads it to decide whether the title bar comes back.
     */
    private boolean detailLoaded = false;

    /**
     * Reset in onResume and whenever loadArticle switches items.
     */
    private long resumeTimeMillis;


    /**
     * The presenter is created here with this fragment as its view, so it already exists before
     * any view or lifecycle callback can reach it.
     */
    public LiveSlowFragment() {
        LottieLoadingDialogFragment.newInstance(true);
        presenter = new LiveDetailPresenter(this);
    }

    /**
     * Hides the list and the comment footer and shows the spinner. The title bar stays hidden
     * while the player is full screen, because the loading view then sits over the video instead
     * of below the bar.
     */
    private void showLoadingState() {
        if (!isActivityAlive()) {
            return;
        }
        mTitleBar.setVisibility(mMediaPlayerView.isFullScreen() ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mCommentFooterView.setVisibility(View.GONE);
        mLoadingView.showLoading();
    }

    private void showHeaderPlaying() {
        if (isActivityAlive() && article != null && liveHeader != null) {
            liveHeader.setAudioPlaying(true);
        }
    }

    private void hideHeaderPlaying() {
        if (isActivityAlive() && article != null && liveHeader != null) {
            liveHeader.setAudioPlaying(false);
        }
    }

    /**
     * Keys must match those written by newInstance. If "data" is missing, dataBean stays null and
     * onCreateView skips all view setup.
     */
    private void readArguments() {
        Bundle args = getArguments();
        refSource = IntentUtils.getStringValue(args, "ref");
        scenicId = IntentUtils.getStringValue(args, "scenic_id");
        dataBean = (VideoDetail.DataBean) IntentUtils.getParcelableValue(args, "data");
    }

    /**
     * With commentCount 0 the load-more footer and load bar are hidden and the empty text is
     * shown, for example after the last comment is deleted. With commentCount 5 the whole footer
     * layout is hidden and paging takes over.
     */
    private void updateFooterVisibility() {
        if (commentCount <= 0) {
            mRecyclerView.setLoadMoreFooterViewVisibility(false);
            loadBar.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setLoadMoreFooterViewVisibility(true);
            footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter receives the article before the detail is shown, because showVideoDetail
     * immediately asks it for the first comment page.
     */
    private void loadDetail() {
        presenter.setArticle(dataBean.getDetail());
        showVideoDetail(dataBean);
    }

    /**
     * Must run after initViews, since it dereferences playerManager, liveHeader, videoPager,
     * commentAdapter and loadBar, which initViews creates.
     */
    private void setupListeners() {
        mTitleBar.setBackClickListener(mActivity);
        // Registered under this tag here and unregistered in onDestroyView.
        playerManager.registerEventBus("LiveSlowFragment");

        // Before Lollipop the player is released before a screen change and playback is restarted
        // afterwards. showVideoDetail later sets screenChangeListener on the same player, which
        // replaces this listener.
        if (!PackageUtils.isAndroidLollipop()) {
            mMediaPlayerView.setIMediaPlayerChangeScreenListener(new ScreenChangeListener() {
                @Override
                public void onAfterChangeScreen(boolean isFullscreen) {
                    if (isActivityAlive() && !PackageUtils.isAndroidLollipop() && article != null) {
                        playArticle();
                    }
                }

                @Override
                public void onBeforeChangeScreen(boolean isFullscreen) {
                    if (isActivityAlive() && !PackageUtils.isAndroidLollipop() && article != null) {
                        playerManager.release();
                    }
                }
            });
        }

        mMediaPlayerView.setOnMediaShareClickListener(this);
        commentDialog.setOnSubmitListener(this);
        liveHeader.setOnLiveHeaderClickedListener(this);
        videoPager.setOnPagerSelectedListener(this);
        commentAdapter.setOnCommentItemListener(this);
        mLiveSameCityPopView.setOnLiveSameCityItemClickListener(this);

        // Reloads the current item with the id and type stored by showVideoDetail or loadArticle;
        // the result arrives in showVideoDetail or showLoadError.
        mLoadingView.setRetryListener(() ->{ //重试
            showLoadingState();
            presenter.loadVideoDetail(articleId, itemType, scenicId);
        });
        mCommentFooterView.setOnCommentPostFooterViewListerner(new LiveCommentListPostFooter.PostFooterListener() {
            @Override
            public void onCommentClicked() {
                if (!isActivityAlive() || article == null) {
                    return;
                }
                // A null replied-comment id makes the dialog post a new comment on the article's
                // coral id. If login is needed, request code 2 later reopens the dialog with these
                // arguments already set.
                commentDialog.setCommentArguments(article.getCoral_id(), null);
                if (LoginManager.getInstance().isLoggedIn()) {
                    commentDialog.show(getFragmentManager(), "");
                } else {
                    LoginHomeActivity.Companion.startFragmentForResult(LiveSlowFragment.this, 2);
                }
            }

            @Override
            public void onCommentCountClicked() {
                if (isActivityAlive()) {
                    // Scrolls the list past the live header so the comment area comes into view; a
                    // different position is used when there are no comments.
                    if (commentCount > 0) {
                        layoutManager.scrollToPosition(1);
                    } else {
                        layoutManager.scrollToPosition(2);
                    }
                }
            }

            @Override
            public void onPraiseClicked() {
                if (isActivityAlive()) {
                    onCoverPraiseClick();
                }
            }

            @Override
            public void onArticleClicked(Article article) {
                showShareDialog(ShareManager.SHARE_TYPE.SHARE_TYPE_LIVE, false);
            }
        });
        // Tapping the load-more footer fetches the next page (false), which arrives in
        // appendComments.
        mRecyclerView.setOnClickFootViewListener(() -> presenter.loadComments(false));

        // The load bar only retries when it is in LOAD_ERROR, set by showNetworkError; it then
        // reloads the first page (true), which arrives in showComments.
        loadBar.setOnClickListener(view -> {
            if (loadBar.getmState() == LoadAndRetryBar.LoadBarState.LOAD_ERROR) {
                loadBar.setState(LoadAndRetryBar.LoadBarState.LOADING);
                presenter.loadComments(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mCommentDetailPopView.setOnLiveCommentDetailClickListerner(new LiveCommentDetailView.CommentActionListener() {
            @Override
            public void onCommentPosted(String coralId, String repliedCommentId) {
                if (!isActivityAlive()) {
                    return;
                }
                // Here the replied-comment id is set, so the dialog's submit goes to the reply
                // path. If login is needed, request code 3 reopens the dialog.
                commentDialog.setCommentArguments(coralId, repliedCommentId);
                if (LoginManager.getInstance().isLoggedIn()) {
                    commentDialog.show(getFragmentManager(), "");
                } else {
                    LoginHomeActivity.Companion.startFragmentForResult(LiveSlowFragment.this, 3);
                }
            }

            @Override
            public void onGoodClicked(Comment comment, LottieAnimationView likeIcon, TextView likeCount) {
                if (!isActivityAlive()) {
                    return;
                }
                // The popup's like views are stored so updateGoodStatus can animate them and set
                // the count text, either now or after login returns with request code 1.
                selectedComment = comment;
                commentGoodView = likeCount;
                commentGoodAnim = likeIcon;
                if (LoginManager.getInstance().isLoggedIn()) {
                    presenter.likeComment(selectedComment, false, getFragmentManager());
                } else {
                    LoginHomeActivity.Companion.startFragmentForResult(LiveSlowFragment.this, 1);
                }
            }
        });
    }

    /**
     * Status 1 plays the live play_url, stops when the stream ends and applies the night flag. Any
     * other status plays idle_playurl with false as the second argument instead of true.
     */
    private void playArticle() {
        if (!isActivityAlive() || article == null) {
            return;
        }
        if (article.getStatus() == 1) {
            playerManager.setExitWhenEnded(true);
            playerManager.setIsNight(article.isNight());
            playerManager.play(article.getPlay_url(), true
                    , article.getTitle(), article.getPic(), true, true, true);
        } else {
            playerManager.play(article.getIdle_playurl(), false
                    , article.getTitle(), article.getPic(), true, true, true);
        }
    }

    /**
     * Builds every view that is not bound by ButterKnife. The player is sized to the screen width
     * at 16:9; for example, 1080 px gives a height of 1080 * 9 / 16 = 607, because integer
     * division drops the half pixel.
     */
    private void initViews() {
        rootView = mActivity.findViewById(android.R.id.content);
        videoPager = new VideoViewPager(mActivity);
        videoPager.setVideoViewFullScreen();

        playerManager = new VideoPlayerController(mActivity, mMediaPlayerView);
        RelativeLayout.LayoutParams mediaPlayerParam =
                (RelativeLayout.LayoutParams)mMediaPlayerView.getLayoutParams();
        mediaPlayerParam.width = PhoneInfoManager.INSTANCE.getScreenWidthPx();
        mediaPlayerParam.height = PhoneInfoManager.INSTANCE.getScreenWidthPx() * 9 /16;
        mMediaPlayerView.setLayoutParams(mediaPlayerParam);
        mMediaPlayerView.setShareButtonVisible(false, true);

        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        // The live header is added as the list's first item after the adapter is set, so comment
        // positions start after it.
        View liveHeaderView = View.inflate(mActivity, R.layout.list_header_live_item, null);
        liveHeader = liveHeaderView.findViewById(R.id.fl_live);

        commentAdapter = new CommentListAdapter(mActivity, mRecyclerView);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.addHeaderView(liveHeaderView);

        // Footer with the load-and-retry bar and the empty text. It starts in LOADING with
        // load-more hidden until showComments decides which one to show.
        View footView = View.inflate(mActivity, R.layout.footer_recycler_view, null);
        footerLayout = footView.findViewById(R.id.constraintLayout);
        loadBar = footView.findViewById(R.id.load_bar);
        emptyTextView = footView.findViewById(R.id.text_empty);
        loadBar.setState(LoadAndRetryBar.LoadBarState.LOADING);
        mRecyclerView.addFooterView(footView);
        mRecyclerView.setLoadMoreFooterViewVisibility(false);

        coverView = new LiveCoverView(mActivity);
        fullScreenParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        coverParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // In full screen the loading view is laid over the video with a 50 dp top margin;
        // loadingParams puts it back under the title bar in the normal layout.
        coverParams.topMargin = (int) DimensionUtil.dpToPx(50f);
        loadingParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        loadingParams.addRule(RelativeLayout.BELOW, mTitleBar.getId());
    }

    /**
     * Only acts when login succeeded and the user is now logged in. Each request code resumes the
     * action that was blocked by login, using state stored before the login screen opened:
     * selectedComment for likes and reports, and the dialog arguments for comments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && LoginManager.getInstance().isLoggedIn() && isActivityAlive()) {
            switch (requestCode) {
                case 0: //评论列表点赞
                    presenter.likeComment(selectedComment, true, getFragmentManager());
                    break;
                case 1: //评论点赞
                    presenter.likeComment(selectedComment, false, getFragmentManager());
                    break;
                case 2: //文章评论
                case 3: //其它评论
                    commentDialog.show(getFragmentManager(), "");
                    break;
                case 4: //评论投诉
                    LiveComplaintActivity.startIntent(mActivity, selectedComment);
                    break;
                case 5://视频分享，收藏
                    showShareDialog(ShareManager.SHARE_TYPE.SHARE_TYPE_ONLY_COLLECT, false);
                    break;
            }
        }
    }


    /**
     * Any dialogs opened from the cover panel are dismissed on rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isActivityAlive() && coverView != null) {
            coverView.dismissDialogs();
        }
    }

    /**
     * When the arguments hold no usable detail, the bound view is returned without initViews, so
     * playerManager and the other built objects stay null; the lifecycle methods below null-check
     * them for that case.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_slow, container, false);
        unbinder = ButterKnife.bind(this, view);
        readArguments();
        if (isActivityAlive() && dataBean != null && dataBean.getDetail() != null) {
            initViews();
            setupListeners();
            loadDetail();
        }
        return view;
    }

    /**
     * Stops event bus delivery and releases the player before the views are unbound, so no player
     * event reaches an unbound view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerManager != null) {
            playerManager.unregisterEventBus();
            playerManager.release();
        }
        if (article != null && liveHeader != null) {
            liveHeader.stopAudio();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Turns off orientation handling, pauses playback and clears the header's playing state when
     * there is an article to pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != playerManager) {
            playerManager.disableOrientation();
        }
        if (null != article && null != playerManager) {
            new StringBuilder().append((System.currentTimeMillis() - resumeTimeMillis) / 1000).append("");
            playerManager.pause();
            hideHeaderPlaying();
        }
    }

    /**
     * Playback is resumed only when an article has been loaded, because before that the player has
     * nothing queued.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
        if (playerManager != null) {
            playerManager.enableOrientation();
        }
        if (article != null) {
            if (playerManager != null) {
                playerManager.resume();
            }
        }
    }

    /**
     * Flips the header's current audio state through onToggled, so cover taps and header toggles
     * share one path.
     */
    @Override
    public void onCoverAudioClick() {
        if (isActivityAlive()) {
            if (null != liveHeader) {
                boolean isPlaying = liveHeader.isPlaying();
                onToggled(!isPlaying);
            }
        }
    }

    @Override
    public void onCoverPraiseClick() {
        if (isActivityAlive()) {
            // The presenter reports the new total through showMessage.
            presenter.praise(refSource);
        }
    }

    @Override
    public void showEmptyState() {
        if (isActivityAlive()) {
            // Puts the list's load-more state into its empty variant.
            mRecyclerView.applyLoadMoreState(false, true, true);
        }
    }

    @Override
    public void showNetworkError() {
        if (isActivityAlive() && article != null) {
            // Switching the load bar to LOAD_ERROR lets a tap on it retry the first comment page.
            loadBar.setState(LoadAndRetryBar.LoadBarState.LOAD_ERROR);
        }
    }

    @Override
    public void onScrollItemMoreClicked() {
        if (isActivityAlive() && article != null) {
            LiveReplayActivity.startInstance(mActivity, getString(R.string.title_live), article.getId());
        }
    }

    @Override
    public void onIntroductionMoreClicked() {
        if (isActivityAlive()) {
            mIntroductionPopView.show();
        }
    }

    /**
     * Returns false when the press was used here and true to let the host handle it. The checks
     * run in order: leave full screen, then close the same-city popup, then collapse the
     * introduction, so only one of them runs per press.
     */
    @Override
    public boolean onBackPressed() {
        if (playerManager != null && playerManager.exitFullScreenIfNeeded()) {
            return false;
        } else if (mLiveSameCityPopView != null && mLiveSameCityPopView.isExpanded()) {
            mLiveSameCityPopView.hidePopup();
            return false;
        } else if (mIntroductionPopView != null && mIntroductionPopView.isIntroShown()) {
            mIntroductionPopView.collapse();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onShareButtonClicked(boolean isShowCollect) {
        // The isShowCollect argument is not used; the live share type is always shown.
        showShareDialog(ShareManager.SHARE_TYPE.SHARE_TYPE_LIVE, false);
    }

    /**
     * Switches playback to another article: it stores the new id and type, stops the player and
     * header audio, shows the loading state, then asks the presenter for the detail, which returns
     * in showVideoDetail or showLoadError.
     */
    private void loadArticle(Article article) {
        if (article == null) {
            return;
        }
        resumeTimeMillis = System.currentTimeMillis();

        this.article = article;
        articleId = this.article.getId();
        itemType = this.article.getItemType();

        playerManager.release();
        hideHeaderPlaying();
        showLoadingState();

        presenter.setArticle(this.article);
        presenter.loadVideoDetail(articleId, itemType, scenicId);
    }

    @Override
    public void onToggled(boolean isPlayingAudio) {
        if (!isActivityAlive() || article == null) {
            return;
        }

        // Only mirrors the audio state on the live header; the header methods also require an
        // article and a header.
        if (isPlayingAudio) {
            showHeaderPlaying();
        } else {
            hideHeaderPlaying();
        }
    }

    /**
     * Central render step for both the argument data and presenter results. article must be
     * assigned before playArticle, which reads it, and the first comment page is requested only
     * after the header and cover are bound.
     */
    @Override
    public void showVideoDetail(VideoDetail.DataBean data) {
        if (!isActivityAlive() || data == null || data.getDetail() == null) {
            return;
        }
        mTitleBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        dataBean = data;
        detailLoaded = true;
        article = data.getDetail();
        articleId = article.getId();
        itemType = article.getItemType();
        // The audio bean is rebuilt from the detail's music on every call, so a stale audio entry
        // from an earlier article cannot remain.
        dataBean.setAudios(new VideoDetail.AudiosBean(dataBean.getDetail().getMusic()));
        boolean hasAudio = dataBean.getAudios() != null && dataBean.getAudios().isValid();

        // The player is set to audio mode only when the detail has no valid audio of its own; the
        // player's live-audio listener is set only when it has one.
        mMediaPlayerView.setIsMediaPlayerAudio(!hasAudio);
        mMediaPlayerView.setOnLiveAudioPlayListener(hasAudio ? this : null);
        liveHeader.bindData(article, dataBean, articleId);

        coverView.setData(article.getTitle()
                , article.getContent()
                , null
                , dataBean.getImages()
                , article.getLike());
        coverView.setOnCoverViewClickListener(this);
        mMediaPlayerView.setFullScreenRightCoverView(coverView);
        mMediaPlayerView.setWeatherData(article.getWeather());
        mMediaPlayerView.setIMediaPlayerChangeScreenListener(screenChangeListener);

        // A non-empty same-city list turns on full-screen content switching, which drives
        // enterFullScreen and exitFullScreen, and lets CodeUtil decide whether to show the fling
        // guide; otherwise both are turned off.
        if (data.getSame_city().size() > 0) {
            mMediaPlayerView.setShowFlingGuide(CodeUtil.isFlingHintShown());
            mMediaPlayerView.setFullScreenContentController(this);
        } else {
            mMediaPlayerView.setShowFlingGuide(false);
            mMediaPlayerView.setFullScreenContentController(null);
        }
        playArticle();
        presenter.loadComments(true);
        mLoadingView.hide();
    }

    /**
     * Bumps the stored reply count only when the reply belongs to selectedComment. For example,
     * repnum "3" becomes "4"; a value that does not parse counts as 0 and becomes "1".
     */
    private void updateReplyCount(String repliedCommentId) {
        if (selectedComment != null && selectedComment.getId().equals(repliedCommentId)) {
            int repnum = StringUtils.parseIntOrZero(selectedComment.getRepnum()) + 1;
            selectedComment.setRepnum(repnum + "");
            commentAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("LogNotTimber")
    @Override
    public void onArticleClick(View view, Article article, int position) {
        // A click on the article already shown is ignored, so playback does not restart.
        if (isActivityAlive() && article != null && !article.getId().equals(articleId)) {
            loadArticle(article);
        }
    }

    @Override
    public void onArticleSelected(Article article) {
        if (isActivityAlive() && article != null) {
            // Like a click, but picking the current article shows a toast that it is already
            // playing.
            if (!article.getId().equals(articleId)) {
                loadArticle(article);
            } else {
                TipsToast.INSTANCE.show(R.string.toast_video_is_playing);
            }
        }
    }

    @Override
    public void onPlayBackClicked(int position, PlayBack playBack) {
        if (!isActivityAlive() || playBack == null) {
            return;
        }
        // Playback items open in a separate video detail screen instead of replacing the content
        // here.
        SmallVideoDetailActivity.startIntent(mActivity, playBack.getId(), false);
    }

    @Override
    public void onImageClicked(int position, Image image) {
        if (!isActivityAlive()) {
            return;
        }
        // Opens the image gallery at the tapped position, passing the full image list and its
        // size.
        if (dataBean != null && dataBean.getImages().size() > 0) {
            ImageDetailActivity.startIntent(mActivity, dataBean.getImages(), position, dataBean.getImages().size());
        }
    }

    @Override
    public void onDataReset() {
        if (isActivityAlive()) {
            // Marks the detail as not loaded and shows the failed state, whose retry runs the
            // listener set up in setupListeners.
            detailLoaded = false;
            mRecyclerView.setVisibility(View.GONE);
            mCommentFooterView.setVisibility(View.GONE);
            mLoadingView.showLoadFailed();
        }
    }

    @Override
    public void showLoadError(Response<VideoDetail> response) {
        if (!isActivityAlive()) {
            return;
        }
        detailLoaded = false;
        mRecyclerView.setVisibility(View.GONE);
        mCommentFooterView.setVisibility(View.GONE);
        // The toast is suppressed only when the response body carries error code 40701; a null
        // response or body still shows it.
        boolean showToast = !(response != null && response.body() != null && response.body().getErrorcode() == 40701);
        mLoadingView.showResponseError(response, showToast);
    }

    @Override
    public void showComments(List<Comment> comments, int totalCount, boolean isLoadAll) {
        if (!isActivityAlive() || article == null) {
            return;
        }
        // Besides the list, the first page refreshes the introduction popup, the same-city popup
        // and the footer's like and comment counts. Load-more stays enabled while isLoadAll is
        // false.
        mCommentFooterView.setVisibility(View.VISIBLE);
        commentCount = totalCount;
        // The first page replaces whatever the adapter held. commentCount is replaced with the
        // server total, not a local count.
        commentAdapter.setComments(comments);
        commentAdapter.notifyDataSetChanged();
        mIntroductionPopView.setData(article.getContent());
        mLiveSameCityPopView.setData(dataBean.getSame_city(), articleId);
        mCommentFooterView.setArticleData(article, article.getLike(), totalCount);
        mRecyclerView.applyLoadMoreState(!isLoadAll, !isLoadAll, false);
        updateFooterVisibility();
    }

    /**
     * Later pages are appended; commentCount is not changed here, because showComments already
     * stored the server total.
     */
    @Override
    public void appendComments(List<Comment> comments, boolean isLoadAll) {
        if (isActivityAlive()) {
            commentAdapter.addComments(comments);
            commentAdapter.notifyDataSetChanged();
            mRecyclerView.applyLoadMoreState(!isLoadAll, !isLoadAll, false);
        }
    }

    /**
     * Receives the new praise total as a string and writes it into the article, the cover panel
     * and the footer.
     */
    @Override
    public void showMessage(String totalPraise) {
        if (!isActivityAlive() || article == null || totalPraise == null) {
            return;
        }
        article.setLike(totalPraise);
        if (coverView != null) {
            coverView.setPraiseTotal(totalPraise);
        }
        if (mCommentFooterView != null) {
            mCommentFooterView.setPraiseCount(totalPraise);
        }
    }

    /**
     * A newly posted top-level comment is inserted first and the list scrolls just past the header
     * to show it. The count rises by one, and the footer switches from empty to normal when that
     * count leaves zero.
     */
    @Override
    public void updateComment(String repliedCommentId, Comment reply) {
        if (isActivityAlive()) {
            if (article != null && reply != null) {
                reply.setCoral_id(repliedCommentId);
                commentAdapter.addFirstComment(reply);
                commentCount = commentCount + 1;
                updateFooterVisibility();
                commentAdapter.notifyDataSetChanged();
                layoutManager.scrollToPosition(1);
                mCommentFooterView.setCommentCount(commentCount);
                TipsToast.INSTANCE.show(R.string.toast_article_comment_posted);
                commentDialog.clearDraft();
            } else {
                TipsToast.INSTANCE.show(R.string.toast_article_comment_post_failed);
            }
        }
    }

    /**
     * A reply is shown in the comment detail popup and counted on selectedComment; the draft is
     * cleared only on success.
     */
    @Override
    public void addReply(String repliedCommentId, Comment reply) {
        if (isActivityAlive()) {
            if (reply != null) {
                mCommentDetailPopView.setComment(reply);
                updateReplyCount(repliedCommentId);
                TipsToast.INSTANCE.show(2131755318);
                commentDialog.clearDraft();
            } else {
                TipsToast.INSTANCE.show(2131755317);
            }
        }
    }

    @Override
    public void onCommentItemClick(Comment comment) {
        if (!isActivityAlive()) {
            return;
        }
        // selectedComment is stored so a later reply count update or like applies to this comment;
        // the popup's like state comes from is_up == 1.
        selectedComment = comment;
        mCommentDetailPopView.showComment(comment);
        mCommentDetailPopView.setCommentGoodBoolean(selectedComment.getIs_up() == 1);
    }

    @Override
    public void onHeaderTapped() {
        if (isActivityAlive()) {
            // Opens the same-city popup keyed on the current article id.
            mLiveSameCityPopView.showWithKeyword(articleId);
        }
    }

    /**
     * Builds three callbacks for CodeUtil.shareArticle. The first starts login with request code 5
     * when the user is logged out, and that result reopens the collect-only share. The favorite
     * callback flips is_collect locally on success. The third handles item 2 by copying the share
     * URL and item 1 by opening it in a viewer; other items do nothing here.
     */
    private void showShareDialog(ShareManager.SHARE_TYPE shareType, boolean isMine) {
        if (!isActivityAlive() || article == null || article.getShare() == null) {
            return;
        }
        ShareManager.OnItemClickListener itemClickListener = position -> {
            if (!isActivityAlive()) {
                return;
            }
            if (!LoginManager.getInstance().isLoggedIn()) {
                LoginHomeActivity.Companion.startFragmentForResult(this, 5);
            }
        };
        FavoriteManager.FavoriteCallback favoriteCallback = new FavoriteManager.FavoriteCallback() {
            @Override
            public void onSuccess(String msg) {
                if (isActivityAlive() && article != null) {
                    article.setIs_collect(!article.isIs_collect());
                    TipsToast.INSTANCE.show(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                TipsToast.INSTANCE.show(msg);
            }
        };
        ShareManager.OnItemClickListener onItemClickListener = position -> {
            switch (position) {
                case 2:
                    try {
                        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("shareUrl", article.getShare().getUrl());
                        clipboardManager.setPrimaryClip(clipData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The copy-success toast is shown even when the clipboard call threw, because
                    // the catch only logs.
                    TipsToast.INSTANCE.show(R.string.share_copy_success_tip);
                    break;
                case 1:
                    Uri uri = Uri.parse(article.getShare().getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;
            }
        };
        CodeUtil.shareArticle(mActivity, article, isMine, shareType, itemClickListener, favoriteCallback, onItemClickListener);
    }

    /**
     * Bundle keys match those read in readArguments; the data must be Parcelable to survive the
     * bundle.
     */
    public static LiveSlowFragment newInstance(VideoDetail.DataBean data, String scenicId, String ref) {

        LiveSlowFragment fragment = new LiveSlowFragment();
        Bundle args = new Bundle();
        args.putString("ref", ref);
        args.putString("scenic_id", scenicId);
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reverses enterFullScreen: it detaches the content container and the pager, pauses the
     * pager's video, then moves the loading view back into the content layout below the title bar
     * with a white background.
     */
    @Override
    public void exitFullScreen(ViewGroup container) {
        if (!isActivityAlive() || dataBean == null || article == null
                || rootView == null || container == null || videoPager == null) {
            return;
        }
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        rootView.removeView(videoPager);
        videoPager.pauseVideo();

        if (mLoadingView.getParent() != null) {
            ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
        }
        mLoadingView.setBackgroundColor(Color.WHITE);
        mContentView.addView(mLoadingView, loadingParams);
        // The title bar returns only when no detail has been rendered, since a loaded detail hides
        // it in showVideoDetail.
        mTitleBar.setVisibility(detailLoaded ? View.GONE : View.VISIBLE);
    }

    @Override
    public void removeComment(Comment comment) {
        if (!isActivityAlive()) {
            return;
        }
        // The count drops only when the adapter actually removed the comment, and never below
        // zero; for example, 1 becomes 0 and the footer switches to its empty text.
        if (comment != null && commentAdapter.removeComment(comment)) {
            TipsToast.INSTANCE.show(R.string.toast_article_comment_delete);
            commentCount = Math.max(0, commentCount - 1);
            updateFooterVisibility();
            commentAdapter.notifyDataSetChanged();
            mCommentFooterView.setCommentCount(commentCount);
        } else {
            TipsToast.INSTANCE.show(R.string.toast_article_comment_delete_fail);
        }
    }

    /**
     * Adds the pager over the whole activity content frame, hands it the container and the
     * same-city list, then moves the loading view onto that root with a transparent background so
     * it can overlay the video.
     */
    @Override
    public void enterFullScreen(ViewGroup container) {
        if (!isActivityAlive() || dataBean == null || article == null
                || container == null || rootView == null) {
            return;
        }
        if (videoPager != null) {
            // Detaching first avoids adding a view that still has a parent, which Android rejects.
            if (videoPager.getParent() != null) {
                ((ViewGroup) videoPager.getParent()).removeView(videoPager);
            }
            rootView.addView(videoPager, fullScreenParams);
            videoPager.setData(container, dataBean.getSame_city(), 1);

            if (mLoadingView.getParent() != null) {
                ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
            }
            mTitleBar.setVisibility(View.GONE);
            mLoadingView.setBackgroundColor(Color.TRANSPARENT);
            rootView.addView(mLoadingView, coverParams);
        }
    }


    /**
     * Takes effect only if set before showVideoDetail runs, since that is the only place the
     * listener is applied to the player.
     */
    public void setScreenChangeListener(ScreenChangeListener listener) {
        screenChangeListener = listener;
    }

    @Override
    public void onSubmit(String repliedCommentId, String commentContent, String id, boolean isPost) {
        if (!isActivityAlive()) {
            return;
        }
        // The dialog passes coral id, comment id, text and its is-reply flag (isPost here). A reply
        // goes under the comment; otherwise a new comment is posted on the current article.
        if (isPost) {
            presenter.postReply(repliedCommentId, commentContent, id, getFragmentManager());
        } else {
            presenter.postComment(article.getId(), repliedCommentId, id, null, getFragmentManager());
        }
    }

    /**
     * The list path passes true to likeComment, where the popup path passes false. commentGoodView
     * is not updated here, so it keeps whatever the popup last stored; request code 0 replays this
     * like after login.
     */
    @Override
    public void onCommentPraiseClick(Comment comment, LottieAnimationView likeIcon, ImageView likeIcon1, TextView likeCount) {
        if (!isActivityAlive()) {
            return;
        }
        selectedComment = comment;
        commentGoodAnim = likeIcon;
        if (LoginManager.getInstance().isLoggedIn()) {
            presenter.likeComment(comment, true, getFragmentManager());
        } else {
            LoginHomeActivity.Companion.startFragmentForResult(this, 0);
        }
    }

    /**
     * Applies a successful like to selectedComment and plays the stored animation; the list
     * refreshes only when the animation ends, so the animation is not redrawn mid-play. The count
     * text and popup state change only when isFromPopup is false.
     */
    @Override
    public void updateGoodStatus(CommentGoodInfo.InnerData data, boolean isFromPopup) {
        if (!isActivityAlive() || data == null || selectedComment == null || commentGoodAnim == null) {
            return;
        }
        selectedComment.setUp(data.getUp());
        selectedComment.setIs_up(1);
        commentGoodAnim.setVisibility(View.VISIBLE);
        commentGoodAnim.playAnimation();
        commentGoodAnim.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                commentAdapter.notifyDataSetChanged();
            }
        });
        if (!isFromPopup && commentGoodView != null) {
            commentGoodView.setText(getString(R.string.video_comments_praise_number, data.getUp()));
            mCommentDetailPopView.setCommentGoodBoolean(true);
        }
    }

    /**
     * The dialog always has exactly one entry: delete for the comment's owner, report for anyone
     * else, so the selected position is 0.
     */
    @Override
    public void onCommentLongClick(Comment comment) {
        if (!isActivityAlive()) {
            return;
        }

        ArrayList<String> choice = new ArrayList<>();
        if (CodeUtil.isCommentOwner(comment)) {
            choice.add(getString(R.string.dialog_delete_comment));
        } else {
            choice.add(getString(R.string.dialog_report_comment));
        }

        StringListDialogFragment dialog = StringListDialogFragment.newInstance(choice);
        dialog.setOnItemSelectListener((position, s) -> {
            handleCommentAction(comment, position);
        });
        dialog.show(getFragmentManager(), "");
    }


    /**
     * An owner at position 0 deletes through the presenter, and the result arrives in
     * removeComment. Every other case opens a report, which needs a login; request code 4 reopens
     * it afterwards using selectedComment.
     */
    private void handleCommentAction(Comment comment, int position) {
        if (!isActivityAlive()) {
            return;
        }
        selectedComment = comment;
        if (CodeUtil.isCommentOwner(comment) && position == 0) {
            presenter.deleteComment(comment, getFragmentManager());
        } else {
            if (LoginManager.getInstance().isLoggedIn()) {
                LiveComplaintActivity.startIntent(mActivity, selectedComment);
            } else {
                LoginHomeActivity.Companion.startFragmentForResult(this, 4);
            }

        }
    }
}
