/*
 * Wraps a request's outcome as one of five statuses plus an optional body. The private constructor
 * forces use of the factories: loading and noNetwork carry no body, success and loginFailure
 * always carry one, and error may carry one.
 */
package com.bralera.android.yynnetwork.model

class ApiResponse<T : BaseResponse> private constructor(val status: Status, val body: T? = null) {

    /**
     * Set once at construction, so only SUCCESS gives true; LOGIN_FAILURE also gives false.
     */
    val isSuccessful: Boolean = status == Status.SUCCESS

    enum class Status {
        LOADING,
        SUCCESS,
        NO_NETWORK,
        ERROR,
        LOGIN_FAILURE
    }

    companion object {

        fun <T : BaseResponse> loading(): ApiResponse<T> {
            return ApiResponse(Status.LOADING)
        }

        fun <T : BaseResponse> noNetwork(): ApiResponse<T> {
            return ApiResponse(Status.NO_NETWORK)
        }

        fun <T : BaseResponse> success(t: T): ApiResponse<T> {
            return ApiResponse(Status.SUCCESS, t)
        }

        fun <T : BaseResponse> error(t: T?): ApiResponse<T> {
            return ApiResponse(Status.ERROR, t)
        }

        fun <T : BaseResponse> loginFailure(t: T): ApiResponse<T> {
            return ApiResponse(Status.LOGIN_FAILURE, t)
        }

    }

}
