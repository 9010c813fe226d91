/*
 * Shows one district card: onCreate reads the district id from the intent, binds views, wires
 * listeners and starts an asynchronous fetch. The fetch callbacks only post message codes to the
 * handler, and the handler switches the screen among loading, network-failure, response-error and
 * content states. On success it stores districtInfo, derives abbr, then fills the header view and
 * a five-row recycler list. The title bar swaps between transparent and light styles through the
 * ImmersionListener methods, and each style reads districtInfo to pick the star icon. onResume
 * stamps a time that onPause turns into a read-duration event, while the header video is paused,
 * resumed and released with the lifecycle.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.DistrictDetailAdapter;
import com.bralera.intl.yyn.manager.EventTrackManager;
import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.model.ArticleItem;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.DistrictCardInfo;
import com.bralera.intl.yyn.ui.account.LoginHomeActivity;
import com.bralera.intl.yyn.ui.view.DistrictDetailHeaderView;
import com.bralera.intl.yyn.ui.view.HeadZoomNestedScrollView;
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.PictureTitleBar;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.ImmersionBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class DistrictCardDetailActivity extends BaseActivity implements ImmersionBarUtils.ImmersionListener {

    public static final String PARAM_REF = "ref";
    public static final String PARAM_DISTRICT_ID = "district_id";

    /**
     * Message codes for the handler switch below; the values only need to differ from one another.
     */
    private static final int HANDLER_LOAD_SUCCESS = 1;
    private static final int HANDLER_LOAD_ERROR = 2;
    private static final int HANDLER_LOAD_FAILED = 4;
    private static final int HANDLER_LOAD_START = 5;

    @BindView(R.id.activity_district_detail_header)
    DistrictDetailHeaderView mActivityDistrictDetailHeader;

    @BindView(R.id.nested_scroll_view)
    HeadZoomNestedScrollView mNestedScrollView;

    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    @BindView(R.id.picture_title_bar)
    PictureTitleBar mPictureTitleBar;

    @BindView(R.id.title_bar)
    ImmersionTitleBar mTitleBar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Null until a fetch returns data; written by the network callback and read by the handler,
     * the star click listener and both title-style methods.
     */
    DistrictCardInfo.DataBean districtInfo;

    /**
     * True after setLightMode and false after setTransparentMode; it starts true although the
     * first successful load applies the transparent style.
     */
    boolean titleStyleApplied = true;

    /**
     * Reused across loads: bindDistrictData clears it and refills it with exactly five entries.
     */
    List<ArticleItem> articleItems = new ArrayList<>();
    private String ref;
    private String districtId;
    /**
     * Set from districtInfo on each successful load; while empty, setLightMode leaves the title
     * text alone.
     */
    private String abbr;
    /**
     * Wall-clock time of the latest onResume; reportReadEvent subtracts it to get the read
     * duration.
     */
    private long resumeTimeMillis;
    private WeakHandler handler;

    public DistrictCardDetailActivity() {
        DimensionUtil.dpToPx(50.0F);
        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages that arrive after finish() are dropped so a closing screen's views are
                // not touched; the message still counts as handled.
                if (!isFinishing()) {
                    switch (msg.what) {
                        case HANDLER_LOAD_START:
                            mTitleBar.setVisibility(View.GONE);
                            mLoadingView.showLoading();
                            mNestedScrollView.setVisibility(View.GONE);
                            break;
                        case HANDLER_LOAD_FAILED:
                            mTitleBar.setVisibility(View.VISIBLE);
                            mTitleBar.setTitleText(getString(R.string.please_check_the_network));
                            mLoadingView.showLoadFailed();
                            mNestedScrollView.setVisibility(View.GONE);
                            break;
                        case HANDLER_LOAD_ERROR:
                            mTitleBar.setVisibility(View.VISIBLE);
                            // Can be null: onSuccess with a null data body sends this code without
                            // an object, and onResponseFailed's response is itself nullable.
                            Response<DistrictCardInfo> response = (Response<DistrictCardInfo>) msg.obj;
                            mLoadingView.showResponseError(response);
                            mNestedScrollView.setVisibility(View.GONE);
                            break;
                        case HANDLER_LOAD_SUCCESS:

                            mNestedScrollView.setVisibility(View.VISIBLE);
                            mTitleBar.setVisibility(View.VISIBLE);
                            // The content opens scrolled to the top with the header showing, so
                            // the title bar starts in the transparent style.
                            setTransparentMode(mTitleBar);
                            mLoadingView.setVisibility(View.GONE);

                            // abbr must be set before bindDistrictData, because the adapter built
                            // there takes abbr as a constructor argument.
                            abbr = districtInfo != null ? districtInfo.getAbbr() : "";
                            bindDistrictData(districtInfo);

                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * An empty or missing district id finishes the activity; onCreate then stops.
     */
    private void readIntentExtras() {
        districtId = getIntent().getStringExtra(PARAM_DISTRICT_ID);
        ref = getIntent().getStringExtra(PARAM_REF);

        if (TextUtils.isEmpty(districtId)) {
            finish();
        }
    }

    /**
     * Reports the time since the latest onResume in whole seconds, truncated by integer division:
     * resumed at 10,000 ms and paused at 12,999 ms gives "2". It runs on every onPause, so each
     * resume-to-pause span is reported on its own.
     */
    private void reportReadEvent() {
        EventTrackManager.ReportItem reportItem = new EventTrackManager.ReportItem();

        reportItem.setAction(EventTrackManager.ReportAction.READ.getValue());
        reportItem.setItem_id(districtId);
        reportItem.setItem_type(EventTrackManager.ReportItemType.DISTRICT.toString());
        Map<String, String> attrMap = new HashMap<>();
        long resumeReadMillis = System.currentTimeMillis();
        attrMap.put("duration", "" + (resumeReadMillis - resumeTimeMillis) / 1000);
        reportItem.setAttr_map(attrMap);

        EventTrackManager.INSTANCE.trackEvent(reportItem);
    }

    /**
     * The request runs asynchronously and each outcome becomes one message: a failed response goes
     * to the error state carrying the response, success with data goes to content, success without
     * data goes to error, and a thrown error goes to the network-failure state.
     */
    private void loadDistrictData() {
        NetworkServices.getApiService().fetchDistrictCard(districtId)
                .enqueue(new BaseNetRequest<DistrictCardInfo>() {
                    @Override
                    protected void onResponseFailed(@NonNull Call<DistrictCardInfo> call, @Nullable Response<DistrictCardInfo> response) {
                        Message msg = new Message();
                        msg.what = HANDLER_LOAD_ERROR;
                        msg.obj = response;
                        handler.sendMessage(msg);
                    }

                    @Override
                    protected void onSuccess(@NonNull Call<DistrictCardInfo> call, @NonNull Response<DistrictCardInfo> response) {
                        // The field is assigned before the message is sent, so the handler reads
                        // the new data; this line relies on the body being non-null.
                        districtInfo = response.body().getData();
                        if (districtInfo != null) {
                            handler.sendEmptyMessage(HANDLER_LOAD_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(HANDLER_LOAD_ERROR);
                        }
                    }

                    @Override
                    protected void onError(@NonNull Call<DistrictCardInfo> call, @NonNull Throwable t) {
                        handler.sendEmptyMessage(HANDLER_LOAD_FAILED);
                    }
                });
    }

    private void initData() {
        // START is posted before the request so the loading view replaces the content while the
        // fetch runs.
        handler.sendEmptyMessage(HANDLER_LOAD_START);
        loadDistrictData();
    }

    private void initListener() {
        mTitleBar.setOnBackClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mPictureTitleBar.setBackClickListener(this);
        mTitleBar.setRightImageListener(view -> {
            if (!LoginManager.getInstance().isLoggedIn()) {
                // A logged-out tap only opens the login screen with request code 20002; the
                // favorite state is not changed.
                LoginHomeActivity.Companion.startForResult(this, 20002);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // districtInfo is only non-null after a successful load. Tapping the star before that
            // does nothing.
            if (districtInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The current is_collect flag chooses between removing and adding the favorite; both
            // callbacks receive this activity.
            if (districtInfo.getIs_collect()) {
                FavoriteManager.cancelFavorite(districtId, "district",
                        new DistrictCardUncollectCallback(this));
            } else {
                FavoriteManager.addFavorite(districtId, "district", "", new DistrictCardCollectCallback(this));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll offsets are passed on to the title bar, which handles them itself.
                mTitleBar.handleScroll(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                // Retry repeats initData's order: show loading first, then fetch again.
                handler.sendEmptyMessage(HANDLER_LOAD_START);
                loadDistrictData();
            }
        });

    }

    /**
     *  初始化界面
     */
    private void initView() {
        mTitleBar.attachToActivity(this, this);
        mPictureTitleBar.getScanIv().setVisibility(View.GONE);
        mPictureTitleBar.getMoreIv().setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Asks the list's parents not to intercept its touch events; this is requested once,
        // during setup.
        mRecyclerView.requestDisallowInterceptTouchEvent(true);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public static void startIntent(Context context, String mainId) {
        // Opens the screen with an empty ref.
        startIntent(context, mainId, "");
    }

    @Override
    public void onBackPressed() {
        // While the header video is full screen, Back only leaves full screen and the activity
        // stays open.
        if (mActivityDistrictDetailHeader != null && mActivityDistrictDetailHeader.isVideoPlaying()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_detail);
        ButterKnife.bind(this);
        // Views are bound first so everything after this can use them; a missing id makes
        // readIntentExtras finish, and the isFinishing check then skips the rest of setup.
        readIntentExtras();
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
        if (mActivityDistrictDetailHeader != null) {
            // Runs after super.onDestroy; the null check covers a view field that is not set.
            mActivityDistrictDetailHeader.releaseVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mActivityDistrictDetailHeader != null) {
            mActivityDistrictDetailHeader.pauseVideo();
        }
        // Pairs with the time stamped in onResume, so each pause ends one timed read span.
        reportReadEvent();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a new timed read span that the next onPause reports.
        resumeTimeMillis = System.currentTimeMillis();

        if (mActivityDistrictDetailHeader != null) {
            mActivityDistrictDetailHeader.resumeVideo();
        }
    }

    /**
     * Light style: dark back icon, abbr as a dark title when it is not empty, and a blue star when
     * collected or a black star otherwise. While districtInfo is null the star icon is left as it
     * was.
     */
    @Override
    public void setLightMode(View viewPort) {
        if (mTitleBar != null) {
            titleStyleApplied = true;
            mTitleBar.getBackButton().setImageResource(R.drawable.ic_back_black_24dp);
            if(!TextUtils.isEmpty(abbr)) {
                mTitleBar.setTitleText(abbr);
                mTitleBar.setTitleTextColor(getResources().getColor(R.color.text_color_content));
            }
            if (districtInfo != null) {
                if (districtInfo.getIs_collect()) {
                    mTitleBar.setRightImageResource(R.drawable.ic_action_star_blue);
                } else {
                    mTitleBar.setRightImageResource(R.drawable.ic_action_star_black);
                }
            }
        }
    }

    /**
     * Intentionally does nothing, so the title bar keeps whichever style was applied last.
     */
    @Override
    public void setTransitionMode(View viewport, float spacePercent) {
    }

    /**
     * Transparent style for the area over the header: white back icon, empty title, and a blue
     * star when collected or a white star otherwise.
     */
    @Override
    public void setTransparentMode(View viewport) {
        if (mTitleBar != null) {
            titleStyleApplied = false;
            mTitleBar.getBackButton().setImageResource(R.drawable.ic_back_white_24dp);
            mTitleBar.getTitleTv().setText("");
            if (districtInfo != null) {
                if (districtInfo.getIs_collect()) {
                    mTitleBar.setRightImageResource(R.drawable.ic_action_star_blue);
                } else {
                    mTitleBar.setRightImageResource(R.drawable.ic_action_star_white);
                }
            }
        }
    }

    public static void startIntent(Context context, String mainId, String ref) {
        // The two extras written here are the ones readIntentExtras reads; an empty or null mainId
        // makes the new activity close itself at once.
        Intent intent = new Intent(context, DistrictCardDetailActivity.class);
        intent.putExtra(PARAM_DISTRICT_ID, mainId);
        intent.putExtra(PARAM_REF, ref);
        context.startActivity(intent);
    }

    private void bindDistrictData(DistrictCardInfo.DataBean districtData) {
        if (districtData == null) {
            return;
        }
        // The header's back_dg child becomes the view the scroll view zooms.
        mNestedScrollView.setZoomView(mActivityDistrictDetailHeader.findViewById(R.id.back_dg), true);
        mActivityDistrictDetailHeader.setData(districtData, ref);

        // Each card field becomes one row, in a fixed order: city map, video image, scenic, tips,
        // articles. The rows replace those of an earlier load.
        SimpleListAdapter<ArticleItem> adapter = new DistrictDetailAdapter(mRecyclerView, districtId, abbr);
        articleItems.clear();
        articleItems.add(districtData.getCityMap());
        articleItems.add(districtData.getVideoImage());
        articleItems.add(districtData.getScenic());
        articleItems.add(districtData.getTips());
        articleItems.add(districtData.getArticles());
        // A new adapter is built and attached on every successful load, including a load started
        // by retry.
        adapter.setItems(articleItems);
        mRecyclerView.setAdapter(adapter);
    }

}
