/*
 * Shows a pull-to-refresh list of live items filtered by category, time, region, city and a
 * selected tag, with a filter panel above it and a header showing the current operation. Network
 * callbacks only write fields and post a numbered message: loadScenicLives for the first page,
 * loadMore for later pages and loadCondition for filter options. messageHandler then reads those
 * fields and updates the views, so each result must be stored before its message is sent.
 * nextContext and isOver carry paging state from the first page to loadMore. onCreateView binds
 * views and then runs initViews, initListeners and initData in that order, because the later steps
 * use the views and adapter made by the earlier ones.
 */
package com.bralera.intl.yyn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.badoo.mobile.util.WeakHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.section.LiveAdapter;
import com.bralera.intl.yyn.adapter.section.LiveSectionItem;
import com.bralera.intl.yyn.listener2.LiveTagListener;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.Item;
import com.bralera.intl.yyn.network.model.LiveCondition;
import com.bralera.intl.yyn.network.model.LiveOperation;
import com.bralera.intl.yyn.network.model.LiveRecommends;
import com.bralera.intl.yyn.network.model.LiveScenicResponse;
import com.bralera.intl.yyn.network.model.LiveTag;
import com.bralera.intl.yyn.network.model.Lives;
import com.bralera.intl.yyn.task.NameRunnable;
import com.bralera.intl.yyn.task.TaskManager;
import com.bralera.intl.yyn.ui.HomeSearchActivity;
import com.bralera.intl.yyn.ui.live.LiveDetailActivity;
import com.bralera.intl.yyn.ui.live.LiveFilterListActivity;
import com.bralera.intl.yyn.ui.view.LiveListFilterView;
import com.bralera.intl.yyn.ui.view.LiveListHeader;
import com.bralera.intl.yyn.ui.view.LiveScenicRankView;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.ui.view.flexibledivider.FlexibleDividerDecoration;
import com.bralera.intl.yyn.ui.view.flexibledivider.HorizontalDividerItemDecoration;
import com.bralera.intl.yyn.ui.view.recyclerView.LoadMoreListener;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;
import com.bralera.intl.yyn.ui.view.recyclerView.RefreshListener;
import com.bralera.intl.yyn.utils.CodeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Response;

public class LiveListFragment extends BaseFragment<LiveFilterListActivity> implements View.OnClickListener,
        LiveTagListener {

    /**
     * Message code posted once loadCondition has stored the filter lists; the handler then fills
     * mFilterView from them.
     */
    private static final int MSG_WHAT_FILL_FILTER_DATA = 513;
    @BindView(R.id.img_filter)
    AppCompatImageView mFilterImageIv;
    @BindView(R.id.pull_recyclerview)
    PullRefreshRecyclerView mPullRefreshRecyclerView;
    @BindView(R.id.v_filter)
    LiveListFilterView mFilterView;
    @BindView(R.id.v_loading)
    LoadingView mLoadingView;
    /**
     * Filter values sent with every list request; the filter panel sets category, region and time,
     * and initData sets the city.
     */
    private String categoryId;
    private String regionId;
    private String cityId;
    private String timeFilter;

    /**
     * Scenic key chosen in the filter panel, inserted into the tip text; when empty, a non-empty
     * live list shows no tip.
     */
    private String keyword = "";

    /**
     * Becomes true once a condition response reports itself valid; until then a click on the
     * filter icon fetches the conditions instead of opening the panel.
     */
    private boolean conditionValid;

    /**
     * Filter options from loadCondition, handed to mFilterView by message 513.
     */
    private List<Item> cityList;

    private List<Item> categoryList;

    private List<Item> scenicStartList;

    private LiveAdapter liveAdapter;
    /**
     * Rows of the latest response: the whole first page after loadScenicLives, but only the newest
     * page after loadMore, which the handler appends to the adapter.
     */
    private ArrayList<LiveSectionItem> liveItems = new ArrayList<>();

    /**
     * Fallback articles shown when the first page's recommends list is valid but empty.
     */
    private List<Article> recommendArticles = new ArrayList<>();

    /**
     * Paging cursor sent by loadMore; loadMore requests nothing while it is null or empty.
     */
    private String nextContext;

    /**
     * True when the server reports no more pages, or when the list shown cannot be paged.
     */
    private boolean isOver = false;

    /**
     * Tag whose id is sent with every list request; init and clearTag change it in place, and
     * setOperation replaces it.
     */
    private LiveTag selectedTag = new LiveTag();

    private LiveListHeader liveListHeader;

    private TextView tipTextView;

    private ViewGroup headerContainer;
    private LiveOperation operation;
    private String operationTitle;

    /**
     * Set on each loadScenicLives call; when true, a failed refresh keeps a list that already has
     * rows and shows a toast instead of the error view.
     */
    private boolean keepListOnError = false;
    private Unbinder unbinder;
    /**
     * Turns the numbered messages from the network callbacks into view updates, so those callbacks
     * only write fields. Messages are dropped once the activity is no longer alive.
     */
    private WeakHandler messageHandler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (!LiveListFragment.this.isActivityAlive()) {
                return false;
            }
            switch (msg.what) {
                // First page ready. Live items are shown first, with paging open while isOver is
                // false; if there are none, the recommended articles are shown with paging closed;
                // if both are empty, the empty live list is set and paging is closed.
                case 1:
                    LiveListFragment.this.mLoadingView.hide();
                    LiveListFragment.this.mLoadingView.setBackgroundColor(-1);
                    LiveListFragment.this.mPullRefreshRecyclerView.setVisibility(View.VISIBLE);
                    LiveListFragment.this.mPullRefreshRecyclerView.stopRefreshing();
                    // The header gets the operation, the selected tag id and the title that the
                    // callback stored.
                    LiveListFragment.this.liveListHeader.setData(LiveListFragment.this.operation, LiveListFragment.this.selectedTag.getTag_id(), LiveListFragment.this.operationTitle);
                    if (LiveListFragment.this.liveItems.size() > 0) {
                        if (!TextUtils.isEmpty(LiveListFragment.this.keyword)) {
                            LiveListFragment.this.tipTextView.setVisibility(View.VISIBLE);
                            LiveListFragment.this.tipTextView.setText(CodeUtil.getStringWithArgs(2131755320, new Object[]{LiveListFragment.this.keyword}));
                        } else {
                            LiveListFragment.this.tipTextView.setVisibility(View.GONE);
                        }
                        LiveListFragment.this.liveAdapter.set(LiveListFragment.this.liveItems);
                        LiveListFragment.this.liveAdapter.notifyDataSetChanged();
                        // Scrolls back to the top because a new first page replaces whatever was
                        // shown.
                        LiveListFragment.this.mPullRefreshRecyclerView.scrollToPosition(0);
                        // isOver ^ true equals !isOver: with isOver false both load-more flags are
                        // true, and with isOver true both are false.
                        LiveListFragment.this.mPullRefreshRecyclerView.applyLoadMoreState(LiveListFragment.this.isOver ^ true, LiveListFragment.this.isOver ^ true, false);
                    } else if (LiveListFragment.this.recommendArticles.size() > 0) {
                        LiveListFragment.this.tipTextView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(LiveListFragment.this.keyword)) {
                            LiveListFragment.this.tipTextView.setText(CodeUtil.getStringWithArgs(2131755321, new Object[]{LiveListFragment.this.keyword}));
                        } else {
                            LiveListFragment.this.tipTextView.setText(2131755603);
                        }
                        LiveListFragment.this.liveAdapter.set(LiveListFragment.this.recommendArticles);
                        LiveListFragment.this.liveAdapter.notifyDataSetChanged();
                        LiveListFragment.this.mPullRefreshRecyclerView.scrollToPosition(0);
                        LiveListFragment.this.mPullRefreshRecyclerView.applyLoadMoreState(false, false, false);
                    } else {
                        LiveListFragment.this.tipTextView.setVisibility(View.GONE);
                        LiveListFragment.this.liveAdapter.set(LiveListFragment.this.liveItems);
                        LiveListFragment.this.liveAdapter.notifyDataSetChanged();
                        LiveListFragment.this.mPullRefreshRecyclerView.applyLoadMoreState(false, false, false);
                    }
                    LiveListFragment.this.mPullRefreshRecyclerView.getAdapter().notifyDataSetChanged();
                    break;
                // Failed response. If keepListOnError is false, or there are no rows to keep, the
                // list is hidden and the loading view shows the response error; otherwise the list
                // stays visible and a toast is shown.
                case 2:
                    LiveListFragment.this.mLoadingView.setBackgroundColor(-1);
                    // Example: a pull-to-refresh (keepListOnError true) while liveItems holds 10
                    // rows keeps the list; a first load (false) always switches to the error view.
                    if (!LiveListFragment.this.keepListOnError || (LiveListFragment.this.liveItems.size() <= 0 && LiveListFragment.this.recommendArticles.size() <= 0)) {
                        LiveListFragment.this.mPullRefreshRecyclerView.setVisibility(View.GONE);
                        // msg.obj is the Response passed to onResponseFailed, which may be null.
                        Response response = (Response) msg.obj;
                        LiveListFragment.this.mLoadingView.showResponseError(response);
                        break;
                    } else {
                        LiveListFragment.this.mLoadingView.setVisibility(8);
                        LiveListFragment.this.tipTextView.setVisibility(8);
                        LiveListFragment.this.mPullRefreshRecyclerView.setVisibility(View.VISIBLE);
                        LiveListFragment.this.mPullRefreshRecyclerView.stopRefreshing();
                        TipsToast.INSTANCE.show(2131755560);
                        break;
                    }
                // Body without valid data: shows the empty state and hides the list.
                case 3:
                    LiveListFragment.this.mLoadingView.setBackgroundColor(-1);
                    LiveListFragment.this.mLoadingView.showEmpty(CodeUtil.getStringById(2131755452));
                    LiveListFragment.this.mPullRefreshRecyclerView.setVisibility(View.GONE);
                    break;
                // Request error with no response; it follows the same keep-or-replace rule as case
                // 2, but uses the load-failed view.
                case 4:
                    LiveListFragment.this.mLoadingView.setBackgroundColor(-1);
                    if (!LiveListFragment.this.keepListOnError || (LiveListFragment.this.liveItems.size() <= 0 && LiveListFragment.this.recommendArticles.size() <= 0)) {
                        LiveListFragment.this.mPullRefreshRecyclerView.setVisibility(View.GONE);
                        LiveListFragment.this.mLoadingView.showLoadFailed();
                        break;
                    } else {
                        LiveListFragment.this.mLoadingView.setVisibility(8);
                        LiveListFragment.this.tipTextView.setVisibility(8);
                        LiveListFragment.this.mPullRefreshRecyclerView.setVisibility(View.VISIBLE);
                        LiveListFragment.this.mPullRefreshRecyclerView.stopRefreshing();
                        TipsToast.INSTANCE.show(2131755450);
                        break;
                    }
                // Shown before each fresh request. The background depends on whether a tag is
                // selected, and the list stays visible under the loader.
                case 5:
                    if (LiveListFragment.this.selectedTag.isValid()) {
                        LiveListFragment.this.mLoadingView.setBackgroundColor(0);
                    } else {
                        LiveListFragment.this.mLoadingView.setBackgroundColor(-1);
                    }
                    LiveListFragment.this.mLoadingView.showLoading();
                    LiveListFragment.this.mPullRefreshRecyclerView.setVisibility(View.VISIBLE);
                    break;
                // Next page ready: liveItems holds only the new page here, so it is appended to
                // the adapter rather than set.
                case 6:
                    LiveListFragment.this.mPullRefreshRecyclerView.stopRefreshing();
                    LiveListFragment.this.liveAdapter.add(LiveListFragment.this.liveItems);
                    LiveListFragment.this.liveAdapter.notifyDataSetChanged();
                    LiveListFragment.this.mPullRefreshRecyclerView.applyLoadMoreState(LiveListFragment.this.isOver ^ true, LiveListFragment.this.isOver ^ true, false);
                    break;
                // Posted for each load-more outcome that adds no rows: no cursor, a failed
                // response, an empty page or an error.
                case 7:
                    LiveListFragment.this.mPullRefreshRecyclerView.applyLoadMoreState(false, true, true);
                    break;
                case 513:
                    LiveListFragment.this.mFilterView.setFilterViewData(LiveListFragment.this.categoryList, LiveListFragment.this.cityList, LiveListFragment.this.scenicStartList);
                    break;
            }
            // Codes with no case are still reported as handled.
            return true;
        }
    });

    /**
     * Connects the filter panel, pull-to-refresh, load-more footer and retry button to the
     * loaders; it must run after ButterKnife has bound the views.
     */
    private void initListeners() {
        this.mFilterView.setOnStatusChangeListener(new LiveListFilterView.StatusListener() {

            @Override
            // com.bralera.intl.yyn.ui.view.LiveListFilterView.StatusListener
            public void onShow() {
                // The filter icon's selected state follows the panel's visibility.
                LiveListFragment.this.mFilterImageIv.setSelected(true);
            }

            @Override
            // com.bralera.intl.yyn.ui.view.LiveListFilterView.StatusListener
            public void onHide() {
                LiveListFragment.this.mFilterImageIv.setSelected(false);
            }
        });
        this.mFilterView.setOnConditionChangedListener(new LiveScenicRankView.OnConditionSelectedListener() {

            @Override // com.bralera.intl.yyn.ui.view.LiveScenicRankView.OnConditionSelectedListener
            public void onConditionSelected(String category, String time, String region, String scenicKey) {
                if (LiveListFragment.this.isActivityAlive()) {
                    boolean filterActive = true;
                    LiveListFragment.this.categoryId = category;
                    LiveListFragment.this.timeFilter = time;
                    LiveListFragment.this.regionId = region;
                    LiveListFragment.this.keyword = scenicKey;
                    // The tag is cleared before loading, so the request is built from the cleared
                    // tag.
                    LiveListFragment.this.selectedTag.clearTag();
                    LiveListFragment.this.messageHandler.sendEmptyMessage(5);
                    LiveListFragment.this.loadScenicLives(false);
                    // Only category and time count here; region and keyword do not, unlike in
                    // hasActiveFilter.
                    if (TextUtils.isEmpty(LiveListFragment.this.categoryId) && TextUtils.isEmpty(LiveListFragment.this.timeFilter)) {
                        filterActive = false;
                    }
                    LiveListFragment.this.mFilterImageIv.setSelected(filterActive);
                    LiveListFragment.this.mFilterView.hidePanel();
                    if (filterActive) {
                        LiveListFragment.this.liveListHeader.show();
                    } else {
                        LiveListFragment.this.liveListHeader.hide();
                    }
                }
            }
        });
        this.mPullRefreshRecyclerView.setOnRefreshListener(new RefreshListener() {

            @Override // com.bralera.intl.yyn.ui.view.recyclerView.RefreshListener
            public void onRefresh() {
                // Pull-to-refresh reloads the first page but keeps the current list if the request
                // fails.
                LiveListFragment.this.loadScenicLives(true);
            }
        });
        this.mPullRefreshRecyclerView.setOnClickFootViewListener(new LoadMoreListener() {

            @Override // com.bralera.intl.yyn.ui.view.recyclerView.LoadMoreListener
            public void onLoadMore() {
                LiveListFragment.this.loadMore();
            }
        });
        this.mLoadingView.setRetryListener(new Runnable() {

            @Override
            public void run() {
                // Retry shows the loader and reloads; on failure the list is replaced by the error
                // view.
                LiveListFragment.this.messageHandler.sendEmptyMessage(5);
                LiveListFragment.this.loadScenicLives(false);
            }
        });
    }

    /**
     * Counts category, region and time, but not cityId or keyword. In loadScenicLives it decides
     * whether the filtered recommends or the operation's tag list are shown.
     */
    private boolean hasActiveFilter() {
        return !TextUtils.isEmpty(this.categoryId) || !TextUtils.isEmpty(this.regionId) || !TextUtils.isEmpty(this.timeFilter);
    }

    private void loadCondition() {
        // A response without a body or data is ignored, so conditionValid keeps its old value and
        // the next filter click fetches again.
        NetworkServices.getApiService().fetchLiveCondition().enqueue(new BaseNetRequest<LiveCondition>() {

            @Override // com.bralera.intl.yyn.network.BaseNetRequest
            protected void onSuccess(@NonNull Call<LiveCondition> call, @NonNull Response<LiveCondition> response) {
                if (response.body() != null && response.body().getData() != null) {
                    LiveCondition condition = response.body();
                    // All fields are written before the message is posted, so the handler reads
                    // the new lists.
                    LiveListFragment.this.conditionValid = condition.isValid();
                    LiveListFragment.this.categoryList = condition.getData().getCategory();
                    LiveListFragment.this.cityList = condition.getData().getCity();
                    LiveListFragment.this.scenicStartList = condition.getData().getScenic_start();
                    LiveListFragment.this.messageHandler.sendEmptyMessage(LiveListFragment.MSG_WHAT_FILL_FILTER_DATA);
                }
            }
        });
    }

    /**
     * Requests the next page of 10 using the stored cursor and the current filters, city and tag;
     * each outcome posts message 6 or 7.
     */
    private void loadMore() {
        // Nothing is requested once the server has reported the end, or when there is no cursor.
        // The cursor is empty after recommended articles replaced the list.
        if (this.isOver || TextUtils.isEmpty(this.nextContext)) {
            this.messageHandler.sendEmptyMessage(7);
            return;
        }

        NetworkServices.getApiService().fetchRealitySightLiveList(this.regionId, this.categoryId, this.cityId, null, this.timeFilter, this.nextContext, this.selectedTag.getTag_id(), 10).enqueue(new BaseNetRequest<LiveScenicResponse>() {

            @Override // com.bralera.intl.yyn.network.BaseNetRequest
            protected void onResponseFailed(@NonNull Call<LiveScenicResponse> call, @Nullable Response<LiveScenicResponse> response) {
                LiveListFragment.this.messageHandler.sendEmptyMessage(7);
            }

            @Override
            protected void onSuccess(@NonNull Call<LiveScenicResponse> call, @NonNull Response<LiveScenicResponse> response) {
                Lives livesResult = response.body().getData();
                // liveItems is cleared even when the page turns out empty, so afterwards it holds
                // only this page's rows.
                LiveListFragment.this.liveItems.clear();
                if (livesResult == null || livesResult.getRecommends() == null || livesResult.getRecommends().getList().size() <= 0) {
                    LiveListFragment.this.messageHandler.sendEmptyMessage(7);
                    return;
                }
                // The cursor and isOver change only when the page has rows; an empty page leaves
                // them as they were.
                LiveListFragment.this.nextContext = livesResult.getRecommends().getContext();
                LiveListFragment.this.isOver = livesResult.getRecommends().isOver();
                LiveListFragment.this.liveItems.addAll(livesResult.getRecommends().getList());
                LiveListFragment.this.messageHandler.sendEmptyMessage(6);
            }

            @Override
            protected void onError(@NonNull Call<LiveScenicResponse> call, @NonNull Throwable t) {
                LiveListFragment.this.messageHandler.sendEmptyMessage(7);
            }
        });
    }

    @Override
    @OnClick({R.id.img_filter, R.id.rl_search})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The filter icon opens the rank view once the conditions are known; otherwise the click
        // only fetches them, and a later click opens the panel.
        if (isActivityAlive()) {
            int id = v.getId();
            if (id != R.id.img_filter) {
                if (id == R.id.rl_search) {
                    HomeSearchActivity.startLiveSearch(this.mActivity);
                }
            } else if (conditionValid) {
                this.mFilterView.selectRankView();
            } else {
                loadCondition();
            }
        }
        // Click tracking runs whether or not the activity is alive.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131493014, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        this.unbinder = ButterKnife.bind(this, view);
        initViews(inflater, container);
        initListeners();
        initData();
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        Unbinder unbinder2 = this.unbinder;
        // The null check covers onDestroyView running without a completed bind; unbinding the same
        // binding twice throws.
        if (unbinder2 != null) {
            unbinder2.unbind();
        }
    }

    /**
     * Shows the loader and fetches the filter options. On TaskManager's queue it then reads the
     * selected city before loading the first page, so cityId is set before that request is built.
     */
    private void initData() {
        this.messageHandler.sendEmptyMessage(5);
        loadCondition();
        TaskManager.INSTANCE.enqueueRunnable(new NameRunnable() {

            @Override // com.bralera.intl.yyn.task.NameRunnable
            public void execute() {
                LiveListFragment.this.cityId = SelectedCity.INSTANCE.getCityId();
                LiveListFragment.this.loadScenicLives(false);
            }

            @Override // com.bralera.intl.yyn.task.NameRunnable
            public String name() {
                // Name this task is queued under in TaskManager.
                return "initcityid";
            }
        });
    }

    @Override // com.bralera.intl.yyn.fragment.BaseFragment
    public boolean isLoadingEnabled() {
        LiveListFilterView mFilterView2 = this.mFilterView;
        if (mFilterView2 == null || !mFilterView2.isExpanded()) {
            return false;
        }
        this.mFilterView.hidePanel();
        return true;
    }

    /**
     * Requests the first page (no cursor, 10 items) for the current filters, city and tag, stores
     * the result in fields and posts one message: 1 for data, 3 for invalid data, 2 for a failed
     * response and 4 for an error.
     */
    private void loadScenicLives(final boolean keepListOnError2) {
        // Stored for the handler, which reads it when a failure decides whether to keep the list.
        this.keepListOnError = keepListOnError2;
        NetworkServices.getApiService().fetchRealitySightLiveList(this.regionId, this.categoryId, this.cityId, null, this.timeFilter, null, this.selectedTag.getTag_id(), 10).enqueue(new BaseNetRequest<LiveScenicResponse>() {

            @Override
            protected void onResponseFailed(@NonNull Call<LiveScenicResponse> call, @Nullable Response<LiveScenicResponse> response) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = response;
                LiveListFragment.this.messageHandler.sendMessage(msg);
            }

            @Override
            protected void onSuccess(@NonNull Call<LiveScenicResponse> call, @NonNull Response<LiveScenicResponse> response) {
                Lives livesResult = response.body().getData();
                // Invalid data goes to the empty state without clearing anything, so the old rows
                // stay in liveItems.
                if (livesResult == null || !livesResult.isValid()) {
                    LiveListFragment.this.messageHandler.sendEmptyMessage(3);
                    return;
                }
                LiveListFragment.this.liveItems.clear();
                LiveListFragment.this.recommendArticles.clear();
                LiveListFragment.this.operation = livesResult.getOperation();
                // If any filter is set, or there is no valid operation, the recommends section is
                // used; otherwise the operation's tag list is. Example: with a category set and a
                // valid operation, recommends are used because hasActiveFilter is true.
                if (LiveListFragment.this.hasActiveFilter() || LiveListFragment.this.operation == null || !LiveListFragment.this.operation.isValid()) {
                    LiveRecommends recommends = livesResult.getRecommends();
                    // Three outcomes: no valid recommends closes paging with no rows; a list with
                    // rows takes the cursor from the response; a valid but empty list closes
                    // paging and falls back to the recommended articles and their title.
                    if (recommends == null || !recommends.isValid()) {
                        LiveListFragment.this.nextContext = null;
                        LiveListFragment.this.isOver = true;
                    } else if (recommends.getList().size() > 0) {
                        LiveListFragment.this.nextContext = recommends.getContext();
                        LiveListFragment.this.isOver = recommends.isOver();
                        LiveListFragment.this.liveItems.addAll(recommends.getList());
                    } else {
                        // Empty cursor here and null above; loadMore treats both as having no next
                        // page.
                        LiveListFragment.this.nextContext = "";
                        LiveListFragment.this.isOver = true;
                        LiveListFragment.this.operationTitle = recommends.getTitle();
                        LiveListFragment.this.recommendArticles.addAll(recommends.getRecommend());
                    }
                } else {
                    // Null articles are skipped. The operation list is not paged, so isOver is set
                    // to true afterwards.
                    Iterator it = LiveListFragment.this.operation.getTagLive().getList().iterator();
                    while (it.hasNext()) {
                        Article article = (Article) it.next();
                        if (article != null) {
                            LiveListFragment.this.liveItems.add(article);
                        }
                    }
                    LiveListFragment.this.operationTitle = LiveListFragment.this.operation.getTitle();
                    LiveListFragment.this.isOver = true;
                }
                // Posted after every field is written, so the handler sees the complete result.
                LiveListFragment.this.messageHandler.sendEmptyMessage(1);
            }

            @Override // com.bralera.intl.yyn.network.BaseNetRequest
            protected void onError(@NonNull Call<LiveScenicResponse> call, @NonNull Throwable t) {
                LiveListFragment.this.messageHandler.sendEmptyMessage(4);
            }
        });
    }

    /**
     * Builds the adapter, the divider and the header. The click callback opens the live detail for
     * the adapter item at the clicked position.
     */
    private void initViews(LayoutInflater inflater, ViewGroup container) {
        this.mPullRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.liveAdapter = new LiveAdapter(1, new ArrayList<>(), Integer.MAX_VALUE, false, new Function1<Integer, Unit>() {

            @Override
            public Unit invoke(Integer p1) {
                LiveDetailActivity.startLive(LiveListFragment.this.getActivity(), LiveListFragment.this.liveAdapter.getItems().get(p1).id());
                return null;
            }
        });
        // The divider is added only when none exists, so building again on the same recycler view
        // does not stack dividers.
        if (this.mPullRefreshRecyclerView.getItemDecorationCount() == 0) {
            this.mPullRefreshRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).sizeResId(2131165345).visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {

                // No divider is drawn below the first row
                @Override // com.bralera.intl.yyn.ui.view.flexibledivider.FlexibleDividerDecoration.VisibilityProvider
                public boolean shouldHideDivider(int position, RecyclerView parent) {
                    return position == 0;
                }
            }).showFirstDivider().build());
        }
        this.mPullRefreshRecyclerView.setAdapter(this.liveAdapter);
        // The header holds the tip text and the tag and operation header; it is added as the
        // list's header view, so it scrolls with the rows.
        this.headerContainer = (ViewGroup) inflater.inflate(2131493116, container, false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
        this.headerContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        this.tipTextView = this.headerContainer.findViewById(R.id.live_list_tips);
        this.liveListHeader = this.headerContainer.findViewById(R.id.v_live_filters);
        // Tag taps in the header come back to onLiveTagSelected.
        this.liveListHeader.setOnLiveTagCheckedListener(this);
        this.mPullRefreshRecyclerView.addHeaderView(this.headerContainer);
    }

    /**
     * Adopts an operation passed in: its selected tag replaces selectedTag, the header is
     * refreshed and initData reloads everything. initViews must have run first, because
     * liveListHeader is used here.
     */
    public void setOperation(LiveOperation operation2) {
        this.operation = operation2;
        this.selectedTag = operation2.getSelectedTag();
        this.operationTitle = operation2.getTitle();
        this.liveListHeader.setData(operation2, this.selectedTag.getTag_id(), operation2.getTitle());
        initData();
    }

    @Override // com.bralera.intl.yyn.listener2.LiveTagListener
    public void onLiveTagSelected(LiveTag liveTag) {
        // Null or invalid tags are ignored. A valid tag is copied into selectedTag in place and
        // the first page is reloaded; on failure the list is replaced by the error view.
        if (isActivityAlive() && liveTag != null && liveTag.isValid()) {
            this.selectedTag.init(liveTag);
            this.messageHandler.sendEmptyMessage(5);
            loadScenicLives(false);
        }
    }
}
