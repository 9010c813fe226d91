/*
 * Turns dispatch calls into handler messages and routes each message code back to its own optional
 * callback. The dispatch methods post codes 1 to 5 through a WeakHandler that uses this object as
 * its callback. As a result, handleMessage runs later through the handler's looper rather than
 * inside the dispatch call.
 */
package com.bralera.intl.yyn.ui.common

import android.os.Handler
import android.os.Message
import com.badoo.mobile.util.WeakHandler

class MessageDispatcher(
        var onContent: ((Any?) -> Unit)? = null,
        var onResponse: ((Any?) -> Unit)? = null,
        var onEmpty: ((Any?) -> Unit)? = null,
        var onFailure: ((Any?) -> Unit)? = null,
        var onLoading: ((Any?) -> Unit)? = null,
        var onIdle: ((Any?) -> Unit)? = null,
        var onExtra: ((Any?) -> Unit)? = null,
        var onSpecial: ((Any?) -> Unit)? = null
) : Handler.Callback {

    /**
     * The dispatcher is its own callback, so every message this handler delivers comes back to
     * handleMessage.
     */
    private val handler = WeakHandler(this)

    fun dispatchContent(obj: Any? = null) = dispatchMessage(1, obj)

    fun dispatchResponse(obj: Any? = null) = dispatchMessage(2, obj)

    fun dispatchEmpty(obj: Any? = null) = dispatchMessage(3, obj)

    fun dispatchFailure(obj: Any? = null) = dispatchMessage(4, obj)

    fun dispatchLoading(obj: Any? = null) = dispatchMessage(5, obj)

    private fun sendWhat(what: Int) {
        handler.sendEmptyMessage(what)
    }

    // Without a payload an empty message is enough
    private fun dispatchMessage(what: Int, obj: Any?) {
        if (obj == null) {
            sendWhat(what)
        } else {
            handler.sendMessage(Message().apply {
                this.what = what
                this.obj = obj
            })
        }
    }

    /**
     * No method here sends codes 6, 7 or 11. An unset callback or an unknown code does nothing,
     * and returning true marks every message as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            6 -> onIdle?.invoke(msg.obj)
            3 -> onEmpty?.invoke(msg.obj)
            5 -> onLoading?.invoke(msg.obj)
            7 -> onExtra?.invoke(msg.obj)
            11 -> onSpecial?.invoke(msg.obj)

            4 -> onFailure?.invoke(msg.obj)
            2 -> onResponse?.invoke(msg.obj)
            1 -> onContent?.invoke(msg.obj)
        }
        return true
    }
}
