/*
 * Opens the dialer with a number filled in, without placing the call; callHotline takes its number
 * from StartupManager.getComplaintPhone.
 */
package com.bralera.intl.yyn.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bralera.intl.yyn.manager.StartupManager;

import logging.core.Logger;

public class PhoneUtil {

    public static void dialPhone(Context context, String phoneNum) {
        if (context == null || TextUtils.isEmpty(phoneNum)) {
            return;
        }

        try {
            // The number is used exactly as given, so "X" becomes tel:X.
            final String dialNumber = String.format("tel:%1$s", phoneNum);
            Uri uri = Uri.parse(dialNumber);
            // ACTION_DIAL needs no call permission; if no dialer exists, the
            // ActivityNotFoundException is logged.
            context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
        } catch (Exception e) {
            try {
                Logger.error(e);
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
    }

    public static void callHotline(@NonNull Context context) {
        // An empty hotline number makes dialPhone return without doing anything.
        String phoneNum = StartupManager.getComplaintPhone();

        dialPhone(context, phoneNum);
    }
}
