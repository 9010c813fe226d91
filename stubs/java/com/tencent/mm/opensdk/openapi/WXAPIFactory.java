// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk); written from the app's calls, not the
// vendor's code. WeChat counts as not installed unless a test sets WXAPIFactory.installed: nothing is
// sent to or received from it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXAPIFactory {

    /**
     * Set by a test to have WeChat count as installed (a version that takes every share); then the
     * requests handed to sendReq are kept in {@link #SENT} instead of going anywhere.
     */
    public static volatile boolean installed;

    /** The requests handed over while WeChat counts as installed, oldest first. */
    public static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<>());

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /** An API that reports WeChat as not installed and sends nothing, unless a test set {@link #installed}. */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            // This returns false even when a test sets installed, while the real SDK returns true
            // once the app is registered.
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public int getWXAppSupportAPI() {
                return installed ? 0x21020001 : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return installed && SENT.add(req);
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
