/*
 * Singleton no-argument function object whose invoke performs no action when called.
 */
package com.bralera.android.yynnetwork

/**
 * @description 登录态失效
 */
internal object ApiResultOnLoginStateFailure : (() -> Unit) {
  override fun invoke() {
  }
}
