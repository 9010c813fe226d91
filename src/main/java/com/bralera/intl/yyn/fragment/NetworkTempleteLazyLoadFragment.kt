/*
 * Defers a subclass's setup and first data request until its view exists and the fragment is
 * visible, whether visibility is reported by setUserVisibleHint in a pager, onHiddenChanged for
 * show and hide, or onResume. lazyLoad checks three flags, then calls the subclass hooks in a
 * fixed order and asks for the first page. Retry and footer callbacks call requestData again, with
 * true to refresh and false to load more. A handler callback maps message codes to loading view
 * states and passes responses to setupView. The held fetch call is cancelled in onDestroy.
 */
package com.bralera.intl.yyn.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.view.LoadingDialog
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.FooterLoadingListener
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import com.bralera.intl.yyn.utils.CodeUtil
import timber.log.Timber
import com.bralera.intl.yyn.network.NetResponse
import retrofit2.Call
import retrofit2.Response

abstract class NetworkTempleteLazyLoadFragment<T : FragmentActivity?> : BaseFragment<T>(), View.OnClickListener {

    /**
     * Listeners are attached only if these are non-null when setupListeners runs, which is after
     * retriveIntent and initInternalListener but before initView.
     */
    var loadingView: LoadingView? = null
    var recyclerView: PullToRefreshRecyclerView? = null
    /**
     * Only the call held here is cancelled in onDestroy.
     */
    var currentFetchCall: Call<*>? = null
    protected var visibleToUser = false
    private var isPrepared = false
    /**
     * Makes setup run once per created view; onViewCreated sets it back to true so a recreated
     * view loads again.
     */
    private var isFirstLoad = true

    protected open fun onInvisible() {}

    protected open fun onVisible() {
        lazyLoad()
    }

    // 接下来这几个方法都在子类里有实现
    abstract fun retriveIntent()
    abstract fun requestData(isRefresh: Boolean)
    abstract fun initView()
    abstract val layoutId: Int
    abstract fun setupView(requestCode: Int, isRefresh: Boolean, response: Response<*>)
    abstract fun initInternalListener()

    protected fun lazyLoad() {
        // Example: setUserVisibleHint(true) before the view exists sets visibleToUser, but
        // isPrepared is still false, so nothing runs until onViewCreated calls this again.
        if (isPrepared && visibleToUser && isFirstLoad) {
            // Cleared before the hooks run, so a visibility callback that arrives during setup
            // does not repeat it.
            isFirstLoad = false
            retriveIntent()
            initInternalListener()
            setupListeners()
            initView()
            requestData(true)
        }
    }

    private fun setupListeners() {
        if (loadingView != null) {
            loadingView!!.setRetryListener(Runnable { requestData(true) })
        }
        recyclerView?.let {
            it.setFooterLoadingListener(object : FooterLoadingListener {
                override fun onLoading() {
                    requestData(false)
                }

                override fun onRetry() {
                    requestData(false)
                }
            })
        }
    }

    override fun onClick(view: View) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null root, the layout params declared on the XML root are not applied.
        return inflater.inflate(layoutId, null, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        currentFetchCall?.cancel()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            visibleToUser = true
            onVisible()
        } else {
            visibleToUser = false
            onInvisible()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a hidden fragment is marked invisible on pause; a shown one keeps visibleToUser.
        if (isHidden) {
            visibleToUser = false
            onInvisible()
        }
    }

    override fun onResume() {
        super.onResume()
        // Requires both checks, so a hidden fragment or an off-screen pager page does not trigger
        // onVisible.
        if (!isHidden && userVisibleHint) {
            visibleToUser = true
            onVisible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirstLoad = true
        isPrepared = true
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reads back the stored hint rather than the parameter.
        if (userVisibleHint) {
            visibleToUser = true
            onVisible()
        } else {
            visibleToUser = false
            onInvisible()
        }
    }
    /**
     * 显示loading对话框
     */
    val showLoadingDialog = 1031
    /**
     * 隐藏loading对话框
     */
    val dismissLoadingDialog = 1032
    /**
     * Created on first use by a show or dismiss message.
     */
    val loadingDialog: LoadingDialog by lazy { LoadingDialog() }
    init {
        WeakHandler(Handler.Callback {
            // A null or finishing activity returns false, and the message is left unhandled.
            if (mActivity?.isFinishing != false) {
                return@Callback false
            }
            when (it.what) {
                // show loading view
                5 -> {
                    recyclerView?.visibility = View.GONE
                    loadingView?.showLoading()
                    if (loadingView == null) {
                        Timber.d("mLoadingView is null!!!")
                    }
                }
                // first page loaded
                1 -> {
                    loadingView?.visibility = View.GONE
                    recyclerView?.visibility = View.VISIBLE
                    // arg1 is passed as the request code; obj must be a Response, or the cast
                    // throws.
                    setupView(it.arg1, true, it.obj as Response<*>)
                }
                // 下滑到底部时加载更多的方法存根在子类对应的实现，
                6 -> {
                    setupView(it.arg1, false, it.obj as Response<*>)
                }
                // response error
                2 -> {
                    // The safe cast passes null when obj is not a Response.
                    loadingView?.showResponseError(it.obj as? Response<NetResponse>)
                }
                // load failed
                4 -> {
                    loadingView?.showLoadFailed()
                }
                // empty result
                3 -> {
                    recyclerView?.visibility = View.GONE
                    // Falls back to the default empty title when obj is not a String.
                    loadingView?.showEmpty(
                        it.obj as? String ?: CodeUtil.getStringById(R.string.empty_view_title)
                    )
                }
                // no network
                10 -> {
                    loadingView?.showNoNetwork()
                }
                // nothing more to load
                7 -> {
                    recyclerView?.setFootViewAddMore(true, true)
                }
                showLoadingDialog -> {
                    loadingDialog.showWithoutTag(fragmentManager)
                }
                dismissLoadingDialog -> {
                    loadingDialog.dismiss()
                }
                else -> {
                }
            }
            // Reports every other code as handled, including unknown ones.
            true
        })
    }
}
