/*
 * Shows a full-screen city picker: a list of cities grouped by letter, topped by header rows for
 * the located city, recently picked cities and popular cities, with a letter bar for jumping
 * between groups. Loading runs as a background task that hands results to the main thread through
 * a Handler keyed by message codes (5 loading, 3 empty, 1 city data ready, 200 popular cities
 * ready). refreshCityViews rebuilds the shared lists and the letter-to-row map from cityResponse,
 * and the scroll, letter and click listeners all read them. Every pick, whether from a header, the
 * list or the search screen, goes through selectCity, which records it, returns it as the result
 * and closes the screen.
 */
package com.bralera.intl.yyn.transport.ui.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.config.AppPreferences;
import com.bralera.intl.yyn.event.CityHistoryItem;
import com.bralera.intl.yyn.manager.CityListManager;
import com.bralera.intl.yyn.manager.CityManager;
import com.bralera.intl.yyn.manager.LocationManager;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.CommonCity;
import com.bralera.intl.yyn.task.NameRunnable;
import com.bralera.intl.yyn.task.TaskManager;
import com.bralera.intl.yyn.transport.data.model.SearchCityList;
import com.bralera.intl.yyn.transport.data.model.TransportCityResponse;
import com.bralera.intl.yyn.transport.ui.adapter.CityListAdapter;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.view.AverageGridLayout;
import com.bralera.intl.yyn.ui.view.BladeView;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public final class TransportCitySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.search_ll)
    LinearLayout mSearchLl;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.tv_sign_dialog)
    TextView mSignDialog;
    @BindView(R.id.letter_bar_view)
    BladeView mLetterView;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.back_iv)
    ImageView mBackIv;

    /**
     * City offered in the first header row; reassigned on every refreshCityViews and only picked
     * through its header when not null.
     */
    private CommonCity currentCity;

    private TextView currentCityView;
    private View currentCityHeader;

    private View airTicketHeader;
    private AverageGridLayout airTicketGrid;
    private ImageView airTicketRefreshIv;

    private View hotCityHeader;
    private AverageGridLayout hotCityGrid;

    /**
     * Group keys that have at least one city, in the map's iteration order, fed to the letter bar.
     */
    private List<String> letters = new ArrayList<>();
    private ArrayList<CommonCity> airTicketCities = new ArrayList<>();
    private ArrayList<CommonCity> hotCities = new ArrayList<>();
    private ArrayList<CommonCity> allCities = new ArrayList<>();
    private CityListAdapter cityAdapter;

    private Vibrator vibrator;
    /**
     * Vibration pattern of no delay then 50 ms on; passed with repeat index -1 so it plays once
     * per letter touch.
     */
    private long[] mPattern = {0, 50};

    /**
     * Created on the main thread as the activity is built, so messages sent from the background
     * load task are handled on the UI thread by UiMessageCallback.
     */
    private Handler mHandler = new Handler(new UiMessageCallback());

    private TransportCityResponse cityResponse;
    /**
     * Maps each group key to the ListView position of its first city, counting header rows, so it
     * can be passed straight to setSelectionFromTop and compared with getFirstVisiblePosition.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<>();
    /**
     * Letter bar entries that scroll the list but do not show the letter overlay.
     */
    private String historyTitle;
    private String popularTitle;

    /**
     * The overlay must be attached to the letter bar before loading starts, so letter touches can
     * show it.
     */
    private void initData() {
        mLetterView.setDialog(mSignDialog);
        loadCityData();
    }

    private void initListener() {
        mListView.setOnItemClickListener(this);
        currentCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentCity stays null until the first refreshCityViews, so taps before data
                // arrive do nothing.
                if (currentCity != null) {
                    selectCity(currentCity);
                }
            }
        });

        hotCityGrid.setOnAverageItemClickListener(new AverageGridLayout.OnAverageItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The grid index matches the list index because fillCityGrid adds one view per
                // non-null city in list order.
                selectCity(ListUtils.get(hotCities, position));
            }
        });

        airTicketGrid.setOnAverageItemClickListener(new AverageGridLayout.OnAverageItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectCity(ListUtils.get(airTicketCities, position));
            }
        });

        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                // Retry restarts the whole load, including the loading state and the popular-city
                // request.
                loadCityData();
            }
        });

        mLetterView.setOnItemClickListener(new BladeView.OnLetterSelectListener() {
            @Override
            public void onLetterSelected(String s) {
                // vibrator is set at the end of onCreate, after listeners are attached, hence the
                // null check.
                if (vibrator != null) {
                    vibrator.vibrate(mPattern, -1);
                }

                // No scrolling until city data has loaded and is non-empty.
                if (cityResponse.getData() == null || cityResponse.getData().size() <= 0) {
                    return;
                }

                if (letterPositions.get(s) != null) {
                    int index = letterPositions.get(s);
                    if (index >= 0) {
                        mListView.setSelectionFromTop(letterPositions.get(s), 0);
                        // Only real letter groups show the large overlay letter; the history and
                        // popular entries hide it.
                        if (!s.equals(historyTitle) && !s.equals(popularTitle)) {
                            mSignDialog.setVisibility(View.VISIBLE);
                            mSignDialog.setText(s);
                        } else {
                            mSignDialog.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        mSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Popular cities are handed to the search screen; its pick comes back through
                // onActivityResult with request code 0.
                bundle.putParcelableArrayList("hot_city", hotCities);
                TransportCitySearchActivity.startIntent(TransportCitySelectActivity.this, 0, bundle);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Highlights a letter only when a group's first row is exactly the top visible
                // row, so mid-group scrolling leaves the previous highlight in place.
                int showIndex = mListView.getFirstVisiblePosition();
                Iterator<Map.Entry<String, Integer>> iterator = letterPositions.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> next = iterator.next();
                    int index = next.getValue();
                    if (index == showIndex) {
                        mLetterView.setSelect(next.getKey());
                    }
                }
            }
        });

        airTicketRefreshIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the saved picks and rebuilds the lists; with no history left,
                // refreshCityViews drops the history header.
                AppPreferences.clearCityHistory();
                if (cityResponse != null) {
                    refreshCityViews();
                }
            }
        });

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        ButterKnife.bind(this);

        // Headers are added in the order current city, history, popular, which fixes the row
        // offsets refreshCityViews computes for the letter map.
        currentCityHeader = LayoutInflater.from(this).inflate(R.layout.view_current_city_header, mListView, false);
        currentCityView = currentCityHeader.findViewById(R.id.current_city_tv);
        mListView.addHeaderView(currentCityHeader);

        airTicketHeader = LayoutInflater.from(this).inflate(R.layout.view_air_ticket_city_header, mListView, false);
        airTicketGrid = airTicketHeader.findViewById(R.id.line_layout);
        airTicketRefreshIv = airTicketHeader.findViewById(R.id.refresh_iv);
        mListView.addHeaderView(airTicketHeader);

        hotCityHeader = LayoutInflater.from(this).inflate(R.layout.view_hot_city_header, mListView, false);
        hotCityGrid = hotCityHeader.findViewById(R.id.line_layout_hot);
        mListView.addHeaderView(hotCityHeader);

        // The adapter starts empty and receives allCities when message 1 is handled.
        cityAdapter = new CityListAdapter(this);
        mListView.setAdapter(cityAdapter);

        popularTitle = "Popular searches";
        historyTitle = "History";
    }

    public static void startIntent(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, TransportCitySelectActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void startIntent(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, TransportCitySelectActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Pairs the slide-out exit animation with the slide-in set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.no_anim, R.anim.slide_bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search that returns a city ends this screen too; any other return rebuilds the
        // headers once city data has loaded, since saved history may have changed.
        if (data != null && resultCode == Activity.RESULT_OK) {
            CommonCity result_city = data.getParcelableExtra("select_city");

            if (result_city != null) {
                selectCity(result_city);
            }

        } else if (cityResponse != null) {
            refreshCityViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_transport_city_select);
        this.overridePendingTransition(R.anim.slide_bottom_in, R.anim.no_anim);

        // Views must be bound before listeners are attached to them, and both before loading
        // starts.
        initView();
        initListener();
        initData();

        vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops pending load messages so they are not handled after the views are gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListView == parent) {
            // ListView positions include header rows, so the header count is subtracted to index
            // allCities; a city at position 5 with three headers maps to allCities[2].
            position -= mListView.getHeaderViewsCount();
            selectCity(ListUtils.get(allCities, position));
        }
    }

    @Override
    protected boolean isSlidingPaneEnabled() {
        return false;
    }

    private boolean isLocatedInYunnan() {
        // Dereferences currentCity, so callers must assign it first, as refreshCityViews does.
        return LocationManager.INSTANCE.isInYunnanProvince() && !TextUtils.isEmpty(currentCity.getName());
    }

    private void loadHotCities() {
        NetworkServices.getApiService().fetchHotCities().enqueue(new BaseNetRequest<SearchCityList>() {
            @Override
            protected void onSuccess(@NonNull Call<SearchCityList> call, @NonNull Response<SearchCityList> response) {
                // The list is cleared on any successful response, but the grid is rebuilt only
                // when the new list is non-empty.
                hotCities.clear();
                if (response != null && response.body() != null) {
                    List<CommonCity> cities = response.body().getData();
                    if (cities != null && !cities.isEmpty()) {
                        hotCities.addAll(cities);
                        mHandler.sendEmptyMessage(200);
                    }
                }
            }
        });
    }

    private void loadCityData() {
        // Shows the loading state before the background task runs.
        mHandler.sendEmptyMessage(5);
        NameRunnable task = new NameRunnable() {
            @Override
            public String name() {
                return "init data";
            }

            @Override
            public void execute() {
                try {
                    // Uses the response obtained now and then asks CityManager to refresh; a null
                    // or empty response, or any exception, shows the empty state with its retry.
                    TransportCityResponse cityResponse = CityManager.getTransportCity();
                    CityManager.refreshTransportCity();
                    if (cityResponse != null && cityResponse.getData().size() > 0) {
                        applyCityResponse(cityResponse);
                        // Popular cities are requested only after city data was accepted.
                        loadHotCities();
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(3);
                }
            }
        };
        TaskManager.INSTANCE.enqueueRunnable(task);
    }

    private void refreshCityViews() {
        // Counts the optional headers that are kept; offset starts at 1 for the popular header, so
        // the first group's row is 1 plus this count. With the located city and history both
        // shown, offset is 3, and groups of 4 then 2 cities map their keys to 3 and 7.
        int headerCount = 0;
        // the hot city header always precedes the city list
        int offset = 1;
        currentCity = CityListManager.findYunnanCity();
        // When the located city is not shown, its header is removed from the list.
        if (isLocatedInYunnan()) {
            currentCityView.setText(currentCity.getName());
            headerCount++;
        } else {
            mListView.removeHeaderView(currentCityHeader);
        }

        airTicketCities.clear();
        // Reads the same key that selectCity saves under, so earlier picks fill this header.
        ArrayList<CommonCity> historyCities = AppPreferences.loadCityHistory("air_ticket_city");
        if (historyCities != null && historyCities.size() > 0) {
            airTicketCities.addAll(historyCities);
            headerCount++;
        } else {
            mListView.removeHeaderView(airTicketHeader);
        }


        offset += headerCount;

        letters.clear();
        letterPositions.clear();
        allCities.clear();

        for (Map.Entry<String, ArrayList<CommonCity>> item : cityResponse.getData().entrySet()) {
            final String key = item.getKey();
            List<CommonCity> values = item.getValue();
            // Empty groups get no letter or position, and null cities are skipped without
            // advancing the offset, keeping positions aligned with allCities.
            if (values != null && values.size() > 0) {
                letters.add(key);
                letterPositions.put(key, offset);
            } else {
                continue;
            }
            for (CommonCity cur : values) {
                if (cur != null) {
                    allCities.add(cur);
                    offset++;
                }
            }
        }
    }

    /**
     * Runs on the background task, so it only stores the response and leaves view work to message
     * 1 on the main thread.
     */
    private void applyCityResponse(TransportCityResponse cityResponse) {
        if (cityResponse == null || cityResponse.getData().size() <= 0) {
            mHandler.sendEmptyMessage(3);
            return;
        }

        allCities.clear();
        this.cityResponse = cityResponse;

        mHandler.sendEmptyMessage(1);

    }

    private void selectCity(CommonCity city) {
        if (city != null) {
            // Saving before finishing puts this city in the history header the next time the
            // screen opens.
            AppPreferences.saveCityHistory(city, "air_ticket_city");
            Intent intent = new Intent();
            intent.putExtra("select_city", city);
            setResult(Activity.RESULT_OK, intent);
            EventBus.getDefault().post(new CityHistoryItem(city, 5));
            finish();
        }
    }

    private class UiMessageCallback implements Handler.Callback {

        /**
         * Rebuilds a header grid with one fixed 28 dp high text view per non-null city, all
         * sharing one layout params object; an empty or null list removes the header instead.
         */
        private void fillCityGrid(View headerView, ArrayList<CommonCity> citys, AverageGridLayout l) {
            if (l == null || headerView == null) {
                return;
            }

            if (citys != null && citys.size() > 0) {
                l.removeAllViews();
            } else {
                mListView.removeHeaderView(headerView);
                return;
            }

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DimensionUtil.dpToPx(28));
            for (CommonCity curCity : citys) {
                if (curCity != null) {
                    TextView tv = new TextView(TransportCitySelectActivity.this);
                    tv.setText(curCity.getName());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tv.setSingleLine();
                    tv.setLayoutParams(params);
                    tv.setGravity(Gravity.CENTER);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setTextColor(getResources().getColor(R.color.c67));
                    tv.setBackgroundResource(R.drawable.selector_city_bg);
                    l.addView(tv);
                }
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    mLoadingView.showEmpty(getString(R.string.loading_empty));
                    break;
                case 1:
                    // Lists and letters must be rebuilt before they are pushed into the letter
                    // bar, the history grid and the adapter.
                    refreshCityViews();
                    mLetterView.setVisibility(View.VISIBLE);
                    mLoadingView.hide();
                    mLetterView.setLetters(letters);
                    mLetterView.invalidate();

                    fillCityGrid(airTicketHeader, airTicketCities, airTicketGrid);
                    cityAdapter.setCities(allCities);

                    cityAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    mLoadingView.showLoading();
                    break;
                case 200:
                    // Built separately because popular cities arrive from their own request after
                    // the city data.
                    fillCityGrid(hotCityHeader, hotCities, hotCityGrid);
                    break;
            }
            return true;
        }
    }
}
