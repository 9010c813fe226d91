/*
 * Shows a bilingual card with a place's English name, Chinese name and optional Chinese address,
 * plus three English and Chinese question pairs with the names filled in. The companion start
 * method packs the three values into intent extras. onCreate reads them back, inflates the layout,
 * fills the views and then wires the clicks: the title bar closes the screen and another text
 * opens the translator.
 */
package com.bralera.intl.yyn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.translator.TranslationActivity
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar

class AskForCardsActivity : BaseActivity() {

    /**
     * These default to empty, so a missing extra shows as blank text rather than null.
     */
    private var scenicName: String = ""
    private var scenicNameCn: String = ""
    private var addressCn: String = ""

    /**
     * Must run before initView, which reads these fields. The keys must match the ones written in
     * start.
     */
    private fun readIntentExtras() {
        intent.run {
            scenicName = getStringExtra("SCENIC_NAME") ?: ""
            scenicNameCn = getStringExtra("SCENIC_NAME_CN") ?: ""
            addressCn = getStringExtra("ADDRESS_CN") ?: ""
        }
    }

    private fun initListener() {
        findViewById<ImmersionTitleBar>(R.id.ask_cards_title_bar).setOnClickListener { finish() }
        findViewById<TextView>(R.id.go_to_translator).setOnClickListener { TranslationActivity.start(activity) }
    }

    private fun initView() {
        findViewById<ImmersionTitleBar>(R.id.ask_cards_title_bar).setTitleText("Ask a Local")

        findViewById<TextView>(R.id.scenic_name_en).text = scenicName
        findViewById<TextView>(R.id.scenic_name_cn).text = scenicNameCn

        // The address block is only shown when a Chinese address was passed in
        if (addressCn.isEmpty()) {
            findViewById<TextView>(R.id.scenic_address_hint).visibility = View.GONE
            findViewById<TextView>(R.id.scenic_address).visibility = View.GONE
            findViewById<View>(R.id.line1).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.scenic_address_hint).visibility = View.VISIBLE
            findViewById<TextView>(R.id.scenic_address).visibility = View.VISIBLE
            findViewById<View>(R.id.line1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.scenic_address).text = addressCn
        }

        // Each question resource is formatted with a name as its argument: the English line gets
        // scenicName and the Chinese line gets scenicNameCn. An empty name leaves that slot blank.
        findViewById<TextView>(R.id.scenic_question_1_en).text = SpannableString(getString(R.string.question1_en, scenicName))
        findViewById<TextView>(R.id.scenic_question_1_cn).text = SpannableString(getString(R.string.question1_cn, scenicNameCn))

        findViewById<TextView>(R.id.scenic_question_2_en).text = SpannableString(getString(R.string.question2_en, scenicName))
        findViewById<TextView>(R.id.scenic_question_2_cn).text = SpannableString(getString(R.string.question2_cn, scenicNameCn))

        findViewById<TextView>(R.id.scenic_question_3_en).text = SpannableString(getString(R.string.question3_en, scenicName))
        findViewById<TextView>(R.id.scenic_question_3_cn).text = SpannableString(getString(R.string.question3_cn, scenicNameCn))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        // Must come before every findViewById call below, or the lookups would find no views.
        setContentView(R.layout.activity_ask_for_cards)
        setWhiteImmersionBar(findViewById<ImmersionTitleBar>(R.id.ask_cards_title_bar))

        initView()
        initListener()
    }

    companion object {
        fun start(context: Context?, name: String, nameCn: String, addressCn: String) {
            // A null context returns quietly without starting the screen.
            if (context == null) return
            val intent = Intent(context, AskForCardsActivity::class.java)
            intent.putExtra("SCENIC_NAME", name)
            intent.putExtra("SCENIC_NAME_CN", nameCn)
            intent.putExtra("ADDRESS_CN", addressCn)
            context?.startActivity(intent)
        }
    }
}
