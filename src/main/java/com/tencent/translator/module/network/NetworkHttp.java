/*
 * Polls a JSON web endpoint and forwards each reply to a listener. Field initializers read the app
 * id, secret and context from TencentTranslatorClient's singleton. The constructor then derives
 * the guid and binds the handler to the main looper. pollTask uses all of these: it posts
 * buildRequestBody's JSON and reschedules itself every 500 ms, and each successful reply reaches
 * the listener as event 2101 with the raw string under "result".
 */
package com.tencent.translator.module.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.net.JsonHttpClient;
import com.tencent.translator.net.ResponseCallback;
import com.tencent.translator.service.TencentTranslatorClient;
import com.tencent.translator.utils.LogUtil;
import com.tencent.translator.utils.Md5Utils;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public final class NetworkHttp {

    /**
     * url
     */
    String baseUrl = "https://api.translator.example/service/api";

    String cid = "";

    private final int delayMillis = 500;

    String sessionKey = "";
    String sessionToken = "";
    double threshold = 0.0;
    int retryCount = -1;

    String lastResult = "";

    Handler handler;
    /**
     * Grouping is turned off in the constructor, so numbers format without separators, e.g. 12345
     * as "12345".
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();

    QbEventListener listener = null;

    String appId = TencentTranslatorClient.getInstance().getAppId();
    String appSecret = TencentTranslatorClient.getInstance().getAppSecret();
    String guid = "";

    private Context context = TencentTranslatorClient.getInstance().getContext();

    public NetworkHttp() {

        numberFormat.setGroupingUsed(false);
        initGuid();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The guid is the device's Android ID, or "" when no context was available.
     */
    void initGuid() {
        String androidId = "";
        if (this.context != null) {
            androidId = Settings.Secure.getString(
                    this.context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        guid = androidId;
    }

    /**
     * The token is the MD5 of appId, appSecret and the same millisecond time that is sent as "_t",
     * which ties the token to that value in the body.
     */
    final String buildRequestBody() {
        JSONObject data = new JSONObject();
        try {
            long time = System.currentTimeMillis();
            data.put("_t", String.valueOf(time));
            data.put("token", Md5Utils.md5(appId + appSecret + time));
            data.put("appId", appId);
            data.put("guid", guid);
            data.put("platform", "Android");
            data.put("action", "tcDisplay");
            // A random UUID with hyphens removed gives a 32-character hex request id.
            data.put("requestId", UUID.randomUUID().toString().replace("-", ""));
            data.put("cid", cid);
            data.put("isNew", 1);
            data.put("seMax", 5);
            // the signed token is left out of the log
            JSONObject logged = new JSONObject(data.toString());
            logged.remove("token");
            LogUtil.e("ssss", "====download==="+logged.toString());
        } catch (Exception e) {

        }
        // If building throws part-way, whatever fields were added before the exception are still
        // returned.
        return data.toString();
    }

    // polls the service and reschedules itself on the main looper
    Runnable pollTask = new Runnable() {
        @Override
        public final void run() {
            // A new client and callback are made on every run; failures are ignored and the next
            // run is still scheduled.
            JsonHttpClient client = new JsonHttpClient(new ResponseCallback() {
                @Override
                public void reqSuccess(Object obj) {
                    String strResult = (String) obj;
                    LogUtil.e("NetworkHttpImpl", "download strResult = "+strResult);
                    HashMap map = new HashMap();
                    map.put("result", strResult);
                    if (listener != null) {
                        listener.onEvent(2101, map);
                    }
                }

                @Override
                public void reqFail(Exception e) {

                }
            });
            String data = buildRequestBody();
            client.postJson(baseUrl, data);
            // Rescheduling happens right after the post call returns, whatever the outcome, so
            // polling continues until the task is removed from the handler.
            handler.postDelayed(pollTask, delayMillis);
        }
    };

    /**
     * Logs the reply string of an upload request and ignores failures.
     */
    static final class UploadCallback implements ResponseCallback {

        final NetworkHttp owner;

        UploadCallback(NetworkHttp networkHttpImpl) {
            this.owner = networkHttpImpl;
        }

        @Override
        public final void reqSuccess(Object obj) {
            String strResult = (String) obj;
            LogUtil.e("NetworkHttpImpl", "upload strResult = "+strResult);
        }

        @Override
        public final void reqFail(Exception e) {

        }
    }

}
