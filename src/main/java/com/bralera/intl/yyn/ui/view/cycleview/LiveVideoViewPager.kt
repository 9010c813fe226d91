/*
 * Hosts a padded ViewPagerEx backed by a LiveVideoPagerAdapter and can move it forward one page at
 * a time on a Handler timer. Auto run is driven by a ViewPagerAutoRunTask that reposts itself
 * after each run. resetAutoRun and cancelAutoRun are the single entry points for starting and
 * stopping it, used by setAutoPlay, startRunning, stopRunning and touch handling. A touch down
 * pauses the timer, and a release restarts it with a full interval.
 */
package com.bralera.intl.yyn.ui.view.cycleview

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.bralera.intl.yyn.adapter.LiveVideoPagerAdapter
import com.bralera.intl.yyn.ui.view.ViewPagerEx
import com.bralera.intl.yyn.utils.CodeUtil
import com.bralera.intl.yyn.utils.DimensionUtil

class LiveVideoViewPager(val mContext: Context, attributeSet: AttributeSet? = null) : VideoViewPager(mContext, attributeSet) {

    /**
     * The Handler binds to the looper of the thread that builds the view, so posted runs happen on
     * that thread.
     */
    private val handler = Handler()
    private var autoRunTask: ViewPagerAutoRunTask? = null
    private var autoPlay: Boolean = false

    /**
     * Delay between page moves, in milliseconds (20 s by default).
     */
    private var intervalTime = 20000

    override fun init(mContext: Context) {
        viewPager = ViewPagerEx(mContext)
        // Turning clipToPadding off together with the 16dp side padding lets the pages draw into
        // the padded edges.
        viewPager.clipToPadding = false
        val padding = DimensionUtil.dpToPx(16f).toInt()
        viewPager.setPadding(padding, 0, padding, 0)
        addView(viewPager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        adapter = LiveVideoPagerAdapter(context, viewPager)
    }

    /**
     * This always cancels first, so at most one task is pending. A new task starts only with
     * autoPlay on and more than one page; with a count of 1, nothing is scheduled.
     */
    protected fun resetAutoRun() {
        cancelAutoRun()
        if (autoPlay) {
            if (adapter.count > 1) {
                autoRunTask = ViewPagerAutoRunTask()
                autoRunTask?.start()
            }
        }
    }

    protected fun cancelAutoRun() {
        autoRunTask?.cancel()
        autoRunTask = null
    }

    /**
     * The event is always passed on; the timer handling here only reschedules the task.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                if (autoPlay) {
                    resetAutoRun()
                }
            }
            MotionEvent.ACTION_DOWN -> {
                if (autoPlay) {
                    cancelAutoRun()
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    fun getPager(): ViewPager {
        return viewPager
    }

    fun stopRunning() {
        cancelAutoRun()
    }

    fun startRunning() {
        resetAutoRun()
    }

    fun setAutoPlay(autoRun: Boolean) {
        autoPlay = autoRun
        resetAutoRun()
    }

    fun setIntervalTime(time: Int) {
        // Zero or negative values are ignored. A running task picks up the new value on its next
        // repost.
        if (time > 0) {
            intervalTime = time
        }
    }

    // Moves the pager one page forward every intervalTime ms while auto play is on.
    inner class ViewPagerAutoRunTask : Runnable {

        private fun postDelayed(runnable: Runnable?, delayMillis: Int) {
            if (runnable != null) {
                handler.postDelayed(runnable, delayMillis.toLong())
            }
        }

        fun cancel() {
            cancel(this)
        }

        override fun run() {
            // Once autoPlay is off or the activity is finishing, the task stops without reposting.
            // While the window is not visible, the page is not moved but the task still reposts.
            if (autoPlay && viewPager != null) {
                val activity = CodeUtil.unwrapActivity(mContext)
                if (!activity.isFinishing) {
                    if (windowVisibility == View.VISIBLE) {
                        viewPager.currentItem = viewPager.currentItem + 1
                    }
                    postDelayed(this, intervalTime)
                }
            }
        }

        fun start() {
            // Removing its own pending post first keeps repeated start calls from queuing
            // duplicate runs.
            cancel(this)
            postDelayed(this, intervalTime)
        }

        private fun cancel(runnable: Runnable?) {
            if (runnable != null) {
                handler.removeCallbacks(runnable)
            }
        }
    }

}
