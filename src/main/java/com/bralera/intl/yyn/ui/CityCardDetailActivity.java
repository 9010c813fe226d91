/*
 * Shows one city's card. It reads a city id from the intent, fetches the card from the network
 * service and fills a zooming header plus a list of seven sections. The network callbacks only
 * store cityCard and post a what code to a WeakHandler, which switches between the loading, error
 * and content views and binds the card only on success. Scroll changes go to the title bar, and
 * the light and transparent mode callbacks restyle it from the loaded card. Each resume-to-pause
 * span is reported as a read event, and a DestItem posted on EventBus swaps in another city and
 * reloads.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.badoo.mobile.util.WeakHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.CityDetailAdapter;
import com.bralera.intl.yyn.event.DestItem;
import com.bralera.intl.yyn.manager.EventTrackManager;
import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.model.ArticleItem;
import com.bralera.intl.yyn.model.CityCardInfo;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.ui.account.LoginHomeActivity;
import com.bralera.intl.yyn.ui.view.CityCardHeader;
import com.bralera.intl.yyn.ui.view.HeadZoomNestedScrollView;
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.ImmersionBarUtils;
import com.bralera.intl.yyn.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 城市卡片详情页
 */
public class CityCardDetailActivity extends BaseActivity
        implements ImmersionBarUtils.ImmersionListener{

    {
        DimensionUtil.dpToPx(50.0F);
    }

    HeadZoomNestedScrollView scrollView;
    CityCardHeader header;
    ImmersionTitleBar titleBar;
    LoadingView loadingView;
    RecyclerView recyclerView;

    private String cityId;
    private String cityName;
    private String ref;

    CityCardInfo.DataBean cityCard;
    boolean isLightMode = true;

    private long startTime;

    List<ArticleItem> articles = new ArrayList<>();

    /**
     * Passes an empty ref, which reportReadEvent then leaves out of the attributes.
     */
    public static void startIntent(Context context, String cityId) {

        startIntent(context, cityId, "");
    }

    public static void startIntent(Context context, String cityId, String ref) {

        Intent intent = new Intent(context, CityCardDetailActivity.class);
        intent.putExtra("city_id", cityId);
        intent.putExtra("ref", ref);
        context.startActivity(intent);
    }

    /**
     * An empty or missing city_id only marks the activity as finishing, and ref is still read.
     * onCreate then checks isFinishing to skip view and data setup.
     */
    private void parseIntent() {
        cityId = getIntent().getStringExtra("city_id");
        if (TextUtils.isEmpty(cityId)) {
            finish();
        }
        ref = IntentUtils.getStringValue(getIntent().getExtras(), "ref");
    }

    /**
     * Duration is whole seconds since the last onResume, by integer division: 12500 ms gives "12".
     * The item id and app city are both the current cityId, and ref is added only when it is not
     * empty.
     */
    private void reportReadEvent() {
        EventTrackManager.ReportItem reportItem = new EventTrackManager.ReportItem();
        reportItem.setAction(EventTrackManager.ReportAction.READ.getValue());
        reportItem.setApp_city(cityId);
        reportItem.setItem_id(cityId);
        reportItem.setItem_type(EventTrackManager.ReportItemType.CITY.toString());
        Map<String, String> attrMap = new HashMap<>();
        attrMap.put("duration", (System.currentTimeMillis() - startTime) / 1000 + "");

        if(!TextUtils.isEmpty(ref)){
            attrMap.put("ref", ref);
        }
        reportItem.setAttr_map(attrMap);
        EventTrackManager.INSTANCE.trackEvent(reportItem);
    }

    @Override
    public void onBackPressed() {
        // A back press first leaves the header video's full screen, if it is in full screen.
        if (header != null && header.isPlaying()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_card_detail);
        // Registration comes before parseIntent, so an activity that finishes for a missing id is
        // still registered, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        parseIntent();
        if (isFinishing()) {
            return;
        }
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (header != null) {
            header.releasePlayback();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (header != null) {
            header.stopPlayback();
        }
        // Stops the header's playback first, then reports the span since onResume as its own read
        // event.
        reportReadEvent();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    private void initData() {
        // Shows the loading state before the request starts. The layout manager is also set here,
        // so each reload from a DestItem event installs a new one.
        handler.sendEmptyMessage(5);

        loadCityCard();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.requestDisallowInterceptTouchEvent(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initView() {
        scrollView = findViewById(R.id.scroll_view);
        header = findViewById(R.id.header);
        titleBar = findViewById(R.id.title_bar);
        loadingView = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.recyclerView);

        titleBar.attachToActivity(this, this);
    }

    private void initListener() {
        titleBar.setBackClickListener(this);
        titleBar.setRightImageListener(view -> {
            // A logged-out user is sent to login with request code 20002 and nothing is toggled.
            // With no card loaded yet, the click does nothing. Otherwise the card's is_collect
            // flag decides between removing and adding the favourite, and each exit path reports
            // the click to the analytics helper.
            if (!LoginManager.getInstance().isLoggedIn()) {
                LoginHomeActivity.Companion.startForResult(this, 20002);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            if (cityCard == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (cityCard.getIs_collect()) {
                FavoriteManager.cancelFavorite(cityId, "city", new CityCardUncollectCallback(this));
            } else {
                FavoriteManager.addFavorite(cityId, "city", "", new CityCardCollectCallback(this));
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                titleBar.handleScroll(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
        // Retry repeats the initial sequence: the loading state, then a new request for the
        // current cityId.
        loadingView.setRetryListener(() -> {
            handler.sendEmptyMessage(5);
            loadCityCard();
        });
    }

    private void bindCityCard(CityCardInfo.DataBean cityCard) {
        // The header's viewpager is the view that the scroll view zooms.
        scrollView.setZoomView(header.findViewById(R.id.viewpager), true);
        header.setData(cityId, cityCard, ref);

        SimpleListAdapter<ArticleItem> adapter = new CityDetailAdapter(recyclerView, cityId, cityName);

        // The list is cleared first so a reload does not append a second set. The seven sections
        // go in this fixed order, and a new adapter is built on each bind.
        articles.clear();
        articles.add(cityCard.getScenic());
        articles.add(cityCard.getCityMap());
        articles.add(cityCard.getAnimalPlant());
        articles.add(cityCard.getLive());
        articles.add(cityCard.getDistrict());
        articles.add(cityCard.getTips());
        articles.add(cityCard.getArticles());
        adapter.setItems(articles);
        recyclerView.setAdapter(adapter);
    }


    // 消息: 1 加载成功, 2 响应错误, 4 网络失败, 5 加载中
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive once the activity is finishing are dropped, so a late network
            // callback does not touch views.
            if (!isFinishing()) {
                switch (msg.what) {
                    case 1:
                        scrollView.setVisibility(View.VISIBLE);
                        setTitleBarMode(0);
                        loadingView.setVisibility(View.GONE);
                        // cityName and cityId are taken from the loaded card, so later clicks and
                        // reports use the id the server returned.
                        cityName = cityCard != null ? cityCard.getName() : "";
                        cityId = cityCard != null ? cityCard.getId() : "";
                        bindCityCard(cityCard);
                        break;
                    case 2:
                        setTitleBarMode(8);
                        // msg.obj is the Response from onResponseFailed. The empty-data case in
                        // onSuccess sends no obj, so msg.obj is null then.
                        loadingView.showResponseError((Response) msg.obj);
                        scrollView.setVisibility(View.GONE);
                        break;
                    case 4:
                        setTitleBarMode(8);
                        titleBar.setTitleText(getString(R.string.please_check_the_network));
                        loadingView.showLoadFailed();
                        scrollView.setVisibility(View.GONE);
                        break;
                    case 5:
                        setTitleBarMode(8);
                        loadingView.showLoading();
                        scrollView.setVisibility(View.GONE);
                        break;
                }
            }
            return true;
        }
    });

    private void loadCityCard() {
        NetworkServices.getApiService().fetchCityCard(cityId).enqueue(new BaseNetRequest<CityCardInfo>() {
            @Override
            protected void onResponseFailed(@NonNull Call<CityCardInfo> call,
                                            @Nullable Response<CityCardInfo> response) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = response;
                handler.sendMessage(msg);
            }

            @Override
            protected void onSuccess(@NonNull Call<CityCardInfo> call,
                                     @NonNull Response<CityCardInfo> response) {

                // The card is stored on the activity before posting, so the handler can read it
                // when what 1 arrives. Null data is shown as a response error.
                cityCard = response.body().getData();
                if (cityCard != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            protected void onError(@NonNull Call<CityCardInfo> call, @NonNull Throwable t) {
                // Transport failures, unlike error responses, put the network message in the title
                // and show the load-failed state.
                handler.sendEmptyMessage(4);
            }
        });
    }

    private void setTitleBarMode(int mode) {
        // Mode 0 gives the transparent bar with the grey back icon. Any other value, such as the 8
        // used for loading and errors, gives the light bar with the normal icon.
        if (mode == 0) {
            titleBar.setTransparentMode();
        } else {
            titleBar.setLightMode();
        }
        titleBar.getBackButton().setImageResource(mode == 0 ? R.drawable.icon_back_grey : R.drawable.icon_back);
    }




    @Subscribe
    public void handleDestSelectedEvent(DestItem event) {
        if (event != null && event.getDest() != null) {
            // The new destination replaces the city and reloads the page. An empty id finishes the
            // activity.
            cityId = event.getDest().getCityId();
            if (TextUtils.isEmpty(cityId)) {
                finish();
                return;
            }
            // Reloading shows the loading state first, and cityName keeps the old city's name
            // until the new card arrives.
            initData();
        }
    }

    @Override
    public void setLightMode(View rootView) {
        // The call is ignored until the title bar is bound. The city name shows only when a card
        // has supplied one, and the favourite icon is set only once a card is loaded: filled when
        // collected, outlined otherwise.
        if (titleBar != null) {
            isLightMode = true;
            titleBar.getBackButton().setImageResource(R.drawable.icon_back);
            if (!TextUtils.isEmpty(cityName)) {
                titleBar.setTitleText(cityName);
                titleBar.setTitleTextColor(getResources().getColor(R.color.color_232326));
            }
            if(cityCard != null){
                if (cityCard.getIs_collect()) {
                    titleBar.setRightImageResource(R.drawable.topic_item_like);
                } else {
                    titleBar.setRightImageResource(R.drawable.topic_item_dislike_border);
                }
            }
        }
    }

    @Override
    public void setTransparentMode(View rootView) {
        if (titleBar != null) {
            // Mirrors setLightMode, but with the title cleared and a grey outline icon for an
            // uncollected city. isLightMode records which look was applied last.
            isLightMode = false;
            titleBar.getBackButton().setImageResource(R.drawable.icon_back_grey);
            titleBar.getTitleTv().setText("");
            if(cityCard != null){
                if (cityCard.getIs_collect()) {
                    titleBar.setRightImageResource(R.drawable.topic_item_like);
                } else {
                    titleBar.setRightImageResource(R.drawable.topic_item_dislike_grey);
                }
            }
        }
    }

    @Override
    public void setTransitionMode(View top, float factor) {
    }
}
