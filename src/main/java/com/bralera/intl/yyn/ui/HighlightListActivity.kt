/*
 * Shows a list of highlight entries fetched from the API, and each entry opens its URL in a
 * full-screen web view when tapped. initView puts a LinearLayoutManager and a SimpleAdapter with
 * one provider on the pull-refresh list. requestData starts fetchLonelyPlanetHighlight through
 * fetchData, and setupView reads the response body into the adapter items. myAdapter is lateinit,
 * so initView has to run before setupView touches it.
 */
package com.bralera.intl.yyn.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.model.Highlight
import com.bralera.intl.yyn.model.HighlightListResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.TitleBar
import com.bralera.intl.yyn.ui.view.mutilitemview.Items
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView
import retrofit2.Response
import java.net.URLDecoder

class HighlightListActivity : NetworkTempleteActivity(){

    companion object{

        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, HighlightListActivity::class.java))
    }

    private lateinit var linearLayoutManager: LinearLayoutManager

    @Suppress("LateinitUsage")
    private lateinit var myAdapter: SimpleAdapter

    override fun initListener() {
        findViewById<TitleBar>(R.id.highlight_list_title_bar).setOnBackClickListener(View.OnClickListener {
            finish()
        })
    }

    override fun initView() {
        mLoadingView = findViewById(R.id.highlight_list_loading_view)

        val pullRefreshRecyclerView: PullRefreshRecyclerView = findViewById(R.id.highlight_list_recycler_view)

        linearLayoutManager = LinearLayoutManager(this)
        pullRefreshRecyclerView.layoutManager = linearLayoutManager

        // The adapter gets the same recycler view, looked up again by id, and register adds the
        // provider used for Highlight entities.
        myAdapter = SimpleAdapter(this, findViewById(R.id.highlight_list_recycler_view))
        myAdapter.register(HighlightListProvider())
        pullRefreshRecyclerView.adapter = myAdapter
    }

    /**
     * The refresh flag is not read, so every call asks for the whole highlight list again.
     */
    override fun requestData(refresh: Boolean) {
        val apiService = NetworkServices.getApiService()

        val lpPlanCall = apiService.fetchLonelyPlanetHighlight()

        // Only the call is passed, so the request code and refresh arguments take fetchData's
        // default values.
        fetchData(call = lpPlanCall)
    }

    override fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {

        // The plain as cast means this handler expects a HighlightListResponse; a null body or any
        // other type makes the cast throw.
        val listResponse = response.body() as HighlightListResponse

        val listData = listResponse.data?.list
        // When data or its list is null, the adapter keeps its current items and setLoadMoreStatus
        // is not called.
        if (listData != null){
            // The list is copied into a new Items container before it is handed to setItems.
            myAdapter.setItems(Items().apply { addAll(listData) })

            // Both flags are passed as false after every response that carries a list.
            findViewById<PullRefreshRecyclerView>(R.id.highlight_list_recycler_view).setLoadMoreStatus(false, false)
        }
    }

    override fun retriveIntent() {

    }

    override fun getLayoutId(): Int = R.layout.activity_highlights_list

    /**
     * Binds one Highlight row from layout_highlight_content, and only position 0 also shows the
     * icon header.
     */
    class HighlightListProvider: ItemViewProvider<Highlight>() {
        override fun onBindViewHolder(holder: SimpleViewHolder?, entity: Highlight?, position: Int) {

            // Both branches set visibility because RecyclerView reuses holders, and a view bound
            // at position 0 would otherwise keep its header when it is rebound elsewhere.
            if (position == 0){// only the first item shows the icon header
                holder?.itemView?.findViewById<ConstraintLayout>(R.id.highlight_icon_layout)?.visibility = View.VISIBLE
            }else{
                holder?.itemView?.findViewById<ConstraintLayout>(R.id.highlight_icon_layout)?.visibility = View.GONE
            }

            if (entity != null) {
                holder?.itemView?.findViewById<AsyncImageView>(R.id.highlight_big_pic)?.setUrl(entity.image)
                holder?.itemView?.findViewById<TextView>(R.id.highlight_title)?.text = entity.title
                // The count comes first, so 120 views displays as "120 · Views".
                holder?.itemView?.findViewById<TextView>(R.id.highlight_views)?.text = "${entity.views} · Views"
                holder?.itemView?.findViewById<TextView>(R.id.highlight_saved)?.text = "${entity.saved} · Saved"

                // A new listener is made on every bind and captures this entity, so a reused view
                // opens the item it was last bound to.
                holder?.itemView?.setOnClickListener(HighlightItemClickListener(entity, holder))
            }

        }

        override fun getLayoutId(): Int  = R.layout.layout_highlight_content


        private class HighlightItemClickListener constructor(val highlight: Highlight, val holder: SimpleViewHolder) : View.OnClickListener {
            override fun onClick(view: View?) {
                // The stored URL is percent-decoded first, so "%3A" becomes ":". URLDecoder.decode
                // without a charset uses the platform default encoding.
                BaseWebViewActivity.startIntentNormalFullScreen(holder.context, URLDecoder.decode(highlight.url), "", false, true, null, false, true, false)
            }
        }


    }


}
