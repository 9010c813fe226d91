/*
 * Saves and loads a single DownloadInfo in a private preferences file named "app_update_config",
 * one key per field, so only the latest download record is kept.
 */
package com.bralera.intl.yyn.download;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadInfoStore {

    public static void save(Context context, DownloadInfo executeInfo) {
        if (executeInfo == null || context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("app_update_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("update_vcode", executeInfo.getVersionCode());
        editor.putString("update_vname", executeInfo.getVersionName());
        editor.putLong("update_cmpsize_long", executeInfo.getCompleteSize());
        editor.putString("update_md5", executeInfo.getMd5());
        editor.putLong("update_file_length_long", executeInfo.getFileLength());
        // apply writes to disk asynchronously, but later reads through the same SharedPreferences
        // in this process see the new values at once.
        editor.apply();
    }

    public static DownloadInfo load(Context context) {
        // Never returns null. With a null context, or keys not yet saved, fields default to 0 and
        // "", and such a record fails DownloadInfo.isLegal for any positive version code.
        DownloadInfo downLoadExecuteInfo = new DownloadInfo();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("app_update_config", Context.MODE_PRIVATE);
            downLoadExecuteInfo.setVersionCode(sp.getInt("update_vcode", 0));
            downLoadExecuteInfo.setVersionName(sp.getString("update_vname", ""));
            downLoadExecuteInfo.setCompleteSize(sp.getLong("update_cmpsize_long", 0));
            downLoadExecuteInfo.setFileLength(sp.getLong("update_file_length_long", 0));
            downLoadExecuteInfo.setMd5(sp.getString("update_md5", ""));
        }
        return downLoadExecuteInfo;
    }
}
