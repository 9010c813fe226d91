/*
 * Hosts a LiveReplayFragment under an ImmersionTitleBar. startInstance puts a title and an id into
 * the launching intent. initView reads them back, sets the title text, and puts the fragment into
 * the fl_body container. The network template hooks are left empty, so this activity makes no
 * request of its own.
 */
package com.bralera.intl.yyn.ui.live

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.NetworkTempleteActivity
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar
import retrofit2.Response

class LiveReplayActivity : NetworkTempleteActivity() {

    companion object {

        /**
         * These extra keys are shared by startInstance and initView; both sides must use the same
         * key.
         */
        const val TITLE = "title"
        const val ID = "id"

        @JvmStatic
        fun startInstance(context: Context, title: String?, id: String) {
            val intent = Intent(context, LiveReplayActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(ID, id)
            context.startActivity(intent)
        }
    }

    override fun createImmersionBar(immersionBar: ImmersionBar?): ImmersionBar {
        // Colours both the status bar and the navigation bar with color_121219, on top of whatever
        // the base builder sets.
        return super.createImmersionBar(immersionBar).statusBarColor(R.color.color_121219).navigationBarColor(R.color.color_121219)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tabbar
    }

    override fun initListener() {
        findViewById<ImmersionTitleBar>(R.id.dialy_activity_title_bar).setBackClickListener(this)
    }

    override fun initView() {
        findViewById<ImmersionTitleBar>(R.id.dialy_activity_title_bar).setBackClickListener(this)
        findViewById<ImmersionTitleBar>(R.id.dialy_activity_title_bar).titleTv.setTextColor(ContextCompat.getColor(this, R.color.color_222533))
        findViewById<ImmersionTitleBar>(R.id.dialy_activity_title_bar).backButton.setImageResource(R.drawable.icon_back_19)
        // Missing extras become "", so the fragment and the title bar never receive null.
        val title = intent.getStringExtra(TITLE) ?: ""
        val id = intent.getStringExtra(ID) ?: ""
        val fragment = LiveReplayFragment.newInstance(title, id)
        setTitleBarTitle(title)
        // replace removes whatever fragment is already in fl_body. commit only schedules the
        // transaction; it does not run it at once.
        supportFragmentManager.beginTransaction().replace(R.id.fl_body, fragment).apply { commit() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Writes straight into the title bar's text view; initView calls it with the title from the
     * intent.
     */
    fun setTitleBarTitle(title: String) {
        findViewById<ImmersionTitleBar>(R.id.dialy_activity_title_bar).titleTv.text = title
    }

    /**
     * Empty, because the intent extras are read in initView.
     */
    override fun retriveIntent() {
    }

    /**
     * Does nothing, so this activity never issues a request.
     */
    override fun requestData(refresh: Boolean) {
    }

    /**
     * Empty, so any response passed here is ignored.
     */
    override fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {
    }
}
