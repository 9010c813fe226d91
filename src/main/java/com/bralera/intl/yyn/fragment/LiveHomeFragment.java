/*
 * Shows the live-streaming home screen. It is a pull-to-refresh list whose header plays a
 * recommended live and whose rows all read one LiveHomeData object fetched from the live index
 * endpoint. Network callbacks only store results in fields and post a message code to the handler.
 * The handler then switches between the loading view and the list and notifies the adapter.
 * onCreateView must run setupViews before setupListeners because the listeners attach to the
 * header view and adapter it creates, and onViewCreated then starts the first load.
 */
package com.bralera.intl.yyn.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.badoo.mobile.util.WeakHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.LiveHomeAdapter;
import com.bralera.intl.yyn.listener2.IndexListener;
import com.bralera.intl.yyn.listener2.LiveTagListener;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.LiveHomeData;
import com.bralera.intl.yyn.network.model.LiveScenicResponse;
import com.bralera.intl.yyn.network.model.LiveTag;
import com.bralera.intl.yyn.network.model.Lives;
import com.bralera.intl.yyn.network.model.RecommendLiveList;
import com.bralera.intl.yyn.ui.HomeSearchActivity;
import com.bralera.intl.yyn.ui.MainActivity;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.RecommendLiveHeaderView;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.HeaderAdapterWrapper;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.OnHeaderRefreshListener;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshHeader;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class LiveHomeFragment extends BaseImmersionFragment<MainActivity> implements IndexListener, LiveTagListener {
    @BindView(R.id.vg_title)
    View vgTitle;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.iv_search)
    AppCompatImageView ivSearch;
    @BindView(R.id.tv_clock)
    TextView tvClock;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    private LiveHomeAdapter adapter;

    private RecommendLiveHeaderView liveHeaderView;
    private PullToRefreshHeader pullHeader;
    private Unbinder unbinder;
    private boolean titleTransparent = false;
    /**
     * After a successful load this holds the same LiveHomeData four times; its size tells the
     * handler whether there are rows to keep when a later request fails.
     */
    private ArrayList<LiveHomeData> liveDataList = new ArrayList<>();
    private boolean loadingMore = false;
    private boolean viewCreated = false;
    private boolean userVisible = true;
    private RecommendLiveList.TopModule topModule;
    private LiveHomeData liveHomeData;
    /**
     * Counts down from Integer.MAX_VALUE milliseconds (about 24.8 days) in 1000 ms steps, so it
     * acts as a one-second ticker that in practice does not end; each tick writes the current
     * wall-clock time as HH:mm:ss into the title bar.
     */
    private CountDownTimer clockTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
        @Override
        public void onTick(long l) {
            String clock = StringUtils.formatUnixTime(System.currentTimeMillis() / 1000, "HH:mm:ss");
            tvClock.setText(clock);
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Network callbacks post a message code here so that all view changes happen on the handler's
     * thread and are skipped once the activity or this fragment's view is gone.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Messages can arrive after the user has left; returning here keeps the handler from
            // touching views that are no longer on screen.
            if (!isActivityAlive() || getView() == null) {
                return false;
            }
            switch (message.what) {
                case 1:
                    // Only a valid top module recolors the refresh header and feeds the header
                    // view, with the primary color as fallback when bg_color cannot be parsed; the
                    // list is shown either way.
                    if (topModule != null && topModule.isValid()) {
                        String bgColor = topModule.getBg_color();
                        int color = StringUtils.parseColorOr(bgColor, getResources().getColor(R.color.primary));
                        if (pullHeader != null) {
                            pullHeader.setBackgroundColor(color);
                        }
                        liveHeaderView.setData(topModule);
                    }
                    recyclerView.finishRefresh();
                    mLoadingView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setItems(liveDataList);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    recyclerView.finishRefresh();
                    // A first load or retry (loadingMore false), or an empty list, replaces the
                    // list with the error page; a pull-to-refresh that fails while rows exist
                    // keeps them, re-enables the footer and only shows a toast.
                    if (!loadingMore || liveDataList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        mLoadingView.showResponseError((Response<RecommendLiveList>) message.obj);
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setFootViewAddMore(true, true, true);
                        TipsToast.INSTANCE.show(2131755560);
                    }
                    break;
                case 3:
                    recyclerView.finishRefresh();
                    // Reached when the data has no top module, even though onSuccess has just
                    // filled the list.
                    mLoadingView.showEmpty(getString(2131755452));
                    recyclerView.setVisibility(View.GONE);
                    break;
                case 4:
                    recyclerView.finishRefresh();
                    // Same choice as code 2, but it shows the generic load-failed page or a retry
                    // toast.
                    if (liveDataList.size() == 0 || !loadingMore) {
                        recyclerView.setVisibility(View.GONE);
                        mLoadingView.showLoadFailed();
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setFootViewAddMore(true, true, true);
                        TipsToast.INSTANCE.show(R.string.config_fail_tryagain);
                    }
                    break;
                case 5:
                    mLoadingView.showLoading();
                    recyclerView.setVisibility(View.GONE);
                    break;
                case 6:
                    // Refreshes only the tag rows (adapter positions 2 and 3) after loadTagLives
                    // has swapped the tag lives inside the shared data object.
                    adapter.notifyItemRangeChanged(2, 2);
                    break;
                case 10:
                    recyclerView.finishRefresh();
                    // Unlike codes 2 and 4, this depends only on whether rows exist, so a failed
                    // reload after an earlier success keeps the old rows and shows a toast.
                    if (liveDataList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        mLoadingView.showNoNetwork();
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        TipsToast.INSTANCE.show(R.string.network_error_try_again);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * The loading message is queued before the request starts, so it is handled before the result
     * message the request later posts.
     */
    private void loadInitialData() {
        handler.sendEmptyMessage(5);
        loadRecommendLives(false);
    }

    private void setupListeners() {
        // Pull-to-refresh passes true, which lets a later failure keep the rows already shown.
        recyclerView.setHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecommendLives(true);
            }
        });
        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(5);
                loadRecommendLives(false);
            }
        });
        liveHeaderView.setOnLiveTitleThemeChangedListener(this);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                HomeSearchActivity.startLiveSearch(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // While the header live is playing, the back arrow does not leave the screen; the
                // click is tracked either way.
                if (!isLoadingEnabled()) {
                    getActivity().onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setupViews() {
        liveHeaderView = new RecommendLiveHeaderView(mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Turning off change animations stops the cross-fade that notifyItemRangeChanged (code 6)
        // and full refreshes would otherwise play on the rows.
        if (recyclerView.getItemAnimator() != null && recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The adapter is wrapped twice in HeaderAdapterWrapper, the inner one holding the
        // recommended live header, and then in PullToRefreshAdapter with the pull header; message
        // 6 notifies this inner adapter directly, so the positions it uses are the adapter's own.
        adapter = new LiveHomeAdapter(recyclerView, this);
        HeaderAdapterWrapper headerAdapterWrapper = new HeaderAdapterWrapper(adapter);
        headerAdapterWrapper.addHeaderView(liveHeaderView);
        pullHeader = new PullToRefreshHeader(mActivity);
        PullToRefreshAdapter pullToRefreshAdapter = new PullToRefreshAdapter(new HeaderAdapterWrapper(headerAdapterWrapper), true, false);
        pullToRefreshAdapter.setRefreshHeader(pullHeader);
        recyclerView.setAdapter(pullToRefreshAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Height minus bottom is how far the header's top has moved above the list. For a
                // 600 px header with its bottom at 500, that is 100 px, which keeps a 150 px title
                // bar transparent; at bottom 400 (200 px scrolled) the title turns white.
                int visibleHeight = liveHeaderView.getHeight() - liveHeaderView.getBottom();
                if (visibleHeight < vgTitle.getHeight()) {
                    setTitleTransparent(true);
                } else {
                    setTitleTransparent(false);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates from the fragment's context without attaching, so the container only supplies
        // layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_live, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        setupListeners();
        // From here on, visibility hints are recorded and forwarded to the adapter and header.
        viewCreated = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (liveHeaderView != null) {
            // Stops the header's playback, because its view goes away with the fragment's view.
            liveHeaderView.pausePlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused or resumed here only while the fragment counts as visible, so a
        // hidden tab stays paused; the clock follows the lifecycle alone.
        if (userVisible) {
            updateLiveActive(false);
        }
        clockTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userVisible) {
            updateLiveActive(true);
        }
        // start() begins the countdown again from its full length on every resume.
        clockTimer.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleTransparent starts false, so this first call passes the equality check and applies
        // the transparent look.
        setTitleTransparent(true);
        loadInitialData();
    }

    @Override
    public boolean isLoadingEnabled() {
        return liveHeaderView != null && liveHeaderView.isPlaying();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before the view exists the hint is not recorded, since updateLiveActive works on the
        // adapter and header; every true hint still starts a fresh non-refresh load.
        if (viewCreated) {
            this.userVisible = isVisibleToUser;
            updateLiveActive(isVisibleToUser);
        }
        if (isVisibleToUser) {
            loadRecommendLives(false);
        }
    }

    private void loadRecommendLives(boolean isLoadingMore) {
        // The flag is shared with the handler, which reads it when the result arrives; a newer
        // call overwrites it for any reply still pending.
        this.loadingMore = isLoadingMore;
        Call<RecommendLiveList> call = NetworkServices.getApiService().fetchLiveIndex();

        call.enqueue(new BaseNetRequest<RecommendLiveList>() {
            @Override
            protected void onResponseFailed(@NonNull Call<RecommendLiveList> call, @Nullable Response<RecommendLiveList> response) {
                // The response may be null here; it is handed to showResponseError as is.
                Message message = new Message();
                message.what = 2;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            protected void onError(@NonNull Call<RecommendLiveList> call, @NonNull Throwable t) {
                handler.sendEmptyMessage(10);
            }

            @Override
            protected void onSuccess(@NonNull Call<RecommendLiveList> call, @NonNull Response<RecommendLiveList> response) {
                liveHomeData = response.body().getData();
                if (liveHomeData != null) {
                    // Clearing before adding keeps the list at exactly four entries after every
                    // successful load, refreshes included.
                    liveDataList.clear();
                    topModule = liveHomeData.getTop();
                    // the same data object backs each of the four list items
                    liveDataList.add(liveHomeData);
                    liveDataList.add(liveHomeData);
                    liveDataList.add(liveHomeData);
                    liveDataList.add(liveHomeData);
                    adapter.setHomeData(liveHomeData);

                    // Without a top module the screen shows the empty page (code 3); a body with
                    // no data at all is reported as code 2 with no response object.
                    if (topModule != null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            // ResponseCallback has no separate failure callback: a lost connection comes to
            // onError (code 10) and any other failure to onResponseFailed with no response.
            protected void onRequestFailure(@NonNull Call<RecommendLiveList> call, @NonNull Throwable throwable) {
                handler.sendEmptyMessage(4);
            }
        });
    }

    @Override
    public void onIndexChanged(int index) {

    }

    /**
     * Returns early when nothing changes, so scroll events, which call this on every move, only
     * restyle the title when the threshold is crossed.
     */
    private void setTitleTransparent(boolean transparent) {
        if (this.titleTransparent == transparent) {
            return;
        }
        if (transparent) {
            ivBack.setImageResource(R.drawable.shape_search_icon_bg);
            ivSearch.setImageResource(R.drawable.shape_live_white_theme_search_bg);
            tvClock.setTextColor(getResources().getColor(R.color.white));
            vgTitle.setBackgroundColor(Color.TRANSPARENT);
            setTransparentMode(vgTitle);
        } else {
            ivBack.setImageResource(R.drawable.shape_back_icon_bg);
            ivSearch.setImageResource(R.drawable.shape_live_dark_theme_search_bg);
            tvClock.setTextColor(getResources().getColor(R.color.textColorNavigation));
            vgTitle.setBackgroundColor(Color.WHITE);
            setLightMode(vgTitle);
        }
        this.titleTransparent = transparent;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Reapplies the transparent status-bar mode over the title bar whenever the immersion bar
        // is set up.
        setTransparentMode(vgTitle);
    }

    /**
     * Resuming starts the adapter before the header, and pausing stops the header before the
     * adapter; the null checks let this run before setupViews.
     */
    private void updateLiveActive(boolean active) {
        if (active) {
            if (adapter != null) {
                adapter.onResume();
            }
            if (liveHeaderView != null) {
                liveHeaderView.resume();
            }
        } else {
            if (liveHeaderView != null) {
                liveHeaderView.pause();
            }
            if (adapter != null) {
                adapter.onPause();
            }
        }
    }

    @Override
    public void onLiveTagSelected(LiveTag tag) {
        loadTagLives(tag);
    }

    private void loadTagLives(LiveTag tag) {
        // Needs an earlier successful index load, because the reply is merged into liveHomeData;
        // the city comes from SelectedCity, and the tag id and 4 are passed with it.
        Call<LiveScenicResponse> call = NetworkServices.getApiService().fetchRealitySightByTag(SelectedCity.INSTANCE.getCityId(), tag.getTag_id(), 4);
        call.enqueue(new BaseNetRequest<LiveScenicResponse>() {
            @Override
            protected void onResponseFailed(@NonNull Call<LiveScenicResponse> call, @Nullable Response<LiveScenicResponse> response) {

            }

            @Override
            protected void onSuccess(@NonNull Call<LiveScenicResponse> call, @NonNull Response<LiveScenicResponse> response) {
                Lives lives = response.body().getData();
                if (lives != null) {
                    // Writes into the object the adapter and list already hold, so no new list is
                    // built; when the request fails, the empty callbacks leave the old tag lives
                    // in place.
                    liveHomeData.getLives().getOperation().setTagLive(lives.getOperation().getTagLive());
                    handler.sendEmptyMessage(6);
                }
            }

            @Override
            protected void onError(@NonNull Call<LiveScenicResponse> call, @NonNull Throwable throwable) {

            }
        });
    }
}
