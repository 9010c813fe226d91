package com.bralera.intl.yyn.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.FooterLoadingListener
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import retrofit2.Call
import retrofit2.Response

/**
 * Fragment form of NetworkTempleteActivity: inflates getLayoutId(), then runs retriveIntent,
 * initView, the internal loading/footer listeners, the subclass listeners and a first
 * requestData(true). Results of requestPage come back on the main thread through setupView (and
 * onDataLoaded), with the loading view switched between loading, error and content.
 */
abstract class NetworkTempleteFragment<T : BaseActivity?> : BaseImmersionFragment<T>(), View.OnClickListener {

    private var loadingView: LoadingView? = null
    private var refreshView: PullToRefreshRecyclerView? = null
    /**
     * Holds only the most recent call. Earlier calls still in flight are neither tracked nor
     * cancelled.
     */
    private var currentFetchCall: Call<*>? = null

    // Message codes as in NetworkTempleteActivity: 5 loading, 1/6 data loaded (refresh/more),
    // 2 response failed, 4 request error, 10 token invalid, 7 loading more failed.
    val handler: WeakHandler = WeakHandler(Handler.Callback {
        // Results that arrive after the fragment left its activity are dropped.
        if (!isActivityAlive() || view == null) {
            // Returning false leaves the message unhandled; nothing touches the views.
            return@Callback false
        }
        when (it.what) {
            5 -> {
                refreshView?.visibility = View.GONE
                loadingView?.showLoading()
            }
            1 -> {
                // Only a refresh result hides the loading view. Loading more (6) leaves visibility
                // unchanged.
                loadingView?.visibility = View.GONE
                refreshView?.visibility = View.VISIBLE
                setupView(it.arg1, true, it.obj as Response<*>)
            }
            6 -> setupView(it.arg1, false, it.obj as Response<*>)
            // The safe cast turns a null or foreign response into null for the error view.
            2 -> loadingView?.showResponseError(it.obj as? Response<NetResponse>)
            4 -> loadingView?.showLoadFailed()
            10 -> loadingView?.showNoNetwork()
            // Load-more failures keep the list and switch the footer to its retry state.
            7 -> refreshView?.setFootViewAddMore(true, true)
        }
        true
    })

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun requestData(refresh: Boolean)

    open fun retriveIntent() {}

    open fun initListener() {}

    open fun setupListeners() {}

    /**
     * Called with each loaded page; the default hands it to onDataLoaded.
     */
    open fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {
        onDataLoaded(requestCode, refresh, response)
    }

    open fun onDataLoaded(dataType: Int, refresh: Boolean, response: Response<*>) {}

    /**
     * Called when a refresh request starts, before the loading state is shown.
     */
    open fun onDataReset() {}

    /**
     * Called when the page becomes visible to the user, and onPageUnSelected when it stops being
     * visible (tab switch, hidden, paused).
     */
    open fun onPageSelected() {}

    open fun onPageUnSelected() {}

    /**
     * Called after the immersion bar is created, for subclasses that fit their title bar to it.
     */
    open fun applyImmersionBar() {}

    /**
     * Must be called from initView. The internal listeners are attached right after it, so a view
     * bound later gets no retry or footer listener.
     */
    fun bindRefreshView(view: PullToRefreshRecyclerView?) {
        refreshView = view
    }

    fun bindLoadingView(view: LoadingView?) {
        loadingView = view
    }

    fun setRecyclerView(view: PullToRefreshRecyclerView?) = bindRefreshView(view)

    fun setLoadingView(view: LoadingView?) = bindLoadingView(view)

    fun getRootView(): View = requireView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * initView runs first, so the loading and list views it binds get the internal listeners, and
     * the subclass listeners can use what initView set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retriveIntent()
        initView()
        initInternalListener()
        setupListeners()
        initListener()
        requestData(true)
    }

    private fun initInternalListener() {
        // A retry from the full-screen error view reloads from the first page.
        loadingView?.setRetryListener(Runnable { requestData(true) })
        refreshView?.setFooterLoadingListener(object : FooterLoadingListener {
            override fun onLoading() {
                // The footer's load and retry both fetch the next page, not a refresh.
                requestData(false)
            }

            override fun onRetry() {
                requestData(false)
            }
        })
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        applyImmersionBar()
    }

    override fun onVisible() {
        super.onVisible()
        onPageSelected()
    }

    override fun onInvisible() {
        super.onInvisible()
        onPageUnSelected()
    }

    override fun onClick(view: View) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the last call passed to requestPage is cancelled.
        currentFetchCall?.cancel()
    }

    fun <R : NetResponse> startRequest(requestCode: Int, refresh: Boolean, call: Call<R>) =
        requestPage(requestCode, refresh, call)

    /**
     * Enqueues the call; a refresh shows the full loading state first, while loading more keeps
     * the list and reports failures on the footer.
     */
    fun <R : NetResponse> requestPage(requestCode: Int = 0, refresh: Boolean = true, call: Call<R>) {
        // Replaced on every request, so onDestroy cancels only this one.
        currentFetchCall = call
        if (refresh) {
            // onDataReset runs before the loading message is queued, so the subclass can clear its
            // data first.
            onDataReset()
            handler.sendEmptyMessage(5)
        }
        call.enqueue(object : BaseNetRequest<R>() {
            override fun onResponseFailed(call: Call<R>, response: Response<R>?) {
                if (refresh) {
                    val message = Message.obtain()
                    message.what = 2
                    message.obj = response
                    // arg1 is not set, so the request code is not available on failure; only
                    // success messages carry it.
                    handler.sendMessage(message)
                } else {
                    handler.sendEmptyMessage(7)
                }
            }

            override fun onTokenInvalid(call: Call<R>, response: Response<R>) {
                handler.sendEmptyMessage(if (refresh) 10 else 7)
            }

            override fun onSuccess(call: Call<R>, response: Response<R>) {
                val message = Message.obtain()
                message.what = if (refresh) 1 else 6
                message.arg1 = requestCode
                message.obj = response
                // The response crosses to the handler in obj. setupView receives it with the
                // request code from arg1.
                handler.sendMessage(message)
            }

            override fun onError(call: Call<R>, t: Throwable) {
                handler.sendEmptyMessage(if (refresh) 4 else 7)
            }
        })
    }
}
