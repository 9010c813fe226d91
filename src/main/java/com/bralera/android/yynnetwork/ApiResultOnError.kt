/*
 * Singleton function object accepting a nullable BaseResponse; invoke ignores the response and
 * performs no action.
 */
package com.bralera.android.yynnetwork

import com.bralera.android.yynnetwork.model.BaseResponse

/**
 * @description 请求出错
 */
internal object ApiResultOnError : ((BaseResponse?) -> Unit) {
  override fun invoke(response: BaseResponse?) {
  }
}
