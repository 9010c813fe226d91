/*
 * Lazily reads the distribution channel from the APK through WalleChannelReader and caches it in a
 * static field, falling back to "official" when the read fails or finds nothing.
 */
package com.bralera.intl.yyn.utils;

import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.bralera.intl.yyn.system.TravelApplication;

import logging.core.Logger;

/**
 * 获取渠道
 */
public class ChannelUtil {
    private static String channel = "";

    //get channel
    public synchronized static String getChannel() {
        // The method is synchronized, so concurrent first calls read once; after the first call
        // channel is never empty, so the reader is not consulted again.
        if (TextUtils.isEmpty(channel)) {
            try {
                channel = WalleChannelReader.getChannel(TravelApplication.getInstance());
            } catch (Exception e) {
                Logger.error(e);
            }
            if (TextUtils.isEmpty(channel)) {
                channel = "official";
            }
        }
        return channel;
    }
}
