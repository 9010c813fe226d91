/*
 * A text-entry screen for the translator, started for a result by a fragment with a language code
 * and a direction flag. The title shows Chinese on one side and the chosen language on the other,
 * and mTranslatorInput decides which side is which. Tapping the chosen-language title opens
 * TranslationLanguageActivity under request code 272, and its result updates mChooseLanguage and
 * redraws the titles. finish always returns RESULT_OK with the direction and any language picked
 * here. It adds the typed text only when Translate was pressed with non-blank input.
 */
package com.bralera.intl.yyn.ui.translator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.utils.CodeUtil
import com.bralera.intl.yyn.utils.StringUtils
import kotlinx.android.synthetic.main.activity_translator_input.*

class TranslationInputActivity : BaseActivity() {
    // Stays null unless a language was picked on this screen, so finish only sends back a language
    // the user changed here.
    private var chooseLanguageData: TranslationLanguage? = null//最近一次选择的语种
    // Language code for TranslationLanguageProvider.getLanguage; it stays 1 when the launching
    // intent carries no language extra.
    private var mChooseLanguage: Int = 1 //当前选择语种
    private var mTranslatorInput = false //当前输入类型 true用户在中文输入框输入 false用户在另一种语种输入
    // Only the Translate button sets this to true, and only for non-blank text. finish checks it,
    // so leaving through Cancel returns no text.
    private var isOnTranslatorClick = false;

    companion object {
        const val mPARAM_LANGUAGE_TYPE = "param_language_type"
        const val mPARAM_INPUT_TYPE = "param_input_type"

        /**
         * Does nothing when the fragment or its context is null. The result is delivered to the
         * fragment's onActivityResult under requestCode.
         */
        fun start(fragment: Fragment?, requestCode: Int, languageType: Int, inputType: Boolean) {
            fragment?.context?.let {
                val intent = Intent(it, TranslationInputActivity::class.java)
                intent.run {
                    putExtra(mPARAM_LANGUAGE_TYPE, languageType)
                    putExtra(mPARAM_INPUT_TYPE, inputType)
                }
                fragment.startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * 更新标题信息
     */
    private fun changeTitleView() {
        val replenish = resources.getDrawable(R.drawable.bg_language_switch, null)
        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon has
        // zero size and does not show.
        replenish.setBounds(0, 0, replenish.minimumWidth, replenish.minimumHeight) //此为必须写的

        // Example: when true, start reads Chinese and end shows the language name with the switch
        // icon. The icon marks the same title whose click listener below opens the picker.
        if (mTranslatorInput) {
            translation_title_end.text =
                TranslationLanguageProvider.getLanguage(mChooseLanguage).languageName
            translation_title_start.text = getString(R.string.translation_translation_chinese)
            translation_title_end.setCompoundDrawables(null, null, replenish, null)
            translation_title_start.setCompoundDrawables(null, null, null, null)
        } else {
            translation_title_start.text =
                TranslationLanguageProvider.getLanguage(mChooseLanguage).languageName
            translation_title_end.text = getString(R.string.translation_translation_chinese)
            translation_title_start.setCompoundDrawables(null, null, replenish, null)
            translation_title_end.setCompoundDrawables(null, null, null, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translator_input)

        // The hasExtra checks keep the defaults of 1 and false when the caller omits an extra.
        if (intent.hasExtra(mPARAM_LANGUAGE_TYPE)) {
            mChooseLanguage =
                intent.getIntExtra(mPARAM_LANGUAGE_TYPE, 1)
        }
        if (intent.hasExtra(mPARAM_INPUT_TYPE)) {
            mTranslatorInput = intent.getBooleanExtra(mPARAM_INPUT_TYPE, false)
        }
        initView()
    }

    private fun initView() {
        isOnTranslatorClick = false
        mImmersionBar.keyboardEnable(true).init()
        // Reacts only when this title holds the non-Chinese language. In the other direction a tap
        // does nothing.
        translation_title_start.setOnClickListener {
            if (!mTranslatorInput) {
                TranslationLanguageActivity.start(
                    this@TranslationInputActivity,
                    272,
                    TranslationLanguageProvider.getLanguage(mChooseLanguage).languageName,
                    false
                )
            }
        }
        translation_title_end.setOnClickListener {
            if (mTranslatorInput) {
                TranslationLanguageActivity.start(
                    this@TranslationInputActivity,
                    272,
                    TranslationLanguageProvider.getLanguage(mChooseLanguage).languageName,
                    false
                )
            }
        }
        changeTitleView()
        tv_cancle.setOnClickListener {
            finish()
        }
        tv_translate.setOnClickListener {
            // Blank input shows a toast and keeps the screen open.
            if (!StringUtils.isBlank(translation_input.text.toString())) {
                isOnTranslatorClick = true
                finish()
            } else {
                TipsToast.show(R.string.local_audio_page_error_toast)
            }
        }
        // Keeps the clear button shown only while the text is non-blank. Clearing sets the text to
        // empty, which fires this again and hides the button.
        translation_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (StringUtils.isBlank(s.toString())) {
                    translation_input_clear.visibility = View.GONE
                } else {
                    translation_input_clear.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        translation_input_clear.setOnClickListener {
            translation_input.setText("")
        }
        //延迟弹出键盘
        translation_input.postDelayed(object : Runnable {
            override fun run() {
                // Focus is requested inside the delayed task, so focusing and showing the keyboard
                // happen together after 500 ms.
                translation_input.requestFocus()
                val manager = getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                if (manager != null) {
                    manager.showSoftInput(translation_input, 0)
                }
            }
        }, 500)
    }

    // Cancel and Translate both leave through here. Because the result code is always RESULT_OK,
    // the caller tells a translate from a cancel by whether PARAM_INPUT_TEXT is present.
    override fun finish() {
        val intent = Intent()
        chooseLanguageData?.let {
            intent.putExtra("PARAM_CHOOSE_LANGUAGE", it)
        }
        intent.putExtra("PARAM_INPUT_TYPE", mTranslatorInput)
        if (isOnTranslatorClick) {
            intent.putExtra("PARAM_INPUT_TEXT", translation_input.text.toString())
        }
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code 272 is handled, and a cancelled picker changes nothing.
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
            //获取选择语种
            if (data != null) {
                val result: TranslationLanguage?

                result = data.getParcelableExtra("PARAM_CHOOSE_LANGUAGE")
                // This is assigned even when the extra is missing. A null result therefore clears
                // an earlier pick, while the titles keep the last language.
                chooseLanguageData = result
                result?.let {
                    mChooseLanguage = it.languageType
                    changeTitleView()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground, including when the
        // language picker opens.
        CodeUtil.hideSoftKeyboard(this)
    }

    /**
     * 禁用右滑
     */
    override fun isSlidingPaneEnabled(): Boolean {
        return false
    }
}
