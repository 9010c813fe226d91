/*
 * Runs a search screen whose behavior depends on an integer type passed in the launching intent:
 * the type picks the input hint, the hot-search request, the search endpoint and the stored
 * history list. Typing a non-empty keyword, or tapping a tag that fills the input box, switches to
 * the result list and queues a search. Clearing the box returns to the panel of history and hot
 * tags. Network callbacks post message codes to a Handler that drives the LoadingView. The keyword
 * field is shared by the text watcher, tag clicks, retry and the check that drops replies that no
 * longer match.
 */
package com.bralera.intl.yyn.ui;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.HomeSearchContentAdapter;
import com.bralera.intl.yyn.adapter.HomeSearchHotScenicdapter;
import com.bralera.intl.yyn.config.AppPreferences;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.model.HomeHotSearch;
import com.bralera.intl.yyn.model.HomeHotSearchHotScenic;
import com.bralera.intl.yyn.model.HomeHotSearchResp;
import com.bralera.intl.yyn.model.HomeSearchCombinationModel;
import com.bralera.intl.yyn.model.HomeSearchDocModel;
import com.bralera.intl.yyn.model.HomeSearchModel;
import com.bralera.intl.yyn.model.HomeSearchResp;
import com.bralera.intl.yyn.network.ApiRequest;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.ui.live.LiveListActivity;
import com.bralera.intl.yyn.ui.view.AutoWrapLineLayout;
import com.bralera.intl.yyn.ui.view.ClearEditText;
import com.bralera.intl.yyn.ui.view.HomeSearchHeadView;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeSearchActivity extends BaseActivity {

    /**
     * These fields are assigned by the generated binding when ButterKnife.bind runs in onCreate,
     * so none of them may be used before then.
     */
    @BindView(R.id.keyword_cet)
    ClearEditText mKeywordCet;
    @BindView(R.id.cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.history_content)
    AutoWrapLineLayout mHistoryContent;
    @BindView(R.id.history_ll)
    LinearLayout mHistoryLl;
    @BindView(R.id.hot_city_content)
    AutoWrapLineLayout mHotCityContent;
    @BindView(R.id.hot_city_ll)
    LinearLayout mHotCityLl;
    @BindView(R.id.hot_scenic_pullview)
    PullRefreshRecyclerView mHotScenicLlPullview;
    @BindView(R.id.hot_scenic_ll)
    LinearLayout mHotScenicLl;
    @BindView(R.id.delete_history)
    ImageView mDeleteHistory;
    @BindView(R.id.content_loading_view)
    LoadingView mContentLoadingView;
    @BindView(R.id.search_empty_nsv)
    NestedScrollView mSearchEmptyNSV;
    @BindView(R.id.search_content_ll)
    RelativeLayout mSearchContentLl;
    @BindView(R.id.contentRC)
    PullRefreshRecyclerView mContentRC;

    /**
     * Intent extra key for the search type. The static starters below put one of the TYPE_ values
     * under it, and onCreate falls back to TYPE_HOME when it is absent.
     */
    public static String TYPE = "type";
    /**
     * search and loadHotSearch switch on the raw numbers 0 to 6 that these constants hold, not on
     * the names.
     */
    public static final int TYPE_HOME = 0;
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_ARTICLE = 3;
    public static final int TYPE_SCENIC = 4;
    public static final int TYPE_WEATHER = 5;
    public static final int TYPE_DESTINATIONS = 6;

    /**
     * One of the TYPE_ values, read once in onCreate. It also keys the stored history, so each
     * type keeps its own list.
     */
    private int searchType;
    /**
     * Last non-empty keyword. It is volatile and is read by the synchronized isCurrentKeyword to
     * decide whether a network reply still applies.
     */
    private volatile String keyword;
    /**
     * Only the scenic search sends this value. It is null when the intent carries no city_id.
     */
    private String cityId;
    HomeSearchContentAdapter contentAdapter;

    /**
     * Never null after loadHistory has run. Entries are newest first, and addHistory caps the list
     * at ten.
     */
    private List<String> historyKeywords;
    /**
     * Hot words from the hot-search reply. The field stays null until that reply arrives.
     */
    private List<String> hotCities;

    private HomeSearchHotScenicdapter hotScenicAdapter;
    HomeSearchHeadView headView;


    /**
     * Created during activity construction with a Callback-only constructor, so the Handler is
     * bound to the main looper and handleMessage runs on the UI thread.
     */
    Handler handler = new Handler(new HandleMessageCallback());

    /**
     * Maps message codes to LoadingView states: 1 hides the view, 2 shows the error for the
     * Response in obj, 3 shows an empty message, 4 shows a load failure, 5 shows the spinner and
     * 10 shows no network. Any other code is ignored.
     */
    class HandleMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    mContentLoadingView.setVisibility(View.GONE);
                    break;
                case 2:
                    // onResponseFailed posts a Response<HomeSearchResp>, possibly null, as obj, so
                    // this cast holds.
                    @SuppressWarnings("unchecked")
                    Response<HomeSearchResp> response = (Response<HomeSearchResp>) message.obj;
                    mContentLoadingView.showResponseError(response);
                    break;
                case 3:
                    mContentLoadingView.showEmpty("No data is available.");
                    break;
                case 4:
                    mContentLoadingView.showLoadFailed();
                    break;
                case 5:
                    mContentLoadingView.showLoading();
                    break;
                case 10:
                    mContentLoadingView.showNoNetwork();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Rebuilds the history tag row from historyKeywords, clearing old tags first so repeated calls
     * do not duplicate them. An empty or null list hides the whole section.
     */
    private void updateHistoryTags() {
        if (ListUtils.size(historyKeywords) > 0) {
            mHistoryLl.setVisibility(View.VISIBLE);
            mHistoryContent.removeAllViews();

            // Padding is converted from dp once per rebuild and shared by every tag.
            int horizontalPadding = (int)DimensionUtil.dpToPx(10);
            int verticalPadding = (int) DimensionUtil.dpToPx(9);

            for (final String word : historyKeywords) {
                final ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView wordTv = new TextView(HomeSearchActivity.this);
                wordTv.setBackgroundResource(R.drawable.shape_tag_n_bg);
                wordTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                wordTv.setGravity(Gravity.CENTER);
                wordTv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                wordTv.setSingleLine();
                wordTv.setPadding(horizontalPadding, verticalPadding, horizontalPadding,verticalPadding);
                // Caps history tags at nine ems, so long keywords end in an ellipsis. Hot-city
                // tags have no such cap.
                wordTv.setMaxEms(9);
                wordTv.setTextColor(getResources().getColorStateList(R.color.selector_home_search_word_color));
                wordTv.setText(word);
                wordTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyword is set before the text because setText fires
                        // afterTextChanged, which runs the search. The selection then uses the
                        // keyword's length to put the cursor at the end.
                        setKeyword(word);
                        mKeywordCet.setText(HomeSearchActivity.this.keyword);
                        mKeywordCet.setSelection(keyword.length());
                    }
                });
                mHistoryContent.addView(wordTv, marginLayoutParams);
            }
        } else {
            mHistoryLl.setVisibility(View.GONE);
        }
    }

    /**
     * Works like updateHistoryTags but for hotCities and without the width cap. Tapping a tag
     * fills the box, which starts a search.
     */
    private void updateHotCityTags() {
        if (ListUtils.size(hotCities) > 0) {
            mHotCityLl.setVisibility(View.VISIBLE);
            mHotCityContent.removeAllViews();

            int horizontalPadding = (int)DimensionUtil.dpToPx(10);
            int verticalPadding = (int) DimensionUtil.dpToPx(9);

            for (final String word : hotCities) {
                final ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView wordTv = new TextView(HomeSearchActivity.this);
                wordTv.setBackgroundResource(R.drawable.shape_tag_n_bg);
                wordTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                wordTv.setGravity(Gravity.CENTER);
                wordTv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                wordTv.setSingleLine();
                wordTv.setPadding(horizontalPadding, verticalPadding, horizontalPadding,verticalPadding);
                wordTv.setTextColor(getResources().getColorStateList(R.color.selector_home_search_word_color));
                wordTv.setText(word);
                wordTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setKeyword(word);
                        mKeywordCet.setText(HomeSearchActivity.this.keyword);
                        mKeywordCet.setSelection(keyword.length());
                    }
                });
                mHotCityContent.addView(wordTv, marginLayoutParams);
            }
        } else {
            mHotCityLl.setVisibility(View.GONE);
        }
    }

    /**
     * Records the current text of the input box in history and opens destUrl through the router.
     */
    public void forward(String destUrl) {
        forward(mKeywordCet.getText().toString(), destUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        // Binding must come before initData, which sets the hint on the bound input box.
        ButterKnife.bind(HomeSearchActivity.this);
        // "city_id" (scenic search of one city) limits the scenic search to that city.
        if (getIntent() != null) {
            searchType = getIntent().getIntExtra(TYPE, TYPE_HOME);
            cityId = getIntent().getStringExtra("city_id");
        }

        // initData loads history before refreshHistory draws it. The hot-search request is queued
        // last, and its tags appear whenever the reply lands.
        initData();
        refreshHistory();
        setListeners();
        loadHotSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focuses the input box each time the screen returns to the foreground.
        mKeywordCet.requestFocus();
    }

    /**
     * Redraws the history tags from the list already in memory; it does not reread storage.
     */
    private void refreshHistory() {
        updateHistoryTags();
    }

    private void loadHistory() {
        // History is stored per search type, so home and live searches, for example, keep separate
        // lists.
        historyKeywords = AppPreferences.loadSearchHistory(searchType);
        if(historyKeywords == null) {
            historyKeywords = new ArrayList<>();
        }
    }

    private void initData() {
        // Weather and destination searches share one hint. Home, line and article searches use the
        // default hint.
        switch (searchType) {
            case TYPE_LIVE:
                mKeywordCet.setHint(R.string.zs_search_live_hint);
                break;
            case TYPE_SCENIC:
                mKeywordCet.setHint(R.string.zs_scenic_list_search_hint);
                break;
            case TYPE_WEATHER:
            case TYPE_DESTINATIONS:
                mKeywordCet.setHint(R.string.zs_tab_home_search_hint_v2);
                break;
            default:
                mKeywordCet.setHint(R.string.zs_tab_home_search_hint);
                break;
        }

        loadHistory();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Results appear in a vertical list. The hot-scenic panel uses its own two-column grid,
        // set up in showHotScenic.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRC.setLayoutManager(layoutManager);
    }

    private void loadHotSearch() {
        Call<HomeHotSearchResp> call = null;

        // Home (0) and scenic (4) share the general hot-search request, and live (1) has its own.
        // Line, article, weather and destination types queue no request, so no hot tags are filled
        // in for them.
        switch (searchType) {
            case 0:
            case 4:
                call = NetworkServices.getApiService().fetchHotSearch();
                break;
            case 1:
                call = NetworkServices.getApiService().fetchLiveSearchBlank();
                break;
            case 2:
                break;
            case 3:
                break;
        }
        if (call == null) {
            return;
        }
        call.enqueue(new BaseNetRequest<HomeHotSearchResp>() {
            @Override
            protected void onSuccess(@NonNull Call<HomeHotSearchResp> call, @NonNull Response<HomeHotSearchResp> response) {
                super.onSuccess(call, response);
                // Hot words are applied whenever they are present, even if empty, in which case
                // updateHotCityTags hides the section. Scenic recommendations are shown only when
                // the list has at least one item.
                if (response.body() != null) {
                    HomeHotSearch search = response.body().getData();
                    if (search != null && search.getHotwords() != null) {
                        setHotCities(search.getHotwords());
                    }

                    if(search != null && search.getRecommend_scenics()!=null && search.getRecommend_scenics().getList() != null && search.getRecommend_scenics().getList().size()>0){
                        showHotScenic(search.getRecommend_scenics().getList());
                    }
                }
            }
        });
    }

    private void setListeners() {
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the in-memory list, persists the empty list for this type, then redraws,
                // which hides the history section.
                historyKeywords.clear();
                AppPreferences.saveSearchHistory(historyKeywords, searchType);
                updateHistoryTags();
            }
        });

        // Retry repeats the search for the stored keyword instead of rereading the input box.
        mContentLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                search(keyword);
            }
        });

        mKeywordCet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit stores the keyword and searches, so each keystroke queues a
                // request, and search drops replies that isCurrentKeyword rejects. Empty text only
                // swaps back to the tag panel and leaves the stored keyword unchanged.
                if (s != null && !StringUtils.isEmpty(s.toString())) {
                    setKeyword(s.toString());
                    search(s.toString());
                } else {
                    showEmptyView();
                }
            }
        });

        // Any scroll of the tag panel hides the soft keyboard. Failures are only logged.
        mSearchEmptyNSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);

                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception ex) {
                    timber.log.Timber.e(ex);
                }
            }
        });

        mContentRC.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // On the result list, the keyboard is hidden only when a drag begins, not on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                        }
                    } catch (Exception ex) {
                        timber.log.Timber.e(ex);
                    }
                }
            }
        });
    }

    /**
     * The empty and content containers are never both shown: each of these two methods hides one
     * and shows the other.
     */
    private void showEmptyView() {
        mSearchContentLl.setVisibility(View.GONE);
        mSearchEmptyNSV.setVisibility(View.VISIBLE);
    }

    private void showContentView() {
        mSearchEmptyNSV.setVisibility(View.GONE);
        mSearchContentLl.setVisibility(View.VISIBLE);
    }

    /**
     * An empty keyword leaves the stored keyword in place and only switches to the tag panel.
     */
    private void setKeyword(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            showContentView();
        } else {
            showEmptyView();
        }
    }

    /**
     * Routing errors are logged and swallowed. History is saved before routing, so a failed route
     * still records the keyword.
     */
    public void forward(String keyword, String desUrl) {
        try {
            this.keyword = keyword;
            addHistory(this.keyword);
            DeepLinkRouter.routeUrl(HomeSearchActivity.this, desUrl);
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    /**
     * Called from the hot-search reply. A list with no items hides the hot-city section.
     */
    private void setHotCities(List<String> hotCities) {
        this.hotCities = hotCities;
        updateHotCityTags();
    }


    /**
     * Builds a new two-column grid and adapter each time a non-empty list arrives, with nested
     * scrolling turned off for the grid.
     */
    private void showHotScenic(List<HomeHotSearchHotScenic> hotScenics) {
        if(hotScenics != null && hotScenics.size()>0) {
            mHotScenicLl.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            mHotScenicLlPullview.setLayoutManager(layoutManager);
            mHotScenicLlPullview.setNestedScrollingEnabled(false);
            hotScenicAdapter = new HomeSearchHotScenicdapter();
            hotScenicAdapter.setItems(hotScenics);
            mHotScenicLlPullview.setAdapter(hotScenicAdapter);
            hotScenicAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each item carries its HomeHotSearchHotScenic as the view tag. A live search
                    // opens the live list for that item, and every other type puts the item's
                    // title in the box, which triggers a search.
                    if (v.getTag() != null && v.getTag() instanceof HomeHotSearchHotScenic) {
                        HomeHotSearchHotScenic hotScenic = (HomeHotSearchHotScenic) v.getTag();
                        if (searchType == 1) {
                            LiveListActivity.startIntent(HomeSearchActivity.this, hotScenic.getId(), hotScenic.getTitle(), LiveListActivity.Origin.LIVE_SEARCH);
                        } else {
                            setKeyword(hotScenic.getTitle());
                            mKeywordCet.setText(HomeSearchActivity.this.keyword);
                            mKeywordCet.setSelection(keyword.length());
                        }
                    }
                }
            });
        }
    }


    /**
     * A null context makes the launch a no-op. Extras are added after the type, so a bundle
     * holding the same key would replace it.
     */
    private static void launchSearch(Context context, int type){
        launchSearchWithExtras(context, type, null);
    }

    private static void launchSearchWithExtras(Context context, int type, Bundle extras){
        if(context != null){
            Intent intent = new Intent(context, HomeSearchActivity.class);
            intent.putExtra(TYPE, type);
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startActivity(intent);
        }
    }

    public static void startHomeSearch(Context context) {
        launchSearch(context, TYPE_HOME);
    }

    public static void startWeatherSearch(Context context) {
        launchSearch(context, TYPE_WEATHER);
    }

    public static void startLiveSearch(Context context) {
        launchSearch(context, TYPE_LIVE);
    }

    public static void startDestinationSearch(Context context) {
        launchSearch(context, TYPE_DESTINATIONS);
    }

    /**
     * The only starter that passes extras. city_id is read in onCreate and sent with scenic
     * searches.
     */
    public static void startScenicSearch(Context context, String cityId){
        Bundle extras = new Bundle();
        extras.putString("city_id", cityId);
        launchSearchWithExtras(context, TYPE_SCENIC, extras);
    }

    public static void startArticleSearch(Context context){
        launchSearch(context, TYPE_ARTICLE);
    }

    /**
     * Returns true only when a non-empty keyword is stored and equals the argument, so a reply
     * tagged with an older or empty keyword is ignored.
     */
    private synchronized boolean isCurrentKeyword(String keyword) {
        return !TextUtils.isEmpty(this.keyword) && this.keyword.equals(keyword);
    }

    /**
     * Creates a new adapter on each successful reply rather than updating the existing one.
     */
    private void showSearchResults(List<HomeSearchDocModel> list) {
        contentAdapter = new HomeSearchContentAdapter(this);
        mContentRC.setAdapter(contentAdapter);
        contentAdapter.setItems(list);
    }

    /**
     * A null combination adds no header.
     */
    private void showCombination(HomeSearchCombinationModel data) {
        if (data != null) {
            headView = new HomeSearchHeadView(this);
            headView.setData(data, this);
            headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mContentRC.addHeaderView(headView);
        }
    }

    /**
     * 按当前搜索类型搜索关键词
     */
    private void search(String keyword) {
        // Shows the spinner first. The reply later replaces it with results or an error state.
        handler.sendEmptyMessage(5);

        Call<HomeSearchResp> call = null;
        // Live (1), article (3), scenic (4, with cityId), weather (5) and destination (6) each
        // have their own request. Home (0), line (2) and unknown types fall through to
        // searchIndex.
        switch (searchType) {
            case 1:
                call = NetworkServices.getApiService().searchHome(keyword);
                break;
            case 3:
                call = NetworkServices.getApiService().searchArticle(keyword, "", "");
                break;
            case 4:
                call = NetworkServices.getApiService().searchScenic(keyword, cityId);
                break;
            case 5:
                call = NetworkServices.getApiService().searchQuery(keyword, "weather");
                break;
            case 6:
                call = NetworkServices.getApiService().searchQuery(keyword, "");
                break;
            default:
                call = NetworkServices.getApiService().searchIndex(keyword);
                break;
        }

        // The callback receives the keyword field as it stands when the request is queued. Every
        // handler returns early unless isCurrentKeyword accepts the value from getPath().
        call.enqueue(new ApiRequest<HomeSearchResp>(this.keyword) {
            @Override
            protected void onResponseFailed(@NonNull Call<HomeSearchResp> call, @Nullable Response<HomeSearchResp> response) {
                if (!isCurrentKeyword(getPath())) {
                    return;
                }

                // Base handling runs first, then the response is posted as obj with code 2.
                super.onResponseFailed(call, response);
                handler.obtainMessage(2, response).sendToTarget();
            }

            @Override
            protected void onSuccess(@NonNull Call<HomeSearchResp> call, @NonNull Response<HomeSearchResp> response) {
                super.onSuccess(call, response);

                if (!isCurrentKeyword(getPath())) {
                    return;
                }

                List<HomeSearchDocModel> lists = null;
                if (response.body() != null) {
                    HomeSearchModel search = response.body().getData();

                    if (search != null) {
                        // Live, article and scenic replies carry their results in getList(). Other
                        // types use getDocs().
                        if (searchType == 3 || searchType == 1 || searchType == 4) {
                            lists = search.getList();
                        } else {
                            lists = search.getDocs();
                        }
                    }

                    // Three cases: items present shows them with any combination header. An empty
                    // doc list with a combination shows an empty list under the header. Neither
                    // case posts code 3, the empty message.
                    if (search != null && lists != null && lists.size() > 0) {
                        showSearchResults(lists);
                        showCombination(search.getCombination());
                        handler.sendEmptyMessage(1);

                    } else if (search != null && search.getCombination() != null) {
                        showSearchResults(new ArrayList<HomeSearchDocModel>());
                        showCombination(search.getCombination());
                        handler.sendEmptyMessage(1);

                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            protected void onError(@NonNull Call<HomeSearchResp> call, @NonNull Throwable t) {
                if (!isCurrentKeyword(getPath())) {
                    return;
                }

                super.onError(call, t);
                handler.sendEmptyMessage(4);
            }
        });
    }

    /**
     * Keeps history newest first, with no duplicates and at most ten entries. A repeated word
     * moves to the front, and with ten stored a new word evicts the last one. For example, [a..j]
     * plus k becomes [k, a..i].
     */
    private void addHistory(String keyword) {
        if(this.historyKeywords.contains(keyword)) {
            historyKeywords.remove(keyword);
            historyKeywords.add(0, keyword);

        } else if(this.historyKeywords.size() >= 10) {
            historyKeywords.remove(historyKeywords.size() - 1);
            historyKeywords.add(0, keyword);

        } else {
            historyKeywords.add(0, keyword);
        }

        AppPreferences.saveSearchHistory(this.historyKeywords, searchType);
        updateHistoryTags();
    }
}
