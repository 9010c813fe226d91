package com.bralera.android.yynnetwork

import androidx.lifecycle.LiveData
import com.bralera.android.yynnetwork.model.ApiResponse

/**
 * A request's states as [requestLiveData] emits them: loading, then the wrapped result.
 */
typealias StatefulLiveData<T> = LiveData<ApiResponse<T>>
