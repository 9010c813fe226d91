/*
 * Form screen for one traveler: start passes the traveler, if any, as an extra. onCreate reads it
 * back and fills the fields, and the name watcher keeps the save button enabled only while the
 * trimmed name is non-empty. save gathers the trimmed fields into a map, sends it with saveContact
 * and blocks the button meanwhile. On success it shows a toast and closes; failures are reported
 * by TravelerChangeRequest.
 */
package com.bralera.intl.yyn.ui.traveler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.Traveler
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.view.TipsToast
import kotlinx.android.synthetic.main.activity_traveler_edit.*
import retrofit2.Call
import retrofit2.Response

/**
 * Adds a frequent traveler, or edits the one passed in (its id goes with the save, so the server
 * updates it instead of adding a new one). Saving needs a name; the screen closes with RESULT_OK
 * once uc/contactsapi/save succeeds.
 */
class TravelerAddOrEditActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TRAVELER = "traveler"

        /**
         * A null traveler opens the screen empty, for adding one.
         */
        fun start(context: Context?, traveler: Traveler?) {
            // A null context does nothing.
            context?.let {
                val intent = Intent(it, TravelerAddOrEditActivity::class.java)
                if (traveler != null) {
                    intent.putExtra(EXTRA_TRAVELER, traveler)
                }
                it.startActivity(intent)
            }
        }
    }

    private var traveler: Traveler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traveler_edit)
        setWhiteImmersionBar(traveler_edit_title_bar)
        // A missing extra, or one that is not a Traveler, leaves traveler null, and the screen
        // then works in add mode.
        traveler = intent.getSerializableExtra(EXTRA_TRAVELER) as? Traveler
        initView()
        initListener()
    }

    private fun initView() {
        val current = traveler
        traveler_edit_title_bar.setTitleText(if (current == null) R.string.traveler_add else R.string.traveler_edit)
        if (current != null) {
            traveler_name_et.setText(current.name)
            traveler_idcard_et.setText(current.idcard)
            traveler_mobile_et.setText(current.mobile)
            traveler_email_et.setText(current.email)
        }
        // Runs after the fields are filled, so editing a traveler that already has a name starts
        // with save enabled.
        toggleSaveButton()
    }

    private fun initListener() {
        traveler_edit_title_bar.setOnBackClickListener(View.OnClickListener { finish() })
        traveler_name_et.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                toggleSaveButton()
            }
        })
        traveler_save_bt.setOnClickListener { save() }
    }

    private fun toggleSaveButton() {
        // A name of only spaces counts as empty.
        traveler_save_bt.isEnabled = traveler_name_et.text.toString().trim().isNotEmpty()
    }

    private fun save() {
        val contact = HashMap<String, String>()
        // An empty id is left out just like a null one, so the server is asked to add a new
        // traveler.
        traveler?.id?.let {
            if (it.isNotEmpty()) {
                contact["id"] = it
            }
        }
        // Empty optional fields are still sent, as empty strings.
        contact["name"] = traveler_name_et.text.toString().trim()
        contact["idcard"] = traveler_idcard_et.text.toString().trim()
        contact["mobile"] = traveler_mobile_et.text.toString().trim()
        contact["email"] = traveler_email_et.text.toString().trim()

        val dialog = LoadingDialogFactory()
        dialog.showWithoutTag(supportFragmentManager)
        // Disabled while the request runs, so a second tap cannot send the save twice.
        traveler_save_bt.isEnabled = false
        NetworkServices.getLiveService().saveContact(contact).enqueue(object : TravelerChangeRequest() {
            // Closes the loading dialog and gives the save button back its state from the current
            // name.
            override fun onStart() {
                dialog.dismissAllowingStateLoss()
                toggleSaveButton()
            }

            override fun onSuccess(call: Call<NetResponse>, response: Response<NetResponse>) {
                super.onSuccess(call, response)
                TipsToast.show(R.string.traveler_saved)
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }
}
