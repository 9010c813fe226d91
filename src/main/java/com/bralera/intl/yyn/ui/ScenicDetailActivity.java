/*
 * Shows one scenic spot fetched by the id in the launching intent. initData posts the loading
 * state and calls loadScenic, whose callbacks store the result in scenic and post a message code;
 * the handler callback then switches between the loading view and the content, where
 * bindScenicData fills the header, builds the sections through ScenicDetailSectionBuilder and
 * shows the audio-guide button when the spot has one. The title bar follows scrolling through the
 * immersion callbacks, switching between a transparent look and a light look with the spot's name.
 * The favorite button needs a logged-in user and loaded data, and each pause reports how long the
 * page was on screen.
 */
package com.bralera.intl.yyn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.audio.AudioPlayerManager;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.manager.EventTrackManager;
import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.manager.LocationManager;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.model.Scenic;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.Data;
import com.bralera.intl.yyn.ui.account.LoginHomeActivity;
import com.bralera.intl.yyn.ui.view.HeadZoomNestedScrollView;
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.ScenicDetailHeaderView;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.ImmersionBarUtils;
import com.bralera.intl.yyn.utils.IntentUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 景区详情页。
 */

public class ScenicDetailActivity extends BaseActivity implements ImmersionBarUtils.ImmersionListener {
    /**
     * Read from the scenic_id extra; an empty value closes the screen before any request.
     */
    private String scenicId;
    private String scenicName;
    private String scenicNameCn;
    private String scenicAddr;
    /**
     * Referral tag from the intent, passed to the header view and added to the read event when not
     * empty.
     */
    private String ref;
    /**
     * Set on every resume so each pause reports only the time since the last resume.
     */
    private long startTime;
    /**
     * Null until a successful load; the favorite button, bindScenicData and the title-bar mode
     * methods check it before use.
     */
    Scenic scenic;

    @BindView(R.id.scenic_detail_scrollView)
    HeadZoomNestedScrollView mScrollView;

    @BindView(R.id.scenic_detail_header_view)
    ScenicDetailHeaderView mHeadView;

    @BindView(R.id.scenic_detail_title_bar)
    ImmersionTitleBar mTitleBar;

    @BindView(R.id.scenic_detail_loadingView)
    LoadingView mLoadingView;

    @BindView(R.id.scenic_detail_content_layout)
    LinearLayout mContentLayout;

    @BindView(R.id.scenic_detail_guide_bt)
    ConstraintLayout scenic_detail_guide_bt;

    @BindView(R.id.scenic_detail_ask_bt)
    ConstraintLayout scenic_detail_ask_bt;

    @BindView(R.id.line)
    View line;

    /**
     * Created in onCreate after binding, since it takes the bound content layout and header view.
     */
    ScenicDetailSectionBuilder contentHelper;

    /**
     * True while the title bar is in transparent mode, false in light mode.
     */
    boolean curBarMode = true;

    /**
     * Read once in initData and passed to the section builder when content is bound.
     */
    private boolean inYunnan = false;

    Handler handler;

    public ScenicDetailActivity() {
        DimensionUtil.dpToPx(50.0F);
        // Made in the constructor, which runs on the main thread, so its messages are handled
        // there.
        handler = new Handler(new MessageHandlerCallback());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_detail);
        // Paired with removeControlView in onDestroy.
        AudioPlayerManager.getInstance().addDefaultControlView(this);
        ButterKnife.bind(this);
        contentHelper = new ScenicDetailSectionBuilder(this, mContentLayout, mHeadView);

        initView();
        bindListeners();
        initData();
    }

    class MessageHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages arriving after finish are dropped; e.g. initData posts the loading message
            // 5 and then finishes when the id is empty, and that message is ignored here.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 5: // loading
                    mHeadView.setVisibility(View.GONE);
                    mLoadingView.showLoading();
                    setTitleBarMode(View.GONE);
                    break;
                case 2: // response error
                    mHeadView.setVisibility(View.GONE);
                    setTitleBarMode(View.GONE);
                    @SuppressWarnings({"unchecked"})
                    Response<Data<Scenic>> response = (Response<Data<Scenic>>) msg.obj;
                    mLoadingView.showResponseError(response);
                    break;
                case 1: // data loaded
                    mLoadingView.setVisibility(View.GONE);
                    mHeadView.setVisibility(View.VISIBLE);
                    setTitleBarMode(View.VISIBLE);
                    bindScenicData();
                    break;
                case 4: // network error
                    // Unlike the other states the header is not hidden here; the title bar is
                    // shown with a network-error title in the common title color.
                    mLoadingView.showLoadFailed();
                    mTitleBar.setVisibility(View.VISIBLE);
                    mTitleBar.setTitleText(getString(R.string.network_error));
                    mTitleBar.setTitleTextColor(getResources().getColor(R.color.common_title_color));
                    break;
            }
            return false;
        }
    }

    private void setTitleBarMode(int mode) {
        // VISIBLE means content is shown, so the bar turns transparent with a white back arrow;
        // any other value gives the light bar with a gray arrow.
        if (mode == View.VISIBLE) {
            mTitleBar.setTransparentMode();
        } else {
            mTitleBar.setLightMode();
        }
        mTitleBar.getBackButton().setImageResource(mode == View.VISIBLE ? R.drawable.ic_title_back_white : R.drawable.ic_title_back_gray);
    }

    private void bindListeners() {
        // Retry asks the server again without first posting the loading message.
        mLoadingView.setRetryListener(() -> loadScenic());
        mTitleBar.setBackClickListener(this);
        mTitleBar.setRightImageListener(view -> {
            // When not logged in, login opens with request code 20002 and nothing else happens;
            // every exit path still reports the click to the analytics helper.
            if (!LoginManager.getInstance().isLoggedIn()) {
                LoginHomeActivity.Companion.startForResult(this, 20002);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // This needs scenic to be loaded; tapping before data arrives does nothing.
            if (scenic == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The loaded favorite flag chooses between removing and adding; the callbacks receive
            // this activity.
            if (scenic.isCollect()) {
                FavoriteManager.cancelFavorite(scenicId, "scenic", new ScenicUncollectCallback(this));
            } else {
                FavoriteManager.addFavorite(scenicId, "scenic", "", new ScenicCollectCallback(this));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Scrolling down shows the audio control view and scrolling up only updates it; the
            // title bar gets every scroll change either way.
            if (scrollY > oldScrollY) {
                // to bottom
                AudioPlayerManager.getInstance().showControlView(this.getActivity());
            } else {
                // to top
                AudioPlayerManager.getInstance().updateControlView(this.getActivity());
            }
            mTitleBar.handleScroll(scrollX, scrollY, oldScrollX, oldScrollY);
        });
        scenic_detail_guide_bt.setOnClickListener(view -> {
            // scenicName is filled in bindScenicData, so the link carries the loaded name only
            // after data arrives.
            DeepLinkRouter.routeUrl(this,
                "yynintl://scenic_audio?id=" + scenicId + "&name=" + scenicName);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        scenic_detail_ask_bt.setOnClickListener(view -> {
            // Passes the names and address cached in bindScenicData.
            AskForCardsActivity.Companion.start(this, scenicName, scenicNameCn, scenicAddr);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initView() {
        mTitleBar.attachToActivity(this, this);
        // Registers the header's background view as the scroll view's zoom view.
        mScrollView.setZoomView(mHeadView.findViewById(R.id.scenic_detail_header_bg), true);


    }

    private void initData() {
        // The loading state is posted before the id check, so it is queued even when the screen
        // then closes.
        handler.obtainMessage(5).sendToTarget();
        inYunnan = LocationManager.INSTANCE.isInYunnanProvince();

        if (getIntent() != null && getIntent().hasExtra("scenic_id")) {
            scenicId = getIntent().getStringExtra("scenic_id");
        }
        // With no id the screen closes without asking the server.
        if (TextUtils.isEmpty(scenicId)) {
            finish();
            return;
        }

        ref = IntentUtils.getStringValue(getIntent().getExtras(), "ref");

        loadScenic();
    }

    private void loadScenic() {
        // All three outcomes only store data and post a message; view changes wait for the
        // handler.
        NetworkServices.getApiService().fetchScenicInfo(scenicId).enqueue(new BaseNetRequest<Data<Scenic>>() {
            @Override
            protected void onResponseFailed(@NonNull Call<Data<Scenic>> call, @Nullable Response<Data<Scenic>> response) {
                super.onResponseFailed(call, response);
                handler.obtainMessage(2, response).sendToTarget();
            }

            @Override
            protected void onSuccess(@NonNull Call<Data<Scenic>> call, @NonNull Response<Data<Scenic>> response) {
                if (response.body() != null) {
                    // getData may still be null; message 1 then hides the loading view while
                    // bindScenicData leaves the content empty.
                    scenic = response.body().getData();
                    handler.obtainMessage(1).sendToTarget();
                } else {
                    handler.obtainMessage(2).sendToTarget();
                }
            }

            @Override
            protected void onError(@NonNull Call<Data<Scenic>> call, @NonNull Throwable t) {
                handler.obtainMessage(4).sendToTarget();
            }
        });
    }

    private void bindScenicData() {
        if (scenic != null) {
            scenicName = scenic.getName();
            scenicNameCn = scenic.getName_cn();
            scenicAddr = scenic.getAddr_cn();
            // Content starts at the top over the header, so the bar goes into transparent mode
            // with the favorite icon matching the loaded flag.
            setTransparentMode(mTitleBar);
            mHeadView.setData(scenic, ref);
            // 区块动态添加
            contentHelper.populate(inYunnan, scenic);
            // The guide button and its divider line appear together only when the spot has a
            // guide.
            if (scenic.isHas_guide()) {
                scenic_detail_guide_bt.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                scenic_detail_guide_bt.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            AudioPlayerManager.getInstance().refreshControlView(this);
        }
    }

    public static void startIntent(Context context, String scenicId) {
        // Launches with an empty ref, which reportReadEvent then leaves out.
        startIntent(context, scenicId, "");
    }

    @Override
    public void setLightMode(View v) {
        if (mTitleBar != null) {
            curBarMode = false;
            mTitleBar.getBackButton().setImageResource(R.drawable.ic_title_back_gray);
            if (!TextUtils.isEmpty(scenicName)) {
                mTitleBar.setTitleText(scenicName);
                mTitleBar.setTitleTextColor(getResources().getColor(R.color.common_title_color));
            }
            if (scenic != null) {
                if (scenic.isCollect()) {
                    mTitleBar.setRightImageResource(R.drawable.ic_title_favor);
                } else {
                    mTitleBar.setRightImageResource(R.drawable.ic_title_unfavor);
                }
            }
        }
    }

    @Override
    public void setTransparentMode(View v) {
        if (mTitleBar != null) {
            // Transparent mode clears the title and uses the white back arrow; a collected spot
            // keeps ic_title_favor, otherwise ic_title_favor_white is used.
            curBarMode = true;
            mTitleBar.getBackButton().setImageResource(R.drawable.ic_title_back_white);
            mTitleBar.getTitleTv().setText("");

            if (scenic != null) {
                if (scenic.isCollect()) {
                    mTitleBar.setRightImageResource(R.drawable.ic_title_favor);
                } else {
                    mTitleBar.setRightImageResource(R.drawable.ic_title_favor_white);
                }
            }
        }
    }

    @Override
    public void setTransitionMode(View v, float percent) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (null != mHeadView) {
            mHeadView.resumeVideo();
        }
        // Audio-guide play state in the sections is refreshed on every resume.
        contentHelper.releaseAudioGuide();
        if (scenic != null) {
            AudioPlayerManager.getInstance().refreshControlView(this);
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mHeadView) {
            mHeadView.pauseVideo();
        }
        reportReadEvent();
    }

    private void reportReadEvent() {
        EventTrackManager.ReportItem reportItem = new EventTrackManager.ReportItem();
        reportItem.setAction(EventTrackManager.ReportAction.READ.getValue());
        reportItem.setItem_id(scenicId);
        reportItem.setItem_type(EventTrackManager.ReportItemType.SCENIC.toString());

        Map<String, String> attrMap = new HashMap<String, String>();
        // Duration in whole seconds, truncated: 95,400 ms since the last resume gives "95".
        attrMap.put("duration", "" + (System.currentTimeMillis() - startTime) / 1000);
        // An empty ref, as from the two-argument startIntent, is not sent.
        if (!TextUtils.isEmpty(ref)){
            attrMap.put("ref", ref);
        }

        reportItem.setAttr_map(attrMap);
        EventTrackManager.INSTANCE.trackEvent(reportItem);
    }

    @Override
    public void onBackPressed() {
        // While the header video plays, back presses are swallowed and the activity stays open.
        if (mHeadView != null && mHeadView.isVideoPlaying()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mHeadView) {
            mHeadView.stopVideo();
        }
        // Removes the control view added in onCreate.
        AudioPlayerManager.getInstance().removeControlView(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public static void startIntent(Context context, String scenicId, String ref) {
        Intent intent = new Intent(context, ScenicDetailActivity.class);
        intent.putExtra("scenic_id", scenicId);
        intent.putExtra("ref", ref);
        context.startActivity(intent);
    }
}
