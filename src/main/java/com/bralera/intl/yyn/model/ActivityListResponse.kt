/*
 * Gson model for a response whose activity list under "data" may be null.
 */
package com.bralera.intl.yyn.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.bralera.intl.yyn.network.NetResponse

@Keep
data class ActivityListResponse(
    @SerializedName("data") val data: ActivityList? = null
) : NetResponse()
