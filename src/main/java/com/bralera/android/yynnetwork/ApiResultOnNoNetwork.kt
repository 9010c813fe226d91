/*
 * Singleton no-argument function object whose invoke performs no action when called.
 */
package com.bralera.android.yynnetwork

/**
 * @description 无网络
 */
internal object ApiResultOnNoNetwork : (() -> Unit) {
  override fun invoke() {
  }
}
