/*
 * Drives a screen through loading, list, empty and error states using network calls. onCreate runs
 * the subclass hooks in a fixed order and then requests data. fetchData enqueues a call and turns
 * each outcome into a numbered message, and mHandler applies that message to mLoadingView and
 * mRecyclerView. submitData is for calls that show a loading dialog and toasts instead of changing
 * view states. Subclasses render results in setupView, and the retry and footer listeners call
 * back into requestData.
 */
package com.bralera.intl.yyn.ui

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.ui.view.LoadingDialog
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.FooterLoadingListener
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import com.bralera.intl.yyn.utils.CodeUtil
import logging.core.Logger
import retrofit2.Call
import retrofit2.Response

abstract class NetworkTempleteActivity: BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate; because it is lateinit, reading it earlier throws.
     */
    lateinit var mActivity: Activity
    var mLoadingView: LoadingView? = null
    /**
     * Both views should be set in initView, because initInternalListner runs right after it and
     * skips any view still null.
     */
    var mRecyclerView: PullToRefreshRecyclerView? = null
    private val mloadingDialog: LoadingDialog by lazy { LoadingDialog() }

    /**
     * Only the latest fetchData call is kept, so onDestroy cancels that one; submitData calls are
     * not stored here.
     */
    var mCurrentFetchDataCall: Call<*>? = null
    val DISMISS_LOADING_DIALOG = 1032
    val SHOW_LOADING_DIALOG = 1031

    // Message codes: 5 loading, 1/6 data loaded (refresh/more), 2 response failed,
    // 3 empty, 4 request error, 10 token invalid, 7 loading more failed
    val mHandler: WeakHandler = WeakHandler(Handler.Callback {
        // Messages that arrive while the activity is finishing are not applied to views; returning
        // false reports them as unhandled.
        if (isFinishing) {
            return@Callback false
        }
        when (it.what) {
            5 -> {
                // Only refresh fetches send 5, so the list is hidden only for a full reload.
                mRecyclerView?.visibility = View.GONE
                mLoadingView?.showLoading()
                if (mLoadingView == null) {
                    Logger.log("mLoadingView is null!!!")
                }
            }
            1 -> {
                mLoadingView?.visibility = View.GONE
                mRecyclerView?.visibility = View.VISIBLE
                // arg1 carries fetchData's requestCode, so setupView can tell several requests
                // apart.
                setupView(it.arg1, true, it.obj as Response<*>)
            }
            4 -> {
                mLoadingView?.showLoadFailed()
            }
            2 -> {
                // The cast is nullable because onResponseFailed may pass a null response.
                mLoadingView?.showResponseError(it.obj as? Response<NetResponse>)
            }
            10 -> {
                mLoadingView?.showNoNetwork()
            }
            3 -> {
                mRecyclerView?.visibility = View.GONE
                // Uses a String from obj if the sender supplied one, otherwise the default no-data
                // text; nothing in this class sends 3.
                val emptyMsg = (it.obj as? String)?.apply { this } ?: CodeUtil.getStringById(R.string.common_no_data)
                mLoadingView?.showEmpty(emptyMsg)
            }
            6 -> {
                setupView(it.arg1, false, it.obj as Response<*>)
            }
            7 -> {
                mRecyclerView?.setFootViewAddMore(true, true)
            }
            SHOW_LOADING_DIALOG -> mloadingDialog.showWithoutTag(supportFragmentManager)
            DISMISS_LOADING_DIALOG -> mloadingDialog.dismiss()
        }
        true
    })

    private fun initInternalListner() {
        // A retry from the loading view reloads with refresh true, while footer loading and retry
        // both request with refresh false.
        mLoadingView?.setRetryListener(object : Runnable {
            override fun run() {
                requestData(true)
            }
        })

        mRecyclerView?.setFooterLoadingListener(object : FooterLoadingListener {
            override fun onLoading() {
                requestData(false)
            }

            override fun onRetry() {
                requestData(false)
            }

        })
    }

    abstract fun getLayoutId(): Int
    abstract fun retriveIntent()
    /**
     * 子类实现。
     * */
    abstract fun initView()
    abstract fun initListener()
    /**
     * Defaults to true, so the call in onCreate is a full refresh.
     */
    abstract fun requestData(refresh: Boolean = true)
    abstract fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>)

    override fun onClick(view: View) {

    }

    /**
     * Views exist before listeners are attached, and requestData runs last so the loading state
     * has views to show in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.mActivity = this
        setContentView(getLayoutId())
        retriveIntent()
        initView()
        initInternalListner()
        initListener()
        requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the in-flight fetch; any late message is also dropped by the isFinishing check.
        mCurrentFetchDataCall?.cancel()
    }

    fun <T : NetResponse> submitData(requestCode: Int = 0, call: Call<T>) {
        // The dialog is shown before enqueue and dismissed when BaseNetRequest calls onStart.
        mHandler.sendEmptyMessage(SHOW_LOADING_DIALOG)
        call.enqueue(object : BaseNetRequest<T>() {
            override fun onResponseFailed(call: Call<T>, response: Response<T>?) {
                if (response?.body() != null) {
                    TipsToast.show(response.body()!!.msg)
                } else {
                    TipsToast.show(R.string.network_error_system_busy_1)
                }
            }
            override fun onStart() {
                mHandler.sendEmptyMessage(DISMISS_LOADING_DIALOG)
            }
            override fun onTokenInvalid(call: Call<T>, response: Response<T>) {
                TipsToast.show(R.string.network_error_network_failed)
            }

            override fun onSuccess(call: Call<T>, response: Response<T>) {
                submitSucess(requestCode, response)
            }

            override fun onError(call: Call<T>, t: Throwable) {
                TipsToast.show(R.string.network_error_network_unavailable)
            }
        })
    }

    /**
     * By default shows the server's msg, or a generic success text when the body is null;
     * subclasses override this for their own handling.
     */
    open fun submitSucess(requestCode: Int, response: Response<*>) {
        if (response.body() != null) {
            TipsToast.show((response.body() as NetResponse).msg)
        } else {
            TipsToast.show(R.string.network_error_network_success)
        }
    }

    fun <T : NetResponse> fetchData(requestCode: Int = 0, refresh: Boolean = true, call: Call<T>) {
        mCurrentFetchDataCall = call
        // A load-more keeps the list visible and shows no full-screen loading.
        if (refresh) {
            mHandler.sendEmptyMessage(5)
        }
        call.enqueue(object : BaseNetRequest<T>() {
            override fun onResponseFailed(call: Call<T>, response: Response<T>?) {
                if (refresh) {
                    val message = Message.obtain()
                    message.what = 2
                    message.obj = response
                    mHandler.sendMessage(message)
                } else {
                    mHandler.sendEmptyMessage(7)
                }

            }

            override fun onTokenInvalid(call: Call<T>, response: Response<T>) {
                // Both modes send 10, so even a load-more ends in the no-network view.
                if (refresh) {
                    mHandler.sendEmptyMessage(10)
                } else {
                    mHandler.sendEmptyMessage(10)
                }
            }

            override fun onSuccess(call: Call<T>, response: Response<T>) {
                val message = Message.obtain()
                // With refresh false and requestCode 3, this sends what 6 and arg1 3, and the
                // handler calls setupView(3, false, response).
                message.what = if (refresh) 1 else 6
                message.arg1 = requestCode
                message.obj = response
                mHandler.sendMessage(message)
            }

            override fun onError(call: Call<T>, t: Throwable) {
                // A refresh error shows the load-failed view (4); a load-more error only updates
                // the footer (7).
                if (refresh) {
                    mHandler.sendEmptyMessage(4)
                } else {
                    mHandler.sendEmptyMessage(7)
                }
            }
        })
    }
}
