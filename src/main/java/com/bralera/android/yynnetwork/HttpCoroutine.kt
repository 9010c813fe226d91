package com.bralera.android.yynnetwork

import androidx.lifecycle.liveData
import com.google.gson.JsonSyntaxException
import com.bralera.android.tynetwork.exception.NoNetworkException
import com.bralera.android.yynnetwork.model.ApiResponse
import com.bralera.android.yynnetwork.model.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import timber.log.Timber

/**
 * Emits a loading state, then the wrapped result of [networkCall].
 */
fun <T : BaseResponse> requestLiveData(networkCall: suspend () -> T): StatefulLiveData<T> = liveData {
    // Observers get the loading state first; the block then suspends in fetchData until the call
    // finishes.
    emit(ApiResponse.loading())
    val apiResponse = fetchData { networkCall() }
    emit(apiResponse)
}

/**
 * No loading state is produced here; the caller awaits the Deferred for the one wrapped result.
 */
fun <T : BaseResponse> CoroutineScope.requestAsync(networkCall: suspend () -> T): Deferred<ApiResponse<T>> = async {
    fetchData { networkCall() }
}

/**
 * Runs [networkCall] and wraps its result, or the exception it threw, in an [ApiResponse].
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : BaseResponse> fetchData(networkCall: suspend () -> T): ApiResponse<T> {
    // The whole result is cast to ApiResponse<T> because the parse-error branch wraps a plain
    // BaseResponse rather than a T.
    return (try {
        val response = networkCall()
        // Code 0 is checked first, so a response with code 0 and errorcode 20002 counts as
        // success.
        when {
            0 == response.code -> ApiResponse.success(response)
            20002 == response.errorcode -> ApiResponse.loginFailure(response)
            else -> ApiResponse.error(response)
        }
    } catch (e: Exception) {
        // Each caught exception is logged under this tag before it is mapped.
        Timber.tag("yyn_network").e(e)
        when (e) {
            is NoNetworkException -> {
                ApiResponse.noNetwork()
            }
            is JsonSyntaxException -> {
                // A parse failure still gives callers a response object, with code -1 and
                // localErrorCode 999.
                val errorResponse = BaseResponse().apply {
                    code = -1
                    localErrorCode = 999
                    msg = "数据解析错误"
                }
                ApiResponse.error(errorResponse)
            }
            else -> {
                // Other exceptions give an error with no response, so consumers must handle a null
                // payload.
                ApiResponse.error<T>(null)
            }
        }
    }) as ApiResponse<T>
}
