/*
 * Shows a pre-travel notice screen: a banner image above a three-column grid of tappable items,
 * both filled from one network response. requestData starts request code 0. setupView accepts only
 * that code, stores the response's data in noticeData and calls initData, which pushes it to the
 * banner and the adapter. If a response is handled before initView has created the adapter, the
 * grid is not filled, because initData skips it while adapter is null. Tapping an item passes its
 * urlValue to DeepLinkRouter.
 */
package com.bralera.intl.yyn.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.NoticeBeforeTraveling
import com.bralera.intl.yyn.network.model.NoticeBeforeTravelingData
import com.bralera.intl.yyn.network.model.NoticeBeforeTravelingNet
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerViewAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.HeaderAdapterWrapper
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import retrofit2.Response

class NoticeBeforeTravelingActivity : NetworkTempleteActivity() {
    /**
     * Created in initView and null until then, so every call through it is null-safe.
     */
    private var adapter: NoticeBeforeTravelingAdapter? = null
    /**
     * Holds the last data block received and is replaced on each successful response, refreshes
     * included.
     */
    private var noticeData: NoticeBeforeTravelingData? = null

    /**
     * Left empty because the screen reads no extras from its intent.
     */
    override fun retriveIntent() {
    }

    private fun initData() {
        // Nothing is shown until a response has set noticeData.
        val data = noticeData ?: return

        val imageView = findViewById<AsyncImageView>(R.id.notice_before_traveling_banner)
        imageView?.setUrl(data.image)

        adapter?.let {
            // The whole list is replaced rather than merged, so a refresh drops items missing from
            // the new response; notifyDataSetChanged then rebinds every cell.
            it.items = data.list
            it.notifyDataSetChanged()
        }

    }

    override fun initView() {
        setTransparentImmersionBar(findViewById<ImmersionTitleBar>(R.id.notice_before_traveling_title_bar))
        mLoadingView = findViewById<LoadingView>(R.id.notice_before_traveling_loading)

        val recyclerView = findViewById<PullToRefreshRecyclerView>(R.id.notice_before_traveling_rl)
        adapter = NoticeBeforeTravelingAdapter(recyclerView)

        recyclerView.apply {
            // Three items per row.
            layoutManager = GridLayoutManager(context, 3)
            // Inside apply, a bare adapter names the RecyclerView's own property, so the qualified
            // this is needed to reach the activity's field; the !! holds because that field was
            // assigned just above.
            val wrapper = HeaderAdapterWrapper(this@NoticeBeforeTravelingActivity.adapter!!)
            adapter = PullToRefreshAdapter(wrapper, false, false)
        }

        mRecyclerView = recyclerView
    }

    override fun initListener() {
        findViewById<ImmersionTitleBar>(R.id.notice_before_traveling_title_bar)?.run { setBackClickListener(this@NoticeBeforeTravelingActivity) }
    }

    override fun requestData(refresh: Boolean) {
        val call = NetworkServices.getApiService().fetchEssentialsHome()
        // Request code 0 is the only code setupView handles.
        fetchData(0, refresh, call)
    }

    override fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {
        when (requestCode) {
            0 -> {
                (response.body() as? NoticeBeforeTravelingNet)?.let {
                    it.data?.let {
                        noticeData = it
                        initData()
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notice_before_traveling
    }

    companion object {
        /**
         * A null context is ignored rather than causing a failure.
         */
        fun start(context: Context?) {
            if (null == context) {
                return
            }

            val intent = Intent(context, NoticeBeforeTravelingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Inner so that click handlers can pass the enclosing activity to DeepLinkRouter.
     */
    inner class NoticeBeforeTravelingAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<NoticeBeforeTraveling>(recyclerView) {
        override fun getLayoutResId(viewType: Int): Int {
            return R.layout.item_notice_before_traveling
        }

        override fun onBindViewHolderImp(holder: BaseViewHolder?, data: NoticeBeforeTraveling?, position: Int, scrollState: Int) {
            val image = holder?.getView(R.id.item_notice_before_traveling_icon) as? AsyncImageView
            val title = holder?.getView(R.id.item_notice_before_traveling_title) as? TextView
            image?.setUrl(data?.icon)
            title?.text = data?.title

            // Set on every bind, so a recycled view's listener is replaced and routes the item
            // bound at that time.
            holder?.itemView?.setOnClickListener(View.OnClickListener {
                DeepLinkRouter.routeUrl(this@NoticeBeforeTravelingActivity, data?.urlValue)
            })
        }
    }
}
