/*
 * Small JSON readers for web view messages that return a default instead of throwing, plus a
 * read-time report built from such a message.
 */
package com.bralera.intl.yyn.ui.WebView;

import com.bralera.intl.yyn.manager.EventTrackManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJsonHelper {

    /**
     * Returns false when the key is missing or its value cannot be read as a boolean.
     */
    public static boolean getBooleanOrFalse(JSONObject jsonObj, String key) {
        boolean defaultVal = false;
        if (jsonObj.has(key)) {
            try {
                defaultVal = jsonObj.getBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * Returns -1 when the key is missing or its value cannot be read as an int.
     */
    public static int getIntOrDefault(JSONObject jsonObj, String key) {
        int defaultVal = -1;
        if (jsonObj.has(key)) {
            try {
                defaultVal = jsonObj.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * Sends a READ event with the item id, item type and elapsed whole seconds since startTime. A
     * null object does nothing, and any exception is printed rather than thrown.
     */
    public static void reportReadDuration(JSONObject jsonObject, long startTime) {
        if (jsonObject == null) {
            return;
        }
        try {
            String itemId = getStringOrEmpty(jsonObject, "item_id");
            String itemType = getStringOrEmpty(jsonObject, "item_type");
            String action = getStringOrEmpty(jsonObject, "action");
            //仅在 action 为 104 时上报阅读时长
            if (action.equals("104"))  {
                EventTrackManager.ReportItem reportItem = new EventTrackManager.ReportItem();
                reportItem.setAction(EventTrackManager.ReportAction.READ.getValue());
                reportItem.setItem_id(itemId);
                reportItem.setItem_type(itemType);
                Map attrMap = new HashMap();
                // Integer division drops the remainder: a start 12,500 ms ago reports "12".
                long durationTime = (System.currentTimeMillis() - startTime) / 1000;
                attrMap.put("duration", durationTime + "");
                reportItem.setAttr_map(attrMap);
                EventTrackManager.INSTANCE.trackEvent(reportItem);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns an empty string when the key is missing or unreadable, so callers can call equals on
     * the result.
     */
    public static String getStringOrEmpty(JSONObject jsonObj, String key){
        String defaultVal = "";
        if (jsonObj.has(key)) {
            try {
                defaultVal = jsonObj.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }
}
