/*
 * Whenever this receiver gets any broadcast, it records in shared preferences that the shortcut is
 * installed, without reading the intent.
 */
package com.bralera.intl.yyn.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bralera.intl.yyn.prefs.PreferenceUtils;

/**
 * 快捷方式添加到桌面后的回调
 */

public class ShortCutReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        //已安装
        PreferenceUtils.putBoolean("sp_common_system", "shortcut_installed", true);
    }
}
