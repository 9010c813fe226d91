/*
 * Shows one travel agency as a header above a paged list of its travel lines, opened with an
 * agency id passed through startIntent. initData checks the id and starts loadAgency. Its network
 * callbacks fill the shared fields travelAgency, travelLines, lineContext and hasMoreLines, then
 * post a message code to handler, and DetailMessageHandler turns each code into the state of the
 * loading view, list and footer. The footer asks for further pages through onLoading and
 * loadMoreLines, each of which appends to travelLines and replaces lineContext with the context
 * the server returned. A READ tracking event is sent on every pause.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.section.RouteSectionItem;
import com.bralera.intl.yyn.adapter.section.RouteAdapter;
import com.bralera.intl.yyn.manager.EventTrackManager;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.TravelAgency;
import com.bralera.intl.yyn.network.model.TravelAgencyResponse;
import com.bralera.intl.yyn.network.model.TravelLine;
import com.bralera.intl.yyn.network.model.TravelLineList;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.TravelAgencyHeaderView;
import com.bralera.intl.yyn.ui.view.flexibledivider.DividerBuilder;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.FooterLoadingListener;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.HeaderAdapterWrapper;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;
import com.bralera.intl.yyn.utils.IntentUtils;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 旅行社详情页
 */
public class TravelAgencyDetailActivity extends BaseActivity implements FooterLoadingListener,
        SimpleListAdapter.OnItemClickListener<RouteSectionItem> {
    @BindView(R.id.title_bar)
    protected TitleBar mTitleBar;

    @BindView(R.id.recyclerview)
    protected PullToRefreshRecyclerView mRecyclerView;

    @BindView(R.id.loading_view)
    protected LoadingView mLoadingView;

    /**
     * Created in initView as a TravelLineSectionAdapter; initListener registers on it, so initView
     * has to run first, as onCreate does.
     */
    private RouteAdapter lineAdapter;

    /**
     * Paging context returned with each page of lines and sent back with the next request; an
     * empty value means there is no further page.
     */
    private String lineContext = "";
    /**
     * Stays empty when initData finishes the activity, and reportReadEvent relies on that to skip
     * tracking.
     */
    private String agencyId = "";
    /**
     * True while the last page came back with a non-empty context; onLoading requests more lines
     * only when it is set.
     */
    private boolean hasMoreLines;
    private TravelAgency travelAgency = new TravelAgency();
    /**
     * The network callbacks change this list and the message handler hands it to the adapter, so
     * it is the state the two share.
     */
    private List<TravelLine> travelLines = new ArrayList<>();
    private TravelAgencyHeaderView headerView;

    /**
     * Message codes posted to handler; DetailMessageHandler maps each code to one view state, and
     * MSG_LOAD_MORE redraws the list after a further page.
     */
    private static final int MSG_LIST_SUCCESS = 1;
    private static final int MSG_API_FAILED = 2;
    private static final int MSG_NO_DATA = 3;
    private static final int MSG_NO_NETWORK = 4;
    private static final int MSG_BEFORE_REQUEST = 5;
    private static final int MSG_LOAD_MORE = 6;


    /**
     * Most screen changes after a request go through this handler, so onDestroy can drop all
     * pending updates with one call.
     */
    private Handler handler = new Handler(new DetailMessageHandler());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492909);

        // initView binds the views and builds the adapter that initListener registers on, and
        // initData may start a request that updates them, so this order is required.
        initView();
        initListener();
        initData();
    }

    /**
     * Reads the id under the same extra key that startIntent writes; with no id there is nothing
     * to load and the activity closes.
     */
    private void initData() {
        String agencyId = IntentUtils.getStringExtra(getIntent(), "agencyId", "");
        if (!TextUtils.isEmpty(agencyId)) {
            this.agencyId = agencyId;
            loadAgency();
        } else {
            finish();
        }
    }

    private void initListener() {
        mTitleBar.setBackClickListener(this);
        lineAdapter.setOnItemClickListener(this);
        mRecyclerView.setFooterLoadingListener(this);
        // Tapping the title area scrolls the list back to its first position.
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
        // A retry from the loading view repeats the whole agency request, including the first-page
        // loading state.
        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                loadAgency();
            }
        });
    }

    private void initView() {
        // Must run before anything below, which uses the bound views.
        ButterKnife.bind(this);
        mTitleBar.setTitleText(2131755715);

        // HeaderAdapterWrapper puts the header above the lines and the pull-to-refresh adapter
        // wraps the result; lineAdapter stays the inner adapter that receives data.
        headerView = new TravelAgencyHeaderView(this);
        lineAdapter = new TravelLineSectionAdapter(mRecyclerView, Integer.MAX_VALUE);
        HeaderAdapterWrapper wrapper = new HeaderAdapterWrapper(lineAdapter);
        wrapper.addHeaderView(headerView);
        mRecyclerView.setAdapter(new PullToRefreshAdapter(new HeaderAdapterWrapper(wrapper), false, true));
        // divider between the list items
        mRecyclerView.addItemDecoration(
                new DividerBuilder(this)
                        .marginResId(2131165346)
                        .color(0)
                        .showLastDivider()
                        .sizeResId(2131165343)
                        .showFirstDivider()
                        .build()
        );
    }

    /**
     * Does nothing when the caller is null or the id is empty, so the detail page never opens
     * without an id.
     */
    public static void startIntent(Activity from, String agencyId) {
        if (from == null || TextUtils.isEmpty(agencyId)) {
            return;
        }
        Intent intent = new Intent(from, TravelAgencyDetailActivity.class);
        intent.putExtra("agencyId", agencyId);
        from.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages keeps handler updates from running against the views of a
        // destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Called by the footer when it wants another page; nothing is requested once the server has
     * sent an empty context.
     */
    @Override
    public void onLoading() {
        if (hasMoreLines) {
            loadMoreLines();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportReadEvent();
    }

    /**
     * A footer retry goes through onLoading, so it asks again with the same lineContext, because a
     * failed page leaves that context unchanged.
     */
    @Override
    public void onRetry() {
        onLoading();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Runs on every pause, so a visit paused several times reports several reads; it is skipped
     * when no agency id was set.
     */
    private void reportReadEvent() {
        if (TextUtils.isEmpty(agencyId)) {
            return;
        }

        EventTrackManager.ReportItem item = new EventTrackManager.ReportItem();
        item.setAction(EventTrackManager.ReportAction.READ.getValue());
        item.setApp_city("0");
        item.setItem_id(agencyId);
        item.setItem_type(EventTrackManager.ReportItemType.TRAVEL_AGENCY.toString());
        EventTrackManager.INSTANCE.trackEvent(item);
    }

    /**
     * Posts the loading state and then requests the agency with the fixed value 20 and the current
     * lineContext; a success replaces travelLines instead of appending to them.
     */
    private void loadAgency() {
        handler.sendEmptyMessage(MSG_BEFORE_REQUEST);
        NetworkServices.getGuideService().getAgencyDetail(agencyId, 20, lineContext)
                .enqueue(new BaseNetRequest<TravelAgencyResponse>() {
                    @Override
                    protected void onResponseFailed(@NonNull Call<TravelAgencyResponse> call,
                                                    @Nullable final Response<TravelAgencyResponse> response) {
                        // The response, which may be null, travels in msg.obj to
                        // showResponseError.
                        Message msg = new Message();
                        msg.what = MSG_API_FAILED;
                        msg.obj = response;
                        handler.sendMessage(msg);
                    }

                    @Override
                    protected void onSuccess(@NonNull Call<TravelAgencyResponse> call, @NonNull final Response<TravelAgencyResponse> response) {
                        TravelAgencyResponse.Data data = response.body().getData();
                        // A body for a different agency id is handled like missing data, so it
                        // never fills this page.
                        if (data != null && data.getId().equals(agencyId)) {
                            travelAgency.init(data);

                            // travel lines
                            TravelLineList lineList = data.getLine_list();
                            // Clearing first makes this a full reload: after a retry, only this
                            // response's lines are shown.
                            travelLines.clear();
                            if (lineList.getList().size() > 0) {
                                travelLines.addAll(lineList.getList());
                            }
                            lineContext = lineList.getContext();
                            // For example, a context of "" sets hasMoreLines to false and the
                            // footer shows no further page; any non-empty context keeps paging on.
                            hasMoreLines = !TextUtils.isEmpty(lineContext);

                            // title
                            if (!TextUtils.isEmpty(travelAgency.getName()) || TextUtils.isEmpty(travelAgency.getShort_name())) {
                                mTitleBar.setTitleText(travelAgency.getName());
                            } else {
                                mTitleBar.setTitleText(travelAgency.getShort_name());
                            }
                            handler.sendEmptyMessage(MSG_LIST_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(MSG_NO_DATA);
                        }
                    }

                    @Override
                    protected void onError(@NonNull Call<TravelAgencyResponse> call, @NonNull Throwable t) {
                        // Transport errors, as opposed to error responses, show the load-failed
                        // view with its retry.
                        handler.sendEmptyMessage(MSG_NO_NETWORK);
                    }
                });
    }

    /**
     * A failed page keeps hasMoreLines and shows the footer's retry state.
     */
    private void loadMoreLines() {
        // Requests the next page with the stored lineContext and, on success, appends to
        // travelLines before the handler redraws.
        NetworkServices.getGuideService().getAgencyDetail(agencyId, 20, lineContext)
                .enqueue(new BaseNetRequest<TravelAgencyResponse>() {
                    @Override
                    protected void onSuccess(@NonNull Call<TravelAgencyResponse> call, @NonNull Response<TravelAgencyResponse> response) {
                        // Each level of the body is checked before use; a page with no lines
                        // clears hasMoreLines, so the footer stops asking for more.
                        if (response.body() != null && response.body().getData() != null
                                && response.body().getData().getLine_list() != null
                                && ListUtils.size(response.body().getData().getLine_list().getList()) > 0) {
                            TravelLineList lineList = response.body().getData().getLine_list();
                            travelLines.addAll(lineList.getList());
                            lineContext = lineList.getContext();
                            hasMoreLines = !TextUtils.isEmpty(lineContext);
                            handler.sendEmptyMessage(MSG_LOAD_MORE);
                        } else {
                            hasMoreLines = false;
                            handler.sendEmptyMessage(MSG_LOAD_MORE);
                        }
                    }

                    @Override
                    protected void onResponseFailed(@NonNull Call<TravelAgencyResponse> call, @Nullable Response<TravelAgencyResponse> response) {
                        // The footer failure is shown directly here rather than through handler,
                        // and the lines already loaded stay on screen.
                        mRecyclerView.setFootViewAddMore(true, true);
                    }

                    @Override
                    protected void onError(@NonNull Call<TravelAgencyResponse> call, @NonNull Throwable t) {
                        mRecyclerView.setFootViewAddMore(true, true);
                    }
                });
    }

    /**
     * Opens the line detail page for the tapped route; an item with no detail URL is ignored.
     */
    @Override
    public void onItemClick(View view, RouteSectionItem item, int position, int section) {
        if (item != null && item.detailUrl() != null) {
            TravelLineDetailActivity.startIntent(this, item.detailUrl());
        }
    }


    /**
     * Applies the view state for each message code on the main thread; while the activity is
     * finishing it returns false and leaves the views untouched.
     */
    private class DetailMessageHandler implements Handler.Callback {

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
                    // The header gets the agency and the adapter gets the shared list before
                    // notifying; the footer appears only when there are lines, and it then follows
                    // hasMoreLines while the list scrolls back to the top.
                    headerView.setData(travelAgency);
                    lineAdapter.setData(travelLines);
                    lineAdapter.notifyDataSetChanged();
                    if (ListUtils.size(travelLines) > 0) {
                        mRecyclerView.setFootViewAddMore(hasMoreLines);
                        mRecyclerView.scrollToPosition(0);
                    } else {
                        mRecyclerView.hideFooter();
                    }
                    break;
                case MSG_API_FAILED:
                    mRecyclerView.setVisibility(View.GONE);
                    // msg.obj holds the failed Response, possibly null, set by onResponseFailed in
                    // loadAgency.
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
                    // After a further page the list is redrawn in place without scrolling.
                    lineAdapter.setData(travelLines);
                    lineAdapter.notifyDataSetChanged();
                    mRecyclerView.setFootViewAddMore(hasMoreLines);
                    break;
                default:
                    break;
            }

            return true;
        }
    }

    /**
     * Route adapter for this page that returns one fixed item layout for every view type.
     */
    class TravelLineSectionAdapter extends RouteAdapter {

        public TravelLineSectionAdapter(RecyclerView recyclerView, int maxItemCount) {
            super(recyclerView, maxItemCount);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return 2131493080;
        }

    }
}
