/*
 * Shows a contacts screen with up to three rescue entries fetched from the network, each with a
 * title, icon, description and dial button. onCreate binds the views, assigns five state lambdas
 * to a MessageDispatcher, then dispatches loading and starts the request. The network callbacks
 * only report outcomes through the dispatcher, and the lambdas update the views. rescueList is the
 * state they share: the success callback stores the list before dispatching content, and showList
 * reads it.
 */
package com.bralera.intl.yyn.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.model.Rescue
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.RescueResp
import com.bralera.intl.yyn.ui.common.MessageDispatcher
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.ui.view.TitleBar
import com.bralera.intl.yyn.utils.PhoneUtil
import com.bralera.intl.yyn.viewhelper.setGone
import retrofit2.Call
import com.bralera.intl.yyn.network.NetResponse
import retrofit2.Response

class ContactsActivity : BaseActivity() {
    private lateinit var titleBar: TitleBar
    private lateinit var loadingView: LoadingView

    private lateinit var tvServiceTitle: TextView
    private lateinit var tvServiceDescription: QMUILinkTextView
    private lateinit var btnServicePhone: Button

    private lateinit var tvPoliceTitle: TextView
    private lateinit var tvPoliceDescription: TextView
    private lateinit var btnPolicePhone: Button

    private lateinit var tvHospitalTitle: TextView
    private lateinit var tvHospitalDescription: TextView
    private lateinit var btnHospitalPhone: Button

    private val handler = MessageDispatcher()
    /**
     * Nullable but starts empty. Only onSuccess replaces it, and only with a non-null list, so
     * showList sees an empty list until a request succeeds.
     */
    private var rescueList: List<Rescue>? = emptyList()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ContactsActivity::class.java)
            context.startActivity(intent)
        }
    }


    /**
     * These handlers are fields so initHandler can assign them to the dispatcher. They use
     * lateinit views, so they must not run before initViews.
     */
    private val showLoading: (Any?) -> Unit = dispatch@{ _ ->
        loadingView.showLoading()
    }

    /**
     * Fills slots by list position: entry 0 goes to service, 1 to police and 2 to hospital. A list
     * of two fills service and police and leaves the hospital views as the layout defines them.
     * Entries past the third are ignored. A null list counts as size 0 through the elvis default.
     */
    private val showList: (Any?) -> Unit = dispatch@{ _ ->
        loadingView.setGone()

        if ((rescueList?.size ?: 0) > 0) {
            val rescue = rescueList?.get(0)
            tvServiceTitle.text = rescue?.title
            findViewById<AsyncImageView>(R.id.iv_contacts_service).setUrl(rescue?.icon)
            tvServiceDescription.setLinkColor(ContextCompat.getColorStateList(this, R.color.common_main))
            // Only the override named b does anything. It copies the link text to the clipboard
            // under the label "mailAddress". The toast is shown even if the copy threw, because it
            // sits outside the try.
            tvServiceDescription.setOnLinkClickListener(object : QMUILinkTextView.b {
                override fun b(link: String?) {
                    try {
                        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        cmb.setPrimaryClip(ClipData.newPlainText("mailAddress", link))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    TipsToast.show(R.string.tips_has_copy_clipboard)
                }

                override fun a(link: String?) {}

                override fun c(link: String?) {}

            })

            tvServiceDescription.text = rescue?.description
            btnServicePhone.text = rescue?.buttonTitle
            // The click lambda captures this entry, so each button dials its own phone. The number
            // is trimmed first, and a null phone stays null.
            btnServicePhone.setOnClickListener { PhoneUtil.dialPhone(this@ContactsActivity, rescue?.phone?.trim()) }
        }

        if ((rescueList?.size ?: 0) > 1) {
            val rescue = rescueList?.get(1)
            tvPoliceTitle.text = rescue?.title
            findViewById<AsyncImageView>(R.id.iv_contacts_police).setUrl(rescue?.icon)
            tvPoliceDescription.text = rescue?.description
            btnPolicePhone.text = rescue?.buttonTitle
            btnPolicePhone.setOnClickListener { PhoneUtil.dialPhone(this@ContactsActivity, rescue?.phone?.trim()) }
        }

        if ((rescueList?.size ?: 0) > 2) {
            val rescue = rescueList?.get(2)
            tvHospitalTitle.text = rescue?.title
            findViewById<AsyncImageView>(R.id.iv_contacts_hospital).setUrl(rescue?.icon)
            tvHospitalDescription.text = rescue?.description
            btnHospitalPhone.text = rescue?.buttonTitle
            btnHospitalPhone.setOnClickListener { PhoneUtil.dialPhone(this@ContactsActivity, rescue?.phone?.trim()) }
        }
    }

    /**
     * Hides only the police title before showing the no-rescue message.
     */
    private val showEmpty: (Any?) -> Unit = dispatch@{ _ ->
        tvPoliceTitle.setGone()
        loadingView.showEmpty(getString(R.string.msg_no_rescue))
    }

    /**
     * The safe cast turns anything that is not a Response into null. That includes the missing
     * argument when onSuccess calls dispatchResponse() with none.
     */
    private val showCommonError: (Any?) -> Unit = dispatch@{ obj ->
        loadingView.showResponseError(obj as? Response<NetResponse>)
    }

    private val showNetworkError: (Any?) -> Unit = dispatch@{ _ ->
        loadingView.showLoadFailed()
    }

    private fun initHandler() {
        handler.onLoading = showLoading
        handler.onContent = showList
        handler.onEmpty = showEmpty
        handler.onResponse = showCommonError
        handler.onFailure = showNetworkError
    }

    private fun initViews() {
        titleBar = findViewById(R.id.contacts_title_bar)
        loadingView = findViewById(R.id.contacts_loading_view)

        tvServiceTitle = findViewById(R.id.tv_contacts_service)
        tvServiceDescription = findViewById(R.id.tv_contacts_service_desc)
        btnServicePhone = findViewById(R.id.btn_contacts_service)

        tvPoliceTitle = findViewById(R.id.tv_contacts_police)
        tvPoliceDescription = findViewById(R.id.tv_contacts_police_desc)
        btnPolicePhone = findViewById(R.id.btn_contacts_police)

        tvHospitalTitle = findViewById(R.id.tv_contacts_hospital)
        tvHospitalDescription = findViewById(R.id.tv_contacts_hospital_desc)
        btnHospitalPhone = findViewById(R.id.btn_contacts_hospital)


        // Wires the title bar's back button to this activity.
        titleBar.setBackClickListener(this)
        // A retry shows the loading state while it requests again.
        loadingView.setRetryListener {
            handler.dispatchLoading()
            requestContacts()
        }
    }

    /**
     * Maps each network outcome to exactly one dispatcher event: a failed response, success, or a
     * transport error.
     */
    private fun requestContacts() {
        val service = NetworkServices.getLiveService()
        service.rescue.enqueue(object : BaseNetRequest<RescueResp>() {
            override fun onResponseFailed(call: Call<RescueResp>, response: Response<RescueResp>?) {
                handler.dispatchResponse(response)
            }

            // A body or data that is null counts as a response error with no response object.
            // Otherwise the list is stored before dispatching, so showList and showEmpty see the
            // new list. An empty list shows the empty state, and a non-empty one shows content.
            override fun onSuccess(call: Call<RescueResp>, response: Response<RescueResp>) {
                val body = response.body()
                val content = body?.data
                if (content != null) {
                    rescueList = content
                    if (content.isEmpty()) {
                        handler.dispatchEmpty()
                    } else {
                        handler.dispatchContent()
                    }
                } else {
                    handler.dispatchResponse()
                }
            }

            // Transport failures show the load-failed view, whose retry listener repeats the
            // loading-then-request sequence.
            override fun onError(call: Call<RescueResp>, t: Throwable) {
                handler.dispatchFailure()
            }

        })
    }

    /**
     * Shows loading before the request, so the loading view is up while the call is pending.
     */
    private fun initData() {
        handler.dispatchLoading()
        requestContacts()
    }


    /**
     * The order is required: views are bound before any handler can touch them, and handlers are
     * assigned before initData dispatches its first event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        initViews()
        initHandler()
        initData()
    }
}
