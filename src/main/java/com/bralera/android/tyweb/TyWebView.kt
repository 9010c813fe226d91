/*
 * This DWebView subclass applies a fixed set of WebView settings when it is constructed and
 * reports scroll changes to one ViewChangeListener. destroy() detaches the view from its parent
 * first, and it logs any failure rather than rethrowing it. userAgentSuffix is read during
 * construction, so it must be set before the view is created to take effect.
 */
package com.bralera.android.tyweb

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import wendu.dsbridge.DWebView

open class TyWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DWebView(context, attrs) {

  private var scrollListener: ViewChangeListener? = null

  init {
    // initWebViewSettings is open and runs from init, so an override executes before the
    // subclass's own properties are initialized.
    initWebViewSettings()
  }

  override fun destroy() {
    try {
      (parent as? ViewGroup)?.removeView(this)
      super.destroy()
    } catch (ex: Exception) {
      timber.log.Timber.e(ex)
    }
  }

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    super.onScrollChanged(l, t, oldl, oldt)

    // Only one listener is held, and each call to the setter replaces the previous one.
    scrollListener?.onChanged(l, t, oldl, oldt)
  }

  fun setOnSrollChangedListener(onSrollChangedListener: ViewChangeListener) {
    this.scrollListener = onSrollChangedListener
  }

  @SuppressLint("SetJavaScriptEnabled")
  open fun initWebViewSettings() {
    isClickable = true
    overScrollMode = View.OVER_SCROLL_ALWAYS
    settings.apply {
      javaScriptEnabled = true
      defaultTextEncodingName = "UTF-8"
      javaScriptCanOpenWindowsAutomatically = true
      allowFileAccess = true
      setSupportZoom(false)
      builtInZoomControls = false
      useWideViewPort = true
      setSupportMultipleWindows(true)
      setAppCacheEnabled(true)
      domStorageEnabled = true
      setGeolocationEnabled(true)
      cacheMode = WebConstants.getNone()
      // These later calls override the zoom settings disabled above, so zoom ends up enabled.
      setSupportZoom(true)
      builtInZoomControls = true
      if (!userAgentSuffix.isNullOrEmpty()) {
        // The suffix is appended to the current user agent, separated by a space.
        userAgentString = "$userAgentString $userAgentSuffix"
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        mixedContentMode = WebConstants.getDefault()
      }
    }

    if (com.blankj.utilcode.util.AppUtils.isAppDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      setWebContentsDebuggingEnabled(true)
    }
  }

  companion object {
    var userAgentSuffix: String? = null
    var appName: String? = null

    /** The namespace JavaScript objects are added under when none is named. */
    fun defaultNamespace(): String = ""
  }
}
