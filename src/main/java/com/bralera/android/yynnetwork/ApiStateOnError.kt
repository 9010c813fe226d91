/*
 * Singleton no-argument function object whose invoke performs no action when called.
 */
package com.bralera.android.yynnetwork

/**
 * @description 请求出错
 */
internal object ApiStateOnError : (() -> Unit) {
  override fun invoke() {

  }
}
