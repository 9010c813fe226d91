/*
 * Stores the logged-in user in the "sp_user" preferences as two entries: a type tag and the user
 * serialised to JSON with Gson. saveUser writes both, loadUser uses the tag to choose the class to
 * rebuild, clearUserPrefs removes both, and clearStaleSession wipes the whole file under the
 * condition its comment gives. Writes go through apply, so they reach memory at once and disk
 * later.
 */
package com.bralera.intl.yyn.manager.login;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bralera.intl.yyn.model.user.TravelUser;
import com.bralera.intl.yyn.model.user.WXTravelUser;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.utils.PackageUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import logging.core.Logger;

/**
 * Description: 登录用户信息的本地存储
 */

public class UserStorage {

    /**
     * Returns true once the removals are queued; other keys in "sp_user" are kept, unlike
     * clearStaleSession.
     */
    public static boolean clearUserPrefs() {
        try {
            SharedPreferences preference = PreferenceUtils.getPreferences("sp_user");
            SharedPreferences.Editor editor = preference.edit();
            editor.remove("user_type");
            editor.remove("user_session_key");
            editor.apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when no session is stored or the JSON fails to parse. Any type other than
     * "WEIXIN", including the "MOBILE" default used when no type is stored, is read as a plain
     * TravelUser.
     */
    public static TravelUser loadUser() {
        String sessionKey = PreferenceUtils.getString("sp_user", "user_session_key", "");
        String userType = PreferenceUtils.getString("sp_user", "user_type", "MOBILE");
        if (!StringUtils.isEmpty(sessionKey)) {
            try {
                Gson gson = new Gson();
                switch (userType) {
                    case "WEIXIN":
                        return gson.fromJson(sessionKey, WXTravelUser.class);
                    case "MOBILE":
                    default:
                        return gson.fromJson(sessionKey, TravelUser.class);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return null;
    }
    
    public static String getUserType() {
        return PreferenceUtils.getString("sp_user", "user_type", "MOBILE");
    }

    /**
     * 清除旧的登录会话
     * 判断标准：非新安装，并且 key_first_open_app 记录的值不为 0 且小于 13
     */
    public static void clearStaleSession() {
        // Defaults to 0 when no value was ever recorded, and the check below treats 0 as nothing
        // to clear.
        int lastVersion = PreferenceUtils.getInt("sp_common_system", "key_first_open_app", 0);
        boolean freshInstall = PackageUtils.isFreshInstall(TravelApplication.getInstance());

        if (!freshInstall && lastVersion != 0 && lastVersion < 13) {
            SharedPreferences preference = PreferenceUtils.getPreferences("sp_user");
            SharedPreferences.Editor editor = preference.edit();
            // clear removes every key in "sp_user", not only the two user entries.
            editor.clear();
            editor.apply();
        }
    }

    /**
     * The type tag comes from the runtime class, so a WXTravelUser is rebuilt as one by loadUser.
     * Returns false for null without touching storage, and also on an exception, after printing
     * its stack trace.
     */
    public static boolean saveUser(TravelUser user) {
        try {
            if (null != user) {
                SharedPreferences preference = PreferenceUtils.getPreferences("sp_user");
                SharedPreferences.Editor editor = preference.edit();
                if (user instanceof WXTravelUser) {
                    editor.putString("user_type", "WEIXIN");
                } else {
                    editor.putString("user_type", "MOBILE");
                }
                editor.putString("user_session_key", new Gson().toJson(user));
                editor.apply();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
