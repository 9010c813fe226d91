/*
 * Lists live videos for a scenic spot, a city or a live search in a pull-to-refresh RecyclerView
 * with a load-more footer; the Origin passed in the intent selects which of the three.
 * loadArticles fetches the first page and loadMoreArticles fetches the next one, using the
 * pagination context returned with the previous page. Both write their results into shared fields
 * (articles, moreArticles, paginationContext, noMoreData) and then post a message code to a
 * WeakHandler, which updates the adapter, the list and the LoadingView. initView runs before
 * initData because the handler needs the adapter it creates. Tapping an item opens its video
 * detail.
 */
package com.bralera.intl.yyn.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.section.LiveAdapter;
import com.bralera.intl.yyn.fragment.SelectedCity;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.ArticleList;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.flexibledivider.HorizontalDividerItemDecoration;
import com.bralera.intl.yyn.ui.view.recyclerView.LoadMoreListener;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;
import com.bralera.intl.yyn.ui.view.recyclerView.RefreshListener;
import com.bralera.intl.yyn.utils.ActivityJumper;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Response;

public class LiveListActivity extends BaseActivity {
    /**
     * Handler codes for the load-more path; codes 1 to 5 serve the first page.
     */
    private final static int LOAD_MORE_SUCCESS = 6;
    private final static int FAILED_LOAD_MORE = 7;
    private String id;
    private String name;

    /**
     * Selects which endpoint loads the list; it travels in the intent as its ordinal.
     */
    public enum Origin {
        SCENIC,
        LIVE_SEARCH,
        CITY;

        /**
         * Finds a constant by ordinal with a linear scan; any out-of-range value, such as 7 or -1,
         * falls back to SCENIC instead of throwing as values()[ordinal] would.
         */
        public static Origin ordinalOf(int ordinal) {
            for (Origin origin : values()) {
                if (origin.ordinal() == ordinal) {
                    return origin;
                }
            }
            return Origin.SCENIC;
        }
    }

    /**
     * Stays null when the activity has no intent, and both loaders then return without making a
     * request.
     */
    private Origin origin;
    /**
     * Cursor returned with the last page and sent with the next load-more request; an empty value
     * ends the list.
     */
    private String paginationContext = "";
    private LiveAdapter adapter;
    /**
     * First page, replaced on each successful refresh and handed to the adapter by message 1.
     */
    private List<Article> articles = new ArrayList<>();
    /**
     * Holds only the latest next page; LOAD_MORE_SUCCESS appends it to the adapter.
     */
    private List<Article> moreArticles = new ArrayList<>();

    /**
     * True when the last page was shorter than pageSize or came without a context; it sets the
     * footer state after each load.
     */
    private boolean noMoreData = false;
    private int pageSize = 20;

    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that reach a finishing activity are dropped without touching views.
            if (isFinishing()) {
                return false;
            }

            switch (msg.what) {
                // loading started
                case 5:
                    mLoadingView.showLoading();
                    mPullRefreshRecyclerView.setVisibility(View.GONE);
                    break;
                // first page loaded
                case 1:
                    mPullRefreshRecyclerView.setVisibility(View.VISIBLE);
                    mPullRefreshRecyclerView.stopRefreshing();
                    mLoadingView.setVisibility(View.GONE);
                    adapter.set(articles);
                    adapter.notifyDataSetChanged();
                    mPullRefreshRecyclerView.applyLoadMoreState(!noMoreData, !noMoreData, false);
                    break;
                // request failed with a response
                case 2:
                    // With nothing on screen, the error view replaces the list; if items are
                    // already shown, they stay visible and a toast reports the failure instead.
                    if (adapter.getItemCount() == 0) {
                        mPullRefreshRecyclerView.setVisibility(View.GONE);
                        // Null when sent from onSuccess after a body without data.
                        Response response = (Response) msg.obj;
                        mLoadingView.showResponseError(response);
                    } else {
                        mPullRefreshRecyclerView.setVisibility(View.VISIBLE);
                        mPullRefreshRecyclerView.stopRefreshing();
                        mLoadingView.setVisibility(View.GONE);
                        TipsToast.INSTANCE.show(getString(2131755560));
                    }
                    break;
                // request failed without a response
                case 4:
                    if (adapter.getItemCount() == 0) {
                        mPullRefreshRecyclerView.setVisibility(View.GONE);
                        mLoadingView.showLoadFailed();
                    } else {
                        mPullRefreshRecyclerView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                        mPullRefreshRecyclerView.stopRefreshing();
                        TipsToast.INSTANCE.show(getString(2131755450));
                    }

                    break;
                // first page is empty
                case 3:
                    mPullRefreshRecyclerView.setVisibility(View.GONE);
                    mLoadingView.showEmpty(getString(2131755452));
                    break;
                // Appends rather than replaces, so the items from earlier pages stay.
                case LOAD_MORE_SUCCESS:
                    adapter.add(moreArticles);
                    adapter.notifyDataSetChanged();
                    mPullRefreshRecyclerView.applyLoadMoreState(!noMoreData, !noMoreData, false);
                    break;
                case FAILED_LOAD_MORE:
                    mPullRefreshRecyclerView.applyLoadMoreState(false, true, true);
                    break;
            }
            return true;
        }
    });

    @BindView(R.id.live_refresh_recycler_view)
    PullRefreshRecyclerView mPullRefreshRecyclerView;
    @BindView(R.id.live_load_loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.live_detail_title_bar)
    TitleBar mTitleBar;

    public static void startIntent(Context context, String id, String name, Origin origin) {
        Intent intent = new Intent(context, LiveListActivity.class);
        intent.putExtra("key_id", id);
        intent.putExtra("key_name", name);
        // The enum is passed as its ordinal and mapped back with Origin.ordinalOf.
        intent.putExtra("key_origin", origin.ordinal());
        context.startActivity(intent);
    }

    /**
     * Same as startIntent with Origin.CITY.
     */
    public static void startCity(Context context, String id, String name) {
        Intent intent = new Intent(context, LiveListActivity.class);
        intent.putExtra("key_id", id);
        intent.putExtra("key_name", name);
        intent.putExtra("key_origin", Origin.CITY.ordinal());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492939);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("key_id");
            name = getIntent().getStringExtra("key_name");
            // A missing extra defaults to 0, which maps to SCENIC.
            int ordinal = getIntent().getIntExtra("key_origin", 0);
            origin = Origin.ordinalOf(ordinal);
        }
        if (!StringUtils.isEmpty(name)) {
            mTitleBar.setTitleText(name);
        }
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Message 5 hides the list and shows the loader until a result message from loadArticles
        // replaces that state.
        loadArticles();
        handler.sendEmptyMessage(5);
    }

    private void initListener() {
        mPullRefreshRecyclerView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadArticles();
            }
        });

        mPullRefreshRecyclerView.setOnClickFootViewListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreArticles();
            }
        });
        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                // Retry shows the loader again before reloading; pull-to-refresh does not, so the
                // list stays visible while it refreshes.
                handler.sendEmptyMessage(5);
                loadArticles();
            }
        });
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPullRefreshRecyclerView.setLayoutManager(layoutManager);
        mPullRefreshRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(2131165341)
                .margin(0)
                .build());

        // The click callback receives the tapped position and looks the item up in the adapter's
        // own items, so it also sees pages appended by load-more.
        adapter = new LiveAdapter(
                1,
                new ArrayList<>(),
                Integer.MAX_VALUE,
                false,
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        Article article = (Article) adapter.getItems().get(integer);
                        ActivityJumper.openVideoDetailWithRef(
                                LiveListActivity.this,
                                article.getId(),
                                article.getItemType(),
                                article.get__ref()
                        );
                        // Returns null where the Kotlin signature expects Unit.
                        return null;
                    }
                }
        );
        mPullRefreshRecyclerView.setAdapter(adapter);
    }

    private void loadArticles() {

        // A null context asks each endpoint for the first page.
        String firstPageContext = null;
        Call<ArticleList> call = null;

        // Live search also sends the currently selected city id alongside id.
        if (origin == Origin.LIVE_SEARCH) {
            String cityId = SelectedCity.INSTANCE.getCityId();
            call = NetworkServices.getApiService().fetchSlowLiveList(cityId, id, firstPageContext, pageSize);
        } else if (origin == Origin.SCENIC) {
            call = NetworkServices.getApiService().fetchLiveListByScenic(id, firstPageContext, pageSize);
        } else if (origin == Origin.CITY) {
            call = NetworkServices.getApiService().fetchLiveListByCity(id, firstPageContext, pageSize);
        } else {
            return;
        }

        call.enqueue(new BaseNetRequest<ArticleList>() {
            @Override
            protected void onResponseFailed(@NonNull Call<ArticleList> call, @Nullable Response<ArticleList> response) {
                Message message = new Message();
                message.what = 2;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            protected void onSuccess(@NonNull Call<ArticleList> call, @NonNull Response<ArticleList> response) {
                // articles is cleared and refilled only when data is present, so a failed refresh
                // leaves the previous first page in the field.
                ArticleList.InnerData newArticles = response.body().getData();

                if (newArticles != null) {
                    articles.clear();
                    articles.addAll(newArticles.getList());
                    paginationContext = newArticles.getContext();

                    // With pageSize 20, a page of 15 items gives 20 > 15, so there is no more
                    // data. A page of 20 items with context "abc" keeps load-more on, and a page
                    // of 20 items with an empty context ends the list.
                    noMoreData = pageSize > newArticles.getList().size() || TextUtils.isEmpty(paginationContext);

                    // An empty first page shows the empty state (3) instead of a blank list.
                    if (articles.size() == 0) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    // A body without data counts as a response failure, but obj stays null.
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            protected void onError(@NonNull Call<ArticleList> call, @NonNull Throwable t) {
                handler.sendEmptyMessage(4);
            }
        });
    }

    /**
     * Chooses the endpoint the same way as loadArticles but passes the stored paginationContext to
     * fetch the page after the last one loaded.
     */
    private void loadMoreArticles() {
        Call<ArticleList> call = null;
        if (origin == Origin.LIVE_SEARCH) {
            String cityId = SelectedCity.INSTANCE.getCityId();
            call = NetworkServices.getApiService().fetchSlowLiveList(cityId, id, paginationContext, pageSize);
        } else if (origin == Origin.SCENIC) {
            call = NetworkServices.getApiService().fetchLiveListByScenic(id, paginationContext, pageSize);
        } else if (origin == Origin.CITY) {
            call = NetworkServices.getApiService().fetchLiveListByCity(id, paginationContext, pageSize);
        } else {
            return;
        }

        call.enqueue(new BaseNetRequest<ArticleList>() {
            @Override
            protected void onResponseFailed(@NonNull Call<ArticleList> call, @Nullable Response<ArticleList> response) {
                handler.sendEmptyMessage(FAILED_LOAD_MORE);
            }

            @Override
            protected void onSuccess(@NonNull Call<ArticleList> call, @NonNull Response<ArticleList> response) {
                ArticleList.InnerData newArticles = response.body().getData();
                if (newArticles != null) {
                    // The context and noMoreData are updated before the message is sent, so the
                    // handler reads the new footer state.
                    paginationContext = newArticles.getContext();
                    noMoreData = pageSize > newArticles.getList().size() || TextUtils.isEmpty(paginationContext);
                    moreArticles.clear();
                    moreArticles.addAll(newArticles.getList());
                    handler.sendEmptyMessage(LOAD_MORE_SUCCESS);
                    return;
                }

                // Any load-more failure, including a body without data, leaves the shown items and
                // paginationContext untouched and only changes the footer.
                handler.sendEmptyMessage(FAILED_LOAD_MORE);
            }

            @Override
            protected void onError(@NonNull Call<ArticleList> call, @NonNull Throwable t) {
                handler.sendEmptyMessage(FAILED_LOAD_MORE);
            }
        });
    }
}
