/*
 * Singleton no-argument function object whose invoke performs no action when called.
 */
package com.bralera.android.yynnetwork

/**
 * @description 请求中
 */
internal object ApiStateOnLading : (() -> Unit) {
  override fun invoke() {
  }
}
