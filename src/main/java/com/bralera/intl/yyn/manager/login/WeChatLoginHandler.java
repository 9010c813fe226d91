/*
 * Drives a WeChat OAuth login. start checks that the WeChat app is installed and recent enough,
 * sends an authorization request through the SDK, and registers a broadcast receiver that waits
 * for a success or fail action. On success the code goes into the session's login data, and
 * requestTravelUser sends it through sendLoginRequest, whose callbacks report the outcome to the
 * listener. A low-credit response opens a captcha check; its result comes back in onActivityResult
 * under request code 257 and, if passed, restarts the whole flow. Each ending path hides the
 * loading indicator, and the receiver is unregistered after one broadcast or on cancel.
 */
package com.bralera.intl.yyn.manager.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.user.TravelUser;
import com.bralera.intl.yyn.model.user.TravelUserResp;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.model.LoginData;
import com.bralera.intl.yyn.ui.account.LoginHomeActivity;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.StringUtils;
import com.bralera.intl.yyn.manager.CookieHelper;
import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Response;

public class WeChatLoginHandler extends LoginHandler {

    /**
     * Authorization code from the latest success broadcast; it stays set after being copied into
     * the session's login data.
     */
    private String wxCode;
    /**
     * Created anew on every start call, so a restart after the captcha replaces the earlier
     * handle.
     */
    private IWXAPI wxApi;
    /**
     * Non-null only while registered, because unregisterWxReceiver clears it; a later start then
     * registers a fresh receiver.
     */
    private BroadcastReceiver wxReceiver;

    /**
     * Cancelling drops the receiver, so a late broadcast cannot report a result for an abandoned
     * login.
     */
    @Override
    public void onCancel() {
        super.onCancel();
        unregisterWxReceiver();
    }

    @Override
    public void start(@NonNull LoginSession session) {
        super.start(session);
        // Loading is shown before the checks, so each early return below must hide it again.
        showWxLoading();
        wxApi = WXAPIFactory.createWXAPI(session.getActivity(), "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!wxApi.isWXAppInstalled()) {
            hideWxLoading();
            if (null != listener) {
                listener.onLoginFailure(new LoginException(session.getActivity().getString(R.string.login_tip_wechat_not_installed), "WEIXIN"));
            }
            return;
        }
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // Below this minimum reported SDK level, the login fails with the not-supported tip and no
        // request is sent.
        if (wxSdkVersion < 553713665) {
            hideWxLoading();
            if (null != listener) {
                listener.onLoginFailure(new LoginException(session.getActivity().getString(R.string.login_tip_not_support_api), "WEIXIN"));
            }
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "only_get_oauth";
        wxApi.sendReq(req);
        // Registration happens only when no receiver exists, so repeated starts never register a
        // second one.
        if (null == wxReceiver) {
            createWxReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("login_wx_auth_success_action");
            intentFilter.addAction("login_wx_auth_fail_action");
            // On API 33 and later, the not-exported flag limits delivery to this app. Older
            // versions instead require senders to hold the package's own WX_AUTH permission.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                session.getActivity().registerReceiver(wxReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                session.getActivity().registerReceiver(wxReceiver, intentFilter, session.getActivity().getPackageName() + ".permission.WX_AUTH", null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 carries a finished login with the user in the traveluser extra; any
        // result code other than RESULT_OK counts as a cancel.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                TravelUser user = intent.getParcelableExtra("traveluser");
                hideWxLoading();
                if (null != listener) {
                    listener.onLoginSuccess(user, "WEIXIN");
                }
            } else {
                hideWxLoading();
                if (null != listener) {
                    listener.onLoginCancel();
                }
            }
            // Both outcomes end the wait for WeChat, so the receiver is dropped.
            unregisterWxReceiver();
        } else if (requestCode == 257) {
            // result of the captcha check: log in again once it is passed
            hideWxLoading();
            // A passed check calls start again with the same session, which sends a new
            // authorization request. A failed check only shows the risk-control tip and does not
            // notify the listener.
            if (resultCode == Activity.RESULT_OK) {
                String ticket = intent.getStringExtra("ticket");
                start(session);
            } else {
                TipsToast.INSTANCE.showTips(CodeUtil.getStringById(R.string.factor_risk_control), 1);
            }

        }
    }

    private void hideWxLoading() {
        // Only a live LoginHomeActivity has a loading indicator to end; any other activity, or a
        // finishing one, is left alone.
        if(null!=session && null!=session.getActivity() && session.getActivity() instanceof LoginHomeActivity && !session.getActivity().isFinishing()) {
            ((LoginHomeActivity) session.getActivity()).setWxLoadingEnd();
        }
    }

    private void createWxReceiver() {
        // Each broadcast is handled once: both actions, and any other intent that reaches it, end
        // with the receiver unregistered.
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != intent) {
                    if ("login_wx_auth_success_action".equals(intent.getAction())) {
                        wxCode = intent.getStringExtra("wx_code");
                        // Only the code and the app id are filled in; the other login fields stay
                        // null for this login type.
                        session.setLoginData(new LoginData("weChat",null, null, null, null, wxCode, "YOUR_WECHAT_APP_ID"));
                        requestTravelUser();
                    } else if ("login_wx_auth_fail_action".equals(intent.getAction())) {
                        // A missing error code reads as 0, which differs from the SDK's
                        // user-cancel code, so it is reported as an auth denial.
                        int errCode = intent.getIntExtra("error_code", 0);
                        if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                            hideWxLoading();
                            if (null != listener) {
                                listener.onLoginFailure(new LoginException(session.getActivity().getResources().getString(R.string.login_tip_wxchat_user_cancel), "WEIXIN"));
                            }
                        } else {
                            hideWxLoading();
                            if (null != listener) {
                                listener.onLoginFailure(new LoginException(session.getActivity().getResources().getString(R.string.login_tip_wxchat_auth_deny), "WEIXIN"));
                            }
                        }
                    }
                }
                unregisterWxReceiver();
            }
        };
    }

    private void unregisterWxReceiver() {
        try {
            // Exceptions from unregisterReceiver are logged instead of thrown; in that case the
            // field is not cleared.
            if (null != session.getActivity() && null != wxReceiver) {
                session.getActivity().unregisterReceiver(wxReceiver);
                wxReceiver = null;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void showWxLoading() {
        // Same guard as hideWxLoading; the inner check repeats it after the cast.
        if(null!=session && null!=session.getActivity() && session.getActivity() instanceof LoginHomeActivity && !session.getActivity().isFinishing()) {
            LoginHomeActivity loginHomeActivity = (LoginHomeActivity) (session.getActivity());
            if (null != loginHomeActivity && !loginHomeActivity.isFinishing()) {
                loginHomeActivity.setWXLoadingStart();
            }
        }
    }

    /**
     * Sends the login data stored by the receiver. Each callback hides loading before it reports,
     * except the captcha path, which leaves loading shown until the check returns.
     */
    private void requestTravelUser() {
        sendLoginRequest(new BaseNetRequest<TravelUserResp>() {
            @Override
            protected void onResponseFailed(@NonNull Call<TravelUserResp> call, @Nullable Response<TravelUserResp> response) {
                super.onResponseFailed(call, response);
                if (null != response) {
                    // A failed response body can still carry a cookie, which is added to the
                    // request headers before the captcha or failure handling.
                    final TravelUserResp mTravelUserResp = response.body();
                    if(null != mTravelUserResp && null != mTravelUserResp.getData()) {
                        String cookie = mTravelUserResp.getData().getCookie();
                        CookieHelper.addCookieHeader(cookie);
                    }
                    // low credit rating: the user has to pass a captcha check first
                    if(null != mTravelUserResp && null != mTravelUserResp.getData() && mTravelUserResp.isLowCreditRating() && null != session && null != session.getActivity()) {
                        // The check runs in the session's activity and answers through
                        // onActivityResult with request code 257.
                        String url = mTravelUserResp.getData().getUrl();
                        com.zalrefen.verifysdk.CaptchaSdk.getInstance().startVerify(session.getActivity(), url, 257);
                    } else {
                        hideWxLoading();
                        // The server's message is preferred; a null body or an empty message falls
                        // back to the generic WeChat failure text.
                        if (null != listener && null != mTravelUserResp && !StringUtils.isEmpty(mTravelUserResp.getMsg())) {
                            listener.onLoginFailure(new LoginException(mTravelUserResp.getMsg(), "WEIXIN"));
                        } else {
                            if (null != listener) {
                                listener.onLoginFailure(new LoginException(session.getActivity().getResources().getString(R.string.login_tip_failed_wechat), "WEIXIN"));
                            }
                        }
                    }
                } else {
                    // A call with no response at all also reports the generic failure.
                    hideWxLoading();
                    if (null != listener) {
                        listener.onLoginFailure(new LoginException(session.getActivity().getResources().getString(R.string.login_tip_failed_wechat), "WEIXIN"));
                    }
                }
            }

            @Override
            protected void onTokenInvalid(@NonNull Call<TravelUserResp> call, @NonNull Response<TravelUserResp> response) {
                super.onTokenInvalid(call, response);
                hideWxLoading();
                if (null != listener) {
                    // The server's message becomes the failure text for an invalid token.
                    listener.onLoginFailure(new LoginException(response.body().getMsg(), "WEIXIN"));
                }
            }

            @Override
            protected void onSuccess(@NonNull Call<TravelUserResp> call, @NonNull Response<TravelUserResp> response) {
                super.onSuccess(call, response);
                hideWxLoading();
                if (null != listener) {
                    // A successful call without a body or without data is still reported as a
                    // failure.
                    if (null != response.body() && null != response.body().getData()) {
                        listener.onLoginSuccess(response.body().getData(), "WEIXIN");
                    } else {
                        listener.onLoginFailure(new LoginException(session.getActivity().getResources().getString(R.string.login_tip_failed_wechat), "WEIXIN"));
                    }
                }
            }

            @Override
            protected void onError(@NonNull Call<TravelUserResp> call, @NonNull Throwable t) {
                super.onError(call, t);
                hideWxLoading();
                if (null != listener) {
                    // Transport errors get the server-error text rather than the WeChat failure
                    // text.
                    listener.onLoginFailure(new LoginException(session.getActivity().getResources().getString(R.string.login_tip_error_server), "WEIXIN"));
                }
            }
        });
    }

}
