/*
 * Singleton no-argument function object whose invoke performs no action when called.
 */
package com.bralera.android.yynnetwork

internal object ApiStateOnNoNetwork : (() -> Unit) {
  override fun invoke() {
  }
}
