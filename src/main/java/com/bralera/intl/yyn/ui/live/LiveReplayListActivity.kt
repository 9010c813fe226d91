/*
 * Plugs into the NetworkTempleteActivity flow. initView puts the loading view and the list into
 * the base class fields. requestData sends the page request through fetchData with request code 0,
 * and setupView takes the response to fill the adapter and set whether the footer offers more.
 * pageContext links these two calls: setupView stores each response's cursor, and the next
 * non-refresh requestData sends it back.
 */
package com.bralera.intl.yyn.ui.live

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.RecommendLiveList
import com.bralera.intl.yyn.ui.NetworkTempleteActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.TitleBar
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter
import retrofit2.Response

/**
 * All replay videos of "Yunnan in 24 hours", opened from "More" on the live home page. Pages are
 * loaded with the server's context cursor as the list scrolls; a tap routes the video's link.
 */
class LiveReplayListActivity : NetworkTempleteActivity() {

    private lateinit var replayAdapter: ReplayAdapter
    /**
     * An empty string stands for the first page. A refresh resets it, and each response replaces
     * it with its own cursor.
     */
    private var pageContext = ""

    override fun getLayoutId(): Int = R.layout.activity_live_replay_list

    override fun retriveIntent() {}

    override fun initView() {
        mLoadingView = findViewById(R.id.live_replay_list_loading_view)
        mRecyclerView = findViewById(R.id.live_replay_list_recycler_view)
        findViewById<TitleBar>(R.id.live_replay_list_title_bar).setTitleText(R.string.live_24_hours_title)
        replayAdapter = ReplayAdapter(mRecyclerView!!)
        mRecyclerView?.adapter = PullToRefreshAdapter(replayAdapter, false, true)
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.live_replay_list_title_bar).setBackClickListener(this)
    }

    override fun requestData(refresh: Boolean) {
        // A refresh starts again from the first page.
        if (refresh) {
            pageContext = ""
        }
        // For example, the first load sends ("", "20"). If that response carries context "abc",
        // the next non-refresh request sends ("abc", "20").
        fetchData(0, refresh, NetworkServices.getApiService().fetchLiveReplayPage(pageContext, PAGE_SIZE))
    }

    override fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {
        // A null body or a body of another type is treated like an empty page.
        val data = (response.body() as? RecommendLiveList.LiveReplayListResponse)?.data
        val list = data?.list ?: emptyList()
        if (refresh) {
            // On refresh the list is replaced, and a non-empty title from the response's extra
            // replaces the default title.
            replayAdapter.setItems(list)
            data?.extra?.title?.takeIf { it.isNotEmpty() }?.let {
                findViewById<TitleBar>(R.id.live_replay_list_title_bar).setTitleText(it)
            }
            if (list.isEmpty()) {
                // An empty first page hands message 3 to the base handler and returns before the
                // cursor and the footer are touched.
                mHandler.sendEmptyMessage(3)
                return
            }
        } else {
            replayAdapter.addItems(list)
        }
        replayAdapter.notifyDataSetChanged()
        pageContext = data?.context ?: ""
        // The last page is the one that comes back empty or without a cursor for the next.
        mRecyclerView?.setFootViewAddMore(list.isNotEmpty() && pageContext.isNotEmpty())
    }

    private class ReplayAdapter(recyclerView: RecyclerView) : SimpleListAdapter<RecommendLiveList.Video>(recyclerView) {

        override fun getLayoutResId(viewType: Int): Int = R.layout.item_scenic_name_row

        override fun bindItem(holder: CommonViewHolder, item: RecommendLiveList.Video, position: Int, viewType: Int) {
            holder.getView<AsyncImageView>(R.id.item_scenic_name_row_img).setUrl(item.image)
            holder.getView<TextView>(R.id.item_scenic_name_row_name).text = item.title
            // The listener is set on every bind, so a recycled row routes the link of the item it
            // now shows.
            holder.itemView.setOnClickListener { DeepLinkRouter.route(it.context, item.url) }
        }
    }

    companion object {
        /**
         * The page size goes to the request as a string.
         */
        private const val PAGE_SIZE = "20"
    }
}
