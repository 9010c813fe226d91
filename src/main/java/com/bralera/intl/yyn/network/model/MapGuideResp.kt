/*
 * Wraps a NetResponse with a required, non-null MapGuideData payload.
 */
package com.bralera.intl.yyn.network.model

import androidx.annotation.Keep

import com.bralera.intl.yyn.network.NetResponse

@Keep
data class MapGuideResp(val data: MapGuideData): NetResponse()
