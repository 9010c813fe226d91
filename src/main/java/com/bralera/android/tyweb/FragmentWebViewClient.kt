/*
 * Forwards WebView navigation, page-load, history and error events to a TyWebViewFragment held
 * through a weak reference, so this client never keeps the fragment alive. Once the fragment is
 * collected, each event gets only the default handling. Both shouldOverrideUrlLoading overloads
 * funnel into the String version, where the fragment may claim a URL. Both onReceivedError
 * overloads funnel into the legacy one, so the fragment sees a single error path.
 */
package com.bralera.android.tyweb

import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import java.lang.ref.WeakReference

/**
 * description: Forward from WebViewClient to Fragment
 */
class FragmentWebViewClient(fragment: TyWebViewFragment) : WebViewClient() {
  private val fragmentRef: WeakReference<TyWebViewFragment?> = WeakReference(fragment)

  @RequiresApi(21)
  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    // This delegates to the String overload, so URL interception is decided in one place.
    return shouldOverrideUrlLoading(view, request?.url.toString())
  }

  override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
    // The result is true only when the fragment is alive and claims the URL; otherwise the default
    // handling decides.
    if (null != fragmentRef.get() && fragmentRef.get()!!.shouldOverrideUrlLoadingImpl(url)) {
      return true
    }
    return super.shouldOverrideUrlLoading(view, url)
  }

  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)
    fragmentRef.get()?.onPageStartedImpl()
  }

  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    fragmentRef.get()?.onPageFinishedImpl()
  }


  override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
    super.doUpdateVisitedHistory(view, url, isReload)
    fragmentRef.get()?.doUpdateVisitedHistoryImpl(url, isReload)
  }

  override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
    super.onReceivedError(view, errorCode, description, failingUrl)
    fragmentRef.get()?.onReceivedErrorImpl(errorCode, description, failingUrl)
  }

  @RequiresApi(Build.VERSION_CODES.M)
  override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
    super.onReceivedError(view, request, error)
    // Only main-frame failures are forwarded, so a failing image or script never reaches the
    // fragment as a page error. A missing error object is reported as code 0.
    if (request != null && request.isForMainFrame) { // 是否是为 mainframe 创建的。
      val code: Int = error?.errorCode ?: 0 //错误码
      val desc: String? = error?.description?.toString()  //对应的错误信息
      onReceivedError(view, code, desc, request.url.toString())
    }
  }
}
