/*
 * Passes page progress, titles and file-chooser requests from the WebView to a
 * WebViewFragmentProxy, and suppresses JavaScript alerts and confirms while the fragment is
 * inactive. Choosing files takes two steps: onShowFileChooser hands a TyWebWrap to the proxy, and
 * the picked URIs come back later through forwardFileChosen.
 */
package com.bralera.android.tyweb

import android.net.Uri
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * description: Forward from WebChromeClient to Fragment
 */
open class ProxyWebChromeClient(private val proxy: WebViewFragmentProxy) : WebChromeClient() {


  override fun onProgressChanged(view: WebView?, newProgress: Int) {
    super.onProgressChanged(view, newProgress)
    proxy.updateProgress(newProgress)
  }

  override fun onReceivedTitle(view: WebView?, title: String?) {
    super.onReceivedTitle(view, title)
    proxy.updateTitle(title)
  }

  override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
    return proxy.openFileChooser(TyWebWrap(filePathCallback, fileChooserParams))
  }

  open fun forwardFileChosen(uris: Array<Uri>?) {
    proxy.deliverFileChosen(uris)
  }

  public override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
    if (proxy.isFragmentActive()) {
      return super.onJsAlert(view, url, message, result)
    } else {
      result?.cancel()
      return true
    }
  }

  public override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
    if (proxy.isFragmentActive()) {
      return super.onJsConfirm(view, url, message, result)
    } else {
      result?.cancel()
      return true
    }
  }
}
