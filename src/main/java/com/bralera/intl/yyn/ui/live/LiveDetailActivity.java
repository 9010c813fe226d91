/*
 * Shows the detail of one live video. It reads the video id, type, optional scenic id and ref from
 * the launching intent, fetches the detail over the network, and on success swaps its own layout
 * for a LiveSlowFragment placed in the window content. Network callbacks never touch views. They
 * store results in fields such as videoDetail and post numbered messages to a WeakHandler, whose
 * callback drives the LoadingView and the fragment swap. The activity also listens for the
 * fragment's fullscreen changes to switch the status bar style, and it gates back presses on the
 * fragment's loading state.
 */
package com.bralera.intl.yyn.ui.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.listener.ScreenChangeListener;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.VideoDetail;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.FunctionType;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.utils.ImmersionBarUtils;
import com.bralera.intl.yyn.utils.IntentUtils;

import retrofit2.Call;
import retrofit2.Response;

public class LiveDetailActivity extends BaseActivity implements ScreenChangeListener {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    /**
     * Window content container taken in initViews; it is emptied before the fragment replaces it.
     */
    private ViewGroup rootView;
    /**
     * Set only after a detail that is not an event live has loaded; until then back presses pass
     * straight through.
     */
    private LiveSlowFragment slowFragment;
    /**
     * Starts as the intent's id and is overwritten with the id from each successful response, so
     * later retries use the server's id.
     */
    private String videoId;
    private String type;
    private String scenicId;
    private String ref;
    /**
     * Last successful response, written in the network callback before message 1 or 257 is posted
     * and read by the handler.
     */
    private VideoDetail videoDetail;

    /**
     * Runs every UI update on the handler's looper; messages that arrive once the activity is
     * finishing are consumed without touching views.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isFinishing()) {
                return true;
            }

            switch (msg.what) {
                // detail loaded: show the slow live fragment
                case 1:
                    mLoadingView.hide();
                    // Removes the inflated layout, title bar and loading view included, so only
                    // the fragment remains; for an event live the content is left empty.
                    rootView.removeAllViews();
                    if (!videoDetail.getData().getDetail().isEventLive()) {
                        slowFragment = LiveSlowFragment.newInstance(videoDetail.getData(), scenicId, ref);
                        // commitAllowingStateLoss lets the commit go through even if the response
                        // lands after the activity state was saved, where a plain commit would
                        // throw.
                        getSupportFragmentManager().beginTransaction()
                                .replace(android.R.id.content, slowFragment)
                                .commitAllowingStateLoss();
                        // Registered right after the commit so the fragment reports fullscreen
                        // changes back to onAfterChangeScreen.
                        slowFragment.setScreenChangeListener(LiveDetailActivity.this);
                    }
                    break;
                // request failed with a response
                case 2:
                    // obj is null when the failure came from onSuccess with no usable detail, and
                    // isSpecialError is then false.
                    Response response = (Response) msg.obj;
                    boolean isSpecialError = response != null
                            && response.body() != null
                            && ((VideoDetail) (response.body())).getErrorcode() == 40701;
                    // Error code 40701 in the body passes false as the second argument; every
                    // other failure passes true.
                    mLoadingView.showResponseError(response, !isSpecialError);
                    break;
                // request failed without a response
                case 4:
                    mLoadingView.showLoadFailed();
                    break;
                // loading started
                case 5:
                    mLoadingView.showLoading();
                    break;
                // quiet reload finished
                case 257:
                    mLoadingView.hide();
                    break;
            }
            return true;
        }
    });

    /**
     * The argument order here is scenicId before id, the reverse of startIntent; the type is fixed
     * to "monitor" and ref is empty.
     */
    public static void startIntentForScenicMonitor(Context context, String scenicId, String id) {
        startIntent(context, id, scenicId, "monitor", "");
    }

    public static void startIntent(Context context, String id, String scenicId, String function, String ref) {
        // Launches nothing when the context, id or type is null; scenicId and ref may be null.
        if (context == null || id == null || function == null) {
            return;
        }
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("video_id", id);
        intent.putExtra("scenic_id", scenicId);
        intent.putExtra("type", function);
        intent.putExtra("ref", ref);
        context.startActivity(intent);
    }

    public static void startIntent(Context context, String id, String function, String ref) {
        startIntent(context, id, null, function, ref);
    }

    public static void startLive(Context context, String id) {
        startIntent(context, id, null, FunctionType.LIVE.getValue(), "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492935);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        rootView = findViewById(android.R.id.content);
        rootView.setBackgroundColor(Color.WHITE);

        mTitleBar.setBackClickListener(this);
        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                request(false, 0);
            }
        });
    }

    @Override
    protected ImmersionBar createImmersionBar(ImmersionBar immersionBar) {
        return super.createImmersionBar(immersionBar).statusBarColor(2131099682);
    }

    private void initData() {
        videoId = getIntent().getStringExtra("video_id");
        type = getIntent().getStringExtra("type");
        scenicId = getIntent().getStringExtra("scenic_id");
        ref = IntentUtils.getStringValue(getIntent().getExtras(), "ref");
        // Without both an id and a type the detail cannot be requested, so the screen closes at
        // once.
        if (type != null && videoId != null) {
            request(false, 0);
        } else {
            finish();
        }
    }

    /**
     * Always posts the loading state first, even for a quiet reload; isQuiet only decides whether
     * success ends in a fragment swap (1) or just hides the loader (257).
     */
    public void request(boolean isQuiet, int action) {
        handler.sendEmptyMessage(5);
        requestData(isQuiet);
    }

    private void requestData(boolean isQuiet) {
        NetworkServices.getApiService()
                .fetchLiveListByType(videoId, type, scenicId)
                .enqueue(new BaseNetRequest<VideoDetail>() {
                    @Override
                    protected void onResponseFailed(Call<VideoDetail> call, Response<VideoDetail> response) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        handler.sendMessage(message);
                    }

                    @Override
                    protected void onSuccess(Call<VideoDetail> call, Response<VideoDetail> response) {
                        VideoDetail responseBody = response.body();
                        // The body, its data and its detail must all be present; otherwise the
                        // call is treated as a failure, sent as message 2 with no Response.
                        if (!(responseBody == null || responseBody.getData() == null || responseBody.getData().getDetail() == null)) {
                            videoDetail = responseBody;
                            videoId = responseBody.getData().getDetail().getId();
                            if (isQuiet) {
                                handler.sendEmptyMessage(257);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    protected void onError(Call<VideoDetail> call, Throwable t) {
                        handler.sendEmptyMessage(4);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back reaches the default handling only when there is no fragment yet or the fragment
        // reports isLoadingEnabled true; otherwise the press is swallowed.
        if (slowFragment == null || slowFragment.isLoadingEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBeforeChangeScreen(boolean isFullscreen) {
    }

    @Override
    public void onAfterChangeScreen(boolean isFullscreen) {
        if (isFullscreen) {
            // Entering fullscreen passes null to the utility; leaving it restores the full status
            // bar with the colour also set in createImmersionBar.
            ImmersionBarUtils.setupStatusBar(mImmersionBar, null);
        } else {
            ImmersionBarUtils.setupFullStatusBar(mImmersionBar).statusBarColor(2131099682).init();
        }
    }
}
