/*
 * Lets the user pick a city by typing a keyword, tapping a history city or tapping a hot city, and
 * returns the choice to the caller. On creation the history list is read from preferences and the
 * hot list from the launching intent's extras, and both are drawn as grids of text items. Each
 * text change clears the result list. For a non-empty keyword it also sends a network search,
 * whose callback posts a message code to a handler that switches between the result list, an
 * empty-state view and the plain grids. Any selection is saved to history, set as the activity
 * result and posted on the event bus, and then the activity ends.
 */
package com.bralera.intl.yyn.transport.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.config.AppPreferences;
import com.bralera.intl.yyn.event.CityHistoryItem;
import com.bralera.intl.yyn.network.ApiRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.CommonCity;
import com.bralera.intl.yyn.transport.data.model.SearchCityList;
import com.bralera.intl.yyn.transport.ui.adapter.SearchCityAdapter;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.view.AverageGridLayout;
import com.bralera.intl.yyn.ui.view.ClearEditText;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 城市搜索页面
 */
public final class TransportCitySearchActivity extends BaseActivity {
  /**
   * Extras key under which the caller passes the hot-city list as a parcelable ArrayList.
   */
  public static final String BUNDLE_KEY_HOT_CITY = "hot_city";

  /**
   * Handler message code that hides both the result list and the loading view; the other codes
   * sent are 1 for showing results and 3 for the empty state.
   */
  public static final int SHOW_NORMAL = 100;

  @BindView(R.id.activity_hotel_city_search_history_view)
  ViewGroup mHistoryView;

  @BindView(R.id.activity_hotel_city_search_hot_view)
  LinearLayout mHotView;

  @BindView(R.id.activity_hotel_city_search_history_city_list)
  AverageGridLayout mHistoryListAgl;

  @BindView(R.id.activity_hotel_city_search_hot_city_list)
  AverageGridLayout mHotCityListAgl;

  @BindView(R.id.activity_hotel_city_search_list_view)
  ListView mListView;

  @BindView(R.id.activity_hotel_city_search_loading_view)
  LoadingView mLoadingView;

  @BindView(R.id.activity_hotel_city_search_edit_text)
  ClearEditText mEditText;

  @BindView(R.id.activity_hotel_city_search_cancel)
  TextView mCancelTv;

  @BindView(R.id.activity_hotel_city_search_history_clear_img)
  ImageView mHistoryClearIv;

  /**
   * Filled in loadCities and read by position when a history grid item is tapped.
   */
  private ArrayList<CommonCity> historyCities = new ArrayList<>();

  /**
   * Replaced, not filled, by the list from the intent extras whenever extras exist; tapped hot
   * grid positions index into it.
   */
  private ArrayList<CommonCity> hotCities = new ArrayList<>();

  /**
   * Trimmed text of the search box, updated on every change and read again by the search callback
   * to decide whether a reply still applies.
   */
  private String keyword;

  private SearchCityAdapter adapter;

  /**
   * Backing list for the adapter and for list-item clicks; cleared on each text change and
   * refilled only by a matching search reply.
   */
  private List<CommonCity> searchResults = new ArrayList<>();

  // 使用弱引用的 Handler 防止内存泄露
  private WeakHandler handler = new WeakHandler(new SearchMessageCallback());

  /**
   * Most recently enqueued search, kept so the next search or an emptied box can cancel it.
   */
  private Call searchCall;

  /**
   * 启动入口
   *
   * @param bundle 额外参数
   */
  public static void startIntent(Activity activity, int requestCode, Bundle bundle) {
    // Nothing is launched for a null activity, and the intent is only started when a bundle is
    // given.
    if (null != activity) {
      Intent intent = new Intent(activity, TransportCitySearchActivity.class);
      if (null != bundle) {
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
      }
    }
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_hotel_city_search);

    // Zero animations here and in finish make the page open and close without a transition.
    overridePendingTransition(0, 0);
    // Binding must come before loadCities, which may hide mHistoryView, and before initView fills
    // the grids from the lists loaded just before.
    ButterKnife.bind(this);

    loadCities();
    initView();
    initListener();
  }

  @Override
  protected void onResume() {
    super.onResume();

    showSoftInputFromWindow();
  }

  public void showSoftInputFromWindow() {
    mEditText.setFocusable(true);
    mEditText.setFocusableInTouchMode(true);
    mEditText.requestFocus();
    // Focus is requested on every resume, so the keyboard shows whenever the page comes back to
    // the front.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
  }

  /**
   * 加载历史城市和热门城市
   */
  private void loadCities() {
    historyCities.clear();
    // History is read under the same key that selectCity saves to, so chosen cities appear here
    // next time.
    ArrayList<CommonCity> cityList = AppPreferences.loadCityHistory("air_ticket_city");
    if (null != cityList && cityList.size() > 0) {
      historyCities.addAll(cityList);
    } else {
      // An empty or missing history hides the whole history section instead of showing an empty
      // grid.
      mHistoryView.setVisibility(View.GONE);
    }

    hotCities.clear();

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      hotCities = bundle.getParcelableArrayList(BUNDLE_KEY_HOT_CITY);
    }
  }

  /**
   * 初始化界面
   */
  private void initView() {
    adapter = new SearchCityAdapter(this);
    mListView.setAdapter(adapter);
    fillCityGrid(historyCities, mHistoryListAgl);
    fillCityGrid(hotCities, mHotCityListAgl);
  }

  /**
   * 初始化监听器
   */
  private void initListener() {
    // 设置列表项被单击元素的监听
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @SensorsDataInstrumented
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes searchResults, the same list the adapter was last given in
        // refreshAdapter.
        selectCity(ListUtils.get(searchResults, i));

        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
      }
    });

    mEditText.setOnTextChangedListener(new ClearEditText.TextChangeListener() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        keyword = s.toString().trim();

        // Old results are cleared on screen at once, so stale matches never stay visible while the
        // new request is pending.
        searchResults.clear();
        refreshAdapter();

        if (!TextUtils.isEmpty(keyword)) {
          mLoadingView.hide();
          mListView.setVisibility(View.VISIBLE);

          searchCities();
        } else {
          // With an empty box any pending request is cancelled and the history and hot grids come
          // back.
          cancelSearch();
          handler.sendEmptyMessage(SHOW_NORMAL);
        }
      }

      @Override
      public void onFocusChange(View view, boolean hasFocus) {

      }
    });

    // 取消关闭当前窗口
    mCancelTv.setOnClickListener(new View.OnClickListener() {
      @SensorsDataInstrumented
      @Override
      public void onClick(View view) {
        finish();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    // 设置热门城市被单击元素的监听
    mHotCityListAgl.setOnAverageItemClickListener(new AverageGridLayout.OnAverageItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        selectCity(ListUtils.get(hotCities, position));
      }
    });

    // 设置历史城市被单击元素的监听
    mHistoryListAgl.setOnAverageItemClickListener(new AverageGridLayout.OnAverageItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        selectCity(ListUtils.get(historyCities, position));
      }
    });

    // 清除历史记录
    mHistoryClearIv.setOnClickListener(new View.OnClickListener() {
      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        // Only the stored history and the section's visibility change; historyCities keeps its
        // entries until the page is rebuilt.
        AppPreferences.clearCityHistory();
        mHistoryView.setVisibility(View.GONE);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    mLoadingView.setRetryListener(new Runnable() {
      @Override
      public void run() {
        // Retries with whatever keyword is current at the time of the tap.
        searchCities();
      }
    });
  }

  /**
   * 中止查找城市的网络请求
   */
  private void cancelSearch() {
    if (null != searchCall && !searchCall.isCanceled()) {
      searchCall.cancel();
    }
  }

  /**
   * 刷新搜索结果
   */
  private void refreshAdapter() {
    adapter.setCities(searchResults);
    adapter.notifyDataSetChanged();
  }

  /**
   * 查询城市
   */
  private void searchCities() {
    // The new call is built first, then the previous one is cancelled, then this one is stored, so
    // only the latest search is tracked. The second argument is passed unchanged with every
    // keyword.
    Call<SearchCityList> call = NetworkServices.getApiService().searchCities(keyword, "Yunnan");
    cancelSearch();
    call.enqueue(new ApiRequest<SearchCityList>(keyword) {
      @Override
      protected void onSuccess(@NonNull Call<SearchCityList> call, @NonNull Response<SearchCityList> response) {
        SearchCityList body = response.body();
        ArrayList<CommonCity> cities = body.getData();
        searchResults.clear();

        // If the box was emptied before the reply arrived, the grids are restored instead of
        // showing results.
        if (!TextUtils.isEmpty(keyword)) {
          if (null != cities && cities.size() > 0) {
            // 这里可能存在网络请求多次返回规律问题，使用当前最新的内容进行过滤。
            if (keyword.equals(getPath())) {
              // A reply whose getPath() no longer equals the current keyword adds nothing but
              // still sends message 1. For example, typing "ab" then "abc" and receiving the "ab"
              // reply first shows an empty list until the "abc" reply arrives. Null entries in the
              // reply are skipped.
              for (CommonCity city : cities) {
                if (null != city) {
                  searchResults.add(city);
                }
              }
            }

            handler.sendEmptyMessage(1);
          } else {
            // No cities for a keyword that is still present shows the empty state with a retry
            // hint.
            handler.sendEmptyMessage(3);
          }
        } else {
          handler.sendEmptyMessage(SHOW_NORMAL);
        }
      }
    });

    searchCall = call;
  }

  /**
   * 填充城市到网格中
   */
  private void fillCityGrid(@NonNull ArrayList<CommonCity> cities, @NonNull AverageGridLayout agl) {
    // An empty list leaves the grid untouched, keeping any children it already has.
    if (cities.size() > 0) {
      agl.removeAllViews();

      TextView item;
      // One params object, 28dp high and wrap-content wide, is shared by every item added in this
      // call; null cities get no item.
      ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, (int) DimensionUtil.dpToPx(28.0F));

      for (CommonCity city : cities) {
        if (null != city) {
          item = new TextView(this);
          item.setText(city.getName());
          item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
          item.setSingleLine();
          item.setLayoutParams(params);
          item.setGravity(Gravity.CENTER);
          item.setEllipsize(TextUtils.TruncateAt.END);
          item.setTextColor(getResources().getColor(R.color.dark_grey));
          item.setBackgroundResource(R.drawable.btn_gray_corner_normal);
          agl.addView(item);
        }
      }
    }
  }

  /**
   * A null city does nothing. Otherwise the city is saved to history, returned under "select_city"
   * with RESULT_OK and posted as a CityHistoryItem before the page closes.
   */
  private void selectCity(CommonCity city) {
    if (null != city) {
      AppPreferences.saveCityHistory(city, "air_ticket_city");

      Intent intent = new Intent();
      intent.putExtra("select_city", city);
      setResult(RESULT_OK, intent);

      EventBus.getDefault().post(new CityHistoryItem(city, 5));

      finish();
    }
  }

  /**
   * Applies the view changes for the message codes sent by the text listener and the search
   * callback; every message is reported as handled, unknown codes included.
   */
  private class SearchMessageCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          // 列表显示查询得到的数据
          mLoadingView.hide();
          mListView.setVisibility(View.VISIBLE);

          refreshAdapter();
          break;

        // The adapter is refreshed with the now-empty list before the list is hidden behind the
        // empty-state view.
        case 3:
          refreshAdapter();
          mListView.setVisibility(View.GONE);
          mLoadingView.showEmptyWithSubtitle(getString(R.string.empty_with_no_place),
              getString(R.string.condition_retry_other));
          break;

        case SHOW_NORMAL:
          refreshAdapter();

          mListView.setVisibility(View.GONE);
          mLoadingView.hide();
          break;

        default:
          break;
      }

      return true;
    }
  }
}
