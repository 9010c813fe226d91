/*
 * Extends NetResponse, adding one mutable data property that holds a ThirdPlatformBind.
 */
package com.bralera.intl.yyn.network.model

import com.bralera.intl.yyn.model.user.ThirdPlatformBind
import com.bralera.intl.yyn.network.NetResponse

data class BindThirdAccountReps(var data: ThirdPlatformBind): NetResponse()
