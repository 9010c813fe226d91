/*
 * Shows a pickable list of translation languages, built from fixed id arrays, with the caller's
 * current language marked, and returns the tapped language to the caller. The caller opens it
 * through either start overload, and the current language and OCR flag travel as intent extras.
 * onCreate runs initData, which builds and marks the list, before initView hands that list to the
 * adapter. A row tap sets RESULT_OK with the chosen model and finishes.
 */
package com.bralera.intl.yyn.ui.translator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_translation_language.*

class TranslationLanguageActivity : BaseActivity() {

    companion object {
        const val mPARAM_IS_OCR = "param_is_OCR"
        const val mPARAM_LANGUAGE = "param_language"
        /**
         * Ids passed to TranslationLanguageProvider.getLanguage; the order here is the order of
         * rows on screen, and the OCR list repeats the first ten ids.
         */
        private val languages =
            arrayOf(1, 2, 3, 14, 4, 5, 11, 13, 7, 8, 6, 10, 12, 9)
        private val ocrLanguages = arrayOf(1, 2, 3, 14, 4, 5, 11, 13, 7, 8)
        fun getOcrLanguages():Array<Int>{
            return ocrLanguages
        }

        /**
         * A null activity makes this a no-op; the result comes back to the activity's
         * onActivityResult under requestCode.
         */
        fun start(activity: Activity?, requestCode: Int, chooseLanguage: String, isOCR: Boolean) {
            activity?.let {
                val intent = Intent(it, TranslationLanguageActivity::class.java)
                intent.putExtra(mPARAM_LANGUAGE, chooseLanguage)
                intent.putExtra(mPARAM_IS_OCR, isOCR)
                it.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * Same as the activity overload, but the result is delivered to the fragment instead.
         */
        fun start(fragment: Fragment?, requestCode: Int, chooseLanguage: String, isOCR: Boolean) {
            fragment?.let {
                val intent = Intent(it.context, TranslationLanguageActivity::class.java)
                intent.putExtra(mPARAM_LANGUAGE, chooseLanguage)
                intent.putExtra(mPARAM_IS_OCR, isOCR)
                it.startActivityForResult(intent, requestCode)
            }
        }
    }

    // Read from the intent on each access; a missing extra falls back to an empty string.
    private val chooseLanguage: String
        get() = intent.getStringExtra(mPARAM_LANGUAGE) ?: ""

    // Defaults to false, so without the extra the full language list is shown.
    private val isOCR: Boolean
        get() = intent.getBooleanExtra(mPARAM_IS_OCR, false)

    private lateinit var mViewAdapter: TranslationLanguageRecyclerViewAdapter
    private var mDataItems: MutableList<TranslationLanguage> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translation_language)
        initData()
        initView()
    }

    // Clearing first keeps a repeated call from duplicating rows. A language is marked chosen when
    // the passed value equals either its code or its display name.
    private fun initData() {
        mDataItems.clear()
        val languages = if (isOCR) ocrLanguages else languages
        languages.forEach {
            val language = TranslationLanguageProvider.getLanguage(it)
            if (chooseLanguage == language.language || chooseLanguage == language.languageName) {
                language.choose = true
            }
            mDataItems.add(language)
        }
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(this@TranslationLanguageActivity)
        //keep parent views from intercepting touch events
        language_rv.requestDisallowInterceptTouchEvent(true)
        with(this@TranslationLanguageActivity.language_rv) {
            setLayoutManager(layoutManager)
            mViewAdapter = TranslationLanguageRecyclerViewAdapter(this@TranslationLanguageActivity, this)
            mViewAdapter.setItems(mDataItems)
            // The caller must read the model back under the same "PARAM_CHOOSE_LANGUAGE" key.
            mViewAdapter.setItemClickListener { view, model, position, viewType ->
                //choose new language
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(
                        "PARAM_CHOOSE_LANGUAGE", model
                    )
                })
                finish()
            }
            setAdapter(mViewAdapter)
            mViewAdapter.notifyDataSetChanged()
        }
        // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
        language_cancle.setOnClickListener {
            finish()
        }
    }
}
