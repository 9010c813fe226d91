/*
 * Generic NetResponse subclass whose data property holds an InnerData of the same element type T.
 */
package com.bralera.intl.yyn.network.model

import com.bralera.intl.yyn.network.NetResponse

data class DataList<T>(var data: InnerData<T>) : NetResponse()
