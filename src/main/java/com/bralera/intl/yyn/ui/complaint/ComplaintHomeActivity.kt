/*
 * Shows a complaint entry screen. requestData fetches a complaint banner through NetworkServices
 * and passes it to fetchData with request code 0. setupView then stores the ComplaintData body and
 * fills in the average-time text. Until that response arrives, mComplaintData is null, so the FAQ
 * link and the complain button do nothing. The complain button hands the same data to
 * ComplaintPhoneActivity.
 */
package com.bralera.intl.yyn.ui.complaint

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.ComplaintData
import com.bralera.intl.yyn.network.model.ComplaintNet
import com.bralera.intl.yyn.ui.NetworkTempleteActivity
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.TitleBar
import retrofit2.Response

class ComplaintHomeActivity : NetworkTempleteActivity() {

    companion object {
        fun start(context: Context?) {
            // A null context returns silently and no activity starts.
            if (context == null) return
            val intent = Intent(context, ComplaintHomeActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * Stays null until setupView gets a ComplaintNet body with non-null data; both click handlers
     * read it at click time.
     */
    private var mComplaintData: ComplaintData? = null

    override fun initListener() {
        findViewById<TitleBar>(R.id.complaint_home_title_bar)?.setBackClickListener(this)

        findViewById<TextView>(R.id.complaint_more_questions_tv)?.setOnClickListener {
            // A null faq_link makes the click a no-op.
            mComplaintData?.faq_link?.let {
                DeepLinkRouter.routeUrl(this, it)
            }
        }

        findViewById<Button>(R.id.btn_want_complain)?.setOnClickListener {
            mComplaintData?.run {
                ComplaintPhoneActivity.start(this@ComplaintHomeActivity, this)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_complaint_home
    }

    override fun initView() {
        setTransparentImmersionBar(findViewById<ImmersionTitleBar>(R.id.complaint_home_title_bar))
        this.mLoadingView = findViewById<LoadingView>(R.id.complaint_home_loading)
    }

    fun initData() {
        // Only setupView calls this, right after it assigns mComplaintData.
        findViewById<TextView>(R.id.complaint_new_avg_time_desc_tv)?.text = mComplaintData?.avg_time
    }

    override fun retriveIntent() {

    }


    override fun requestData(refresh: Boolean) {
        val api = NetworkServices.getApiService().fetchComplaintBanner()
        // Request code 0 must match the branch handled in setupView.
        fetchData(0, refresh, api)
    }

    override fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {
        when (requestCode) {
            0 -> {
                // A body that is not a ComplaintNet, or that has null data, leaves the earlier
                // data and the view unchanged.
                val data = (response.body() as? ComplaintNet)?.data
                data?.run {
                    mComplaintData = this
                    initData()
                }
            }
        }
    }
}
