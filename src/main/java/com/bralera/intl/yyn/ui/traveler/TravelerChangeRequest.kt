/*
 * Base callback for the save and delete calls on travelers: each failure path first runs the
 * BaseNetRequest handling and then shows one toast. Callers add only onStart and onSuccess.
 */
package com.bralera.intl.yyn.ui.traveler

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.utils.StringUtils
import retrofit2.Call
import retrofit2.Response

/**
 * Answer to saving or deleting a traveler: a failure is told in a toast, the server's message
 * when it sends one.
 */
internal abstract class TravelerChangeRequest : BaseNetRequest<NetResponse>() {

    override fun onResponseFailed(call: Call<NetResponse>, response: Response<NetResponse>?) {
        super.onResponseFailed(call, response)
        // Uses the server's msg when the body has one; a missing body or empty msg falls back to
        // the generic server error.
        val msg = response?.body()?.msg
        if (StringUtils.isEmpty(msg)) {
            TipsToast.show(R.string.loading_view_server_exception)
        } else {
            TipsToast.show(msg)
        }
    }

    override fun onTokenInvalid(call: Call<NetResponse>, response: Response<NetResponse>) {
        super.onTokenInvalid(call, response)
        TipsToast.show(R.string.loading_view_server_exception)
    }

    /**
     * Transport failures get the no-network message instead.
     */
    override fun onError(call: Call<NetResponse>, t: Throwable) {
        super.onError(call, t)
        TipsToast.show(R.string.loading_view_no_network_tip)
    }
}
