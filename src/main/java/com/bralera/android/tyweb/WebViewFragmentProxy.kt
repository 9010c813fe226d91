/*
 * Relays web-client callbacks to a weakly held TyWebViewFragment and drops them once the fragment
 * is collected. It keeps the latest file-chooser wrap so that deliverFileChosen can answer it
 * later.
 */
package com.bralera.android.tyweb

import android.net.Uri
import java.lang.ref.WeakReference

/**
 * description: Fragment as proxy
 */
open class WebViewFragmentProxy(fragment: TyWebViewFragment) {

  private var pendingWrap: TyWebWrap? = null
  private val fragmentRef = WeakReference(fragment)

  fun isFragmentActive(): Boolean {
    val fragment = fragmentRef.get()
    return fragment != null && fragment.isActive()
  }

  open fun updateTitle(title: String?) {
    val fragment = fragmentRef.get()
    if (fragment != null) {
      fragment.setTitle(title)
    }
  }

  open fun updateProgress(newProgress: Int) {
    val fragment = fragmentRef.get()
    fragment?.onProgressChangedImpl(newProgress)
  }

  open fun openFileChooser(wrap: TyWebWrap): Boolean {
    // Returning true claims the chooser even when the fragment is gone, and a newer request
    // replaces an unanswered one.
    pendingWrap = wrap
    fragmentRef.get()?.onShowFileChooser(wrap)
    return true
  }

  open fun deliverFileChosen(uris: Array<Uri>?) {
    pendingWrap?.onReceiveValue(uris)
  }
}
