/*
 * Hosts a TyWebView inside a fragment, with subclasses supplying the layout and the web view.
 * onCreateView prepares the window and inflates the layout. onActivityCreated then wires the view,
 * its scroll listener and the initial URL, in that order. Page events arriving through the Impl
 * hooks post messages to a main-looper handler, which calls the overridable UI hooks such as
 * loading, loadFinish and the error hooks. isLoadingError links loading, progress and error
 * handling so that a failed page never reports finished.
 */
package com.bralera.android.tyweb

import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.DownloadListener
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.android.abase.core.BaseFragment
import com.bralera.intl.yyn.R

/**
 * description: 承载 TyWebView 的基础 Fragment
 */
abstract class TyWebViewFragment : BaseFragment(), ViewChangeListener {

    abstract fun getLayoutId(): Int

    abstract fun getWebView(): TyWebView

    /**
     * Runs before the layout is inflated. It does nothing when there is no activity, and any
     * failure is only logged.
     */
    open fun initWindow() {
        try {
            activity?.window?.run {
                setFormat(PixelFormat.TRANSLUCENT)
                setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            }
        } catch (ex: Exception) {
            timber.log.Timber.e(ex)
        }
    }

    /**
     * mWebView is assigned only at the end, so initListener, setUrl and onBackAction find no view
     * until this has run. The chrome client is kept so that onActivityResult can forward
     * file-chooser results to it.
     */
    open fun initWebView() {
        val tyWebView = getWebView()
        val obj = getJavascriptObject()
        if (obj != null) {
            tyWebView.addJavascriptObject(obj, TyWebView.defaultNamespace())
        }
        val webChromeClient = genWebViewChromeClient()
        tyWebView.setWebChromeClient(webChromeClient)
        mWebChromeClient = webChromeClient
        tyWebView.webViewClient = genWebViewClient()
        // Downloads are passed to whatever activity handles ACTION_VIEW for the URL. A missing
        // handler or an unparsable URL is only logged.
        tyWebView.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    activity?.startActivity(intent)
                } catch (ignored: Exception) {
                    timber.log.Timber.e(ignored)
                }
            }
        })
        mWebView = tyWebView
    }

    open fun initListener() {
        mWebView?.setOnSrollChangedListener(this)
    }

    /**
     * Loads the "parameter_key_url" argument when present. It relies on initWebView having already
     * set mWebView.
     */
    open fun initData() {
        arguments?.run {
            getString("parameter_key_url")?.let { setUrl(it) }
        }
    }

    open fun getJavascriptObject(): Any? = null

    open fun genWebViewChromeClient(): ProxyWebChromeClient = ProxyWebChromeClient(WebViewFragmentProxy(this))

    open fun genWebViewClient(): FragmentWebViewClient = FragmentWebViewClient(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initWindow()
        return LayoutInflater.from(context).inflate(getLayoutId(), container, false)
    }

    /**
     * The order matters: the view must exist before the listener and the URL use it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initWebView()
        initListener()
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mWebChromeClient?.let {
            // 非空: 处理文件选择的结果返回, 其他的情况忽略
            if (requestCode == 17) {
                // 17 must match the request code used in onShowFileChooser. parseResult yields
                // null when no data Intent came back.
                val results = TyWebWrap.parseResult(resultCode, data)
                it.forwardFileChosen(results)
            }
        }
    }

    open fun onShowFileChooser(wrap: TyWebWrap) {
        startActivityForResult(wrap.createIntent(), 17)
    }

    /**
     * Does nothing before initWebView. Clearing the error flag lets a later progress of 100 report
     * the page as finished.
     */
    open fun setUrl(url: String) {
        mWebView?.let {
            mHandler.sendEmptyMessage(MSG_LOADING)
            isLoadingError = false
            it.loadUrl(url)
            // 埋点
            SensorsDataAutoTrackHelper.loadUrl2(it, url)
        }
    }

    open fun reload() {
        mHandler.sendEmptyMessage(MSG_LOADING)
        isLoadingError = false
        mWebView?.reload()
    }

    open fun onPageStartedImpl() {}

    open fun onPageFinishedImpl() {}

    /**
     * Example: an error arrives at 40% and progress then reaches 100. isLoadingError is still
     * true, so MSG_LOAD_FINISH is not sent and the error state stays on screen.
     */
    open fun onProgressChangedImpl(newProgress: Int) {
        if (newProgress == 100 && !isLoadingError) {
            mHandler.sendEmptyMessage(MSG_LOAD_FINISH)
        }
    }

    open fun shouldOverrideUrlLoadingImpl(url: String?): Boolean {
        val uri = url ?: return false
        var errMsg: String? = null
        val intent: Intent?
        when {
            uri.startsWith("tel:") -> {
                intent = Intent(Intent.ACTION_DIAL, Uri.parse(uri))
            }
            uri.startsWith("weixin://") -> {
                errMsg = getString(R.string.err_wx_not_found)
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            }
            else -> {
                intent = null
            }
        }
        if (intent != null) {
            try {
                startActivity(intent)
            } catch (ex: Exception) {
                if (!StringUtils.isEmpty(errMsg)) {
                    ToastUtils.showShort(errMsg)
                }
                timber.log.Timber.e(ex)
            }
            return true
        }
        return false
    }

    open fun doUpdateVisitedHistoryImpl(url: String?, reLoad: Boolean) {
    }

    /**
     * Connectivity decides which hook runs: offline sends MSG_NETWORK_ERROR, otherwise the error
     * is logged and MSG_COMMON_ERROR is sent.
     */
    open fun onReceivedErrorImpl(errorCode: Int, description: String?, failingUrl: String?) {
        if (!isLoadingError) {
            isLoadingError = true
        }
        if (!NetworkUtils.isConnected()) {
            mHandler.sendEmptyMessage(MSG_NETWORK_ERROR)
        } else {
            timber.log.Timber.e("onReceivedError==> %s", "url:$failingUrl--errorcode:$errorCode--decription:$description")
            mHandler.sendEmptyMessage(MSG_COMMON_ERROR)
        }
    }

    /**
     * The title reaches onSetTitle through the main-looper handler, and a null title becomes "".
     */
    fun setTitle(title: String?) {
        mHandler.sendMessage(Message().apply {
            what = MSG_SET_TITLE
            this.obj = title
        })
    }

    open fun loading() {}

    open fun loadFinish() {}

    open fun onNetworkError() {}

    open fun onCommonError() {}

    /**
     * Returns true when the web view's own history handled back. It returns false when there is no
     * view or no history, leaving the caller to handle back.
     */
    open fun onBackAction() = mWebView?.let {
        if (it.canGoBack()) {
            it.stopLoading()
            it.goBack()
            true
        } else false
    } ?: false

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    override fun onBackPressed() = onBackAction()

    open fun onSetTitle(title: String) {}

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the queue drops pending messages so that no hook runs after destroy.
        mWebView?.destroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onChanged(l: Int, t: Int, oldl: Int, oldt: Int) {}

    /**
     * Messages are dropped while isActive() is false, and unknown codes are ignored. The callback
     * returns true, so every message counts as handled.
     */
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (isActive()) {
            when (msg.what) {
                MSG_SET_TITLE -> {
                    val title = (msg.obj as? String) ?: ""
                    onSetTitle(title)
                }
                MSG_LOAD_FINISH -> {
                    loadFinish()
                }
                MSG_LOADING -> {
                    loading()
                }
                MSG_COMMON_ERROR -> {
                    onCommonError()
                }
                MSG_NETWORK_ERROR -> {
                    onNetworkError()
                }
            }
        }
        true
    })

    /**
     * Set by onReceivedErrorImpl and cleared by setUrl and reload.
     */
    protected var isLoadingError = false
    /**
     * Held only to forward file-chooser results.
     */
    protected var mWebChromeClient: ProxyWebChromeClient? = null
    protected var mWebView: TyWebView? = null

    companion object {

        private const val MSG_SET_TITLE = 0x104

        private const val MSG_LOAD_FINISH = 0x101

        private const val MSG_COMMON_ERROR = 0x103

        private const val MSG_NETWORK_ERROR = 0x102

        private const val MSG_LOADING = 0x100

    }
}
