/*
 * Paged list of the user's travelers. onResume calls reload, which resets paging and asks for page
 * 1; scrolling near the end asks loadPage for the next page. travelers is the single list the
 * adapter draws from. loading and hasMore keep at most one request in flight and stop requests
 * after a short page. Failures, the empty case and deletes switch between the list and the loading
 * view through onPageFailed and showContent.
 */
package com.bralera.intl.yyn.ui.traveler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.Traveler
import com.bralera.intl.yyn.network.model.TravelerResp
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.view.TipsToast
import kotlinx.android.synthetic.main.activity_traveler_list.*
import retrofit2.Call
import retrofit2.Response

/**
 * The user's frequent travelers (uc/contactsapi): paged list, tap to edit, delete with a
 * confirmation, and a button to add one. The list reloads whenever the screen comes back, so
 * changes made in TravelerAddOrEditActivity (also reachable from web pages) show up.
 */
class TravelerListActivity : BaseActivity() {

    companion object {
        /**
         * Used both as the request size and as the test for a last page in onSuccess.
         */
        private const val PAGE_SIZE = 20

        fun start(context: Context?) {
            context?.startActivity(Intent(context, TravelerListActivity::class.java))
        }
    }

    private val travelers = ArrayList<Traveler>()
    private val adapter = TravelerAdapter()
    private var nextPage = 1
    private var hasMore = true
    private var loading = false
    /**
     * Kept so reload and onDestroy can cancel the request in flight.
     */
    private var listCall: Call<TravelerResp>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traveler_list)
        setWhiteImmersionBar(traveler_list_title_bar)
        traveler_list_title_bar.setTitleText(R.string.traveler_list_title)
        traveler_list_title_bar.setOnBackClickListener(View.OnClickListener { finish() })
        traveler_list_add_bt.setOnClickListener { TravelerAddOrEditActivity.start(this, null) }
        traveler_list_loading_view.setRetryListener(Runnable { reload() })

        val layoutManager = LinearLayoutManager(this)
        traveler_list_rv.layoutManager = layoutManager
        traveler_list_rv.adapter = adapter
        traveler_list_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only downward scrolls (dy > 0) trigger it; repeated calls while a page loads are
            // dropped by the guard in loadPage.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for when the last three rows come into view.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                    loadPage(false)
                }
            }
        })
    }

    /**
     * This also does the first load after onCreate, and it reloads after returning from the add or
     * edit screen.
     */
    override fun onResume() {
        super.onResume()
        reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        listCall?.cancel()
    }

    private fun reload() {
        // The cancelled call may still be marked as loading, so the flag is cleared here;
        // otherwise the new page-1 request would be skipped.
        listCall?.cancel()
        loading = false
        hasMore = true
        nextPage = 1
        loadPage(true)
    }

    /**
     * A refresh shows the full-screen loading state until the first page arrives; later pages
     * are appended quietly.
     */
    private fun loadPage(refresh: Boolean) {
        if (loading || !hasMore) {
            return
        }
        loading = true
        // The full-screen loading only shows when there are no rows yet; on a return visit the old
        // rows stay up until page 1 replaces them.
        if (refresh && travelers.isEmpty()) {
            traveler_list_rv.visibility = View.GONE
            traveler_list_loading_view.showLoading()
        }
        // The requested page is captured so the callbacks work on it even if nextPage changes
        // meanwhile.
        val page = nextPage
        val call = NetworkServices.getLiveService().listContacts(page, PAGE_SIZE)
        listCall = call
        call.enqueue(object : BaseNetRequest<TravelerResp>() {
            override fun onSuccess(call: Call<TravelerResp>, response: Response<TravelerResp>) {
                super.onSuccess(call, response)
                loading = false
                val list = response.body()?.data?.list ?: emptyList()
                // Page 1 replaces the list rather than adding to it, which is how a reload drops
                // stale rows.
                if (page == 1) {
                    travelers.clear()
                }
                travelers.addAll(list)
                // For example, 20 rows back means page 2 may exist and nextPage becomes 2; 7 rows
                // means this was the last page.
                hasMore = list.size >= PAGE_SIZE
                nextPage = page + 1
                adapter.notifyDataSetChanged()
                showContent()
            }

            override fun onResponseFailed(call: Call<TravelerResp>, response: Response<TravelerResp>?) {
                super.onResponseFailed(call, response)
                // All three failure paths clear loading through onPageFailed, so a later scroll or
                // retry can ask again.
                onPageFailed(page) { traveler_list_loading_view.showResponseError(response) }
            }

            override fun onTokenInvalid(call: Call<TravelerResp>, response: Response<TravelerResp>) {
                super.onTokenInvalid(call, response)
                onPageFailed(page) { traveler_list_loading_view.showResponseError(response) }
            }

            override fun onError(call: Call<TravelerResp>, t: Throwable) {
                super.onError(call, t)
                onPageFailed(page) { traveler_list_loading_view.showNoNetwork() }
            }
        })
    }

    /**
     * A failed first page replaces an empty list with the error view; otherwise the list stays
     * and a toast tells of the failure.
     */
    private fun onPageFailed(page: Int, showError: () -> Unit) {
        loading = false
        // A failed reload that still has rows keeps showing them.
        if (page == 1 && travelers.isEmpty()) {
            traveler_list_rv.visibility = View.GONE
            showError()
        } else {
            TipsToast.show(R.string.loading_view_server_exception)
        }
    }

    private fun showContent() {
        // Also reached after a delete, so removing the last traveler shows the empty state.
        if (travelers.isEmpty()) {
            traveler_list_rv.visibility = View.GONE
            traveler_list_loading_view.showEmpty(getString(R.string.traveler_empty))
        } else {
            traveler_list_loading_view.hide()
            traveler_list_rv.visibility = View.VISIBLE
        }
    }

    private fun confirmDelete(traveler: Traveler) {
        AlertDialog.Builder(this)
            .setMessage(R.string.traveler_delete_confirm)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.traveler_delete) { _, _ -> deleteTraveler(traveler) }
            .show()
    }

    private fun deleteTraveler(traveler: Traveler) {
        val dialog = LoadingDialogFactory()
        dialog.showWithoutTag(supportFragmentManager)
        // On success the row is removed from the local list and the page is not fetched again.
        NetworkServices.getLiveService().deleteContact(traveler.id).enqueue(object : TravelerChangeRequest() {
            override fun onStart() {
                dialog.dismissAllowingStateLoss()
            }

            override fun onSuccess(call: Call<NetResponse>, response: Response<NetResponse>) {
                super.onSuccess(call, response)
                travelers.remove(traveler)
                adapter.notifyDataSetChanged()
                showContent()
            }
        })
    }

    private inner class TravelerAdapter : RecyclerView.Adapter<TravelerHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravelerHolder {
            return TravelerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_traveler, parent, false))
        }

        /**
         * Counts the activity's shared travelers list, so notifyDataSetChanged after any change to
         * it redraws all rows.
         */
        override fun getItemCount(): Int = travelers.size

        override fun onBindViewHolder(holder: TravelerHolder, position: Int) {
            val traveler = travelers[position]
            holder.name.text = traveler.name
            // The ID number is the detail shown when there is one, else the mobile number.
            holder.detail.text = if (traveler.idcard.isNotEmpty()) traveler.idcard else traveler.mobile
            // Opens the edit screen with this row's traveler; the list refreshes in onResume on
            // return.
            holder.itemView.setOnClickListener { TravelerAddOrEditActivity.start(this@TravelerListActivity, traveler) }
            holder.delete.setOnClickListener { confirmDelete(traveler) }
        }
    }

    private class TravelerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.item_traveler_name)
        val detail: TextView = itemView.findViewById(R.id.item_traveler_detail)
        val delete: TextView = itemView.findViewById(R.id.item_traveler_delete)
    }
}
