/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the launching intent to the SDK,
 * which calls back onReq or onResp on this same activity. Login results become broadcasts
 * restricted to this app's package, carrying the auth code on success or an error code on failure.
 * Successful friend shares are reported to event tracking, and failed ones are shown as a toast.
 * Both callbacks end with finish, so the activity only lives long enough to relay one result.
 */
package com.bralera.intl.yyn.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.EventTrackManager;
import com.bralera.intl.yyn.manager.ShareManager;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.SplashActivity;
import com.bralera.intl.yyn.ui.view.TipsToast;

import logging.core.Logger;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public static final String ERROR_C0DE = "error_code";

    public static final String WX_CODE = "wx_code";

    /**
     * Error codes put under ERROR_C0DE in the failure broadcast: ERROR_C0DE_CANCEL when the user
     * cancels the authorization, ERROR_C0DE_FAIL for every other error.
     */
    public static final int ERROR_C0DE_FAIL = 0;

    public static final int ERROR_C0DE_CANCEL = -2;

    private IWXAPI wxApi;

    private void sendLoginSuccessBroadcast(SendAuth.Resp r) {
        Intent intent = new Intent();
        intent.putExtra(WX_CODE, r.code);
        intent.setAction("login_wx_auth_success_action");
        // Restricting the broadcast to this app's package keeps other apps from receiving the auth
        // code.
        intent.setPackage(TravelApplication.getInstance().getPackageName());
        TravelApplication.getInstance().sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Suppresses the enter animation so the pass-through activity does not visibly appear.
        overridePendingTransition(0, 0);

        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
        // Dispatches the intent to onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        try {
            super.onNewIntent(paramIntent);
            // Updates getIntent to the newest intent before handling it; any failure here is only
            // logged.
            setIntent(paramIntent);
            wxApi.handleIntent(paramIntent, this);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        if (req != null) {
            // 4: 微信发来的展示消息请求
            if (req.getType() == 4) {
                if (req instanceof ShowMessageFromWX.Req) {
                    ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                    if (showReq != null) {
                        WXMediaMessage wxMsg = showReq.message;
                        if (wxMsg != null) {
                            String messageExt = wxMsg.messageExt;
                            // Only an extra message starting with "yynintl" is forwarded to the
                            // splash screen; anything else is ignored.
                            if (!TextUtils.isEmpty(messageExt) && messageExt.startsWith("yynintl")) {
                                SplashActivity.startIntent(getActivity(), messageExt);
                            }
                        }
                    }
                }
            }
        }
        // Finishes whether or not a request was handled.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp != null) {
            // 授权登录
            if (baseResp instanceof SendAuth.Resp) {
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    String code = resp.code;
                    if (code != null && code.length() > 0) {
                        // The state value separates login from other uses of authorization. Only
                        // "only_get_oauth" sends the success broadcast, and a successful response
                        // with an empty code or another state sends no broadcast at all.
                        String action = resp.state;
                        // 判断是分享还是登录行为
                        if (action != null && "only_get_oauth".equals(action)) {
                            sendLoginSuccessBroadcast(resp);
                        }
                    }
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    sendLoginFailBroadcast(ERROR_C0DE_CANCEL);
                } else {
                    sendLoginFailBroadcast(ERROR_C0DE_FAIL);
                }
            }
            // 分享到微信的回调
            else if (baseResp instanceof SendMessageToWX.Resp) {
                SendMessageToWX.Resp resp = (SendMessageToWX.Resp) baseResp;
                String transaction = resp.transaction;
                // Only shares whose transaction begins with "wx_friend_" are handled; other share
                // responses pass straight to finish.
                if (transaction != null && transaction.startsWith("wx_friend_")) {
                    if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                        try{
                            // The item reported is the model currently held by ShareManager. The
                            // ref attribute is attached only when it is non-empty, and any
                            // exception while building the report is logged so finish still runs.
                            if(ShareManager.getInstance().getReporteModel() != null){
                                EventTrackManager.ReportItem reportItem = new EventTrackManager.ReportItem();
                                reportItem.setItem_id( ShareManager.getInstance().getReporteModel().getId());
                                reportItem.setItem_type( ShareManager.getInstance().getReporteModel().getResourceType());
                                reportItem.setAction(EventTrackManager.ReportAction.SHARE.getValue());

                                if(!TextUtils.isEmpty(ShareManager.getInstance().getReporteModel().get__ref())) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("ref", ShareManager.getInstance().getReporteModel().get__ref());
                                    reportItem.setAttr_map(map);
                                }
                                EventTrackManager.INSTANCE.trackEvent(reportItem);
                            }
                        }catch (Exception e){
                            Logger.error(e);
                        }
                    } else {
                        // Any non-OK share result, including a user cancel, shows the same error
                        // toast.
                        TipsToast tipsToast = TipsToast.INSTANCE;
                        tipsToast.show(getString(R.string.errCode_from_wx));
                    }
                }
            }
        }
        finish();
    }

    private void sendLoginFailBroadcast(int errorCode){
        Intent intent = new Intent();
        intent.putExtra(ERROR_C0DE, errorCode);
        intent.setAction("login_wx_auth_fail_action");
        intent.setPackage(TravelApplication.getInstance().getPackageName());
        TravelApplication.getInstance().sendBroadcast(intent);
    }
}
