/*
 * Runs an email login request, showing the loading state on LoginHomeActivity while it is in
 * flight. Every callback ends the loading state before it reports to the inherited listener. Each
 * outcome becomes onLoginSuccess or onLoginFailure tagged "EMAIL".
 */
package com.bralera.intl.yyn.manager.login

import com.bralera.intl.yyn.model.user.TravelUserResp
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.ui.account.LoginHomeActivity
import retrofit2.Call
import retrofit2.Response

class EmailLogin: LoginHandler() {

    /**
     * This does something only when the session's activity is a LoginHomeActivity that is not
     * finishing; otherwise it does nothing.
     */
    private fun startEmailLoading() {
        if (null != session) {
            session!!.activity?.let {
                if (it is LoginHomeActivity && !it.isFinishing) {
                    it.isEmailLoading(true)
                }
            }
        }
    }

    /**
     * This applies the same activity check as startEmailLoading, so it is harmless to call after
     * the screen has closed.
     */
    private fun endEmailLoading() {
        if (null != session) {
            session!!.activity?.let {
                if (it is LoginHomeActivity && !it.isFinishing) {
                    it.isEmailLoading(false)
                }
            }
        }
    }

    override fun start(config: LoginSession?) {
        // super.start runs before the loading state and request so that session and listener are
        // in place before they are read.
        super.start(config)
        startEmailLoading()
        sendLoginRequest(object : BaseNetRequest<TravelUserResp>() {
            override fun onError(call: Call<TravelUserResp>, t: Throwable) {
                super.onError(call, t)
                endEmailLoading()
                listener?.let {
                    // session and its activity must be non-null here, or the !! calls throw.
                    val exceptionStr = session!!.activity!!.resources.getString(2131755348)
                    it.onLoginFailure(LoginException(exceptionStr, "EMAIL"))
                }
            }

            override fun onSuccess(call: Call<TravelUserResp>, response: Response<TravelUserResp>) {
                super.onSuccess(call, response)
                endEmailLoading()
                var userResp = response.body()
                listener?.let {
                    // A response counts as a success only when both the body and its data are
                    // present. Otherwise it is reported as a failure with a resource string.
                    if (userResp != null && userResp.data != null) {
                        it.onLoginSuccess(userResp.data!!, "EMAIL")
                    } else {
                        val exceptionStr = session!!.activity!!.resources.getString(2131755350)
                        it.onLoginFailure(LoginException(exceptionStr, "EMAIL"))
                    }
                }
            }

            override fun onTokenInvalid(call: Call<TravelUserResp>, response: Response<TravelUserResp>) {
                super.onTokenInvalid(call, response)
                endEmailLoading()
                listener?.let {
                    // The server message is passed as it stands, so the exception message is null
                    // when the body or msg is missing.
                    it.onLoginFailure(LoginException(response.body()?.msg, "EMAIL"))
                }
            }

            override fun onResponseFailed(call: Call<TravelUserResp>, response: Response<TravelUserResp>?) {
                super.onResponseFailed(call, response)
                endEmailLoading()
                listener?.let {
                    // The server's msg is preferred, and the localized resource string is used
                    // only when the response, its body or msg is null.
                    if (null != response && null != response.body()
                        && null != response.body()!!.msg) {
                        it.onLoginFailure(LoginException(response.body()!!.msg!!, "EMAIL"))
                    } else {
                        val exceptionStr = session!!.activity!!.resources.getString(2131755350)
                        it.onLoginFailure(LoginException(exceptionStr, "EMAIL"))
                    }
                }
            }
        })
    }

}
