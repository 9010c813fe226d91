package com.bralera.intl.yyn.ui.view

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.bralera.intl.yyn.system.TravelApplication

/**
 * App-wide toast. A new tip replaces the one on screen; calls from any thread are moved to the
 * main thread, and blank texts or calls before the application exists are ignored.
 */
object TipsToast {
    /**
     * Posting here moves every tip onto the main thread, whatever thread called.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var current: Toast? = null

    fun show(text: String?) {
        showTips(text, Toast.LENGTH_SHORT)
    }

    fun show(@StringRes resId: Int) {
        // The string is resolved on the calling thread; without an application the call does
        // nothing.
        val app = TravelApplication.getInstance() ?: return
        show(app.getString(resId))
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    fun showTips(text: String?, duration: Int) {
        show(text, duration, 0L)
    }

    /** Shows the tip for about three seconds. */
    fun showThreeSeconds(text: String?) {
        show(text, Toast.LENGTH_LONG, 3000L)
    }

    private fun show(text: String?, duration: Int, hideAfterMillis: Long) {
        if (text.isNullOrBlank()) {
            return
        }
        val app = TravelApplication.getInstance() ?: return
        mainHandler.post {
            // Cancels the previous tip so new ones replace it instead of queueing.
            current?.cancel()
            // Any duration other than LENGTH_LONG falls back to LENGTH_SHORT.
            val toast = Toast.makeText(app, text, if (duration == Toast.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            current = toast
            toast.show()
            if (hideAfterMillis > 0) {
                // Cancels only this toast, so a newer tip shown meanwhile stays on screen.
                mainHandler.postDelayed({ toast.cancel() }, hideAfterMillis)
            }
        }
    }
}
