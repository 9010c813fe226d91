/*
 * Shows complaint phone numbers and lets the user call a hotline after confirming in a dialog.
 * retriveIntent reads the ComplaintData extra set by start, and initView uses that data to fill
 * the second phone line. retriveIntent must therefore run before initView, or the second line
 * keeps its layout default. initView also builds the confirmation dialog, which the call button
 * shows. The dialog's second callback places the call through PhoneUtil.callHotline.
 */
package com.bralera.intl.yyn.ui.complaint

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.StartupManager
import com.bralera.intl.yyn.network.model.ComplaintData
import com.bralera.intl.yyn.ui.NetworkTempleteActivity
import com.bralera.intl.yyn.ui.view.CommonComplaintDialog
import com.bralera.intl.yyn.ui.view.TitleBar
import com.bralera.intl.yyn.utils.PhoneUtil
import com.bralera.intl.yyn.utils.IntentUtils
import retrofit2.Response

class ComplaintPhoneActivity : NetworkTempleteActivity() {

    companion object {
        fun start(context: Context?, complaintData: ComplaintData) {
            if (context == null) return
            val intent = Intent(context, ComplaintPhoneActivity::class.java)
            // This key must match the one retriveIntent reads back.
            intent.putExtra("complaint_data", complaintData)
            context?.startActivity(intent)
        }
    }

    private var mComplaintData: ComplaintData? = null
    /**
     * Built in initView; because of the safe call, button clicks before that do nothing.
     */
    private var mConfirmComplaintDialog: CommonComplaintDialog? = null

    override fun retriveIntent() {
        // A missing extra leaves mComplaintData null, which later hides nothing but skips the
        // second phone line.
        mComplaintData = IntentUtils.getExtra(intent, "complaint_data") as ComplaintData?
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.complaint_phone_title_bar)?.setBackClickListener(this)

        findViewById<Button>(R.id.btn_call_complain)?.setOnClickListener {
            mConfirmComplaintDialog?.showWithoutTag(supportFragmentManager)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_complaint_phone
    }

    override fun initView() {
        // The second phone line stays in its layout default state when phone_text is null or
        // holds fewer than two entries.
        if ((mComplaintData?.phone_text?.size ?: 0) >= 2) {
            findViewById<TextView>(R.id.complaint_phone_two)?.apply {
                visibility = View.VISIBLE
                // Reads indexes 0 and 1, which the check above guarantees exist.
                text = getString(R.string.complaint_phone_tow_format, mComplaintData!!.phone_text!![0], mComplaintData!!.phone_text!![1])
            }

        }

        // Falls back to an empty string when StartupManager has no complaint phone. The first
        // callback does nothing and the second one places the call.
        mConfirmComplaintDialog = CommonComplaintDialog.create(StartupManager.getComplaintPhone()
                ?: "", {}, {
            PhoneUtil.callHotline(mActivity)
        })
    }


    /**
     * Left empty, since this screen works only from the data passed in the intent.
     */
    override fun requestData(refresh: Boolean) {

    }

    override fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {
    }
}
