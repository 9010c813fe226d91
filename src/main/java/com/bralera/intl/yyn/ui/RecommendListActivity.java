/*
 * Shows a two-column grid of articles fetched page by page for a recommendation context passed in
 * the launching intent. The network callbacks in loadFirstPage and loadNextPage only update shared
 * fields (articles, moreArticles, nextContext, page, endReached) and then post a numbered message.
 * The handler callback makes the resulting view changes, choosing between the grid, the loading
 * view's states and a toast. A first page replaces the list and a later page is appended; pages
 * hold 20 items and a short page marks the end. onCreate binds views before the adapter, listeners
 * and first request are set up.
 */
package com.bralera.intl.yyn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.RecommentListAdapter;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.ArticleList;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;
import com.bralera.intl.yyn.ui.view.recyclerView.LoadMoreListener;
import com.bralera.intl.yyn.ui.view.recyclerView.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RecommendListActivity extends BaseActivity {

    /**
     * Current first-page result, cleared and refilled on each first-page load that returns data,
     * then handed to the adapter by message 1.
     */
    private List<Article> articles = new ArrayList<>();
    /**
     * Holds only the most recent next page; message 6 appends it to the adapter, so it is cleared
     * before each refill to keep earlier pages from being appended twice.
     */
    private List<Article> moreArticles = new ArrayList<>();
    private String title;
    /**
     * Recommendation context from the intent, used for the first page; the activity closes without
     * a request if it is empty.
     */
    private String context;
    /**
     * Context for the next page as returned by the server; null means load-more stops at once,
     * which is the case before any load and after a short page.
     */
    private String nextContext;
    /**
     * Set when a page returns fewer than 20 items; it picks the load-more state applied after
     * messages 1 and 6, and is reset on refresh and retry.
     */
    private boolean endReached = false;
    /**
     * Page index sent with the next request: reset to 0 by loadFirstPage and increased after each
     * page with data, so the first call asks for page 0 and the first load-more for page 1.
     */
    private int page = 0;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.plr_recommend)
    PullRefreshRecyclerView mPullRefreshRecyclerView;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    /**
     * Created through createAdapter in initView, so it exists before initData and the listeners
     * use it.
     */
    protected RecommentListAdapter adapter;

    /**
     * Read from the intent in initData and passed to the adapter's setShowLabel.
     */
    private boolean inArea = false;

    public static final String PARAM_RECOMMEND_CONTEXT = "recommend_context";
    public static final String PARAM_RECOMMEND_TITLE = "recommend_title";
    public static final String PARAM_RECOMMEND_INAREA = "recommend_inarea";
    public static final String PARAM_RECOMMEND_COMEFROM = "recommend_comefrom";

    /**
     * Request results reach the views only here, on the looper of the thread that built the
     * activity, so callbacks just post codes: 1 first page shown, 2 server failure, 3 empty first
     * page, 4 network failure, 5 loading, 6 next page appended, 7 load-more stopped.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mPullRefreshRecyclerView.setVisibility(View.VISIBLE);
                    mPullRefreshRecyclerView.stopRefreshing();
                    mLoadingView.setVisibility(View.GONE);
                    adapter.setArticles(articles);
                    adapter.notifyDataSetChanged();
                    // A full page keeps load-more active with (true, true, false); after a short
                    // page it is switched off with (false, false, false).
                    if (endReached) {
                        mPullRefreshRecyclerView.applyLoadMoreState(false, false, false);
                    } else {
                        mPullRefreshRecyclerView.applyLoadMoreState(true, true, false);
                    }
                    break;
                case 2:
                    // With nothing yet shown, the grid is replaced by the loading view's error
                    // state built from msg.obj, which is null when the body carried no data; if
                    // older articles are on screen they stay and only a server-error toast
                    // appears.
                    if (adapter.getArticles().size() == 0) {
                        mPullRefreshRecyclerView.setVisibility(View.GONE);
                        @SuppressWarnings({"unchecked"})
                        Response<ArticleList> response = (Response<ArticleList>) msg.obj;
                        mLoadingView.showResponseError(response);
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                        mPullRefreshRecyclerView.setVisibility(View.VISIBLE);
                        mPullRefreshRecyclerView.stopRefreshing();
                        TipsToast.INSTANCE.show("服务器错误,请稍后刷新");
                    }
                    break;
                case 3:
                    // Reached only from a first page with no articles, so the whole grid is
                    // swapped for the empty message.
                    mPullRefreshRecyclerView.setVisibility(View.GONE);
                    mLoadingView.showEmpty("No data is available.");
                    break;
                case 4:
                    // Same split as message 2: a full load-failed view when the list is empty,
                    // otherwise the list stays and a no-network toast is shown.
                    if (adapter.getArticles().size() == 0) {
                        mPullRefreshRecyclerView.setVisibility(View.GONE);
                        mLoadingView.showLoadFailed();
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                        mPullRefreshRecyclerView.setVisibility(View.VISIBLE);
                        mPullRefreshRecyclerView.stopRefreshing();
                        TipsToast.INSTANCE.show("暂无网络,请稍后刷新");
                    }
                    break;
                case 5:
                    // Posted before a first load by initData and the retry listener; hides the
                    // grid behind the loading view.
                    mLoadingView.showLoading();
                    mPullRefreshRecyclerView.setVisibility(View.GONE);
                    break;
                case 6:
                    // Adds only the latest page kept in moreArticles to what the adapter already
                    // holds.
                    adapter.appendArticles(moreArticles);
                    adapter.notifyDataSetChanged();
                    if (endReached) {
                        mPullRefreshRecyclerView.applyLoadMoreState(false, false, false);
                    } else {
                        mPullRefreshRecyclerView.applyLoadMoreState(true, true, false);
                    }
                    break;
                case 7:
                    // Used whenever load-more cannot continue: no next context, a failed or
                    // errored request, or a body without data.
                    mPullRefreshRecyclerView.applyLoadMoreState(false, true, true);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Launches with inArea false; a null context starts nothing.
     */
    public static void startIntent(Context context, String recommendContext, String title) {
        if (context != null) {
            startIntent(context, recommendContext, title, false);
        }
    }


    public static void startIntent(Context context, String recommendContext, String title, boolean inArea) {
        if (context != null) {
            Intent intent = new Intent(context, RecommendListActivity.class);
            intent.putExtra(PARAM_RECOMMEND_CONTEXT, recommendContext);
            intent.putExtra(PARAM_RECOMMEND_TITLE, title);
            intent.putExtra(PARAM_RECOMMEND_INAREA, inArea);
            // The launcher's class name travels with the intent and is later given to the adapter
            // in initView.
            intent.putExtra(PARAM_RECOMMEND_COMEFROM, context.getClass().getName());
            context.startActivity(intent);
        }
    }

    public void initView() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        mPullRefreshRecyclerView.setLayoutManager(mGridLayoutManager);
        adapter = createAdapter();
        mPullRefreshRecyclerView.setAdapter(adapter);
        // Only a launch through startIntent adds this extra; its value, the launcher's class name,
        // is passed to the adapter's setSearchKeyword.
        if (getIntent().hasExtra(PARAM_RECOMMEND_COMEFROM)) {
            adapter.setSearchKeyword(getIntent().getStringExtra(PARAM_RECOMMEND_COMEFROM));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_list);
        // Views must be bound before initView uses them, and the adapter created there must exist
        // before initData calls setShowLabel on it.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    /**
     * Called once from initView; a subclass can override it to supply a different adapter.
     */
    protected RecommentListAdapter createAdapter() {
        return new RecommentListAdapter();
    }


    private void initData() {
        context = getIntent().getStringExtra(PARAM_RECOMMEND_CONTEXT);
        title = getIntent().getStringExtra(PARAM_RECOMMEND_TITLE);
        inArea = getIntent().getBooleanExtra(PARAM_RECOMMEND_INAREA, false);
        adapter.setShowLabel(inArea);
        mTitleBar.setTitleText(title);
        // Title and label settings are applied first, but with no context nothing is requested and
        // the screen closes.
        if (TextUtils.isEmpty(context)) {
            finish();
            return;
        }
        // Posting 5 before the request starts keeps it ahead of any result message in the queue.
        handler.sendEmptyMessage(5);
        loadFirstPage();
    }

    private void initListener() {
        mTitleBar.setBackClickListener(this);
        mPullRefreshRecyclerView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 0, so the end flag is cleared before the
                // request.
                endReached = false;
                loadFirstPage();
            }
        });
        mPullRefreshRecyclerView.setOnClickFootViewListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                // Retry first brings back the loading view, then reloads from page 0.
                handler.sendEmptyMessage(5);
                endReached = false;
                loadFirstPage();
            }
        });
    }

    private void loadNextPage() {
        // Without a next context load-more stops at once and nothing is requested.
        if (nextContext == null) {
            handler.sendEmptyMessage(7);
            return;
        }
        NetworkServices.getApiService().fetchRecommendPage(nextContext, 20, page).enqueue(new BaseNetRequest<ArticleList>() {
            @Override
            protected void onResponseFailed(@NonNull Call<ArticleList> call, @Nullable Response<ArticleList> response) {
                handler.sendEmptyMessage(7);
            }

            @Override
            protected void onSuccess(@NonNull Call<ArticleList> call, @NonNull Response<ArticleList> response) {

                ArticleList.InnerData data = response.body().getData();
                if (data != null) {
                    page++;
                    nextContext = data.getContext();
                    // Pages hold 20 items: a page reporting fewer, e.g. 7, marks the end and
                    // clears nextContext so later load-more calls stop at the null check; a size
                    // of 20 keeps paging on.
                    if (20 > data.getSize()) {
                        endReached = true;
                        nextContext = null;
                    } else {
                        endReached = false;
                    }
                    moreArticles.clear();
                    moreArticles.addAll(data.getList());
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(7);
                }
            }

            @Override
            protected void onError(@NonNull Call<ArticleList> call, @NonNull Throwable t) {
                handler.sendEmptyMessage(7);
            }
        });
    }

    private void loadFirstPage() {
        // Reset so the request asks for page 0; the success path then moves it to 1 for the next
        // load-more.
        page = 0;
        NetworkServices.getApiService().fetchRecommendPage(context, 20, page).enqueue(new BaseNetRequest<ArticleList>() {
            @Override
            protected void onResponseFailed(@NonNull Call<ArticleList> call, @Nullable Response<ArticleList> response) {
                // The failed Response rides in msg.obj so message 2 can build its error view from
                // it.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = response;
                handler.sendMessage(msg);
            }

            @Override
            protected void onSuccess(@NonNull Call<ArticleList> call, @NonNull Response<ArticleList> response) {
                ArticleList.InnerData data = response.body().getData();
                if (data != null) {
                    // The list is cleared only once new data arrives, so a failed refresh leaves
                    // the old articles for messages 2 and 4 to keep on screen.
                    articles.clear();
                    page++;
                    nextContext = data.getContext();
                    if (20 > data.getSize()) {
                        endReached = true;
                        nextContext = null;
                    } else {
                        endReached = false;
                    }
                    articles.addAll(data.getList());
                    // An empty first page gets the empty view rather than an empty grid.
                    if (articles.size() == 0) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            protected void onError(@NonNull Call<ArticleList> call, @NonNull Throwable t) {
                handler.sendEmptyMessage(4);
            }
        });
    }

}
