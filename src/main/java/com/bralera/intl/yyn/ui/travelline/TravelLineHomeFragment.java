/*
 * Drives the travel-line home tab. When the view is created it builds a RecyclerView with a
 * header, shows a loading state and fetches the home data; once that arrives it fetches the first
 * page of lines for the current tag. Network callbacks write shared fields (homeData, lines,
 * hasMore, nextPageContext) and post message codes to the weak handler, which is the one place
 * that changes views. Tag clicks reset and reload the list, and the footer loader appends pages. A
 * request key built from the page index, tag and paging cursor lets each callback ignore responses
 * that no longer match the current request.
 */
package com.bralera.intl.yyn.ui.travelline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.section.RouteAdapter;
import com.bralera.intl.yyn.listener2.TravelAgencyListener;
import com.bralera.intl.yyn.listener2.TravelLineListener;
import com.bralera.intl.yyn.listener2.TravelTagListener;
import com.bralera.intl.yyn.fragment.BaseFragment;
import com.bralera.intl.yyn.network.ApiRequest;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.TravelAgency;
import com.bralera.intl.yyn.network.model.TravelLine;
import com.bralera.intl.yyn.network.model.TravelLineHomeResponse;
import com.bralera.intl.yyn.network.model.TravelLineList;
import com.bralera.intl.yyn.network.model.TravelLineListResponse;
import com.bralera.intl.yyn.network.model.TravelTag;
import com.bralera.intl.yyn.ui.MainActivity;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TravelLineHeaderView;
import com.bralera.intl.yyn.ui.view.TravelLineTypeView;
import com.bralera.intl.yyn.ui.view.flexibledivider.HorizontalDividerItemDecoration;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.FooterLoadingListener;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.HeaderAdapterWrapper;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import com.bralera.android.yynnetwork.model.BaseResponse;

public class TravelLineHomeFragment extends BaseFragment<MainActivity> implements FooterLoadingListener,
        TravelAgencyListener, TravelLineListener, TravelTagListener {

    //点击搜索框
    @OnClick(R.id.view_title_input)
    public void doSearch() {
        // Wired up as the search box's click handler by the generated binding class.
        TravelSearchActivity.startIntent(getActivity());
    }

    @BindView(R.id.recycler_view)
    protected PullToRefreshRecyclerView mRecyclerView;
    @BindView(R.id.fixed_typeView)
    protected TravelLineTypeView fixedTypeView;
    @BindView(R.id.loadingView)
    protected LoadingView mLoadingView;
    @BindView(R.id.btn_back)
    protected View btnBack;

    /**
     * Scrolls with the list as its first item and holds the in-list tag row that fixedTypeView
     * mirrors when pinned.
     */
    private TravelLineHeaderView headerView;

    /**
     * Set to the tapped tag's position plus one in onTagSelected and sent as the page parameter;
     * load-more does not advance it and pages with nextPageContext instead.
     */
    private int pageIndex = 1;
    private String typeTagId = "";
    private RouteAdapter adapter;
    /**
     * Paging cursor returned with each page. It is null for the first page, and an empty or
     * missing value marks the last page through hasMore.
     */
    private String nextPageContext = null;
    private boolean hasMore = true;
    /**
     * True while the home request is pending; the OPERATE_HOME_DATA handler clears it, so
     * home-request failures only replace the screen before the home data has been shown.
     */
    private boolean isInitialLoad = true;

    private List<TravelLine> lines = new ArrayList<>();
    private TravelLineHomeResponse.Data homeData;
    private String refTag = "";

    /**
     * Pairs a list request with the state it was sent for. For example, page 2, tag "7" and no
     * cursor give "27". Each callback compares its stored key with a fresh one and drops the
     * response if the tag, page or cursor has changed in the meantime.
     */
    private String getRequestKey() {
        return pageIndex + StringUtils.nullToEmpty(typeTagId) + StringUtils.nullToEmpty(nextPageContext);
    }

    /**
     * Shows the loading screen before the home request, so the list stays hidden until data
     * arrives.
     */
    private void loadInitialData() {
        handler.sendEmptyMessage(OPERATE_LOAD_START);
        requestHomeData();
    }

    private void bindListeners() {

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Finishes only while the fragment is still attached; the click is then reported
                // to the Sensors analytics helper, matching the @SensorsDataInstrumented marker.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        headerView.setOnTravelAgencyClickListener(this);
        headerView.setOnTravelLineItemClickListener(this);
        headerView.setOnTravelLineTypeTagClickListener(this);
        mRecyclerView.setFooterLoadingListener(this);
        // Retry on the full-screen error repeats the whole chain from the home request, because
        // the list request only starts after the home data succeeds.
        mLoadingView.setRetryListener(() -> {
            handler.sendEmptyMessage(OPERATE_LOAD_START);
            requestHomeData();
        });

        // The callback's index is used directly into lines, so lines and the adapter's items must
        // stay in the same order; the null return only fills the callback's return type.
        adapter.setOnItemClickListener(integer -> {
            openLineDetail(lines.get(integer));
            return null;
        });
    }

    /**
     * List-row clicks open the detail URL in the general web-view activity, whereas header line
     * clicks (onLineSelected) use TravelLineDetailActivity; a missing URL does nothing.
     */
    private void openLineDetail(TravelLine line) {
        if (line == null) {
            return;
        }
        if (line.getDetail_url() != null) {
            BaseWebViewActivity.startIntent(getActivity(), line.getDetail_url());
        }

    }

    private void initRecyclerView() {

        // The header must exist before bindListeners attaches listeners to it and before the
        // scroll listener reads its geometry.
        headerView = new TravelLineHeaderView(getContext());

        adapter = new RouteAdapter(mRecyclerView, Integer.MAX_VALUE);

        HeaderAdapterWrapper headerAdapterWrapper = new HeaderAdapterWrapper(adapter);
        headerAdapterWrapper.addHeaderView(headerView);

        // Colour 0 is a fully transparent ARGB value, so the decoration only adds divider_size of
        // spacing between rows, including after the last one.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.divider_size)
                        .color(0)
                        .showLastDivider()
                        .build());
        mRecyclerView.setAdapter(new PullToRefreshAdapter(new HeaderAdapterWrapper(headerAdapterWrapper), false, true));

        headerView.setFixedTypeView(fixedTypeView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // headerHidden is how much of the header has scrolled off the top: a 600 px header
                // whose bottom is at 200 gives 400. The tag row's bottom minus that amount is its
                // position in the list, so a row bottom of 480 gives 80; that is within a 100 px
                // pinned view, so the pinned copy is shown.
                int headerHidden = headerView.getHeight() - headerView.getBottom();
                boolean hidden  = (headerView.typeView.getBottom() - headerHidden <= fixedTypeView.getHeight());
                if (hidden) {
                    // The visibility checks make each switch happen once per crossing, and the row
                    // about to be shown is synced from the one being hidden so both present the
                    // same choice.
                    if (fixedTypeView.getVisibility() == View.INVISIBLE) {
                        fixedTypeView.syncFrom(headerView.typeView);
                        fixedTypeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (fixedTypeView.getVisibility() == View.VISIBLE) {
                        headerView.typeView.syncFrom(fixedTypeView);
                        fixedTypeView.setVisibility(View.INVISIBLE);
                    }
                }


            }
        });
    }

    /**
     * First step of the load. On success it stores homeData, posts OPERATE_HOME_DATA and chains
     * requestTravelLines; null data shows the full-screen empty view and no list request is made.
     */
    private void requestHomeData() {
        isInitialLoad = true;
        NetworkServices.getGuideService().getTravelLineHome().enqueue(new BaseNetRequest<TravelLineHomeResponse>() {
            @Override
            protected void onResponseFailed(@NonNull Call<TravelLineHomeResponse> call, @Nullable Response<TravelLineHomeResponse> response) {
                // The failed Response travels in message.obj so the handler can pass it to
                // showResponseError.
                if (isInitialLoad) {
                    Message message = new Message();
                    message.what = OPERATE_RESPONSE_DATA_ERROR;
                    message.obj = response;
                    handler.sendMessage(message);
                }
            }

            @Override
            protected void onSuccess(@NonNull Call<TravelLineHomeResponse> call, @NonNull Response<TravelLineHomeResponse> response) {
                homeData = response.body().getData();
                if (homeData != null) {
                    handler.sendEmptyMessage(OPERATE_HOME_DATA);
                    requestTravelLines();
                } else {
                    handler.sendEmptyMessage(OPERATE_NO_DATA);
                }
            }

            @Override
            protected void onError(@NonNull Call<TravelLineHomeResponse> call, @NonNull Throwable t) {
                if (isInitialLoad) {
                    handler.sendEmptyMessage(OPERATE_LOAD_ERROR);
                }
            }
        });
    }

    /**
     * Reloads the list from its first page for the current tag. The cursor is cleared before the
     * key is built, so both the key and the request carry no context, and success replaces lines
     * instead of appending to them.
     */
    private void requestTravelLines() {
        nextPageContext = null;
        // Hides the whole RecyclerView, header included, behind the loading view until the list
        // answer arrives.
        handler.sendEmptyMessage(OPERATE_LOAD_START);
        NetworkServices.getGuideService().listTravelLines(20, pageIndex, nextPageContext, typeTagId, refTag).enqueue(new ApiRequest<TravelLineListResponse>(getRequestKey()) {
            @Override
            protected void onSuccess(@NonNull Call<TravelLineListResponse> call, @NonNull Response<TravelLineListResponse> response) {
                // A tag change while this request was in flight changes getRequestKey, so the
                // stale page is ignored.
                if (getPath().equals(getRequestKey())) {
                    TravelLineList data = response.body().getData();
                    lines.clear();
                    if (data != null && !data.getList().isEmpty()) {
                        lines.addAll(data.getList());
                        // Storing the new cursor changes getRequestKey, so any other response
                        // still carrying the old key is ignored from then on.
                        nextPageContext = data.getContext();
                        hasMore = !TextUtils.isEmpty(nextPageContext);

                    } else {
                        // An empty or missing page turns off footer loading; the handler then
                        // shows the header's empty state.
                        hasMore = false;
                    }
                    handler.sendEmptyMessage(OPERATE_TRAVEL_LINE_LIST);
                }
            }

            @Override
            protected void onResponseFailed(@NonNull Call<TravelLineListResponse> call, @Nullable Response<TravelLineListResponse> response) {
                if (getPath().equals(getRequestKey())) {
                    Message message = new Message();
                    message.what = OPERATE_RESPONSE_DATA_ERROR;
                    message.obj = response;
                    handler.sendMessage(message);
                }
            }

            @Override
            protected void onError(@NonNull Call<TravelLineListResponse> call, @NonNull Throwable t) {
                if (getPath().equals(getRequestKey())) {
                    handler.sendEmptyMessage(OPERATE_LOAD_ERROR);
                }
            }
        });
    }

    /**
     * Appends the next page using the context saved from the last response. Key changes discard
     * stale results as in requestTravelLines; a failed page shows the footer's retry state.
     */
    private void loadMoreTravelLines() {

        // Unlike requestTravelLines, this posts no OPERATE_LOAD_START, so the current rows stay
        // visible while the footer loads.
        NetworkServices.getGuideService().listTravelLines(20, pageIndex, nextPageContext, typeTagId, refTag).enqueue(new ApiRequest<TravelLineListResponse>(getRequestKey()) {
            @Override
            protected void onSuccess(@NonNull Call<TravelLineListResponse> call, @NonNull Response<TravelLineListResponse> response) {
                if (getPath().equals(getRequestKey())) {
                    TravelLineList data = response.body().getData();

                    if (data != null && !data.getList().isEmpty()) {
                        lines.addAll(data.getList());
                        nextPageContext = data.getContext();
                        hasMore = !TextUtils.isEmpty(nextPageContext);
                    } else {
                        hasMore = false;
                    }
                    handler.sendEmptyMessage(OPERATE_TRAVEL_LINE_LIST);
                }
            }

            @Override
            protected void onResponseFailed(@NonNull Call<TravelLineListResponse> call, @Nullable Response<TravelLineListResponse> response) {
                // mRecyclerView becomes null once the binding's unbind runs, so a late failure
                // after that does nothing.
                if (mRecyclerView != null && getPath().equals(getRequestKey())) {
                    mRecyclerView.setFootViewAddMore(true, true);
                }
            }

            @Override
            protected void onError(@NonNull Call<TravelLineListResponse> call, @NonNull Throwable t) {
                // Network errors reuse the failure path with no response, giving the same footer
                // retry state.
                onResponseFailed(call, null);
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.travel_line_home_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending posts so queued updates don't reach views of a torn-down layout; requests
        // already in flight are not cancelled here.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views must be bound before initRecyclerView uses them, and the header and
        // adapter must exist before bindListeners and the first load.
        ButterKnife.bind(this, view);
        initRecyclerView();
        bindListeners();
        loadInitialData();
    }

    @Override
    public void onLoading() {
        // Called by the footer loader. When hasMore is false nothing is requested, and the footer
        // keeps the state the last OPERATE_TRAVEL_LINE_LIST set.
        if (hasMore) {
            loadMoreTravelLines();
        }
    }

    @Override
    public void onRetry() {
        // A footer retry after a failed page repeats load-more with the unchanged cursor.
        onLoading();
    }

    /**
     * Message codes for the handler's switch; each value must stay distinct because dispatch
     * depends on it.
     */
    private static final int OPERATE_LOAD_START = 5;
    private static final int OPERATE_NO_DATA = 3;
    private static final int OPERATE_LOAD_ERROR = 4;
    private static final int OPERATE_RESPONSE_DATA_ERROR = 2;
    private static final int OPERATE_TRAVEL_LINE_LIST = 1;
    private static final int OPERATE_HOME_DATA = 1001;

    /**
     * Every view change goes through this callback. It returns false without acting when
     * isActivityAlive() is false or the adapter has not been built yet.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!isActivityAlive() || adapter == null) {
                return false;
            }

            switch (msg.what) {
                case OPERATE_HOME_DATA: {
                    // Shows the header with the home data, while list rows arrive later through
                    // OPERATE_TRAVEL_LINE_LIST; clearing isInitialLoad here stops later
                    // home-request failures from replacing the screen.
                    mRecyclerView .setVisibility(View.VISIBLE);
                    mLoadingView.hide();
                    headerView.setData(homeData);
                    isInitialLoad = false;
                }
                    break;

                case OPERATE_TRAVEL_LINE_LIST: {
                    mRecyclerView .setVisibility(View.VISIBLE);
                    mLoadingView.hide();
                    adapter.setItems(lines);
                    // With rows present, the footer offers loading more only when hasMore is true.
                    // With none, the footer is hidden and the header shows its empty message
                    // instead of the full-screen empty view, so the header and its tag row stay on
                    // screen.
                    if (ListUtils.size(lines) > 0) {
                        mRecyclerView.setFootViewAddMore(hasMore);
                        headerView.setEmptyVisible(false);
                    } else {
                        mRecyclerView.hideFooter();
                        headerView.setEmptyVisible(true);
                    }

                    adapter.notifyDataSetChanged();
                }
                    break;

                case OPERATE_RESPONSE_DATA_ERROR:
                    mRecyclerView.setVisibility(View.GONE);
                    // The cast relies on the failure callbacks posting a Response, or null, in
                    // obj.
                    mLoadingView.showResponseError((Response<? extends BaseResponse>) msg.obj);
                    break;

                case OPERATE_NO_DATA:
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.showEmpty(getString(R.string.item_list_empty));
                    break;

                case OPERATE_LOAD_START:
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.showLoading();
                    break;

                case OPERATE_LOAD_ERROR:
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.showLoadFailed();
                    break;
            }
            return true;
        }
    });

    @Override
    public void onAgencySelected(TravelAgency agency) {
        // A null agency is ignored; otherwise only its id is passed on.
        if (null != agency) {
            TravelAgencyDetailActivity.startIntent(getActivity(), agency.getId());
        }
    }

    /**
     * The agency listener's close callback is routed to the full agency list screen.
     */
    @Override
    public void onClose() {
        //查看更多
        TravelAgencyListActivity.startIntent(getActivity());
    }

    @Override
    public void onLineSelected(TravelLine line) {
        // A line without a detail URL is ignored.
        if (line == null) {
            return;
        }
        if (line.getDetail_url() != null) {
            //路线详情
            TravelLineDetailActivity.startIntent(getActivity(), line.getDetail_url());
        }
    }

    /**
     * The tag's position plus one becomes the page that is sent, so the third tag (position 2)
     * sends page 3. A null tag clears the filter, and requestTravelLines then resets the cursor.
     */
    @Override
    public void onTagSelected(int position, TravelTag tag) {
        //列表点击tag
        pageIndex = position + 1;
        if (tag != null) {
            typeTagId = tag.getId();
        } else {
            typeTagId = "";
        }

        requestTravelLines();
    }

    /**
     * Unchecking a tag, or getting a null tag, clears the filter; pageIndex keeps whatever value
     * onTagSelected last set.
     */
    @Override
    public void onTagChecked(TravelTag tag, boolean isChecked) {

        if (isChecked && tag != null) {
            typeTagId = tag.getId();
        } else {
            typeTagId = "";
        }
        requestTravelLines();
    }
}
