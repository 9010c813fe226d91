package com.bralera.android.tyweb

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/**
 * description: 包装类, 为了统一作为一个参数传递
 */
data class TyWebWrap(val valueCallback: ValueCallback<Array<Uri>>?, val fileChooserParams: WebChromeClient.FileChooserParams) {

    /**
     * Delivering null tells the web view the chooser was cancelled; the callback must be answered
     * once for a new chooser to open.
     */
    fun onReceiveValue(uris: Array<Uri>?) {
        valueCallback?.onReceiveValue(uris)
    }

    fun createIntent(): Intent = fileChooserParams.createIntent()

    companion object {
        /**
         * @param  resultCode The result code returned by the child activity through its
         *                    {@code setResult()}.
         * @param  data       An Intent, which can return result data to the caller (various
         *                    data can be attached to Intent "extras").
         */
        fun parseResult(resultCode: Int, data: Intent?) = data?.let {
            // Called only when data is non-null; otherwise the method returns null.
            WebChromeClient.FileChooserParams.parseResult(resultCode, it)
        }
    }
}
