/*
 * Gson model adding a nullable highlight list, read from "data", to the base response.
 */
package com.bralera.intl.yyn.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.bralera.intl.yyn.network.NetResponse

@Keep
data class HighlightListResponse(
    @SerializedName("data") val data: HighlightList?
) : NetResponse()
