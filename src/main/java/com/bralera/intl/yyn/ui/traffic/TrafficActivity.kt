/*
 * Shows transport details as a horizontal strip of tabs above a pull-to-refresh list of the
 * selected tab's content, with a TrafficFooterView placed as the list's header. The tab id given
 * to start picks the first selected tab: retriveIntent reads it, initView wires both lists, and
 * requestData fetches under request code 0. setupView keeps the returned list, and updateViews
 * fills the tabs and selects one. Tab clicks and updateViews run the same steps: select the tab,
 * swap the list items, feed the header view, then set the list footer by that view's visibility.
 */
package com.bralera.intl.yyn.ui.traffic

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.TrafficData
import com.bralera.intl.yyn.network.model.TrafficNet
import com.bralera.intl.yyn.ui.NetworkTempleteActivity
import com.bralera.intl.yyn.ui.traffic.adapter.TrafficAdapter
import com.bralera.intl.yyn.ui.traffic.adapter.TrafficTitleAdapter
import com.bralera.intl.yyn.ui.traffic.view.TrafficFooterView
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.HeaderAdapterWrapper
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.IntentUtils
import retrofit2.Response

class TrafficActivity : NetworkTempleteActivity() {

    companion object {
        /**
         * Starts the screen with tabId stored under the same extra key that retriveIntent reads
         * back; a null context launches nothing.
         */
        fun start(context: Context?, tabId: String) {
            if (context == null) return
            val coachIntent = Intent(context, TrafficActivity::class.java)
            coachIntent.putExtra("param_tab_id", tabId)
            context?.startActivity(coachIntent)
        }
    }

    private var trafficFooterView: TrafficFooterView? = null
    private var adapter: TrafficAdapter? = null
    private var tabAdapter: TrafficTitleAdapter? = null
    /**
     * Last list received in setupView; null until a response carries a non-null list.
     */
    private var trafficData: List<TrafficData>? = null
    /**
     * Id of the tab to select when data arrives; stays empty when the extra is absent.
     */
    private var tabId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_traffic
    }

    override fun retriveIntent() {
        tabId = IntentUtils.getStringExtra(intent, "param_tab_id", "")
    }

    override fun initListener() {
        findViewById<ImmersionTitleBar>(R.id.traffic_title_bar).setBackClickListener(this)
    }

    override fun initView() {
        trafficFooterView = TrafficFooterView(this)

        mLoadingView = findViewById(R.id.traffic_loading)

        adapter = TrafficAdapter(findViewById(R.id.traffic_rl))
        val headerWrapper = HeaderAdapterWrapper(adapter!!)
        headerWrapper.setHeader(trafficFooterView)
        mRecyclerView = findViewById<PullToRefreshRecyclerView>(R.id.traffic_rl)?.apply {
            layoutManager = LinearLayoutManager(this@TrafficActivity, LinearLayoutManager.VERTICAL, false)
            adapter = PullToRefreshAdapter(headerWrapper, false, true)
            addItemDecoration(TitleOffsetDecoration())
        }

        tabAdapter = TrafficTitleAdapter(findViewById(R.id.traffic_tab))
                .apply {  setItemClickListener(object : SimpleListAdapter.OnItemClickListener<TrafficData>{
                    override fun onItemClick(view: View?, data: TrafficData, position: Int, subPosition: Int) {
                        tabAdapter?.selectItem(data.id?:"", position)
                        adapter?.setItems(data.content)
                        adapter?.notifyDataSetChanged()
                        trafficFooterView?.setData(data)
                        // Checked after setData(data), so it sees whatever visibility that call
                        // leaves for the newly selected tab.
                        if (trafficFooterView?.visibility == View.VISIBLE) {
                            mRecyclerView?.hideFooter()
                        } else {
                            mRecyclerView?.setFootViewAddMore(false)
                        }
                        // Jumps back to the top so the new tab's content is not shown from the
                        // previous tab's scroll offset.
                        mRecyclerView?.scrollToPosition(0)
                    } })
        }

        findViewById<RecyclerView>(R.id.traffic_tab)?.apply {
            layoutManager = LinearLayoutManager(this@TrafficActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = tabAdapter
            // Zero change duration stops selection changes from animating as a cross-fade on the
            // tabs.
            itemAnimator?.changeDuration = 0
            addItemDecoration(EndOffsetDecoration())

        }
    }

    override fun requestData(isRefresh: Boolean) {
        val resCall = NetworkServices.getApiService().fetchTransportDetail()
        fetchData(0, isRefresh, resCall)
    }

    override fun setupView(requestCode: Int, isRefresh: Boolean, response: Response<*>) {
        // 0 is the request code passed in requestData; if the body is not a TrafficNet or its list
        // is null, the screen keeps what it already shows.
        if (requestCode == 0) {
            val data = response.body() as? TrafficNet
            val list = data?.data
            if (list != null) {
                trafficData = list
                initData()
            }
        }
    }

    private fun initData() {
        updateViews()
    }

    private fun updateViews() {
        tabAdapter?.setItems(trafficData)
        tabAdapter?.notifyDataSetChanged()

        // Local copy of the mutable property so the null check below smart-casts it for the rest
        // of the block.
        val trafficData = trafficData
        if (adapter != null && trafficData != null) {
            // An empty tab id selects the first tab; an empty list falls through to the loop
            // below, which selects nothing, since setupView only filters a null list.
            if (tabId.isEmpty() && trafficData.isNotEmpty()) {
                tabAdapter?.selectItem(tabId, 0)
                adapter?.setItems(trafficData[0].content)
                trafficFooterView?.setData(trafficData[0])
            } else {
                // Each match overwrites the previous selection, so with duplicate ids the last one
                // wins; with no match the content adapter keeps its earlier items.
                trafficData.forEachIndexed { index, trafficData ->
                    if (trafficData.id == tabId) {
                        tabAdapter?.selectItem(tabId, index)
                        adapter?.setItems(trafficData.content)
                        trafficFooterView?.setData(trafficData)
                    }
                }
            }
            // One refresh covers whichever branch set the items.
            adapter?.notifyDataSetChanged()
            if (trafficFooterView?.visibility == View.VISIBLE) {
                mRecyclerView?.hideFooter()
            } else {
                mRecyclerView?.setFootViewAddMore(false)
            }
        }
    }

    class TitleOffsetDecoration: RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Offsets are keyed on the adapter position, so only the view at position 0 of the
            // wrapping adapter gets the extra top space.
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.top = DimensionUtil.dpToPx(33f).toInt()
            }
        }
    }

    class EndOffsetDecoration: RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // With 4 tabs, only position 3 gets the 25 dp right margin, leaving space after the
            // last tab.
            if (position == ((parent.adapter?.itemCount ?: 0) - 1)) {
                outRect.right = DimensionUtil.dpToPx(25f).toInt()
            }
        }
    }
}
