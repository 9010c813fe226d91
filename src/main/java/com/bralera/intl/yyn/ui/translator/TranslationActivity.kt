/*
 * Hosts one TranslationFragment directly in the window's content area. It starts the translator
 * client singleton when created and stops the TTS singleton when destroyed. On first creation it
 * adds a new fragment; after a recreation it looks up the fragment the fragment manager has
 * already restored. The companion start method launches it from any non-null context.
 */
package com.bralera.intl.yyn.ui.translator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.translator.service.TencentTranslatorClient
import com.tencent.translator.service.tts.TtsService
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.BaseActivity

class TranslationActivity : BaseActivity() {

    private var mFragment: TranslationFragment? = null

    /**
     * 禁用右滑
     */
    override fun isSlidingPaneEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_fragment)
        // The translation client is set up before the fragment's services use it (the player keeps
        // its context, the socket connects now).
        TencentTranslatorClient.getInstance().init(applicationContext, packageName)

        if (savedInstanceState == null) {
            mFragment = TranslationFragment.newInstance()
            val transaction = supportFragmentManager.beginTransaction()
            // commitAllowingStateLoss lets the add go through even if state was already saved. The
            // fragment goes into android.R.id.content, not a view of the inflated layout.
            transaction.add(android.R.id.content, mFragment!!).commitAllowingStateLoss()
        } else {
            // The fragment manager restores the fragment on its own, so adding another here would
            // stack a second copy. The as? cast leaves mFragment null if the fragment found is not
            // a TranslationFragment.
            mFragment = supportFragmentManager.findFragmentById(android.R.id.content) as? TranslationFragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared TTS singleton when this screen is destroyed.
        TtsService.getInstance().stop()
    }

    companion object {
        /**
         * A null context launches nothing.
         */
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(context, TranslationActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
