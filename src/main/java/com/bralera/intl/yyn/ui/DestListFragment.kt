/*
 * Shows a list of destinations fetched from the network, either as a pager in guide form or as a
 * three-column grid, and the title bar's right icon switches between the two. onCreateView reads
 * the arguments first. Only if isActive() is true does it set up the views and listeners and start
 * the request. The network callbacks send numbered messages to a WeakHandler, and the handler's
 * callback updates the loading view and shows the data. The request callback, the toggle and
 * showViewByType all share the dests list, while lastPosition keeps the pager position across
 * toggles.
 */
package com.bralera.intl.yyn.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.adapter.DestGridAdapter
import com.bralera.intl.yyn.listener2.DestSelectListener
import com.bralera.intl.yyn.event.DestItem
import com.bralera.intl.yyn.fragment.BaseFragment
import com.bralera.intl.yyn.model.Dest
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.CityList
import com.bralera.intl.yyn.ui.decoration.FixedPaddingDecoration
import com.bralera.intl.yyn.ui.view.DestViewPager
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.TitleBar
import com.bralera.intl.yyn.utils.IntentUtils
import com.bralera.intl.yyn.viewhelper.setVisibleOrGoneCompat

import retrofit2.Call
import com.bralera.intl.yyn.network.NetResponse
import retrofit2.Response

import org.greenrobot.eventbus.EventBus

class DestListFragment : BaseFragment<BaseActivity>(), DestSelectListener {

    /**
     * Stays null until a successful response stores its data, and is handed to whichever view is
     * currently shown.
     */
    private var dests: ArrayList<Dest>? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var gridAdapter: DestGridAdapter? = null
    private var gridItemDecoration: FixedPaddingDecoration? = null

    /**
     * 当前显示形式，0为指引形式，1为表格形式
     */
    private var showType = 0

    /**
     * 页面类型，取值 0、1、2；为 2 时选中的目的地通过 EventBus 回传
     */
    private var type: Int = 0
    private var title: String? = null
    /**
     * The pager position saved when switching to the grid and restored when switching back; -1
     * means none is saved.
     */
    private var lastPosition = -1
    private var hasBack = true

    @BindView(R.id.ui_loading_view)
    var mLoadingView: LoadingView? = null

    @BindView(R.id.id_dest_list_recycler_view)
    var mRecyclerView: RecyclerView? = null

    @BindView(R.id.id_dest_list_title_bar)
    var mTitleBar: TitleBar? = null

    @BindView(R.id.id_dest_list_view_pager)
    var mViewPager: DestViewPager? = null

    // 1：请求成功，2：响应异常，4：请求失败
    var handler = WeakHandler(Handler.Callback {
        // Code 2 casts obj to a response; when it is sent as an empty message from onSuccess, obj
        // is null.
        when (it.what) {
            1 -> {
                mLoadingView?.visibility = View.GONE
                showViewByType()
            }
            2 -> {
                mLoadingView?.showResponseError(it.obj as Response<NetResponse>?)
            }
            4 -> {
                mLoadingView?.showLoadFailed()
            }
        }
        true
    })

    companion object {
        // The argument keys set here must match the ones initArgument reads back.
        fun newInstance(type: Int, title: String?,
                        hasBack: Boolean): DestListFragment {
            val args = Bundle().apply {
                putInt("param_type", type)
                putString("param_title", title)
                putBoolean("param_has_back", hasBack)
            }
            return DestListFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_dest_list, container, false)
        // These views are looked up directly here, so these assignments are what fill the fields.
        mTitleBar = rootView.findViewById(R.id.id_dest_list_title_bar)
        mRecyclerView = rootView.findViewById(R.id.id_dest_list_recycler_view)
        mViewPager = rootView.findViewById(R.id.id_dest_list_view_pager)
        mLoadingView = rootView.findViewById(R.id.ui_loading_view)

        // Runs before the isActive() check so that type, title and hasBack are set before
        // initTitleBar reads them.
        initArgument()
        if (isActive()) {
            initView()
            initListener()
            requestCityList()
        }
        return rootView
    }

    /************************************** View逻辑 *****************************************/

    /**
     * 初始化
     */
    private fun initView() {
        initTitleBar()

        // Three columns laid out vertically.
        gridLayoutManager = GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false)
        gridItemDecoration = FixedPaddingDecoration()

        gridAdapter = DestGridAdapter()
        gridAdapter?.let {
            it.setItemClickListener(this)
        }

        mRecyclerView?.let {
            it.adapter = gridAdapter
            it.setHasFixedSize(true)
            it.layoutManager = gridLayoutManager
            gridItemDecoration?.let { decoration ->
                it.addItemDecoration(decoration)
            }
        }
    }

    private fun initArgument() {
        type = IntentUtils.getIntValue(arguments, "param_type", 0)
        title = IntentUtils.getStringValue(arguments, "param_title")
        hasBack = IntentUtils.getBooleanValue(arguments, "param_has_back", true)
    }

    private fun initTitleBar() {
        // Type 0 opens in guide form, while types 1 and 2 open in grid form. Any other value keeps
        // showType at 0 and sets no icon.
        when (type) {
            0 -> {
                mTitleBar?.setRightImageResource(R.drawable.icon_grid)
                showType = 0
            }

            1, 2 -> {
                mTitleBar?.setRightImageResource(R.drawable.icon_guide)
                showType = 1
            }
        }
        if (!TextUtils.isEmpty(title)) {
            mTitleBar?.setTitleText(title)
        }
        mTitleBar?.backButton?.setVisibleOrGoneCompat(hasBack)
    }

    private fun initListener() {
        mLoadingView?.setRetryListener {
            requestCityList()
        }

        if (hasBack) {
            // The back listener is attached only when the back button is shown.
            mTitleBar?.setBackClickListener(mActivity)
        }

        mTitleBar?.setRightImageListener(View.OnClickListener {
            // Switching views before the data arrives passes a null dests to the views.
            showType = if (showType == 0) 1 else 0
            showViewByType()
        })
    }

    /**
     * 根据根据当前显示类型自动切换显示图标和显示形式
     */
    private fun showViewByType() {
        if (showType == 0) {
            // 显示图标切换
            mTitleBar?.setRightImageResource(R.drawable.icon_grid)
            // 显示指引形式
            mRecyclerView?.visibility = View.GONE
            // The grid is emptied so that only the visible view holds the list.
            gridAdapter?.setDests(null)
            mViewPager?.visibility = View.VISIBLE
            mViewPager?.setData(dests, lastPosition)
        } else {
            // 显示图标切换
            mTitleBar?.setRightImageResource(R.drawable.icon_guide)
            // 显示表格形式
            mRecyclerView?.visibility = View.VISIBLE
            gridAdapter?.setDests(dests)
            mViewPager?.visibility = View.GONE
            // The pager position is read before the pager's data is cleared. For example, if the
            // pager is at 4 and the user switches to the grid, lastPosition becomes 4, and
            // switching back passes 4 to the pager.
            lastPosition = mViewPager?.currentPosition ?: -1
            mViewPager?.setData(null, -1)
        }
    }

    /************************************** 网络请求逻辑 *****************************************/

    private fun requestCityList() {
        // The request runs asynchronously, and each outcome sends a handler code rather than
        // touching the views directly.
        NetworkServices.getApiService().fetchCityList().enqueue(object : BaseNetRequest<CityList>() {
            override fun onError(call: Call<CityList>, t: Throwable) {
                handler.sendEmptyMessage(4)
            }

            override fun onSuccess(call: Call<CityList>, response: Response<CityList>) {
                val cityList: CityList? = response.body()
                // A response with an empty body is reported as code 2 with no response attached.
                cityList?.let {
                    setDests(it.data)
                    handler.sendEmptyMessage(1)
                } ?: handler.sendEmptyMessage(2)
            }

            override fun onResponseFailed(call: Call<CityList>, response: Response<CityList>?) {
                // The failed response goes in obj so that the loading view can show its error.
                val msg = Message().apply {
                    what = 2
                    obj = response
                }

                handler.sendMessage(msg)
            }
        })
    }

    /**
     * Only stores the list and does not refresh anything; the list appears through handler code 1
     * or a toggle.
     */
    fun setDests(dests: ArrayList<Dest>?) {
        this.dests = dests
    }

    override fun onDestSelected(position: Int, dest: Dest?) {
        dest?.let {
            // In type 2 the selection goes back over EventBus, and the activity closes only if it
            // has a back button. Other types open the city detail by cityId. A null dest is
            // ignored.
            if (type == 2) {
                EventBus.getDefault().post(DestItem(it))
                if (hasBack) {
                    mActivity.finish()
                }
            } else {
                CityCardDetailActivity.startIntent(mActivity, it.cityId)
            }
        }
    }

    /**
     * Adds nothing beyond the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
