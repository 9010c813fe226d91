/*
 * Shows DailyYunnanFragment in content_fl and passes it the title given to start, which becomes
 * "Daily Yunnan" when that title is null.
 */
package com.bralera.intl.yyn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.fragment.DailyYunnanFragment

class DailyYunNanActivity : BaseActivity() {
    companion object {
        fun start(context: Context, title: String?) {
            val intent = Intent(context, DailyYunNanActivity::class.java)
            intent.putExtra("title", title ?: "Daily Yunnan")
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_yunnan)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction().add(
                R.id.content_fl,
                DailyYunnanFragment.newInstance(intent.getStringExtra("title"))
            ).commitAllowingStateLoss()
        }
    }

    override fun shouldInitOnCreate(): Boolean {
        return false
    }
}
