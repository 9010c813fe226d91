/*
 * Singleton no-argument function object whose invoke performs no action when called.
 */
package com.bralera.android.yynnetwork

/**
 * @description 请求完成
 */
internal object ApiResultOnComplete : (() -> Unit) {
  override fun invoke() {

  }
}
