/*
 * Runs a travel-line search screen with two views: an idle view showing stored search history and
 * a grid of hot cities, and a paged result list driven by a text field. User input (typing,
 * tapping a history tag or hot city, retry, scrolling to the list footer) sets the state field and
 * starts requests. Network callbacks store results in shared fields and post numbered messages to
 * one Handler, which switches the screen's panels; most handler cases check the state, so a late
 * message leaves the other view alone. Result pages are chained through a cursor string returned
 * by the server, and a keyword is saved to history only when one of its results is opened.
 */
package com.bralera.intl.yyn.ui.travelline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.DestAdapter;
import com.bralera.intl.yyn.adapter.section.RouteAdapter;
import com.bralera.intl.yyn.adapter.section.RouteSectionItem;
import com.bralera.intl.yyn.config.AppPreferences;
import com.bralera.intl.yyn.model.Dest;
import com.bralera.intl.yyn.network.ApiRequest;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.CityList;
import com.bralera.intl.yyn.network.model.TravelLine;
import com.bralera.intl.yyn.network.model.TravelLineList;
import com.bralera.intl.yyn.network.model.TravelLineListResponse;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.decoration.AlternatingColumnDecoration;
import com.bralera.intl.yyn.ui.view.AutoWrapLineLayout;
import com.bralera.intl.yyn.ui.view.ClearEditText;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.flexibledivider.HorizontalDividerItemDecoration;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.FooterLoadingListener;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the footer loading listener of the result list and the item click listener of its
 * RouteAdapter, both registered in initListener.
 */
public class TravelSearchActivity extends BaseActivity implements FooterLoadingListener, SimpleListAdapter.OnItemClickListener<RouteSectionItem> {
    @BindView(R.id.activity_travel_search_edit_text)
    protected ClearEditText mEditText;
    @BindView(R.id.activity_travel_search_hot_city_Layout)
    protected View mHotCityLayout;
    @BindView(R.id.activity_travel_search_hot_city_recyclerView)
    protected PullToRefreshRecyclerView mHotCityRecyclerView;
    @BindView(R.id.activity_travel_search_recycler_view)
    protected PullToRefreshRecyclerView mSearchRecyclerView;
    @BindView(R.id.activity_travel_search_loading_view)
    protected LoadingView mLoadingView;
    @BindView(R.id.activity_journey_search_title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.activity_travel_search_top_ll)
    LinearLayout mActivityTravelSearchTopLl;
    @BindView(R.id.activity_travel_search_history_content)
    AutoWrapLineLayout mHistoryContent;
    @BindView(R.id.activity_travel_search_history_ll)
    LinearLayout mHistoryLl;
    @BindView(R.id.activity_travel_search_empty_history)
    ImageView mDeleteHistory;
    /**
     * Reloaded from AppPreferences on each message 101, or read lazily by saveHistory; saveHistory
     * inserts at the front and, from 10 entries up, drops the last one.
     */
    private List<String> searchHistory;
    private RouteAdapter searchAdapter;
    /**
     * Server cursor for the next result page; null asks for the first page, and a null or empty
     * cursor after a reply means there is no further page.
     */
    private String pageContext = null;
    private List<TravelLine> travelLines = new ArrayList<>();
    /**
     * The current query, which each reply's getPath() is compared against before its data is used.
     */
    private String keyword;
    private boolean hasMore;
    /**
     * Whether the latest loadSearchResults call was a refresh; callbacks read this field rather
     * than their own argument, so a later call changes how an earlier reply is handled.
     */
    private boolean isRefresh = true;
    private DestAdapter hotCityAdapter;
    /**
     * Kept across loads: a reply with no cities leaves the previous list in place.
     */
    protected ArrayList<Dest> hotCities = new ArrayList<>();
    /**
     * STATE_EMPTY shows history and hot cities, STATE_SEARCH shows results; handler cases written
     * for one state do nothing in the other.
     */
    private int state = 1;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_SEARCH = 2;
    /**
     * Created without a Looper, so messages run on the thread that constructs the activity. Codes:
     * 1 first page ready, 2 server error response, 3 no results, 4 request failure, 5 loading, 6
     * next page appended, 101 idle view.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Ignores messages once the activity is finishing; onDestroy also clears the queue.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1:
                    if (state == STATE_SEARCH) {
                        mTitleBar.setVisibility(View.GONE);
                        mActivityTravelSearchTopLl.setVisibility(View.VISIBLE);
                        mHistoryLl.setVisibility(View.GONE);
                        mHotCityLayout.setVisibility(View.GONE);
                        mSearchRecyclerView.setVisibility(View.VISIBLE);
                        mLoadingView.hide();
                        // Hands the adapter the whole accumulated list and scrolls to the top so a
                        // new query starts at its first row.
                        searchAdapter.setItems(travelLines);
                        searchAdapter.notifyDataSetChanged();
                        // hasMore decides whether the footer keeps offering another page.
                        mSearchRecyclerView.setFootViewAddMore(hasMore);
                        mSearchRecyclerView.scrollToPosition(0);
                    }
                    break;
                case 2:
                    if (state == STATE_SEARCH) {
                        mHotCityLayout.setVisibility(View.GONE);
                        mSearchRecyclerView.setVisibility(View.GONE);
                        // msg.obj carries the Retrofit Response from onResponseFailed, which is
                        // declared nullable.
                        mLoadingView.showResponseError((Response) msg.obj);
                        mTitleBar.setVisibility(View.GONE);
                        mActivityTravelSearchTopLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    if (state == STATE_SEARCH) {
                        mHotCityLayout.setVisibility(View.GONE);
                        mSearchRecyclerView.setVisibility(View.GONE);
                        mLoadingView.showEmpty(getString(R.string.common_no_available_journey));
                        mTitleBar.setVisibility(View.GONE);
                        mActivityTravelSearchTopLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    if (state == STATE_SEARCH) {
                        mHotCityLayout.setVisibility(View.GONE);
                        mSearchRecyclerView.setVisibility(View.GONE);
                        mLoadingView.showLoadFailed();
                    } else {
                        CodeUtil.hideSoftKeyboard(TravelSearchActivity.this);
                        mActivityTravelSearchTopLl.setVisibility(View.GONE);
                        mTitleBar.setVisibility(View.VISIBLE);
                        mLoadingView.showLoadFailed();
                    }
                    break;
                case 5:
                    // Sent before every search refresh and every hot-city load, whatever the
                    // state.
                    mLoadingView.showLoading();
                    mHotCityLayout.setVisibility(View.GONE);
                    mSearchRecyclerView.setVisibility(View.GONE);
                    break;
                case 6:
                    if (state == STATE_SEARCH) {
                        // Unlike case 1, keeps the scroll position so appended rows follow the
                        // ones already shown.
                        searchAdapter.setItems(travelLines);
                        searchAdapter.notifyDataSetChanged();
                        mSearchRecyclerView.setFootViewAddMore(hasMore);
                    }
                    break;
                case 101:
                    if (state == 1) {
                        mLoadingView.hide();
                        // Rebuilds history from storage each time the idle view returns, so
                        // keywords saved by opening results appear.
                        loadHistory();
                        mSearchRecyclerView.setVisibility(View.GONE);
                        // The hot-city panel appears only when at least one city has been loaded.
                        if (ListUtils.size(hotCities) > 0) {
                            mHotCityLayout.setVisibility(View.VISIBLE);
                            hotCityAdapter.setItems(hotCities);
                            hotCityAdapter.notifyDataSetChanged();
                        } else {
                            mHotCityLayout.setVisibility(View.GONE);
                        }
                        mActivityTravelSearchTopLl.setVisibility(View.VISIBLE);
                        mTitleBar.setVisibility(View.GONE);
                    }
                    break;
            }
            return true;
        }
    });

    private void initData() {
        loadHotCities();
    }

    private void initListener() {
        mTitleBar.setBackClickListener(this);
        searchAdapter.setOnItemClickListener(this);
        hotCityAdapter.setOnItemClickListener(new SimpleListAdapter.OnItemClickListener<Dest>() {
            @Override
            public void onItemClick(View view, @Nullable Dest data, int viewType, int position) {
                // Cities without a name are ignored.
                if (data == null || TextUtils.isEmpty(data.getCityName())) {
                    return;
                }
                // Puts the city name in the field, with the cursor at its end, and starts a
                // first-page search for it.
                keyword = data.getCityName();
                mEditText.setText(keyword);
                mEditText.setSelection(keyword.length());
                setState(STATE_SEARCH);
                loadSearchResults(true);
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: "  " returns to the idle view and clears
                // results, while " Paris " searches for "Paris".
                String text = s.toString().trim();
                if (TextUtils.isEmpty(text)) {
                    setState(STATE_EMPTY);
                    travelLines.clear();
                    handler.sendEmptyMessage(101);
                } else {
                    setState(STATE_SEARCH);
                    keyword = text;
                    // Every change that leaves text starts a new first-page search; replies for
                    // earlier text fail the keyword check in the callbacks.
                    loadSearchResults(true);
                }
            }
        });
        // The failure view's retry repeats whichever load matches the current state.
        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_SEARCH) {
                    loadSearchResults(true);
                } else {
                    loadHotCities();
                }
            }
        });
        mSearchRecyclerView.setFooterLoadingListener(this);
        mDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Empties the in-memory list, stores the empty list, and lets showHistory hide the
                // history section.
                searchHistory.clear();
                AppPreferences.saveTravelSearchHistory(searchHistory);
                showHistory();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        ButterKnife.bind(this);
        // Hot cities are laid out in two columns.
        mHotCityRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mHotCityRecyclerView.addItemDecoration(new AlternatingColumnDecoration());
        hotCityAdapter = new DestAdapter(mHotCityRecyclerView);
        mHotCityRecyclerView.setAdapter(new PullToRefreshAdapter(hotCityAdapter, false, false));
        searchAdapter = new RouteAdapter(mSearchRecyclerView, Integer.MAX_VALUE);
        mSearchRecyclerView.setAdapter(new PullToRefreshAdapter(searchAdapter, false, true));
        // Adds a divider after every result row, the last one included.
        mSearchRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).sizeResId(2131165346).color(0).showLastDivider()
                        .build());
    }

    /**
     * Does nothing for a null activity.
     */
    public static void startIntent(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, TravelSearchActivity.class));
        }
    }

    /**
     * The cancel button closes the screen.
     */
    @OnClick({R.id.activity_travel_search_cancel,})
    public void onButtonClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_search);
        ButterKnife.bind(this);

        // init view
        initView();

        // init listener
        initListener();

        // init data
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages so no panel is updated after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onLoading() {
        // Called by the result list footer; without a cursor for a next page, nothing is
        // requested.
        if (hasMore) {
            loadSearchResults(false);
        }
    }

    @Override
    public void onRetry() {
        // A footer retry requests the same next page, because a failed load-more leaves
        // pageContext unchanged.
        onLoading();
    }

    private void showHistory() {
        // The section is shown only when there is at least one entry.
        if (ListUtils.size(searchHistory) > 0) {
            mHistoryLl.setVisibility(View.VISIBLE);
            // Old tags are cleared first because each call builds one TextView per entry from
            // scratch.
            mHistoryContent.removeAllViews();
            // Tag padding is 10dp on the sides and 9dp at the top and bottom, converted to pixels.
            int padding = (int) DimensionUtil.dpToPx(10.0F);
            int paddingTopAndBottom = (int) DimensionUtil.dpToPx(9.0F);

            for (String historyItem : searchHistory) {
                ViewGroup.MarginLayoutParams params =
                        new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(this);
                tv.setBackgroundResource(R.drawable.drawable_tag_corner);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setGravity(Gravity.CENTER);
                // Each tag is a single line at most 9 ems wide and is cut with an ellipsis at the
                // end, so long keywords keep it small.
                tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                tv.setSingleLine();
                tv.setPadding(padding, paddingTopAndBottom, padding, paddingTopAndBottom);
                tv.setMaxEms(9);
                tv.setTextColor(getResources().getColorStateList(R.color.departure_city_type_tag_text_selector));
                tv.setText(historyItem);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Tapping a tag switches to STATE_SEARCH, searches for that entry and
                        // writes it into the field.
                        setState(STATE_SEARCH);
                        keyword = historyItem;
                        loadSearchResults(true);
                        mEditText.setText(keyword);
                        mEditText.setSelection(keyword.length());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                mHistoryContent.addView(tv, params);
            }
        } else {
            mHistoryLl.setVisibility(View.GONE);
        }
    }

    private void loadHistory() {
        // A missing stored list becomes an empty one so that later add, remove and clear calls
        // have a list to work on.
        searchHistory = AppPreferences.getTravelSearchHistory();
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        showHistory();
    }

    /**
     * fetch featured cities from server.
     */
    private void loadHotCities() {
        // Shows loading first; a successful or failed response ends in message 101, and only a
        // request error shows the failure view.
        handler.sendEmptyMessage(5);
        NetworkServices.getApiService()
                .fetchCityList()
                .enqueue(new BaseNetRequest<CityList>() {

                    @Override
                    protected void onError(@NonNull Call<CityList> call, @NonNull Throwable t) {
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    protected void onSuccess(@NonNull Call<CityList> call, @NonNull Response<CityList> r) {
                        // A null or empty city list keeps the cities from an earlier load.
                        ArrayList<Dest> destList = r.body().getData();
                        if (destList != null && destList.size() > 0) {
                            hotCities.clear();
                            hotCities.addAll(destList);
                        }
                        handler.sendEmptyMessage(101);
                    }

                    @Override
                    protected void onResponseFailed(@NonNull Call<CityList> call, @Nullable Response<CityList> response) {
                        super.onResponseFailed(call, response);
                        handler.sendEmptyMessage(101);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RouteSectionItem data, int viewType, int position) {
        // The current keyword is recorded only when a result is opened, not when it is typed. If no
        // message 101 has loaded searchHistory yet, it is read from storage first.
        saveHistory(keyword);
        if (data != null && !TextUtils.isEmpty(data.detailUrl())) {
            TravelLineDetailActivity.startIntent(this, data.detailUrl());
        }
    }

    /**
     * fetch searched travel lines from server.
     *
     * @param isRefresh true means to refresh
     */
    private void loadSearchResults(final boolean isRefresh) {
        // Stores the mode for the callbacks below; a load-more keeps the current cursor and the
        // results already shown.
        this.isRefresh = isRefresh;
        if (isRefresh) {
            // A new search starts from the first page, not from the previous query's cursor, and
            // loads no further page before its first one is in.
            pageContext = null;
            hasMore = false;
            handler.sendEmptyMessage(5);
        }
        // Requests 20 lines for the keyword from the cursor; the ApiRequest is built with the
        // keyword current at send time.
        NetworkServices.getGuideService()
                .searchTravelLines(keyword, pageContext, 20)
                .enqueue(new ApiRequest<TravelLineListResponse>(keyword) {
                    @Override
                    protected void onResponseFailed(@NonNull Call<TravelLineListResponse> call, @Nullable Response<TravelLineListResponse> response) {
                        // Failures are reported only for refreshes. A failed load-more shows the
                        // footer's retry state.
                        if (state != STATE_SEARCH || !getPath().equals(keyword)) {
                            return;
                        }
                        if (!TravelSearchActivity.this.isRefresh) {
                            mSearchRecyclerView.setFootViewAddMore(true, true);
                            return;
                        }
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = response;
                        handler.sendMessage(msg);
                    }

                    @Override
                    protected void onSuccess(@NonNull Call<TravelLineListResponse> call, @NonNull Response<TravelLineListResponse> response) {
                        // Drops the reply when the screen has left search or getPath() no longer
                        // equals the current keyword.
                        if (state != STATE_SEARCH || !getPath().equals(keyword)) {
                            return;
                        }
                        TravelLineList data = response.body().getData();
                        if (TravelSearchActivity.this.isRefresh) {
                            // A first page whose cursor is "c2" sets hasMore to true and shows the
                            // list through case 1; an empty first page shows the no-journey
                            // message through case 3.
                            if (data != null && !data.getList().isEmpty()) {
                                travelLines.clear();
                                travelLines.addAll(data.getList());
                                pageContext = data.getContext();
                                hasMore = !TextUtils.isEmpty(pageContext);
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        } else {
                            // A load-more page is appended; an empty page clears hasMore so
                            // onLoading stops requesting.
                            if (data != null && !data.getList().isEmpty()) {
                                travelLines.addAll(data.getList());
                                pageContext = data.getContext();
                                hasMore = !TextUtils.isEmpty(pageContext);
                                handler.sendEmptyMessage(6);
                            } else {
                                hasMore = false;
                                handler.sendEmptyMessage(6);
                            }
                        }
                    }

                    @Override
                    protected void onError(@NonNull Call<TravelLineListResponse> call, @NonNull Throwable t) {
                        if (state != STATE_SEARCH || !getPath().equals(keyword)) {
                            return;
                        }
                        if (!TravelSearchActivity.this.isRefresh) {
                            mSearchRecyclerView.setFootViewAddMore(true, true);
                            return;
                        }
                        // A refresh failure goes to case 4, which shows the load-failed view.
                        handler.sendEmptyMessage(4);
                    }
                });
    }

    /**
     * The only writer of state; the handler and callbacks read it when they run, not when their
     * message was posted.
     */
    private void setState(int state) {
        this.state = state;
    }

    /**
     * Puts the keyword first and stores the list. With 10 entries and a new word, the last entry
     * is removed and the new one is inserted, leaving 10; a word already in the list only moves to
     * the front.
     */
    private void saveHistory(String keyWord) {
        if (searchHistory == null) {
            searchHistory = AppPreferences.getTravelSearchHistory();
            if (searchHistory == null) {
                searchHistory = new ArrayList<>();
            }
        }
        if (searchHistory.contains(keyWord)) { // 包含先删除，再添加到开头
            searchHistory.remove(keyWord);
            searchHistory.add(0, keyWord);
        } else if (searchHistory.size() >= 10) {
            searchHistory.remove(searchHistory.size() - 1);
            searchHistory.add(0, keyWord);
        } else {
            searchHistory.add(0, keyWord);
        }
        AppPreferences.saveTravelSearchHistory(searchHistory);
    }
}
