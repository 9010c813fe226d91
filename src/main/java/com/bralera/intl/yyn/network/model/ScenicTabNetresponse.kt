/*
 * Response carrying optional GuideHomeDataBean data, which defaults to null.
 */
package com.bralera.intl.yyn.network.model

import androidx.annotation.Keep

import com.bralera.intl.yyn.network.NetResponse

@Keep
data class ScenicTabNetresponse(val data: GuideHomeDataBean? = null): NetResponse()
