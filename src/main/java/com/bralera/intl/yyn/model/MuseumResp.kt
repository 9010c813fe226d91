/*
 * Response model adding a reassignable museum payload under data to the base response.
 */
package com.bralera.intl.yyn.model

import com.bralera.intl.yyn.network.NetResponse

data class MuseumResp(
    var data: MuseumData
) : NetResponse()
