/*
 * Shows the home service buttons grouped by group name, with one list row per group holding a
 * title and a navigation view of that group's buttons. requestData fetches the home services under
 * request code 0. setupView stores the MoreData when the body is a MoreResp with data, then runs
 * initData, which groups the buttons into mGroupData. initButtonLayout then turns those groups
 * into mGroupList and gives it to the adapter. Both collections are cleared on each response, so a
 * refresh replaces the groups instead of adding to them.
 */
package com.bralera.intl.yyn.ui

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.HomeResp
import com.bralera.intl.yyn.network.model.MoreList
import com.bralera.intl.yyn.network.model.MoreResp
import com.bralera.intl.yyn.ui.view.ServiceFragmentNavigation
import com.bralera.intl.yyn.ui.view.TitleBar
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter
import com.bralera.intl.yyn.viewhelper.setVisibleOnly
import retrofit2.Response
import android.widget.TextView

class MoreActivity : NetworkTempleteActivity() {

    /**
     * Keys are group names. mutableMapOf keeps insertion order, so groups appear in the order
     * their first button arrives.
     */
    private val mGroupData = mutableMapOf<String, MutableList<HomeResp.Button>>()
    private val mGroupList = mutableListOf<MoreList>()

    private var mAdapter: NavigationAdapter? = null
    private var mMoreData: MoreResp.MoreData? = null

    companion object {
        fun start(context: Context?) {
            if (context == null) return
            val intent = Intent(context, MoreActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.more_title_bar)?.setBackClickListener(this)
    }

    override fun initView() {
        mLoadingView = findViewById(R.id.more_loading)

        mAdapter = NavigationAdapter(findViewById(R.id.more_button_layout))
        findViewById<RecyclerView>(R.id.more_button_layout)?.apply {
            layoutManager = LinearLayoutManager(this@MoreActivity, RecyclerView.VERTICAL, false)
            adapter = mAdapter
            // A zero change duration removes the change animation when rows are rebound.
            itemAnimator?.changeDuration = 0
            addItemDecoration(MoreSpacingDecoration())
        }
    }

    override fun requestData(refresh: Boolean) {
        val apiService = NetworkServices.getApiService()
        val homeCall = apiService.fetchHomeServices()
        // Request code 0 is the only code that setupView handles.
        fetchData(0, refresh, homeCall)
    }

    override fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {
        when (requestCode) {
            0 -> {
                // The safe cast yields null for a missing body or a different type, and then the
                // current groups stay as they are.
                val result = response.body() as? MoreResp
                result?.data?.let {
                    mMoreData = it
                    initData()
                }
            }
        }
    }

    override fun retriveIntent() {}

    override fun getLayoutId() = R.layout.activity_more

    private fun initData() {
        mGroupData.clear()
        mMoreData?.button?.forEach { button ->
            val groupName = button.group_name ?: ""
            // For example, buttons A(g1), B(g2), C(g1) give g1=[A, C] and g2=[B].
            if (mGroupData.containsKey(groupName)) {
                mGroupData[groupName]?.add(button)
            } else {
                mGroupData[groupName] = mutableListOf<HomeResp.Button>().apply {
                    add(button)
                }
            }
        }
        initButtonLayout()
    }

    private fun initButtonLayout() {
        findViewById<RecyclerView?>(R.id.more_button_layout)?.run {
            // The current row views are detached directly before the adapter receives the new
            // list.
            removeAllViews()
        }

        mGroupList.clear()
        // Each map entry becomes one MoreList in map order, so the row count equals the number of
        // distinct group names.
        mGroupData.forEach { (key, value) ->
            mGroupList.add(MoreList(key, value))
        }

        (mAdapter)?.run {
            setItems(mGroupList)//设置data值
            notifyDataSetChanged()
        }
    }

    /**
     * Binds one MoreList per row from layout_service_item: the title shows the group name and the
     * navigation view gets that group's buttons.
     */
    private inner class NavigationAdapter(recyclerView: RecyclerView) : SimpleListAdapter<MoreList>(recyclerView) {


        override fun bindItem(viewHolder: CommonViewHolder?, data: MoreList?, position: Int, elementPosition: Int) {
            // When the holder or the data is null, nothing is set and the row keeps whatever it
            // showed before.
            if (viewHolder != null && data != null) {
                val titleHolder = viewHolder.getView<TextView>(R.id.service_title_view)
                val navigationHolder = viewHolder.getView<ServiceFragmentNavigation>(R.id.service_navigation_view)

                titleHolder?.apply {
                    setVisibleOnly()
                    text = data.group_name
                }

                navigationHolder?.apply {
                    setVisibleOnly()
                    setData(data.button)
                }
            }
        }

        override fun getLayoutResId(viewType: Int) = R.layout.layout_service_item
    }
}
