/*
 * Shows a landing screen over a looping background video, with buttons to sign up or log in.
 * `initView` starts the video from a raw resource, and the completion listener restarts it.
 * `onResume` starts it again if it is not playing, and `onStop` stops it. Each playback call is
 * wrapped in a try block, so errors are only printed. Logging in replaces this screen, while
 * signing up leaves it on the back stack.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.system.TravelApplication
import com.bralera.intl.yyn.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_first_login.*

class FirstLoginActivity : BaseActivity() {

    // Built once when the activity object is created, which requires
    // `TravelApplication.getInstance()` to be available by then.
    private val videoPath = "android.resource://" + TravelApplication.getInstance().packageName + "/raw/bg_video_login"

    companion object {

        fun start(context: Context?) {
            context?.startActivity(Intent(context, FirstLoginActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_login)
        setTransparentImmersionBar(activity_first_login_back)
        initView()
        initListener()
    }

    private fun initListener() {
        activity_first_login_back.setOnClickListener {
            finish()
        }

        first_login_sign_up_bt.setOnClickListener {
            // This activity is not finished here, so back navigation from sign-up returns to it.
            SignUpActivity.start(this@FirstLoginActivity)
        }

        first_login_login_bt.setOnClickListener {
            // Finishing here removes the landing screen, so back navigation from login skips it.
            LoginHomeActivity.start(this@FirstLoginActivity)
            finish()
        }

        // loop the background video
        activity_first_login_video_view.setOnCompletionListener {
            try {
                activity_first_login_video_view.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initView() {
        try {
            activity_first_login_video_view.setVideoPath(videoPath)
            activity_first_login_video_view.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        try {
            if (!activity_first_login_video_view.isPlaying) {
                activity_first_login_video_view.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onStop() {
        super.onStop()
        try {
            if (activity_first_login_video_view.isPlaying) {
                // Stops the video when the screen leaves view; `onResume` starts it again on
                // return.
                activity_first_login_video_view.stopPlayback()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK with request code 4128 closes this screen as well.
        if (requestCode == 4128 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

}
