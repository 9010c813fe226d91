/*
 * Sends analytics events. The helper methods pack a session id, error code, message and source tag
 * into a string map. report then adds a hash of the app id and a timestamp, logs the map, and
 * hands it to ReportSender.
 */
package com.tencent.translator.report;

import com.tencent.translator.service.TencentTranslatorClient;
import com.tencent.translator.utils.LogUtil;
import com.tencent.translator.utils.Md5Utils;

import analytics.event.upload.core.ReportSender;

import java.util.HashMap;

/**
 * Stat 上报
 *
 */
public final class StatReporter {

    /**
     * <br></br>
     * 功能描述 : 上报id
     * @param eventID 事件id
     * @param sId id
     */
    public static void reportId(final String eventID, final String sId) {
        HashMap<String, String> tmpMap = new HashMap<>();
        tmpMap.put("sId", sId);
        report(eventID, tmpMap);
    }

    public static void reportError(final String eventID, final String sId,
                                      final String errCode, final String errMsg) {
        HashMap<String, String> tmpMap = new HashMap<>();
        tmpMap.put("sId", sId);
        tmpMap.put("errCode", errCode);
        tmpMap.put("errMsg", errMsg);
        report(eventID, tmpMap);
    }

    public static void reportErrorFrom(final String eventID, final String sId,
                                      final String errCode, final String errMsg, String from) {
        HashMap<String, String> tmpMap = new HashMap<>();
        tmpMap.put("sId", sId);
        tmpMap.put("errCode", errCode);
        tmpMap.put("errMsg", errMsg);
        tmpMap.put("from", from);
        report(eventID, tmpMap);
    }

    /**
     * <br></br>
     * 功能描述: 上报
     *
     * <p></p>
     */
    public static void report(final String eventID, final HashMap<String, String> dataMap) {
        // Hashes the app id with MD5 on every call, so TencentTranslatorClient must be set up
        // first; the caller's map is changed in place.
        dataMap.put("aId", Md5Utils.md5(TencentTranslatorClient.getInstance().getAppId()));
        // Time of the report in milliseconds since the epoch.
        dataMap.put("t", String.valueOf(System.currentTimeMillis()));
        // Logged at error level under the data_report tag for every event, not only error events.
        LogUtil.e("data_report", eventID + "====" + dataMap.toString());
        ReportSender.send(eventID, dataMap, false, false);
    }
}
