/*
 * Lists travel agencies page by page and opens an agency's detail page when one is tapped.
 * loadAgencies sends either a refresh from the first page or a request for a further page. Its
 * callbacks update the shared fields agencies, nextPageContext and hasMore, then post a message
 * code that ListMessageHandler turns into the loading, empty, error, list or footer state. The
 * footer drives paging through onLoading, and a failed further page leaves the paging state as it
 * was, so the same page can be fetched again.
 */
package com.bralera.intl.yyn.ui.travelline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.TravelAgencyAdapter2;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.TravelAgency;
import com.bralera.intl.yyn.network.model.TravelAgencyListResponse;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.FooterLoadingListener;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TravelAgencyListActivity extends BaseActivity implements FooterLoadingListener, SimpleListAdapter.OnItemClickListener<TravelAgency> {
    @BindView(R.id.title_bar)
    protected TitleBar mTitleBar;

    @BindView(R.id.recyclerview)
    protected PullToRefreshRecyclerView mRecyclerView;

    @BindView(R.id.loading_view)
    protected LoadingView mLoadingView;

    private TravelAgencyAdapter2 agencyAdapter;

    /**
     * Context from the last successful page, sent with the next request; it is reset to empty for
     * a refresh, and an empty value from the server ends paging.
     */
    private String nextPageContext = "";
    private boolean hasMore;
    /**
     * Mode of the most recent loadAgencies call; the response callbacks read this field, not the
     * method argument, to choose between full-page and footer handling.
     */
    private boolean isRefresh = true;
    /**
     * Written by the callbacks and handed to the adapter by the handler.
     */
    private List<TravelAgency> agencies = new ArrayList<>();

    /**
     * Message codes for ListMessageHandler; MSG_LOAD_MORE_FAILED marks a failed further page and
     * changes only the footer.
     */
    private static final int MSG_LIST_SUCCESS = 1;
    private static final int MSG_API_FAILED = 2;
    private static final int MSG_NO_DATA = 3;
    private static final int MSG_NO_NETWORK = 4;
    private static final int MSG_BEFORE_REQUEST = 5;
    private static final int MSG_LOAD_MORE = 6;
    private static final int MSG_LOAD_MORE_FAILED = 7;


    /**
     * Updates from the request callbacks pass through this handler, so onDestroy can discard any
     * that are still pending.
     */
    private Handler handler = new Handler(new ListMessageHandler());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492909);

        // initView builds agencyAdapter before initListener registers on it, and the first refresh
        // comes last.
        initView();
        initListener();

        loadAgencies(true);
    }

    private void initListener() {
        mTitleBar.setBackClickListener(this);
        agencyAdapter.setOnItemClickListener(this);
        mRecyclerView.setFooterLoadingListener(this);
        mTitleBar.setTopClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A retry from the loading view starts again from the first page.
        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                loadAgencies(true);
            }
        });
    }

    private void initView() {
        ButterKnife.bind(this);
        mTitleBar.setTitleText(2131755716);

        agencyAdapter = new TravelAgencyAdapter2(mRecyclerView);
        mRecyclerView.setAdapter(new PullToRefreshAdapter(agencyAdapter, false, true));
    }

    public static void startIntent(Activity from) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, TravelAgencyListActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onLoading() {
        // When hasMore is false no request is made, so a list that has reached its end stays
        // there.
        if (hasMore) {
            loadAgencies(false);
        }
    }

    /**
     * A footer retry reuses onLoading, and since a failed page changes neither hasMore nor
     * nextPageContext, the same page is requested again.
     */
    @Override
    public void onRetry() {
        onLoading();
    }

    @Override
    public void onItemClick(View view, TravelAgency item, int position, int section) {
        if (item != null) {
            // An agency with an empty id is dropped by TravelAgencyDetailActivity.startIntent.
            TravelAgencyDetailActivity.startIntent(this, item.getId());
        }
    }

    /**
     * A refresh asks for the first page again.
     */
    private void loadAgencies(boolean isRefresh) {
        // Stored before the request so the callbacks can tell which kind of load they answer.
        this.isRefresh = isRefresh;
        if (isRefresh) {
            nextPageContext = "";
            handler.sendEmptyMessage(MSG_BEFORE_REQUEST);
        }
        NetworkServices.getGuideService().listTravelAgencies(20, nextPageContext)
                .enqueue(new BaseNetRequest<TravelAgencyListResponse>() {
                    @Override
                    protected void onResponseFailed(@NonNull Call<TravelAgencyListResponse> call,
                                                    @Nullable final Response<TravelAgencyListResponse> response) {
                        // A load-more failure keeps hasMore and shows the footer's retry state so
                        // paging can be tried again.
                        if (TravelAgencyListActivity.this.isRefresh) {
                            final Message msg = new Message();
                            msg.what = MSG_API_FAILED;
                            msg.obj = response;
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(MSG_LOAD_MORE_FAILED);
                        }
                    }

                    @Override
                    protected void onSuccess(@NonNull Call<TravelAgencyListResponse> call, @NonNull final Response<TravelAgencyListResponse> response) {
                        TravelAgencyListResponse.Data data = response.body().getData();
                        // For a refresh, a non-empty page replaces the whole list; an empty or
                        // missing page shows the empty state and leaves the earlier list in
                        // memory.
                        if (TravelAgencyListActivity.this.isRefresh) {
                            if (data != null && !data.getList().isEmpty()) {
                                agencies.clear();
                                agencies.addAll(data.getList());

                                nextPageContext = data.getContext();
                                // Example: a first page whose context is "" gives hasMore false,
                                // so the footer shows no more pages and onLoading does nothing
                                // afterwards.
                                hasMore = !TextUtils.isEmpty(nextPageContext);
                                handler.sendEmptyMessage(MSG_LIST_SUCCESS);
                            } else {
                                handler.sendEmptyMessage(MSG_NO_DATA);
                            }
                        } else {
                            // For a further page, agencies are appended; an empty page clears
                            // hasMore but still posts MSG_LOAD_MORE so the footer updates.
                            if (data != null && !data.getList().isEmpty()) {
                                agencies.addAll(data.getList());

                                nextPageContext = data.getContext();
                                hasMore = !TextUtils.isEmpty(nextPageContext);
                                handler.sendEmptyMessage(MSG_LOAD_MORE);
                            } else {
                                hasMore = false;
                                handler.sendEmptyMessage(MSG_LOAD_MORE);
                            }
                        }
                    }

                    @Override
                    protected void onError(@NonNull Call<TravelAgencyListResponse> call, @NonNull Throwable t) {
                        // Transport failures split the same way: the full error view for a
                        // refresh, the footer retry for a further page.
                        if (TravelAgencyListActivity.this.isRefresh) {
                            handler.sendEmptyMessage(MSG_NO_NETWORK);
                        } else {
                            handler.sendEmptyMessage(MSG_LOAD_MORE_FAILED);
                        }
                    }
                });
    }

    /**
     * Turns each message code into a view state on the main thread and does nothing while the
     * activity is finishing.
     */
    private class ListMessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case MSG_BEFORE_REQUEST:
                    mLoadingView.showLoading();
                    mRecyclerView.setVisibility(View.GONE);
                    break;
                case MSG_LIST_SUCCESS:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.hide();

                    // After a refresh the adapter gets the whole list, the footer follows hasMore
                    // and the list scrolls back to the top.
                    agencyAdapter.setData(agencies);
                    agencyAdapter.notifyDataSetChanged();

                    mRecyclerView.setFootViewAddMore(hasMore);
                    mRecyclerView.scrollToPosition(0);
                    break;
                case MSG_API_FAILED:
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.showResponseError((Response) msg.obj);
                    break;
                case MSG_NO_NETWORK:
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.showLoadFailed();
                    break;
                case MSG_NO_DATA:
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.showEmpty(getString(2131755452));
                    break;
                case MSG_LOAD_MORE:
                    // A further page is redrawn in place, so the scroll position is kept.
                    agencyAdapter.setData(agencies);
                    agencyAdapter.notifyDataSetChanged();
                    mRecyclerView.setFootViewAddMore(hasMore);
                    break;
                case MSG_LOAD_MORE_FAILED:
                    // Only the footer changes; the agencies already loaded stay visible.
                    mRecyclerView.setFootViewAddMore(true, true);
                    break;
                default:
                    break;
            }

            return true;
        }
    }
}
