/*
 * Hosts an H5 page in a TyWebView with a native title bar, and exposes a JavaScript bridge that
 * the page calls for device data, navigation, share and collect, and title and status-bar styling.
 * Fragment arguments and the URL query (screen, titleBar, login) set the starting layout. initData
 * parses the URL, lays out the bars, wires the listeners and then loads the page. Bridge calls
 * that touch views are posted to weakHandler, which dispatches the message codes in the companion
 * object. onActivityResult closes the loops that the login screens open. The fields fullScreen,
 * hiddenTitle, mode, actionBarJson and collected are shared by the layout code, the bridge and the
 * share callbacks.
 */
package com.bralera.intl.yyn.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import com.badoo.mobile.util.WeakHandler
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.ImmersionOwner
import com.bralera.android.tyweb.TyWebView
import com.bralera.android.tyweb.TyWebViewFragment
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.CityManager
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.manager.FavoriteManager
import com.bralera.intl.yyn.manager.H5Config
import com.bralera.intl.yyn.manager.LocationManager
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.manager.ShareManager
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.model.CollectInfo
import com.bralera.intl.yyn.model.HomeCache
import com.bralera.intl.yyn.model.LocationInfo
import com.bralera.intl.yyn.model.ShareCustomInfo
import com.bralera.intl.yyn.model.ShareCustomItem
import com.bralera.intl.yyn.model.ShareInfo
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity
import com.bralera.intl.yyn.ui.WebView.WebViewJsonHelper
import com.bralera.intl.yyn.ui.account.LoginHomeActivity
import com.bralera.intl.yyn.ui.travelline.TravelAgencyDetailActivity
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.utils.CodeUtil
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.ImmersionBarUtils
import com.bralera.intl.yyn.utils.IntentUtils
import com.bralera.intl.yyn.utils.StringUtils
import com.bralera.intl.yyn.viewhelper.isVisible
import com.bralera.intl.yyn.viewhelper.setGone
import com.bralera.intl.yyn.viewhelper.setVisibleOnly
import kotlinx.android.synthetic.main.fragment_webview.*
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class YynWebViewFragment : TyWebViewFragment(), ImmersionOwner, ImmersionBarUtils.ImmersionListener {

    /**
     * Built by initImmersionBar and passed to every ImmersionBarUtils call. It stays null until
     * updateImmersionLayout first runs.
     */
    private var immersionBar: ImmersionBar? = null
    /**
     * The completion handler the page hands over through customBackAction. While it is set,
     * onBackAction completes it and does not navigate.
     */
    private var backActionHandler: CompletionHandler<JSONObject>? = null

    /**
     * Holds 1 after setLightMode has applied the colour status bar and 0 after setTransparentMode
     * or onInvisible. It lets setLightMode skip applying the colour status bar again.
     */
    @Volatile
    private var mode = 0
    /**
     * The last object the page passed to the alysis bridge call.
     */
    private var analysis: JSONObject? = null
    /**
     * The last action-bar JSON from the page. onActivityResult reapplies it after a collect login,
     * and the shareInfo bridge call does nothing while it is null.
     */
    private var actionBarJson: JSONObject? = null
    /**
     * The favourite state read from collect.isCollect in setActionBar2. The favourite callbacks
     * flip it on success.
     */
    private var collected = false
    /**
     * True when the current URL carries titleBar=hidden. It hides both bars and stops scroll
     * handling in onChanged.
     */
    private var hiddenTitle = false
    /**
     * Set by the page through showLoading. When false, loading() and both error callbacks hide the
     * loading view instead of showing it.
     */
    private var showLoadingView = true

    /**
     * Set from the query screen=full or the is_normal_full_screen argument. Once true it stays
     * true, because doUpdateVisitedHistoryImpl returns before it can clear it.
     */
    private var fullScreen = false

    /**
     * When false, onBackAction skips the page's back handler and goes straight to the base class.
     */
    private var h5HandlerBackKeyEnabled = true

    /**
     * The scroll distance over which the picture title bar fades in. For example, if dpToPx(50f)
     * gives 150, this is 150 * 3 / 2 = 225f.
     */
    private val titleBarHeight =
        (DimensionUtil.dpToPx(50f) * 3 / 2).toFloat()

    /**
     * Defaults to true, so both title bars stay hidden unless the caller passes false.
     */
    private val isTransparentTitleBar: Boolean
        get() = IntentUtils.getBooleanValue(arguments, "web_view_transparent_title_bar", true)
    private val isInterceptBackKeyEnabled: Boolean
        get() = IntentUtils.getBooleanValue(arguments, "param_intercept_back_key_enabled", true)
    private val isImmersionBarEnabled: Boolean
        get() = IntentUtils.getBooleanValue(arguments, "param_immersionbar_enabled", true)

    /**
     * The page to open. It is read again from the arguments on every access and compared against
     * later URLs.
     */
    private val loadUrl: String
        get() = IntentUtils.getStringValue(arguments, "web_view_load_url")

    /**
     * Does two jobs: when non-empty it switches the picture title bar to weather mode, and it is
     * the URL routed when that bar's list button is tapped.
     */
    private val weatherList: String
        get() = IntentUtils.getStringValue(arguments, "web_view_weather_list")

    private val myTitle: String
        get() = IntentUtils.getStringValue(arguments, "web_view_title")

    /**
     * When true it forces fullScreen, whatever the URL query says.
     */
    private val isNormalFullScreen: Boolean
        get() = IntentUtils.getBooleanValue(arguments, "is_normal_full_screen", false)

    override fun getLayoutId(): Int = 2131493018

    override fun initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
    }

    override fun immersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }

    override fun onLazyBeforeView() {

    }

    override fun onLazyAfterView() {

    }

    override fun onVisible() {

    }

    /**
     * Runs each message-driven UI step on the looper of the thread that built the fragment. It
     * returns false, leaving the message unhandled, once the fragment is no longer active.
     */
    private val weakHandler = WeakHandler(Handler.Callback {
        if (!isActive()) {
            return@Callback false
        }
        when (it.what) {
            ShowTitle -> {
                val title = it.obj as String
                setTitle(title)
            }
            // Login started by the page. A successful result reloads the current page
            // (REQUEST_CODE_H5_LOGIN).
            Login -> LoginHomeActivity.startForResult(activity, REQUEST_CODE_H5_LOGIN)
            // Login forced by a login=require URL. A successful result loads loadUrl again rather
            // than reloading.
            LoginNotCollect -> LoginHomeActivity.startForResult(
                activity,
                REQUEST_CODE_URL_LOGIN
            )
            OpenNewWindow -> {
                openNewWindow(it)
            }
        }
        true
    })

    /**
     * Each request code is checked in turn and handled at most once. Results other than RESULT_OK
     * are ignored, except the user-info login, where a cancel finishes the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_URL_LOGIN && resultCode == Activity.RESULT_OK) {
            setUrl(loadUrl)
            return
        }
        if (requestCode == REQUEST_CODE_H5_LOGIN && resultCode == Activity.RESULT_OK) {
            reload()
            return
        }
        // After a collect login the saved action bar is rebuilt in its all-bar form and the page
        // reloads, so the favourite state is fetched again. This relies on setActionBar has
        // already been called; otherwise actionBarJson is null.
        if (requestCode == REQUEST_CODE_COLLECT_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                setActionBar2(actionBarJson!!, true)
                reload()
            }
            return
        }
        // A successful login runs initData again, which reaches postUserInfo with a logged-in
        // user. A cancel closes the page, because it needs the user's details.
        if (requestCode == REQUEST_CODE_USER_INFO_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                initData()
            } else {
                val activity = activity
                activity?.finish()
            }
        }
    }

    /**
     * A new JsBridge is built on each call. Its methods are the names the page can invoke.
     */
    override fun getJavascriptObject(): Any {
        return JsBridge()
    }

    /**
     * Switches to the opaque bar style. If the title text is non-empty it is made visible and
     * reset to myTitle, so a title set by the page is replaced.
     */
    override fun setLightMode(statusBar: View?) {
        status_bar_bg.visibility = View.VISIBLE
        // Applying the colour status bar only on the 0-to-1 change avoids reapplying it on every
        // call while already in light mode.
        if (mode != 1) {
            mode = 1
            ImmersionBarUtils.setupColorStatusBar(immersionBar, statusBar)
        }
        if (fragment_webview_title_bar != null) {
            fragment_webview_title_bar.getBackButton().setImageResource(2131231076)
            if (fragment_webview_title_bar.getRightImage().visibility == View.VISIBLE) {
                fragment_webview_title_bar.setRightImageResource(2131231217)
            }
            if (!TextUtils.isEmpty(fragment_webview_title_bar.getTitleTv().text)) {
                val titleTv = fragment_webview_title_bar.getTitleTv()
                titleTv.visibility = View.VISIBLE
                fragment_webview_title_bar.setTitleText(myTitle)
                fragment_webview_title_bar.setTitleTextColor(
                    resources.getColor(
                        2131099753
                    )
                )
            }

        }
    }

    /**
     * The reverse of setLightMode. mode is reset unconditionally, so the next setLightMode applies
     * the colour status bar again.
     */
    override fun setTransparentMode(statusBar: View?) {
        status_bar_bg.visibility = View.GONE
        mode = 0
        ImmersionBarUtils.setupStatusBar(immersionBar, statusBar)

        if (fragment_webview_title_bar != null) {
            fragment_webview_title_bar.getBackButton().setImageResource(2131231077)
            if (fragment_webview_title_bar.getRightImage().visibility == View.VISIBLE) {
                fragment_webview_title_bar.setRightImageResource(2131231218)
            }
            // INVISIBLE rather than GONE keeps the title's space in the bar, so the back and right
            // icons do not shift.
            fragment_webview_title_bar.getTitleTv().visibility = View.INVISIBLE
        }
    }

    override fun getWebView(): TyWebView {
        return fragment_webview
    }

    /**
     * Order matters: parseUrl must set fullScreen and hiddenTitle before updateTitleBars reads
     * them, and the listeners are wired before the first load can report progress.
     */
    override fun initData() {
        super.initData()
        parseUrl()
        updateTitleBars()
        setupListeners()
        loadInitialUrl()

        // Registered with this fragment as lifecycle owner. It is enabled only when back
        // interception is allowed, so otherwise the system back goes to the next callback. Each
        // call of initData adds one more callback.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(isInterceptBackKeyEnabled) {
            override fun handleOnBackPressed() {
                onBackAction()
            }
        })
    }

    /**
     * The decisions run in sequence, and a later one can override an earlier one. The title text
     * is set first. Then the is_full_screen argument picks the picture bar or the plain bar. Then
     * the picture bar's weather or full mode and its share or default mode are set. Finally, a
     * transparent or hidden title hides both bars.
     */
    private fun updateTitleBars() {
        if (!TextUtils.isEmpty(myTitle)) {
            fragment_webview_title_bar.setTitleText(myTitle)
            fragment_webview_pic_title_bar.setTitle(myTitle)
        }

        if (isFullScreen()) {
            fragment_webview_pic_title_bar.visibility = View.VISIBLE
            fragment_webview_title_bar.visibility = View.GONE
        } else {
            fragment_webview_pic_title_bar.visibility = View.GONE
            fragment_webview_title_bar.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(weatherList)) {
            fragment_webview_pic_title_bar.setWeatherMode()
        } else {
            fragment_webview_pic_title_bar.setFullMode()
        }
        if (isShowShare()) {
            fragment_webview_pic_title_bar.setShareMode()
        } else {
            fragment_webview_pic_title_bar.setDefaultMode()
        }

        // With isTransparentTitleBar defaulting to true, this branch hides both bars unless the
        // caller passes false.
        if (isTransparentTitleBar || hiddenTitle) {
            fragment_webview_title_bar.visibility = View.GONE
            fragment_webview_pic_title_bar.visibility = View.GONE
        }
        // Runs after the bar visibilities are final, because updateImmersionLayout picks the
        // status-bar style and the web view's top anchor from them.
        updateImmersionLayout()
    }

    /**
     * Both bars' back buttons share onBackAction with the system back key, so the page's custom
     * back handler applies to every route.
     */
    private fun setupListeners() {
        fragment_webview_title_bar.closeIv.setOnClickListener {
            activity?.finish()
        }
        fragment_webview_title_bar.setOnBackClickListener {
            onBackAction()
        }
        fragment_webview_pic_title_bar.setOnBackClickListener {
            onBackAction()
        }
        fragment_webview_pic_title_bar.setOnMoreClickListener { }
        fragment_webview_pic_title_bar.setOnListClickListener {
            DeepLinkRouter.routeUrl(
                activity, weatherList
            )
        }
        // Tapping the title bar scrolls the web view back to the top.
        fragment_webview_title_bar.setTopClickListener {
            if (mWebView != null) {
                mWebView!!.scrollTo(0, 0)
            }
        }
        fragment_webview_loading_view.setRetryListener {
            reload()
        }
    }

    /**
     * Picks one of three ways to start. The user-info URL is POSTed with the user's fields. A
     * login=require URL with no session waits for login before loading. Any other URL loads
     * directly.
     */
    private fun loadInitialUrl() {
        if (TextUtils.isEmpty(loadUrl)) {
            timber.log.Timber.e("ERROR:H5 URL is empty")
            return
        }
        if (H5Config.getUserInfoUrl().contentEquals(loadUrl)) {
            postUserInfo()
        } else if (tryInterceptUrlForLogin(loadUrl)) {
            weakHandler.sendEmptyMessage(LoginNotCollect)
        } else {
            setUrl(loadUrl)
        }

    }

    /**
     * Example: a URL whose query has screen=full&titleBar=hidden gives fullScreen = true and
     * hiddenTitle = true. Without those parameters, and with is_normal_full_screen false, both are
     * false.
     */
    private fun parseUrl() {
        val screenValue = StringUtils.getSanitizedQueryParam(loadUrl, "screen")
        fullScreen = if (!isNormalFullScreen) {
            !TextUtils.isEmpty(screenValue) && "full" == screenValue
        } else {
            isNormalFullScreen
        }

        val titleBarValue = StringUtils.getSanitizedQueryParam(loadUrl, "titleBar")
        hiddenTitle = !TextUtils.isEmpty(titleBarValue) && "hidden" == titleBarValue
    }

    /**
     * Returns true only when the URL's login parameter is exactly "require" and no user is logged
     * in. Any other value, or a missing value, never blocks loading.
     */
    private fun tryInterceptUrlForLogin(url: String): Boolean {
        val login = StringUtils.getSanitizedQueryParam(url, "login")
        if (!TextUtils.isEmpty(login) && "require" == login) {
            if (!LoginManager.getInstance().isLoggedIn) {
                return true
            }
        }
        return false
    }

    /**
     * With no session it starts login and returns. onActivityResult then calls initData again to
     * retry. A missing user object ends the call without posting anything. Any exception,
     * including the one thrown when mWebView is null, is only logged.
     */
    private fun postUserInfo() {
        try {
            val loginManager = LoginManager.getInstance()
            if (!loginManager.isLoggedIn) {
                LoginHomeActivity.startForResult(
                    activity,
                    REQUEST_CODE_USER_INFO_LOGIN
                )
                return
            }
            val user = loginManager.user ?: return
            val nick = user.nick
            // Only the avatar URL is URL-encoded in UTF-8. The nickname and uid go into the form
            // body as they are.
            val avatar = URLEncoder.encode(user.head_img_url, "UTF-8")
            val openId = user.uid
            val postUrl = H5Config.getUserInfoUrl()
            val postData = "nickname=$nick&avatar=$avatar&openid=$openId"
            if (mWebView != null) {
                mWebView!!.postUrl(postUrl, postData.toByteArray())
            } else {
                throw NullPointerException()
            }
        } catch (exception: Exception) {
            timber.log.Timber.e(exception)
        }
    }

    /**
     * Three layouts are possible. If the plain bar is visible in full screen, the bar attaches
     * itself to the immersion bar and the page starts at the parent's top. If the plain bar is
     * visible but not full screen, the status bar is coloured and the page sits below
     * status_bar_bg. If the plain bar is hidden, the status bar is transparent over the picture
     * bar and the page starts at the parent's top.
     */
    private fun updateImmersionLayout() {
        status_bar_bg.visibility = View.GONE
        initImmersionBar()
        var _fullScreen = true
        if (fragment_webview_title_bar.visibility == View.VISIBLE) {
            if (fullScreen) {
                fragment_webview_title_bar.attachToImmersionBar(this, this)
            } else {
                ImmersionBarUtils.setupColorStatusBar(
                    immersionBar,
                    fragment_webview_title_bar
                )
                _fullScreen = false
            }
        } else {
            ImmersionBarUtils.setupStatusBar(
                immersionBar,
                fragment_webview_pic_title_bar
            )
        }
        // Only a ConstraintLayout parent is adjusted here. changeWebViewLayout handles a
        // RelativeLayout parent.
        if (mWebView!!.layoutParams is ConstraintLayout.LayoutParams) {
            val layoutParams =
                getWebView()!!.layoutParams as ConstraintLayout.LayoutParams
            if (_fullScreen) {
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                layoutParams.topToBottom = R.id.status_bar_bg
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            }
            if (getWebView() != null) {
                getWebView()!!.layoutParams = layoutParams
            } else {
                throw NullPointerException()
            }
        }
    }

    /**
     * Switching to light mode before showing the failure makes the status bar and icons readable
     * over the error view.
     */
    override fun onNetworkError() {
        if (showLoadingView) {
            setLightMode(null)
            fragment_webview_loading_view.showLoadFailed()
        } else {
            fragment_webview_loading_view.visibility = View.GONE
        }
    }

    override fun onCommonError() {
        if (showLoadingView) {
            setLightMode(null)
            fragment_webview_loading_view.showDefaultError()
        } else {
            fragment_webview_loading_view.visibility = View.GONE
        }
    }

    /**
     * Called after each page load. It re-runs the layout so that bar changes made by the page or
     * by visited-history updates take effect, and skips all of it once the fragment is detached.
     */
    override fun loadFinish() {
        if (!isAdded || isDetached) {
            return
        }
        updateImmersionLayout()
        fragment_webview_loading_view.hide()
    }

    /**
     * Returns early once the fragment is no longer added, so a late WebView callback does not
     * touch the removed views.
     */
    override fun loading() {
        if (!isAdded || isDetached) {
            return
        }
        if (showLoadingView) {
            fragment_webview_loading_view.showLoading()
        } else {
            fragment_webview_loading_view.visibility = View.GONE
        }
    }

    /**
     * Returns false only when back interception is disabled. Otherwise it consumes the event. If
     * the page registered a custom handler, that handler is completed. If not, the base class's
     * onBackAction is tried, and the activity finishes when that returns false.
     */
    override fun onBackAction(): Boolean {
        if (!isInterceptBackKeyEnabled) {
            return false
        }
        if (!h5HandlerBackKeyEnabled) {
            if (!super.onBackAction()) {
                activity?.finish()
            }
            return true
        }
        if (backActionHandler != null) {
            backActionHandler!!.complete()
        } else {
            if (!super.onBackAction()) {
                activity?.finish()
            }
        }
        return true
    }

    /**
     * Mirrors the anchoring in updateImmersionLayout for a RelativeLayout parent. Full places the
     * web view at the parent's top; otherwise it goes below status_bar_bg. Each branch removes the
     * opposite rule first, so the two rules are never set together.
     */
    private fun changeWebViewLayout(isFUll: Boolean) {
        if (mWebView == null) {
            return
        }
        if (mWebView!!.layoutParams is RelativeLayout.LayoutParams) {
            val layoutParams =
                getWebView()!!.layoutParams as RelativeLayout.LayoutParams
            if (isFUll) {
                layoutParams.removeRule(RelativeLayout.BELOW)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            } else {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                layoutParams.addRule(RelativeLayout.BELOW, R.id.status_bar_bg)
            }
            getWebView()!!.layoutParams = layoutParams
        }
    }

    inner class JsBridge {

        /**
         * Gives holders of the bridge object access to the owning fragment.
         */
        val fragment: YynWebViewFragment
            get() = this@YynWebViewFragment

        @JavascriptInterface
        fun alysis(`object`: Any?) {
            val obj = `object` as? JSONObject ?: return
            analysis = obj
        }

        /**
         * Also records the choice in showLoadingView, so later loading() and error callbacks
         * follow it. A missing showLoading key counts as false.
         */
        @JavascriptInterface
        fun showLoading(`object`: Any) {
            val obj = `object` as? JSONObject ?: return
            val showLoading = WebViewJsonHelper.getBooleanOrFalse(obj, "showLoading")
            showLoadingView = showLoading
            if (showLoading) {
                weakHandler.post { fragment_webview_loading_view.showLoading() }
            } else {
                weakHandler.post { fragment_webview_loading_view.visibility = View.GONE }
            }
        }

        /**
         * Lets the page trigger the same back logic as the system back key. That includes
         * completing its own custom handler, if one is registered.
         */
        @JavascriptInterface
        fun callAppOnBackMethod(`object`: Any?) {
            weakHandler.post { onBackAction() }
        }

        /**
         * A missing includeDiskFiles key clears only the in-memory cache.
         */
        @JavascriptInterface
        fun clearCache(`object`: Any?) {
            val obj = `object` as? JSONObject ?: return
            val includeDiskFiles = WebViewJsonHelper.getBooleanOrFalse(obj, "includeDiskFiles")
            weakHandler.post {
                if (mWebView != null) {
                    mWebView!!.clearCache(includeDiskFiles)
                }
            }
        }

        @JavascriptInterface
        fun closeWindow(`object`: Any?) {
            activity!!.finish()
        }

        /**
         * The page keeps the handler and is notified through complete() each time back is pressed.
         * Passing null restores the default back behaviour.
         */
        @JavascriptInterface
        fun customBackAction(`object`: Any?, handler: CompletionHandler<JSONObject>?) {
            backActionHandler = handler
        }

        /**
         * Replies with sizes in dp: the screen, the status bar, the top bar (status bar plus a
         * bar-height dimension), the tab bar, and a bottom safe area that is always 0. For
         * example, a 24 dp status bar plus a 44 dp dimension reports a top bar of 68.
         */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun deviceInfo(obj: Any?, handler: CompletionHandler<JSONObject>?) {
            val result = JSONObject()

            val screen = JSONObject()
            screen.put("width", PhoneInfoManager.INSTANCE.screenWidthDp)
            screen.put("height", PhoneInfoManager.INSTANCE.screenHeightDp)
            result.put("screen", screen)

            val statusBar = JSONObject()
            val statusBarHeight =
                DimensionUtil.pxToDp(
                    context,
                    ImmersionBar.getStatusBarHeight(this@YynWebViewFragment).toFloat()
                )
            statusBar.put("height", statusBarHeight)
            result.put("statusBar", statusBar)

            val topBar = JSONObject()
            val topBarHeight = statusBarHeight + DimensionUtil.pxToDp(context,
                    resources.getDimension(2131165613))
            topBar.put("height", topBarHeight)
            result.put("topBar", topBar)

            val tabBar = JSONObject()
            val tabBarHeight =
                DimensionUtil.pxToDp(context, resources.getDimension(2131165364))
            tabBar.put("height", tabBarHeight)
            result.put("tabBar", tabBar)

            val safeBottom = JSONObject()
            val safeBottomHeight = 0
            safeBottom.put("height", safeBottomHeight)
            result.put("safeBottom", safeBottom)

            handler?.complete(result)

        }

        /**
         * A missing or empty key replies with an empty string. A known key whose data is absent
         * (tel with no user, city with no cache) or an unknown key replies with the JSON of an
         * empty map. The city key replies with a nested object holding city_id and city_name.
         */
        @JavascriptInterface
        fun getAppData(`object`: Any?, handler: CompletionHandler<String>?) {
            val key = (`object` as? JSONObject)?.let { WebViewJsonHelper.getStringOrEmpty(it, "key") }
            var resultJson = ""
            if (!TextUtils.isEmpty(key)) {
                val result = HashMap<String, Any>()
                if ("deviceId" == key) {
                    val deviceId = PhoneInfoManager.INSTANCE.imei
                    result[key!!] = deviceId
                } else if ("tel" == key) {
                    val loginManager = LoginManager.getInstance()
                    if (loginManager.user != null) {
                        result[key!!] = loginManager.user!!.mobile
                    }
                } else if ("city" == key) {
                    val cache = HomeCache.getHomeFragmentCache()
                    if (cache != null) {
                        val cityData = HashMap<String, String>()
                        cityData["city_id"] = cache.city.id
                        cityData["city_name"] = cache.city.name
                        result[key!!] = cityData
                    }
                } else if ("appversion" == key) {
                    result[key!!] = "1.9.0.500"
                }
                resultJson = CodeUtil.toJson2(result)
            }
            // The page's address is read on the main thread: only the app's own pages get the
            // device id and the phone number.
            val privateKey = "deviceId" == key || "tel" == key
            weakHandler.post {
                handler?.complete(if (privateKey && !LoginManager.isAppWebUrl(mWebView?.url)) "{}" else resultJson)
            }
        }

        @JavascriptInterface
        fun getCityId(`object`: Any?, handler: CompletionHandler<String>?) {
            // Replies with an empty string unless a location with a city code exists and the city
            // lookup finds a city with an id.
            val tencentLocation = LocationManager.INSTANCE.tencentLocation
            var cityId = ""
            if (tencentLocation != null && tencentLocation.cityCode != null) {
                val commonCity = CityManager.findCityByAdcode(LocationManager.INSTANCE.cityCode)
                if (commonCity != null && commonCity.id != null) {
                    cityId = commonCity.id
                }
            }
            handler?.complete(cityId)
        }

        /**
         * Coordinates are sent as strings. Both are empty strings when no location is known yet.
         */
        @JavascriptInterface
        fun locationInfo(`object`: Any?, handler: CompletionHandler<String>?) {
            val tencentLocation = LocationManager.INSTANCE.tencentLocation
            val locationInfo = LocationInfo()
            if (tencentLocation != null) {
                locationInfo.latitude = tencentLocation.latitude.toString() + ""
                locationInfo.longitude = tencentLocation.longitude.toString() + ""
            } else {
                locationInfo.latitude = ""
                locationInfo.longitude = ""
            }
            handler?.complete(CodeUtil.toJson2(locationInfo))
        }

        /**
         * Sent as a message so that login starts on the handler's thread. See
         * REQUEST_CODE_H5_LOGIN for what happens after it.
         */
        @JavascriptInterface
        fun login(`object`: Any?) {
            weakHandler.sendEmptyMessage(Login)
        }

        /**
         * Routes the schema through DeepLinkRouter directly on the bridge thread. An empty or
         * missing schema does nothing.
         */
        @JavascriptInterface
        fun openPage(`object`: Any?) {
            val obj = `object` as? JSONObject ?: return
            val schema = WebViewJsonHelper.getStringOrEmpty(obj, "schema")
            if (TextUtils.isEmpty(schema)) {
                return
            }
            DeepLinkRouter.routeUrl(activity, schema)
        }

        /**
         * The JSON travels as msg.obj to openNewWindow on the handler's thread.
         */
        @JavascriptInterface
        fun openWindow(`object`: Any?) {
            val obj = `object` as? JSONObject ?: return
            val msg = Message()
            msg.what = OpenNewWindow
            msg.obj = obj
            weakHandler.sendMessage(msg)
        }

        /**
         * The JSON is stored before posting so that a later collect login can reapply it. The
         * posted call uses the partial-update form (isUpdateAllBar = false).
         */
        @JavascriptInterface
        fun setActionBar(`object`: Any?) {
            val obj = `object` as? JSONObject ?: return
            actionBarJson = obj
            weakHandler.post { setActionBar2(obj, false) }
        }

        /**
         * Only "black" (light mode) and "white" (transparent mode) are acted on. Any other style,
         * or a missing one, is ignored.
         */
        @JavascriptInterface
        fun setStatusBarStyle(`object`: Any?) {
            val obj = `object` as? JSONObject ?: return
            if (!obj.has("style")) {
                return
            }
            val styleValue = obj.optString("style")
            if ("black" == styleValue) {
                weakHandler.post { setLightMode(null) }
            } else if ("white" == styleValue) {
                weakHandler.post { setTransparentMode(null) }
            }
        }

        /**
         * A missing title sends an empty string. The handler passes it to the base class's
         * setTitle.
         */
        @JavascriptInterface
        fun setTitle(`object`: Any?) {
            val obj = `object` as? JSONObject ?: return
            val title = WebViewJsonHelper.getStringOrEmpty(obj, "title")
            val msg = Message()
            msg.what = ShowTitle
            msg.obj = title
            weakHandler.sendMessage(msg)
        }

        /**
         * Simulates a tap on the title bar's right image, which runs whatever listener
         * setActionBar2 last installed. Nothing happens before the page has sent an action bar.
         */
        @JavascriptInterface
        fun shareInfo(`object`: Any?) {
            if (actionBarJson == null) {
                return
            }
            if (fragment_webview_title_bar == null) return
            weakHandler.post { fragment_webview_title_bar.rightImage.performClick() }
        }

    }

    /**
     * Read from the arguments. It selects the picture bar's share mode in updateTitleBars.
     */
    private fun isShowShare(): Boolean =
        IntentUtils.getBooleanValue(arguments, "web_view_with_share", false)

    /**
     * Keeps both bars' titles in step, so either one shows the page title when it becomes visible.
     */
    override fun onSetTitle(title: String) {
        fragment_webview_title_bar.setTitleText(title)
        fragment_webview_pic_title_bar.setTitle(title)
    }

    /**
     * This is the is_full_screen argument, which is separate from the fullScreen field. It chooses
     * the picture bar and turns on the scroll fade in onChanged.
     */
    private fun isFullScreen(): Boolean {
        return IntentUtils.getBooleanValue(arguments, "is_full_screen", false)
    }

    /**
     * Re-evaluates the bars for each visited URL. Empty URLs, and URLs that do not match
     * Patterns.WEB_URL, change nothing beyond the base class's handling.
     */
    override fun doUpdateVisitedHistoryImpl(url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistoryImpl(url, isReload)
        if (TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url).matches()) {
            return
        }
        // The close button appears only when there is history to go back through and the plain
        // title bar is showing.
        if (mWebView != null && mWebView!!.canGoBack() && fragment_webview_title_bar.isVisible()
        ) {
            fragment_webview_title_bar.closeIv.setVisibleOnly()
        } else {
            fragment_webview_title_bar.closeIv.setGone()
        }
        // loadUrl itself is skipped because loadInitialUrl has already handled its login
        // requirement. Any other login=require page opened while logged out starts the URL login.
        if (tryInterceptUrlForLogin(url!!)) {
            if (url != loadUrl) {
                weakHandler.sendEmptyMessage(LoginNotCollect)
            }
        }
        // The bars are toggled only when the hidden state changes, so visibility set elsewhere is
        // not overwritten on every navigation.
        val titleBarValue = StringUtils.getSanitizedQueryParam(url, "titleBar")
        val hiddenTitle = !TextUtils.isEmpty(titleBarValue) && "hidden" == titleBarValue
        if (this.hiddenTitle != hiddenTitle) {
            this.hiddenTitle = hiddenTitle
            if (hiddenTitle) {
                fragment_webview_pic_title_bar.visibility = View.GONE
                fragment_webview_title_bar.visibility = View.GONE
            } else {
                fragment_webview_pic_title_bar.visibility = View.VISIBLE
                fragment_webview_title_bar.visibility = View.VISIBLE
            }
        }

        // Full screen is one-way. Once it is set, later URLs cannot leave it.
        if (fullScreen) {
            return
        }

        // Entering full screen with the plain bar visible, or with it hidden, gives transparent
        // mode and a top-anchored page. Leaving full screen with the plain bar visible gives light
        // mode with the page below the status bar.
        val screenValue = StringUtils.getSanitizedQueryParam(url, "screen")
        val fullScreen = !TextUtils.isEmpty(screenValue) && "full" == screenValue
        if (this.fullScreen != fullScreen) {
            this.fullScreen = fullScreen
            var _fullScreen = true
            if (fragment_webview_title_bar.visibility == View.VISIBLE) {
                if (this.fullScreen) {
                    setTransparentMode(null)
                } else {
                    setLightMode(null)
                    _fullScreen = false
                }
            } else {
                setTransparentMode(null)
            }
            changeWebViewLayout(_fullScreen)
        }
    }

    /**
     * The scroll callback. It does nothing while the title is hidden, fades the picture bar when
     * is_full_screen is set, and passes scrolling to the plain bar when it is visible.
     */
    override fun onChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (hiddenTitle) {
            return
        }
        if (isFullScreen()) {
            if (fragment_webview_pic_title_bar.visibility == View.VISIBLE) {
                // Past titleBarHeight the opacity is held at 0.8.
                if (t >= titleBarHeight) {
                    ImmersionBarUtils.setupStatusBarColorTransform(
                        immersionBar,
                        fragment_webview_pic_title_bar,
                        2131099682,
                        0.8f
                    )
                } else {
                    // Below titleBarHeight the opacity is linear in scroll. For example, with
                    // titleBarHeight = 225f, t = 90 gives 90 / 225 * 0.8 = 0.32.
                    ImmersionBarUtils.setupStatusBarColorTransform(
                        immersionBar,
                        fragment_webview_pic_title_bar,
                        2131099682,
                        t / titleBarHeight * 0.8f
                    )
                }
            }
        }
        // The plain bar applies its own scroll handling whenever it is visible, independent of the
        // fade above.
        if (fragment_webview_title_bar.visibility == View.VISIBLE) {
            fragment_webview_title_bar.handleScroll(l, t, oldl, oldt)
        }
    }

    override fun setTransitionMode(statusBar: View?, alpha: Float) {

    }

    /**
     * Assumes msg.obj is the JSONObject that the openWindow bridge call put there. An empty
     * openUrl does nothing.
     */
    private fun openNewWindow(msg: Message) {
        val obj = msg.obj as JSONObject
        val url = WebViewJsonHelper.getStringOrEmpty(
            obj,
            "openUrl"
        )
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Travel-agency deep links open the native detail screen, and only when an id is present.
        // Every other URL opens in a new web view activity.
        if (StringUtils.startsWith(url, "yynintl://travel_agency_detail")) {
            val id = StringUtils.getQueryParam(url, "id")
            if (!TextUtils.isEmpty(id)) {
                TravelAgencyDetailActivity.startIntent(activity, id)
            }
        } else {
            // Only the value 1 turns on full screen or the loading view for the new window. Any
            // other value, including the helper's default, turns it off.
            val isFullScreenValue = WebViewJsonHelper.getIntOrDefault(
                obj,
                "isFullScreen"
            )
            val newTitle = WebViewJsonHelper.getStringOrEmpty(
                obj,
                "setTitle"
            )
            val needLoadingValue = WebViewJsonHelper.getIntOrDefault(
                obj,
                "needLoading"
            )
            BaseWebViewActivity.startIntent(
                activity,
                url,
                newTitle,
                isFullScreenValue == 1,
                needLoadingValue == 1
            )
        }

    }


    fun getImmersionBar(): ImmersionBar? {
        return immersionBar
    }

    /**
     * Dropping back to 0 makes the next setLightMode apply the colour status bar again after the
     * page returns to view.
     */
    override fun onInvisible() {
        if (mode == 1) {
            mode = 0
        }
    }

    /**
     * Rebuilds the right-hand button of the plain title bar from the page's share and collect
     * sections. Any exception stops the update and is only logged, leaving the bar as it was. A
     * collect or share value that is not an object, or an isShow that is not a boolean, raises
     * one.
     */
    internal fun setActionBar2(info: JSONObject, isUpdateAllBar: Boolean) {
        try {
            timber.log.Timber.e("info " + info)
            var collect: JSONObject? = null
            val actionBarIsExistCollect = info.has("collect")
            if (actionBarIsExistCollect) {
                collect = info.getJSONObject("collect")
            }

            // Collect counts as enabled only when collect.isShow is true. A missing collect
            // section or a missing flag means false.
            val hasCollect = collect != null && WebViewJsonHelper.getBooleanOrFalse(
                collect,
                "isShow"
            )

            // This overwrites the stored favourite state every time the page resends its action
            // bar.
            collected = collect != null && WebViewJsonHelper.getBooleanOrFalse(
                collect,
                "isCollect"
            )

            val articleId =
                if (collect != null) WebViewJsonHelper.getStringOrEmpty(collect, "articleId") else ""
            val type = if (collect != null) WebViewJsonHelper.getStringOrEmpty(collect, "type") else ""

            // In full screen, share.isShow alone controls the button. Collect only decides whether
            // the share sheet also carries a favourite action.
            if (fullScreen) { //全屏
                val hasShare = info.has("share")
                if (hasShare) {
                    val jsonShare = info.getJSONObject("share")
                    val isShowShare = jsonShare.has("isShow") &&
                            jsonShare.getBoolean("isShow")
                    val title =
                        WebViewJsonHelper.getStringOrEmpty(
                            jsonShare,
                            "title"
                        )
                    val descripton =
                        WebViewJsonHelper.getStringOrEmpty(
                            jsonShare, "summary"
                        )
                    val img =
                        WebViewJsonHelper.getStringOrEmpty(
                            jsonShare,
                            "pic"
                        )
                    val url =
                        WebViewJsonHelper.getStringOrEmpty(
                            jsonShare,
                            "link"
                        )
                    val shareInfo = ShareInfo(url, img, title)
                    shareInfo.share_content = descripton
                    if (isShowShare) {
                        fragment_webview_title_bar.setRightImageResource(
                            SHARE_ICON_DRAWABLE_ID
                        )
                        fragment_webview_title_bar.rightImage.visibility = View.VISIBLE
                        fragment_webview_title_bar.rightImage
                            .setOnClickListener {
                                // The collect info is built when the button is tapped. It
                                // therefore reads the current favourite state and login status,
                                // not the values at setup time.
                                var collectInfo: CollectInfo? = null
                                // 如果开启了收藏
                                if (hasCollect) {
                                    collectInfo = CollectInfo().apply {
                                        this.id = articleId
                                        this.isCurrentFavor = isCollected()
                                        this.type = type
                                        isAllowCollect = LoginManager.getInstance().isLoggedIn
                                        itemClickListener =
                                            object : ShareManager.OnItemClickListener {
                                                override fun onItemClick(position: Int) {
                                                    val isLoggedIn =
                                                        LoginManager.getInstance().isLoggedIn
                                                    if (!isLoggedIn) {
                                                        LoginHomeActivity.startForResult(
                                                            activity,
                                                            REQUEST_CODE_COLLECT_LOGIN
                                                        )
                                                    }
                                                }
                                            }
                                        callback =
                                            object : FavoriteManager.FavoriteCallback {
                                                override fun onSuccess(message: String) {
                                                    setCollected(!isCollected())
                                                    if (!StringUtils.isBlank(message)) {
                                                        TipsToast.show(message)
                                                    }
                                                }

                                                override fun onFailure(message: String) {
                                                    if (!StringUtils.isBlank(message)) {
                                                        TipsToast.show(message)
                                                    }
                                                }
                                            }
                                    }
                                }
                                // submitShare adds the open-in-browser and copy-link items beside
                                // whatever collect info is passed.
                                submitShare(shareInfo, collectInfo)
                            }
                    } else {
                        fragment_webview_title_bar.rightImage.visibility = View.GONE
                    }
                } else {
                    fragment_webview_title_bar.rightImage.visibility = View.GONE
                }
            } else { //非全屏
                // Outside full screen, the button is shown only when collect is enabled. When the
                // page sends no share section, the share data falls back to empty strings.
                val shareInfo: ShareInfo
                var isShowShare = false
                val hasShare = info.has("share")
                if (hasShare) {
                    val jsonShare = info.getJSONObject("share")
                    if (jsonShare.has("isShow")) {
                        isShowShare = jsonShare.getBoolean("isShow")
                    }
                    val title =
                        WebViewJsonHelper.getStringOrEmpty(
                            jsonShare,
                            "title"
                        )
                    val descripton =
                        WebViewJsonHelper.getStringOrEmpty(
                            jsonShare,
                            "summary"
                        )
                    val img =
                        WebViewJsonHelper.getStringOrEmpty(
                            jsonShare,
                            "pic"
                        )
                    val url =
                        WebViewJsonHelper.getStringOrEmpty(
                            jsonShare,
                            "link"
                        )
                    shareInfo = ShareInfo(url, img, title)
                    shareInfo.share_content = descripton
                } else {
                    shareInfo = ShareInfo("", "", "")
                }

                // The icon and visibility are the same in both branches. Only the share type
                // differs: the rebuild after a collect login (isUpdateAllBar) offers only collect,
                // while a normal update offers share and collect.
                if (hasCollect) {
                    if (isUpdateAllBar) {
                        fragment_webview_title_bar.setRightImageResource(
                            SHARE_ICON_DRAWABLE_ID
                        )
                        fragment_webview_title_bar.rightImage.visibility = View.VISIBLE
                        fragment_webview_title_bar.rightImage
                            .setOnClickListener {
                                submitShareAndCollect(
                                    shareInfo,
                                    true,
                                    articleId,
                                    type,
                                    ShareManager.SHARE_TYPE.SHARE_TYPE_ONLY_COLLECT
                                )
                            }
                    } else {
                        fragment_webview_title_bar.setRightImageResource(
                            SHARE_ICON_DRAWABLE_ID
                        )
                        fragment_webview_title_bar.rightImage.visibility = View.VISIBLE
                        fragment_webview_title_bar.rightImage
                            .setOnClickListener {
                                submitShareAndCollect(
                                    shareInfo,
                                    true,
                                    articleId,
                                    type,
                                    ShareManager.SHARE_TYPE.SHARE_TYPE_ALL
                                )
                            }
                    }
                } else {
                    fragment_webview_title_bar.rightImage.visibility = View.GONE
                }
            }
        } catch (exception: Exception) {
            timber.log.Timber.e(exception)
        }

    }

    /**
     * Opens the activity share sheet with two extra items. Item 1 opens share_url in an external
     * viewer. Item 2 copies share_url to the clipboard.
     */
    private fun submitShare(shareInfo: ShareInfo, collectInfo: CollectInfo?) {
        val customInfo = ShareCustomInfo().apply {
            itemClickListener = ShareManager.OnItemClickListener { position ->
                when (position) {
                    1 -> {
                        val uri = Uri.parse(shareInfo.share_url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    }
                    2 -> {
                        try {
                            val clipboardManager =
                                (activity?.getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager
                            clipboardManager.setPrimaryClip(
                                ClipData.newPlainText(
                                    "shareUrl",
                                    shareInfo.share_url
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // The toast shows even when the clipboard call throws, because the
                        // exception is caught just above.
                        TipsToast.show(2131755576)
                    }
                }
            }
        }
        // Each item's first argument is the position the click listener above matches on.
        val list: MutableList<ShareCustomItem> = ArrayList()
        list.add(
            ShareCustomItem(
                1, 2131231230,
                CodeUtil.getStringById(2131755587)
            )
        )
        list.add(
            ShareCustomItem(
                2, 2131231095,
                CodeUtil.getStringById(2131755575)
            )
        )
        customInfo.itemList = list
        ShareManager.getInstance().shareWithCustom(
            activity, shareInfo,
            ShareManager.SHARE_TYPE.SHARE_ACTIVITY, collectInfo, customInfo, null
        )
    }

    /**
     * 分享并收藏页面
     *
     * @param shareInfo    分享信息
     * @param isAllowCollect 是否允许收藏
     * @param articleId    收藏标示
     * @param type         收藏类型
     */
    private fun submitShareAndCollect(
        shareInfo: ShareInfo,
        isAllowCollect: Boolean,
        articleId: String,
        type: String,
        share_type: ShareManager.SHARE_TYPE
    ) {
        // Nothing is shown when collect is not allowed. Both callers pass true. A tap while logged
        // out starts the collect login, whose result handling rebuilds the bar and reloads.
        if (isAllowCollect) {
            ShareManager.getInstance().share(activity, shareInfo, share_type,
                CollectInfo().apply {
                    this.id = articleId
                    isCurrentFavor = isCollected()
                    this.type = type
                    this.isAllowCollect = LoginManager.getInstance().isLoggedIn
                    itemClickListener = object : ShareManager.OnItemClickListener {
                        override fun onItemClick(position: Int) {
                            val isLoggedIn = LoginManager.getInstance().isLoggedIn
                            if (!isLoggedIn) {
                                LoginHomeActivity.startForResult(
                                    activity,
                                    REQUEST_CODE_COLLECT_LOGIN
                                )
                            }
                        }
                    }
                    callback = object : FavoriteManager.FavoriteCallback {
                        override fun onSuccess(message: String) {
                            setCollected(!isCollected())
                            if (!StringUtils.isBlank(message)) {
                                TipsToast.show(message)
                            }
                        }

                        override fun onFailure(message: String) {
                            if (!StringUtils.isBlank(message)) {
                                TipsToast.show(message)
                            }
                        }
                    }
                },
                null
            )
        }
    }

    /**
     * Changed by the favourite callbacks after a successful toggle. It is read when building the
     * next CollectInfo.
     */
    fun setCollected(isCollected: Boolean) {
        collected = isCollected
    }

    fun isCollected(): Boolean {
        return collected
    }

    /**
     * Message codes (what values for weakHandler) and activity request codes are separate number
     * spaces. So LoginNotCollect and REQUEST_CODE_URL_LOGIN, both 4103, do not clash.
     */
    companion object {

        private const val ShowTitle = 4
        private const val OpenNewWindow = 5
        private const val Login = 6
        private const val LoginNotCollect = 4103

        /**
         * Each request code selects one branch in onActivityResult.
         */
        private const val REQUEST_CODE_USER_INFO_LOGIN = 256
        private const val REQUEST_CODE_H5_LOGIN = 257
        private const val REQUEST_CODE_COLLECT_LOGIN = 4102
        private const val REQUEST_CODE_URL_LOGIN = 4103

        /**
         * The icon that setActionBar2 puts on the plain title bar's right image in every branch
         * that shows it.
         */
        private const val SHARE_ICON_DRAWABLE_ID = 2131231218

    }

}
