/*
 * Passes the given suffix and name, nulls included, straight into TyWebView's shared
 * userAgentSuffix and appName properties.
 */
package com.bralera.android.tyweb.provider

import com.bralera.android.tyweb.TyWebView

class TyWebViewAccess {
  companion object {
    fun configure(suffix: String?, name: String?) {
      TyWebView.userAgentSuffix = suffix
      TyWebView.appName = name
    }
  }
}
