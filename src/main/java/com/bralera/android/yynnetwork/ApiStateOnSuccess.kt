/*
 * Singleton no-argument function object whose invoke performs no action when called.
 */
package com.bralera.android.yynnetwork

/**
 * @description 请求成功
 */
internal object ApiStateOnSuccess : (() -> Unit) {
  override fun invoke() {
  }
}
