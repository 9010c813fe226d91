/*
 * Plays one short video above a list of related videos, loading the detail and the list for a
 * video id from the network. onCreate reads the id from the intent, builds the player, list and
 * header, then requests the detail. Each network outcome becomes a numbered message for the
 * handler, which switches between the loading, error, empty and loaded layouts. Tapping another
 * list item plays it at once and reloads the detail for its id. The player starts in onResume and
 * is released in onPause, which also reports a play event with the seconds watched since the last
 * resume or item switch.
 */
package com.bralera.intl.yyn.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.SmallVideoListAdapter;
import com.bralera.intl.yyn.listener.MediaShareClickListener;
import com.bralera.intl.yyn.listener.ScreenChangeListener;
import com.bralera.intl.yyn.manager.EventTrackManager;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.LivePraiseInfo;
import com.bralera.intl.yyn.network.model.VideoDetail;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.view.LiveCoverView;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.SmallVideoHeader;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;
import com.bralera.intl.yyn.utils.ImmersionBarUtils;
import com.bralera.intl.yyn.utils.IntentUtils;
import com.bralera.intl.yyn.utils.PackageUtils;
import com.bralera.intl.yyn.video.manager.MediaPlayerView;
import com.bralera.intl.yyn.video.manager.VideoPlayerController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SmallVideoDetailActivity extends BaseActivity
        implements ScreenChangeListener, LiveCoverView.OnCoverViewClickListener,
        MediaShareClickListener {

    /**
     * Intent extra key for the video id; startIntent writes it and readIntentExtras reads it.
     */
    public static final String PARAM_VIDEO_ID = "video_id";

    @BindView(R.id.live_player_view)
    MediaPlayerView mMediaPlayerView;
    @BindView(R.id.live_loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.live_list)
    PullRefreshRecyclerView mRecyclerView;
    @BindView(R.id.view_title_bar)
    TitleBar mTitleBar;

    private VideoPlayerController playerController;
    private LiveCoverView coverView;
    private SmallVideoHeader header;
    private SmallVideoListAdapter adapter;

    private String ref;

    private boolean isRecommendToday;

    private List<Article> articles = new ArrayList<>();
    private Article currentArticle;
    private VideoDetail.DataBean videoDetail;

    /**
     * Position of the playing item in the list, -1 until one is matched; a tap on this same
     * position is refused with a toast.
     */
    private int selectedIndex = -1;
    private String videoId;

    /**
     * Start of the current watch span, reset on each resume and each item switch; reportPlayEvent
     * measures the duration from it.
     */
    private long startTimeMillis;

    private boolean firstLoad = true;
    /**
     * Only the first successful load starts playback from the handler; later items are started
     * directly by the click listener, so a reload does not restart the video.
     */
    private boolean firstPlay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the four bound views in
        // it.
        setContentView(2131492963);
        ButterKnife.bind(this);
        // Extras are read first because initView passes isRecommendToday to the header;
        // initListener needs the adapter built in initView, and initData comes last because its
        // handler messages touch the views.
        readIntentExtras();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming starts a new watch span, so time spent paused is not counted in the reported
        // duration.
        startTimeMillis = System.currentTimeMillis();
        if (playerController != null) {
            playerController.resume();
            playerController.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerController != null) {
            playerController.pause();
            // The player is released, not just paused, each time the screen leaves the foreground;
            // onResume then calls resume and start on the same controller.
            playerController.release();
        }
        // Reporting comes after stopping playback so the duration covers this span up to the
        // pause.
        reportPlayEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerController != null) {
            playerController.release();
        }
    }

    @Override
    public void onBackPressed() {
        // When the controller uses the back press to leave full screen, the activity stays open.
        if (playerController != null && playerController.exitFullScreenIfNeeded()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected ImmersionBar createImmersionBar(ImmersionBar immersionBar) {
        return super.createImmersionBar(immersionBar).statusBarColor(2131099682);
    }

    private void initData() {
        // Shows the loading state before the request goes out.
        handler.sendEmptyMessage(5);
        loadVideoDetail();
    }

    private void initView() {
        int screenWidth = PhoneInfoManager.INSTANCE.getScreenWidthPx();

        playerController = new VideoPlayerController(this, mMediaPlayerView);

        ViewGroup.LayoutParams layoutParams = mMediaPlayerView.getLayoutParams();
        layoutParams.width = screenWidth;
        // 16:9 player height from the screen width in integer pixels, e.g. a width of 1080 gives
        // 1080 * 9 / 16 = 607.
        layoutParams.height = screenWidth * 9 / 16;

        mMediaPlayerView.setLayoutParams(layoutParams);
        mMediaPlayerView.setShareButtonVisible(false, false);
        mMediaPlayerView.setOnMediaShareClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SmallVideoListAdapter();
        mRecyclerView.setAdapter(adapter);

        header = new SmallVideoHeader(this);
        header.setFromRecmdToday(isRecommendToday);
        mRecyclerView.addHeaderView(header);

        coverView = new LiveCoverView(this);
        coverView.setOnCoverViewClickListener(this);
    }

    private void initListener() {
        mTitleBar.setBackClickListener(this);
        mMediaPlayerView.setIMediaPlayerChangeScreenListener(this);
        adapter.setOnItemClickListener(new SmallVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Article article, int position) {
                // Tapping the item already playing, or a null item, only shows a toast.
                if (selectedIndex == position || article == null) {
                    TipsToast.INSTANCE.show(2131755328);
                    return;
                }
                currentArticle = article;
                videoId = article.getId();
                startTimeMillis = System.currentTimeMillis();
                // Playback starts at once from the tapped article, before its new detail arrives;
                // the reload below does not restart it because firstPlay is already false.
                playCurrentVideo();
                coverView.setData(currentArticle.getLike());
                // Provisional: markSelectedArticle overwrites it with the index matched in the
                // reloaded list.
                selectedIndex = position;
                initData();
            }
        });
        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                // Retry repeats initData's two steps: show loading, then request again.
                handler.sendEmptyMessage(5);
                loadVideoDetail();
            }
        });
    }

    private void playCurrentVideo() {
        if (currentArticle != null) {
            // Plays the article's play url with its title and cover picture; the boolean flags are
            // passed as they stand.
            playerController.play(currentArticle.getPlay_url(),
                    false, currentArticle.getTitle(),
                    currentArticle.getPic(), true, true, true);
        }
    }

    @Override
    public void onBeforeChangeScreen(boolean isFull) {
        // When isAndroidLollipop returns false, the player is released before the screen mode
        // changes and started again from the current article afterwards.
        if (!PackageUtils.isAndroidLollipop()) {
            if (playerController != null) {
                playerController.release();
            }
        }
    }

    @Override
    public void onAfterChangeScreen(boolean isFull) {
        if (!PackageUtils.isAndroidLollipop()) {
            if (currentArticle != null) {
                playCurrentVideo();
            }
        }
        // Full screen gets the plain status bar setup; back in normal mode the full status bar is
        // set up with the same status bar color as createImmersionBar.
        if (isFull) {
            ImmersionBarUtils.setupStatusBar(mImmersionBar, null);
        } else {
            ImmersionBarUtils.setupFullStatusBar(mImmersionBar)
                    .statusBarColor(2131099682)
                    .init();
        }
    }

    private void readIntentExtras() {
        videoId = getIntent().getStringExtra(PARAM_VIDEO_ID);
        // finish() only schedules closing; onCreate still goes on to the init steps after this
        // returns.
        if (videoId == null) {
            this.finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // ref may be absent; reportPlayEvent adds it to the event only when it is non-empty.
        ref = IntentUtils.getStringValue(bundle, "ref");
        // Defaults to false when the extra is missing.
        isRecommendToday = IntentUtils.getBooleanExtra(getIntent(), "is_recommend_today", false);
    }

    // 强依赖currentArticle
    private void reportPlayEvent() {
        // Nothing is reported before any article is known, e.g. a pause while the first load is
        // still pending.
        if (currentArticle == null) {
            return;
        }
        EventTrackManager.ReportItem reportItem = new EventTrackManager.ReportItem();
        reportItem.setAction(EventTrackManager.ReportAction.PLAY.getValue());
        reportItem.setApp_city("0");
        reportItem.setItem_id(currentArticle.getId());

        String type = EventTrackManager.ReportItemType.VIDEO.toString();
        if (!TextUtils.isEmpty(type)) {
            reportItem.setItem_type(type);
        }

        Map<String, String> attrMap = new HashMap<>();
        // Whole seconds, truncated: a span of 95,400 ms gives "95".
        String duration = (System.currentTimeMillis() - startTimeMillis) / 1000 + "";
        attrMap.put("duration", duration);

        if (!TextUtils.isEmpty(ref)) {
            attrMap.put("ref", ref);
        }

        reportItem.setAttr_map(attrMap);
        EventTrackManager.INSTANCE.trackEvent(reportItem);
    }

    private void loadVideoDetail() {
        // Requests the detail and related list for videoId with type "video"; every outcome is
        // posted to the handler instead of touching views here.
        Call<VideoDetail> call = NetworkServices.getApiService()
                .fetchLiveList(videoId, "video");
        call.enqueue(new BaseNetRequest<VideoDetail>() {
            @Override
            protected void onResponseFailed(@NonNull Call<VideoDetail> call,
                                            @Nullable Response<VideoDetail> response) {
                Message message = new Message();
                message.what = 2;
                // response may be null for a failed request; case 2 passes it on as it is.
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            protected void onTokenInvalid(@NonNull Call<VideoDetail> call,
                                          @NonNull Response<VideoDetail> response) {
                Message message = new Message();
                message.what = 2;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            protected void onSuccess(@NonNull Call<VideoDetail> call,
                                     @NonNull Response<VideoDetail> response) {
                VideoDetail result = response.body();
                VideoDetail.DataBean data = result.getData();

                if (data == null) {
                    // A success without data is treated as a response error with no response
                    // attached, so case 2 receives null.
                    handler.sendEmptyMessage(2);
                } else {
                    videoDetail = data;
                    currentArticle = videoDetail.getDetail();
                    // The list is replaced, not appended, on every load.
                    articles.clear();
                    articles.addAll(videoDetail.getList());
                    if (firstLoad) {
                        firstLoad = false;
                    }
                    // Empty only when there is neither a detail article nor any related item.
                    if (currentArticle == null && articles.size() == 0) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            }

            @Override
            protected void onError(@NonNull Call<VideoDetail> call,
                                   @NonNull Throwable throwable) {
                handler.sendEmptyMessage(4);
            }
        });
    }

    // 1: loaded, 2: response error, 3: empty, 4: network error, 5: loading
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mTitleBar.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    // Keeps the loading view under the player for later loading or error states.
                    alignLoadingBelowPlayer();

                    // The list is filled only when the detail article is present; with a null
                    // detail the list is shown without new items.
                    if (currentArticle != null) {
                        if (firstPlay) {
                            playCurrentVideo();
                            firstPlay = false;
                        }

                        coverView.setData(currentArticle.getLike());
                        header.setDetail(videoDetail);
                        // Marking runs before the adapter gets the list so the playing item is
                        // flagged when drawn.
                        markSelectedArticle();
                        adapter.setArticles(articles);
                        adapter.notifyDataSetChanged();
                        // Each load returns the list to the top.
                        mRecyclerView.scrollToPosition(0);
                    }

                    break;
                case 4:
                    // The title bar appears only while no articles are loaded; once some are kept
                    // from an earlier load it stays hidden.
                    mTitleBar.setVisibility(articles.size() > 0 ? View.GONE : View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.showLoadFailed();
                    break;
                case 5:
                    mTitleBar.setVisibility(articles.size() > 0 ? View.GONE : View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.showLoading();
                    break;
                case 3:
                    mTitleBar.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.showEmpty("暂无小视频");
                    break;
                case 2:
                    mTitleBar.setVisibility(articles.size() > 0 ? View.GONE : View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    // obj is null when the message was sent with sendEmptyMessage, so the loading
                    // view can receive a null response.
                    Response response = (Response) msg.obj;
                    mLoadingView.showResponseError(response);
                    break;
            }
            return true;
        }

        private void alignLoadingBelowPlayer() {
            RelativeLayout.LayoutParams loadingLp = (RelativeLayout.LayoutParams) mLoadingView.getLayoutParams();
            // Adds a BELOW rule to the loading view's existing params so it sits under the player,
            // leaving the player visible during loading and error states.
            loadingLp.addRule(RelativeLayout.BELOW, mMediaPlayerView.getId());
        }
    });

    private void markSelectedArticle() {
        if (articles == null || articles.size() <= 0) {
            return;
        }
        for (int i = 0, len = articles.size(); i < len; i++) {
            Article article = articles.get(i);
            // Matches by id against videoId, and the first match sets selectedIndex; when nothing
            // matches, selectedIndex keeps its previous value.
            if (!TextUtils.isEmpty(videoId) && article != null && videoId.equals(article.getId())) {
                article.setIs_selected(true);
                selectedIndex = i;
                break;
            }
        }
    }

    @Override
    public void onCoverAudioClick() {
    }

    @Override
    public void onCoverPraiseClick() {
        if (currentArticle == null) {
            return;
        }
        // Sends a like for the current article with its ref; on success the returned like total
        // replaces the article's count and the cover's total.
        NetworkServices.getApiService()
                .likeLive(currentArticle.getId(), "video", currentArticle.get__ref())
                .enqueue(new BaseNetRequest<LivePraiseInfo>() {
                    @Override
                    protected void onSuccess(@NonNull Call<LivePraiseInfo> call,
                                             @NonNull Response<LivePraiseInfo> response) {
                        LivePraiseInfo result = response.body();
                        if (result != null && result.getData() != null) {
                            currentArticle.setLike(result.getData().getLikes());
                            if (coverView != null) {
                                coverView.setPraiseTotal(result.getData().getLikes());
                            }
                        }
                    }
                });
    }

    @Override
    public void onShareButtonClicked(boolean isFullScreen) {
        // do nothing
    }

    public static void startIntent(Context context, String videoId, boolean isRecommendToday) {
        // An empty ref is stored in the intent but never reported, since reportPlayEvent skips
        // empty values.
        startIntent(context, videoId, "", isRecommendToday);
    }

    public static void startIntent(Context context, String videoId,
                                   String ref, boolean isRecommendToday) {
        Intent intent = new Intent(context, SmallVideoDetailActivity.class);
        intent.putExtra(PARAM_VIDEO_ID, videoId);
        intent.putExtra("ref", ref);
        intent.putExtra("is_recommend_today", isRecommendToday);
        context.startActivity(intent);
    }
}
