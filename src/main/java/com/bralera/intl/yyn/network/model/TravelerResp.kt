/*
 * Response with an optional TravelerData payload that defaults to null.
 */
package com.bralera.intl.yyn.network.model

import com.bralera.intl.yyn.network.NetResponse

data class TravelerResp (val data: TravelerData? = null)
    : NetResponse()
