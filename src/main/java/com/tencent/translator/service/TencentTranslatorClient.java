/*
 * Process-wide client holding the app context and identity values that other parts read, such as
 * the audio player's cache path. init must run first. It checks its arguments, configures helper
 * a, opens the WebSocket connection, and then records the app id, the device's ANDROID_ID setting
 * and an MD5 of the package name. Before init, every getter returns null.
 */
package com.tencent.translator.service;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.translator.module.network.WebSocketManager;
import com.tencent.translator.utils.Md5Utils;

import d.e.a.a.a;

public class TencentTranslatorClient {
    private String android_id;
    private String appId;
    private String appSecret;
    private Context mContext;
    private String packageNameCheckSum;

    static class SingletonHolder {
        private static TencentTranslatorClient instance = new TencentTranslatorClient();

        private SingletonHolder() {
        }
    }

    private TencentTranslatorClient() {
        this.mContext = null;
    }

    public static TencentTranslatorClient getInstance() {
        return SingletonHolder.instance;
    }

    private void initImpl(Context context, String str) {
        // The arguments are checked before any field changes, so a rejected call leaves earlier
        // state untouched.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("appId is null");
        } else {
            this.mContext = context;
            a.a(context);
            a.a(false, false);
            a.b(str);
            a.a("YOUR_APP_KEY");
            WebSocketManager.getInstance().connect(context);
            this.appId = str;
            this.android_id = Settings.Secure.getString(context.getContentResolver(), "android_id");
            try {
                // If the package lookup or hashing throws, the checksum stays unset and is
                // replaced by the literal "null" below, so after init the getter never returns an
                // empty string.
                this.packageNameCheckSum = Md5Utils.md5(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(this.packageNameCheckSum)) {
                this.packageNameCheckSum = "null";
            }
        }
    }

    public String getAndroid_id() {
        return this.android_id;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public Context getContext() {
        return this.mContext;
    }

    public String getPackageNameCheckSum() {
        return this.packageNameCheckSum;
    }

    public void init(Context context, String str) {
        initImpl(context, str);
    }
}
