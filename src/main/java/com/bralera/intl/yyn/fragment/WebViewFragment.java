/*
 * Hosts an H5 page in a WebView inside a fragment: onCreateView reads the launch arguments and
 * binds views, and onActivityCreated sets up the title bars and listeners and then loads the page.
 * A weak handler takes small integer message codes and uses them to switch the loading overlay,
 * set the title, open native or web screens and start login. The WebView client and chrome client
 * send load errors and progress into those same codes. A JavaScript bridge lets the page set the
 * title, the action bar and a custom back action, and read device, location and app data; replies
 * go to a callback name carried in each JSON request. Login results come back through
 * onActivityResult and either load, reload or re-post the page.
 */
package com.bralera.intl.yyn.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.map.geolocation.TencentLocation;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.manager.LocationManager;
import com.bralera.intl.yyn.manager.NetworkStateManager;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.manager.ShareManager;
import com.bralera.intl.yyn.manager.H5Config;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.model.CollectInfo;
import com.bralera.intl.yyn.model.HomeCache;
import com.bralera.intl.yyn.model.LocationInfo;
import com.bralera.intl.yyn.model.ShareCustomInfo;
import com.bralera.intl.yyn.model.ShareCustomItem;
import com.bralera.intl.yyn.model.ShareInfo;
import com.bralera.intl.yyn.model.user.TravelUser;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.ui.WebView.WebViewJsonHelper;
import com.bralera.intl.yyn.ui.account.LoginHomeActivity;
import com.bralera.intl.yyn.ui.travelline.TravelAgencyDetailActivity;
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.PictureTitleBar;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.ui.view.webview.BaseWebView;
import com.bralera.intl.yyn.ui.view.webview.client.BaseChromeClient;
import com.bralera.intl.yyn.ui.view.webview.client.BaseWebViewClient;
import com.bralera.intl.yyn.ui.view.webview.client.JsBridge;
import com.bralera.intl.yyn.ui.view.webview.client.JsCallback;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.ImmersionBarUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import logging.core.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <h1>H5页面使用的Fragment</h1>
 * <p/>
 */
public class WebViewFragment extends BaseImmersionFragment<BaseActivity> {
    /** 需要加载的URL */
    private String loadUrl;
    /**
     * Comes from the arguments, from the bridge's setTitle through handler code 4, or from the
     * share title in normal full screen; setLightMode shows it again.
     */
    private String pageTitle;
    /**
     * When true, loadPage renders localHtml with loadUrl as its base URL instead of fetching
     * loadUrl.
     */
    private boolean loadLocalData = false;
    /**
     * Shows the picture title bar instead of the plain one, and turns on status bar fading as the
     * page scrolls.
     */
    private boolean fullScreen = false;
    private String localHtml;
    /**
     * Set only when a load error happens while offline; it keeps progress 100 from hiding the
     * failed view. reloadPage clears it.
     */
    private boolean loadFailed = false;
    /**
     * Decides whether handler codes 0, 2 and 3 show an overlay state or just hide the overlay; the
     * page can change it through the bridge.
     */
    private boolean showLoading = true;
    /**
     * Favourite state taken from the action bar JSON; each successful favourite callback flips it,
     * and the share sheet receives it.
     */
    boolean collected = false;
    /**
     * One and a half times the pixel value DimensionUtil returns for 50dp; at this scroll offset
     * the picture title bar reaches its full 0.8 colour alpha.
     */
    private float scrollThreshold = DimensionUtil.dpToPx(50.0F) * 3.0F / 2.0F;
    /**
     * Public hook that receives every scroll event after the fragment has done its own title bar
     * handling.
     */
    public BaseWebView.OnScrollChangedListener scrollListener = null;
    /**
     * Set in onResume; onPause passes it to the read-duration report.
     */
    private long resumeTimeMillis = 0;

    /**
     * Drawable for the right title bar image in the non-full-screen action bar; setLightMode and
     * setTransparentMode swap it according to normalFullScreen.
     */
    private int backIconRes = 2131231217;
    /**
     * Drawable for the share button that setupActionBar shows in normal full screen mode.
     */
    private int shareIconRes = 2131231381;

    /**
     * Defaults to true, and while true setupTitleBars hides both title bars whatever the other
     * flags say.
     */
    private boolean transparentTitleBar = true;
    /**
     * Deep link routed by the picture bar's list button; when it is non-empty, the picture bar is
     * switched to weather mode.
     */
    private String weatherList;
    /**
     * Last JSON passed to setActionBar; it is kept so a login with code 20002 can apply it again
     * and so shareInfo can check it.
     */
    private JSONObject actionBarData = null;
    private boolean withShare = false;
    /**
     * In this mode a visible plain title bar is attached over the page and the WebView is pinned
     * to the top of the parent; the action bar only offers a share menu.
     */
    private boolean normalFullScreen = false;
    /**
     * JSON registered by the page; while it is set, back presses run its callback instead of
     * navigating.
     */
    private JSONObject customBackAction = null;
    /**
     * Page-supplied analytics data that onPause sends with the read duration; it stays null until
     * the page calls alysis.
     */
    private JSONObject analysisData;

    /**
     * ButterKnife fills these views in onCreateView, so they are null before that point.
     */
    @BindView(R.id.title_bar)
    ImmersionTitleBar mTitleBar;
    @BindView(R.id.picture_title_bar)
    PictureTitleBar mPictureTitleBar;
    @BindView(R.id.webview)
    BaseWebView mWebView;

    @BindView(R.id.status_bar_bg)
    View status_bar_bg;

    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    /////////////////////////////////////////////////////////////////////////////////////
    //// 核心方法重写
    /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void setTransitionMode(android.view.View barView, float alpha) {
    }

    /**
     * Bridge methods run off the main thread, so they post their view work here. Codes: 0 show
     * loading, 1 hide, 2 load failed, 3 default error, 4 set title from obj, 5 open a window from
     * a JSON obj, 6 start login.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Code 0 is sent by loadPage and reloadPage whenever a load starts.
                    if (showLoading) {
                        mLoadingView.showLoading();
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    mLoadingView.setVisibility(View.GONE);
                    break;

                case 2:
                    if (showLoading) {
                        mLoadingView.showLoadFailed();
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                    }
                    break;

                case 3:
                    if (showLoading) {
                        mLoadingView.showDefaultError();
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                    }
                    break;

                case 4:
                    // handle title
                    if (mTitleBar != null) {
                        // The title is stored only when the plain title bar is bound, and the
                        // picture bar shows the same text.
                        pageTitle = (String) msg.obj;
                        mTitleBar.setTitleText(pageTitle);
                        mPictureTitleBar.setTitle(pageTitle);
                    }
                    break;

                case 5:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (null != jsonObject) {
                        String openUrl = WebViewJsonHelper.getStringOrEmpty(jsonObject, "openUrl");
                        if (!TextUtils.isEmpty(openUrl)) {
                            if (StringUtils.startsWithIgnoreCase(openUrl, "yynintl://travel_agency_detail")) {
                                String id = StringUtils.getQueryParam(openUrl, "id");
                                if (!TextUtils.isEmpty(id)) {
                                    TravelAgencyDetailActivity.startIntent(getActivity(), id);
                                }
                            } else {
                                int isFullScreen = WebViewJsonHelper.getIntOrDefault(jsonObject, "isFullScreen");
                                String title = WebViewJsonHelper.getStringOrEmpty(jsonObject, "setTitle");
                                int needLoading = WebViewJsonHelper.getIntOrDefault(jsonObject, "needLoading");
                                BaseWebViewActivity.startIntent(getActivity(), openUrl, title, isFullScreen == 1, needLoading == 1);
                            }
                        }
                    }
                    break;

                case 6:
                    // Request code 257 makes onActivityResult reload the page when login returns
                    // RESULT_OK.
                    LoginHomeActivity.Companion.startFragmentForResult(WebViewFragment.this, 257);
                    break;
            }

            // Every message counts as handled, including codes that match no case.
            return true;
        }
    });


    ////////////////////////////////////////////////////////////////////////////////////////
    //// Fragment 生命周期
    ////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 设置透明Fragment
     */
    private void setTransparentWindow() {
        // Makes the host window translucent and hardware accelerated; any failure, such as no
        // attached activity, is only logged.
        try {
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * When a user is logged in, POSTs a form body of nickname, avatar and openid to the user-info
     * URL. Nickname and avatar are URL-encoded so that a nick such as "A&B" becomes "A%26B" and
     * cannot split the form fields. With no login it opens the login screen with code 256, and any
     * exception is logged so nothing is posted.
     */
    private void postUserInfo() {
        try {
            if (LoginManager.getInstance().isLoggedIn()) {
                TravelUser user = LoginManager.getInstance().getUser();
                if (null != user) {
                    String nickName = user.getNick();
                    // 昵称可能含有&等字符，需要编码
                    if (nickName != null) {
                        nickName = URLEncoder.encode(nickName, "UTF-8");
                    }
                    // URLEncoder.encode throws on a null avatar URL, and the catch below takes
                    // that exception.
                    String avatar = URLEncoder.encode(user.getHead_img_url(), "UTF-8");
                    String openId = user.getUid();
                    String postUrl = H5Config.getUserInfoUrl();
                    String postData = "nickname=" + nickName + "&avatar=" + avatar + "&openid=" + openId;

                    WebView webView = mWebView;
                    byte[] postBytes = postData.getBytes();
                    webView.postUrl(postUrl, postBytes);
                    // The analytics helper receives the same URL and bytes that were posted.
                    SensorsDataAutoTrackHelper.postUrl2(webView, postUrl, postBytes);
                }
            } else {
                // 没有登录，打开登录页
                LoginHomeActivity.Companion.startFragmentForResult(this, 256);
            }
        } catch (Exception ex) {
                Logger.error(ex);
        }
    }

    /**
     * Order of choice: the page's custom back callback, then WebView history, then finishing the
     * host activity. A custom action with no callback name does nothing, because invokeJsCallback
     * returns early.
     */
    private void handleBack() {
        if (customBackAction != null && jsBridge != null) {
            if (mWebView != null) {
                invokeJsCallback(customBackAction, null);
            }
        } else {
            if (mWebView != null && mWebView.canGoBack()) {
                // Stops any load still in progress before stepping back in history.
                mWebView.stopLoading();
                mWebView.goBack();
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * 重新加载页面
     */
    private void reloadPage() {
        // Shows the loading overlay and clears loadFailed so that progress 100 can hide the
        // overlay again. The user-info page comes from a POST, so it is posted again with the
        // current user's fields.
        handler.sendEmptyMessage(0);
        loadFailed = false;
        if (H5Config.getUserInfoUrl().contentEquals(loadUrl)) {
            postUserInfo();
        } else {
            mWebView.reload();
        }
    }

    /**
     * Three routes: local HTML, a POST for the user-info URL, or a plain GET. An empty URL logs,
     * finishes the activity and returns before code 0, so no loading overlay appears.
     */
    private void loadPage() {
        if (!TextUtils.isEmpty(loadUrl)) {
            if (loadLocalData) {
                loadLocalHtml();
            } else if (H5Config.getUserInfoUrl().contentEquals(loadUrl)) {
                postUserInfo();
            } else {
                BaseWebView webView = mWebView;
                String url = loadUrl;
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        } else {
            Logger.error("ERROR:H5 URL is empty");
            getActivity().finish();
            return;
        }

        handler.sendEmptyMessage(0);
    }


    /**
     * Each call runs the back handling and reports false.
     */
    @Override
    public boolean isLoadingEnabled() {
        handleBack();

        return false;
    }

    /**
     * After destroying the WebView the field is nulled, and the null checks in handleBack,
     * onPause, onResume and getAppData depend on that.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title bars are set up before the listeners, and setupListeners installs both WebView
        // clients, so the first loadPage call already reports to them.
        setupTitleBars();
        setupListeners();

        // load page
        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 256 comes from postUserInfo: success loads the page and cancel closes the screen. 257
        // comes from the bridge login and 20002 from the favourite sheet. Any other request code
        // goes to the chrome client.
        if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK) {
                loadPage();
            } else {
                getActivity().finish();
            }
        } else if (requestCode == 257) {
            if (resultCode == Activity.RESULT_OK) {
                reloadPage();
            }
        } else if (requestCode == 20002) {
            //处理点击登陆后来
            if (resultCode == Activity.RESULT_OK) {
                // Applies the saved action bar again with flag true, so the right button opens the
                // collect-only sheet. A null actionBarData throws inside setupActionBar, where it
                // is caught and logged.
                setupActionBar(actionBarData, true);
                reloadPage();
            }
        } else {
            if (chromeClient != null) {
                chromeClient.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The bridge and chrome client are built when the fragment is constructed, before any
        // activity is attached; here the bridge receives the activity and the chrome client is
        // rebuilt with it.
        jsBridge.activity = activity;
        jsBridge.webView = mWebView;
        chromeClient = new ProgressChromeClient(activity, jsBridge);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up and the arguments are read before inflating, so every flag is ready
        // for onActivityCreated.
        setTransparentWindow();
        readArguments();

        View view = LayoutInflater.from(getContext()).inflate(2131493018, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mWebView != null) {
            mWebView.onPause();
        }

        // Reports the time since the last onResume, using whatever analytics data the page
        // supplied, which may be null.
        WebViewJsonHelper.reportReadDuration(analysisData, resumeTimeMillis);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.onResume();
        }

        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void setLightMode(View mTargetView) {
        // Shows the status bar background and picks the dark-mode drawables. The right image is
        // changed only while it is visible, so a hidden action button stays hidden; the title
        // reappears only if one exists.
        status_bar_bg.setVisibility(View.VISIBLE);
        super.setLightMode(mTargetView);
        if (mTitleBar != null) {
            mTitleBar.getBackButton().setImageResource(2131231076);

            if (normalFullScreen) {
                backIconRes = 2131231380;
            } else {
                backIconRes = 2131231217;
            }

            if (mTitleBar.getRightImage().getVisibility() == View.VISIBLE) {
                mTitleBar.setRightImageResource(backIconRes);
            }

            if (!TextUtils.isEmpty(pageTitle)) {
                mTitleBar.getTitleTv().setVisibility(View.VISIBLE);
                mTitleBar.setTitleText(pageTitle);
                mTitleBar.setTitleTextColor(getResources().getColor(2131099753));
            }
        }
    }

    @Override
    public void setTransparentMode(View mTargetView) {
        // Hides the status bar background and swaps in the transparent-mode drawables. INVISIBLE
        // hides the title but keeps the space it takes in the bar.
        status_bar_bg.setVisibility(View.GONE);
        super.setTransparentMode(mTargetView);
        if (mTitleBar != null) {
            mTitleBar.getBackButton().setImageResource(2131231077);
            if (normalFullScreen) {
                backIconRes = 2131231381;
            } else {
                backIconRes = 2131231218;
            }

            if (mTitleBar.getRightImage().getVisibility() == View.VISIBLE) {
                mTitleBar.setRightImageResource(backIconRes);
            }

            mTitleBar.getTitleTv().setVisibility(View.INVISIBLE);
        }
    }

    protected void setupListeners() {
        // Back buttons on both bars lead to the same handleBack; the more button only records the
        // click.
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mPictureTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mPictureTitleBar.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mPictureTitleBar.setOnListClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DeepLinkRouter.routeUrl(getActivity(), weatherList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tapping the top of the plain title bar scrolls the page back to the top.
        mTitleBar.setTopClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                BaseWebView webView = mWebView;
                if (webView != null) {
                    webView.scrollTo(0, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The overlay's retry action reloads the page, or re-posts it for the user-info URL.
        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                reloadPage();
            }
        });

        mWebView.setOnSrollChangedListener(new BaseWebView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Alpha grows linearly with scroll and stops at 0.8. For a threshold of 225px,
                // t=90 gives 90/225*0.8 = 0.32, and t of 225 or more gives 0.8. The threshold is a
                // float, so the division is not truncated.
                if (fullScreen && mPictureTitleBar.getVisibility() == View.VISIBLE) {
                        if (t >= scrollThreshold) {
                            ImmersionBarUtils.setupStatusBarColorTransform(getImmersionBar(), mPictureTitleBar, 2131099682, 0.8f);
                        } else {
                            ImmersionBarUtils.setupStatusBarColorTransform(getImmersionBar(), mPictureTitleBar, 2131099682, t / scrollThreshold * 0.8f);
                        }
                }

                if (mTitleBar.getVisibility() == View.VISIBLE) {
                    mTitleBar.handleScroll(l, t, oldl, oldt);
                }

                // The external listener runs last, after the title bars have been updated.
                if (scrollListener != null) {
                    scrollListener.onScrolled(l, t, oldl, oldt);
                }
            }
        });

        // Installed at the end of setup, so the chrome client is the one created in onAttach.
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(webViewClient);
    }


    /**
     * 读取来自Activity的参数
     */
    protected void readArguments() {
        // With no arguments, every field keeps its initial default; a missing boolean key also
        // falls back to the default given here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            loadUrl = bundle.getString("web_view_load_url");
            pageTitle = bundle.getString("web_view_title");
            loadLocalData = bundle.getBoolean("is_load_local_data", false);
            fullScreen = bundle.getBoolean("is_full_screen", false);
            normalFullScreen = bundle.getBoolean("is_normal_full_screen", false);
            weatherList = bundle.getString("web_view_weather_list");
            withShare = bundle.getBoolean("web_view_with_share", false);
            showLoading = bundle.getBoolean("web_view_with_loading", true);
            transparentTitleBar = bundle.getBoolean("web_view_transparent_title_bar", true);
            bundle.getString("ref");
            bundle.getString("item_type");
        }
    }

    /**
     * 设置标题
     */
    protected void setupTitleBars() {
        // Later steps override earlier ones: fullScreen first picks a bar, then the weather and
        // share modes are applied, and transparentTitleBar can still hide both bars. For example,
        // fullScreen false with the default transparentTitleBar true hides both bars, so
        // updateTitleBarLayout takes the picture-bar branch and pins the WebView to the top.
        if (!TextUtils.isEmpty(pageTitle)) {
            mTitleBar.setTitleText(pageTitle);
            mPictureTitleBar.setTitle(pageTitle);
        }

        // full screen or bare status bar
        if (fullScreen) {
            mPictureTitleBar.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.GONE);
        } else {
            mPictureTitleBar.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.VISIBLE);
        }

        // weather list
        if (!TextUtils.isEmpty(weatherList)) {
            mPictureTitleBar.setWeatherMode();
        } else {
            mPictureTitleBar.setFullMode();
        }

        // with share
        if (withShare) {
            mPictureTitleBar.setShareMode();
        } else {
            mPictureTitleBar.setDefaultMode();
        }

        // transparent mode
        if (transparentTitleBar) {
            mTitleBar.setVisibility(View.GONE);
            mPictureTitleBar.setVisibility(View.GONE);
        }

        // update title bar layout
        updateTitleBarLayout();
    }

    /**
     * 加载本地HTML代码
     */
    protected void loadLocalHtml() {
        // Does nothing when there is no local HTML, but loadPage still shows the loading overlay
        // afterwards.
        if (TextUtils.isEmpty(localHtml)) {
            return;
        }

        WebView webView = mWebView;
        String baseUrl = loadUrl;
        String html = localHtml;
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, baseUrl, html, "text/html", "UTF-8", null);
    }

    /**
     * A visible plain bar in normal mode gets a coloured status bar and pushes the WebView below
     * the title bar container. Normal full screen, or a hidden plain bar, pins the WebView to the
     * parent top so the page runs under the bar. Constraints change only when the WebView sits in
     * a ConstraintLayout.
     */
    protected void updateTitleBarLayout() {
        boolean isTopAnchor;
        if (mTitleBar.getVisibility() == View.VISIBLE) {
            if (normalFullScreen) {
                isTopAnchor = true;
                mTitleBar.attachToFragment(this, this);
            } else {
                isTopAnchor = false;
                ImmersionBarUtils.setupColorStatusBar(getImmersionBar(), mTitleBar);
            }
        } else {
            isTopAnchor = true;
            ImmersionBarUtils.setupStatusBar(getImmersionBar(), mPictureTitleBar);
        }

        if (mWebView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mWebView.getLayoutParams();
            if (isTopAnchor) {
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                // In ConstraintLayout, 0 is the parent id, so this pins the WebView to the
                // parent's top edge.
                layoutParams.topToTop = 0;
            } else {
                layoutParams.topToBottom = R.id.title_bar_container;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            }
            mWebView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 处理拨号和微信链接
     */
    protected boolean handleSpecialUrl(WebView view, String url) {
        // tel: links, matched without regard to case, open the dialer; if no dialer is found the
        // error is only logged. The other scheme is matched case-sensitively, and a failure shows
        // a toast. Both return true so the WebView does not load them; any other URL returns
        // false.
        if (StringUtils.startsWithIgnoreCase(url, "tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
                Logger.error("EEROR:WebViewFragment  ActivityNotFoundException!");
            }
            return true;
        } else if (url.startsWith("weixin://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                TipsToast.INSTANCE.show(getResources().getString(2131755781));
                Logger.error(e);
            }
            return true;
        }

        return false;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //// WebView 处理
    //////////////////////////////////////////////////////////////////////////////////////////
    JsBridge jsBridge = new JsBridge(getActivity(), mWebView) {
        /**
         * 空间showNavBar的点击回调事件
         */
        @JavascriptInterface
        public void shareInfo() {
            // Clicks the right title bar button as if the user had pressed it, but only after the
            // page has sent action bar data.
            if (null != actionBarData) {
                if (null != mTitleBar) {
                    mTitleBar.getRightImage().performClick();
                }
            }
        }

        /**
         * 返回活动的城市Id
         */
        @JavascriptInterface
        public String getCityId() {
            return "";
        }

        /**
         * 显示或者隐藏Loading 的Fragment
         */
        @JavascriptInterface
        public void showLoading(boolean flag) {
            // Affects only overlay messages handled after this call; an overlay already showing
            // stays as it is.
            showLoading = flag;
        }

        @JavascriptInterface
        public void alysis(JSONObject data) {
            analysisData = data;
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        /**
         * H5 中设定关闭的监听
         */
        @JavascriptInterface
        public void customBackAction(JSONObject data) {
            // Stays in place until the page sends a new one; from then on every title bar back
            // press goes to its callback.
            customBackAction = data;
        }

        @JavascriptInterface
        public void login() {
            // Login is started on the main thread through code 6 and returns with request code
            // 257.
            handler.sendEmptyMessage(6);
        }

        /**
         * 清除缓存和能
         */
        @JavascriptInterface
        public void clearCache(boolean isUrl) {
            // Posted to the WebView's own thread, as WebView methods require; isUrl is passed on
            // as clearCache's includeDiskFiles flag.
            if (webView != null) {
                final WebView view = webView;
                view.post(() -> view.clearCache(isUrl));
            }
        }

        /**
         * H5获取设备型号等
         */
        @JavascriptInterface
        public String deviceInfo(JSONObject jsonObject) {
            // All heights are in dp. topBar is the status bar height plus a dimension resource, so
            // 24dp and 44dp give 68, and safeBottom is always 0. The map goes both to the
            // request's callback and back to the page as JSON.
            Map<String, Object> map = new HashMap<>();

            Map<String, Object> sub = new HashMap<>();
            sub.put("width", PhoneInfoManager.INSTANCE.getScreenWidthDp());
            sub.put("height", PhoneInfoManager.INSTANCE.getScreenHeightDp());
            map.put("screen", sub);

            sub = new HashMap<>();
            int topHeight = DimensionUtil.pxToDp(WebViewFragment.this.getContext(), ImmersionBar.getStatusBarHeight(WebViewFragment.this));
            sub.put("height", topHeight);
            map.put("statusBar", sub);

            sub = new HashMap<>();
            int topBarHeight = topHeight + DimensionUtil.pxToDp(WebViewFragment.this.getContext(), WebViewFragment.this.getResources().getDimension(2131165613));

            sub.put("height", topBarHeight);
            map.put("topBar", sub);

            sub = new HashMap<>();
            int tabBarHeight = DimensionUtil.pxToDp(WebViewFragment.this.getContext(), WebViewFragment.this.getResources().getDimension(2131165364));
            sub.put("height", tabBarHeight);
            map.put("tabBar", sub);

            sub = new HashMap<>();
            int bottomHeight = 0;
            sub.put("height", bottomHeight);
            map.put("safeBottom", sub);

            invokeJsCallback(jsonObject, map);

            return CodeUtil.toJson2(map);
        }

        /**
         * 定位
         */
        @JavascriptInterface
        public LocationInfo locationInfo(JSONObject jsonObject) {
            // Returns null and skips the callback when the request is null or no location is
            // cached; coordinates are sent as strings.
            if (jsonObject != null) {
                TencentLocation tencentLocation = LocationManager.INSTANCE.getTencentLocation();
                if (tencentLocation != null) {
                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.setLatitude(tencentLocation.getLatitude() + "");
                    locationInfo.setLongitude(tencentLocation.getLongitude() + "");

                    invokeJsCallback(jsonObject, locationInfo);
                    return locationInfo;
                }
            }
            return null;
        }

        /**
         * 获取用户保存的数据 是{'city':{['key':'value']}}的数据或明文
         */
        @JavascriptInterface
        public String getAppData(JSONObject jsonObject) {
            // Handles the keys deviceId, tel, city and appversion. An unknown key, or a value
            // withheld, leaves the map empty but the callback still runs. For "city" with a cache
            // the reply is {"city":{"city_id":..,"city_name":..}}. A null request or empty key
            // returns "" with no callback.
            if (jsonObject != null) {
                String key = WebViewJsonHelper.getStringOrEmpty(jsonObject, "key");
                if (!TextUtils.isEmpty(key)) {
                    Map<String, Object> dataMap = new HashMap<>();
                    // Only the app's own pages get the device id and the phone number.
                    boolean appPage = mWebView != null && LoginManager.isAppWebUrl(mWebView.getUrl());
                    if ("deviceId".equals(key)) {
                        if (appPage) {
                            dataMap.put(key, PhoneInfoManager.INSTANCE.getImei());
                        }
                    } else if ("tel".equals(key)) {
                        if (appPage && LoginManager.getInstance().getUser()!=null) {
                            dataMap.put(key, LoginManager.getInstance().getUser().getMobile());
                        }
                    } else if ("city".equals(key)) {
                        HomeCache homeCache = HomeCache.Companion.getHomeFragmentCache();
                        if (homeCache != null) {
                            Map<String, Object> cityMap = new HashMap<>();
                            cityMap.put("city_id", homeCache.getCity().getId());
                            cityMap.put("city_name", homeCache.getCity().getName());
                            dataMap.put(key, cityMap);
                        }
                    } else if ("appversion".equals(key)) {
                        dataMap.put(key, "1.9.0.500");
                    }
                    String result = CodeUtil.toJson2(dataMap);

                    invokeJsCallback(jsonObject, dataMap);
                    return result;
                }
            }
            return "";
        }

        /**
         * h5打开原生页面
         */
        @JavascriptInterface
        public void openWindow(JSONObject data) {
            // A null request is ignored; otherwise handler code 5 opens the window on the main
            // thread.
            if (data != null) {
                Message msg = new Message();
                msg.what = 5;
                msg.obj = data;

                handler.sendMessage(msg);
            }
        }

        /**
         * H5调用关闭
         */
        @JavascriptInterface
        public void closeWindow() {
            // Finishes the host activity directly from the bridge call.
            WebViewFragment.this.getActivity().finish();
        }

        /**
         * 空间showNavBar的点击回调事件
         */
        @JavascriptInterface
        public boolean setActionBar(JSONObject data) {
            // The data is saved so a later login can apply it again; flag false means the full
            // share sheet. The method returns true even when data is null.
            Logger.debug("xyz setActionBar");
            if (null != data) {
                actionBarData = data;
                setupActionBar(data, false);
            }

            return true;
        }

        @JavascriptInterface
        public void setTitle(String title) {
            // The title is set through handler code 4 so the views change on the main thread.
            Message msg = new Message();
            msg.what = 4;
            msg.obj = title;
            handler.sendMessage(msg);
        }
    };
    /**
     * Replaced in onAttach with a client that holds the attached activity.
     */
    BaseChromeClient chromeClient = new ProgressChromeClient(getActivity(), jsBridge);
    BaseWebViewClient webViewClient = new BaseWebViewClient(jsBridge) {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            onPageFinishedHook(view, url);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL returns false and is left to the WebView.
            if (url == null) {
                return false;
            }

            if (handleSpecialUrl(view, url)) {
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // Only main-frame failures reach onLoadError, so a failed image or script does not
            // replace the page with the error view.
            if (request.isForMainFrame()) {
                onRequestError(view, request, error);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // From M onward the request-based overload above reports errors, so this older
            // callback returns to avoid a second report.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }

            onLoadError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            onPageStartedHook(view, url, favicon);
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////
    //// 事件回调
    ///////////////////////////////////////////////////////////////////////////////////

    /**
     * 加载失败
     *
     * @param view        WebView
     * @param errorCode   错误代码
     * @param description 描述
     * @param failingUrl  失败的URL
     */
    protected void onLoadError(WebView view, int errorCode, String description, String failingUrl) {
        // Offline: marks the load failed and sends code 2, which shows the failed view when
        // loading is enabled. Online: logs the error and hides the overlay, leaving whatever error
        // content the WebView shows.
        if (!NetworkStateManager.INSTANCE.isConnected()) {
            if (!loadFailed) {
                loadFailed = true;
            }
            handler.sendEmptyMessage(2);
        } else {
            Logger.error("onReceivedError==> %s", "url:" + failingUrl + "--errorcode:" + errorCode + "--decription:" + description);
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 加载失败错误
     *
     * @param view       WebView
     * @param request    加载请求
     * @param errorEvent 失败事件
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onRequestError(WebView view, WebResourceRequest request, WebResourceError errorEvent) {
        // Missing request or error objects are ignored; a missing description or URL is replaced
        // by placeholder text before forwarding.
        if (request == null || errorEvent == null) {
            return;
        }

        onLoadError(view, errorEvent.getErrorCode(),
            errorEvent.getDescription() != null ? errorEvent.getDescription().toString()
                : "can not get error desciption", request.getUrl() == null ? "can not get error url" : request
                .getUrl().toString());
    }

    /**
     * 加载进度条变化，例如隐藏加载中菊花
     *
     * @param view     WebView
     * @param progress 当前进度
     */
    protected void onLoadProgress(WebView view, int progress) {
        // Hides the overlay only at 100 percent and only if no offline failure was recorded, so
        // the failed view stays up.
        if (progress == 100) {
            if (!loadFailed) {
                handler.sendEmptyMessage(1);
            }
        }
    }


    /**
     * Passes the bridge first and the activity second to the base constructor, and forwards
     * progress and title changes to the fragment's hooks.
     */
    private class ProgressChromeClient extends BaseChromeClient {

        ProgressChromeClient(Activity activity, Object object) {
            super(object, activity);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);

            onLoadProgress(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            onTitleChangedHook(view, title);
        }
    }

    /**
     * 标题变化
     *
     * @param view  当前WebView
     * @param title 最新标题
     */
    protected void onTitleChangedHook(WebView view, String title) {
        // to Override
    }

    /**
     * 页面加载结束
     *
     * @param view WebView
     * @param url  加载完成的URL
     */
    protected void onPageFinishedHook(WebView view, String url) {
        // to override
    }

    /**
     * 加载开始
     *
     * @param view    WebView
     * @param url     加载开始的URL
     * @param favicon 网站图标
     */
    protected void onPageStartedHook(WebView view, String url, Bitmap favicon) {
        // to override
    }

    /**
     * 设置NavigationBar
     */
    private void setupActionBar(JSONObject jsonObject, boolean flag) {
        // Reads "collect" for isShow, isCollect, articleId and type. In normal full screen only
        // "share" matters: the page title becomes the share title, and share.isShow reveals a
        // share-menu button. Otherwise collect.isShow shows or hides the button, and flag true
        // limits the sheet to collecting. For example,
        // {"collect":{"isShow":true,"isCollect":false}} with flag false shows the button with the
        // full sheet. JSON errors are caught and logged.
        try {
            JSONObject collect = jsonObject.has("collect") ? jsonObject.getJSONObject("collect") : null;

            boolean isShare = collect != null && WebViewJsonHelper.getBooleanOrFalse(collect, "isShow");
            collected = collect != null && WebViewJsonHelper.getBooleanOrFalse(collect, "isCollect");
            String id = collect != null ? WebViewJsonHelper.getStringOrEmpty(collect, "articleId") : "";
            String contentType = collect != null ? WebViewJsonHelper.getStringOrEmpty(collect, "type") : "";

            // 全屏模式
            if (normalFullScreen) {
                if (jsonObject.has("share")) {
                    JSONObject share = jsonObject.getJSONObject("share");
                    boolean isShow = share.has("isShow") && share.getBoolean("isShow");
                    String shareTitle = WebViewJsonHelper.getStringOrEmpty(share, "title");
                    String shareSummary = WebViewJsonHelper.getStringOrEmpty(share, "summary");
                    String sharePic = WebViewJsonHelper.getStringOrEmpty(share, "pic");
                    String shareUrl = WebViewJsonHelper.getStringOrEmpty(share, "link");

                    final ShareInfo shareInfo = new ShareInfo(shareUrl, sharePic, shareTitle);
                    shareInfo.setShare_content(shareSummary);
                    pageTitle = shareTitle;

                    if (isShow) {
                        mTitleBar.setRightImageResource(shareIconRes);
                        mTitleBar.getRightImage().setVisibility(View.VISIBLE);
                        mTitleBar.getRightImage().setOnClickListener(view -> {
                            showShareMenu(shareInfo);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
                    }
                }
            } else {
                ShareInfo shareInfo;
                if (jsonObject.has("share")) {
                    JSONObject share = jsonObject.getJSONObject("share");
                    String shareTitle = WebViewJsonHelper.getStringOrEmpty(share, "title");
                    String shareSummary = WebViewJsonHelper.getStringOrEmpty(share, "summary");
                    String sharePic = WebViewJsonHelper.getStringOrEmpty(share, "pic");
                    String shareUrl = WebViewJsonHelper.getStringOrEmpty(share, "link");

                    shareInfo = new ShareInfo(shareUrl, sharePic, shareTitle);
                    shareInfo.setShare_content(shareSummary);
                } else {
                    // With no share object, the sheet still opens, using blank share fields.
                    shareInfo = new ShareInfo("", "", "");
                }

                if (isShare) {
                    if (flag) {
                        mTitleBar.setRightImageResource(backIconRes);
                        mTitleBar.getRightImage().setVisibility(View.VISIBLE);
                        mTitleBar.getRightImage().setOnClickListener(view -> {
                            showCollectShare(shareInfo, true, id, contentType, ShareManager.SHARE_TYPE.SHARE_TYPE_ONLY_COLLECT);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
                    } else {
                        mTitleBar.setRightImageResource(backIconRes);
                        mTitleBar.getRightImage().setVisibility(View.VISIBLE);
                        mTitleBar.getRightImage().setOnClickListener(view -> {
                            showCollectShare(shareInfo, true, id, contentType, ShareManager.SHARE_TYPE.SHARE_TYPE_ALL);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
                    }
                } else {
                    mTitleBar.getRightImage().setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * Item 1 opens the share URL in an outside viewer, and item 2 copies it to the clipboard. The
     * toast shows even when copying throws.
     */
    private void showShareMenu(ShareInfo shareInfo) {
        ShareCustomInfo customInfo = new ShareCustomInfo();
        customInfo.setItemClickListener(value -> {
            if (value == 1) {
                Uri uri = Uri.parse(shareInfo.getShare_url());

                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else if (value == 2) {
                try {
                    ClipboardManager clip = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setPrimaryClip(ClipData.newPlainText("shareUrl", shareInfo.getShare_url()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                TipsToast.INSTANCE.show(2131755576);
            }
        });

        ArrayList<ShareCustomItem> itemList = new ArrayList<>();
        itemList.add(new ShareCustomItem(1, 2131231230, CodeUtil.getStringById(2131755587)));
        itemList.add(new ShareCustomItem(2, 2131231095, CodeUtil.getStringById(2131755575)));
        customInfo.setItemList(itemList);

        ShareManager.getInstance().shareWithCustom(getActivity(), shareInfo, ShareManager.SHARE_TYPE.SHARE_ACTIVITY, null, customInfo, null);
    }

    /**
     * Builds favourite data from the page's id, type and current state; collecting is allowed only
     * while logged in. A logged-out tap on an item starts login with code 20002.
     */
    private void showCollectShare(ShareInfo shareInfo, boolean isCollect, final String id, final String type, final ShareManager.SHARE_TYPE shareType) {
        if (isCollect) {
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setId(id);
            collectInfo.setCurrentFavor(collected);
            collectInfo.setType(type);
            collectInfo.setAllowCollect(LoginManager.getInstance().isLoggedIn());
            collectInfo.setItemClickListener(new ShareManager.OnItemClickListener() {
                @Override
                public void onItemClick(int value) {
                    if (!LoginManager.getInstance().isLoggedIn()) {
                        LoginHomeActivity.Companion.startFragmentForResult(WebViewFragment.this, 20002);
                    }
                }
            });

            collectInfo.setCallback(new FavoriteManager.FavoriteCallback() {
                @Override
                public void onSuccess(String tip) {
                    // Flips the local state so the next sheet shows the new favourite state
                    // without asking the page again.
                    collected = !collected;
                    if (!StringUtils.isBlank(tip)) {
                        TipsToast.INSTANCE.show(tip);
                    }
                }

                @Override
                public void onFailure(String tip) {
                    if (!StringUtils.isBlank(tip)) {
                        TipsToast.INSTANCE.show(tip);
                    }
                }
            });

            ShareManager.getInstance().share(getActivity(), shareInfo, shareType, collectInfo, null);
        }
    }

    /**
     * Reads the callback name from the request; if it is missing or empty nothing is sent,
     * otherwise the result goes to that callback in the current WebView.
     */
    private void invokeJsCallback(JSONObject jsonObject, Object result) {
        String callbackUrl = WebViewJsonHelper.getStringOrEmpty(jsonObject, "callback");
        if (TextUtils.isEmpty(callbackUrl)) {
            return;
        }
        JsCallback jsCallback = new JsCallback(mWebView, callbackUrl);
        jsCallback.invoke(result);
    }

}
