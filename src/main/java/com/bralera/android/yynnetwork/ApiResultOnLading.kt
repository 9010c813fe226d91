/*
 * Singleton no-argument function object whose invoke performs no action when called.
 */
package com.bralera.android.yynnetwork

/**
 * @description 请求中
 */
internal object ApiResultOnLading : (() -> Unit) {
  override fun invoke() {

  }
}
