/*
 * Static helpers for talking to the translation server. They map between string language codes and
 * numeric ids, and wrap a typed payload with a user description in a WSPackageReq that can be
 * serialised to JCE bytes. They also build WUP packets carrying a request and user description,
 * and name the servant and URL to send to. createWSPackage and getBytesFromWSPackageReq are used
 * in that order; a null from the first yields null from the second.
 */
package com.tencent.translator.entity;

import android.content.Context;

import com.qq.wup.packet.WupPacket;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.translator.module.network.UserDescBuilder;

public class RequestData {
    public static final String AUTO_LANG = "auto";
    public static final String CHINESE_LANG = "zh";
    public static final String ENGLISH_LANG = "en";
    public static final String FRENCH_LANG = "fr";
    public static final String GERMAN_LANG = "de";
    public static final String INDONESIA_LANG = "id";
    public static final String ITALIAN_LANG = "it";
    /**
     * getLangID accepts only these exact strings, so "ja" or "ko" map to -1 rather than to
     * Japanese or Korean.
     */
    public static final String JAPANESE_LANG = "jp";
    public static final String KOREAN_LANG = "kr";
    public static final String MALAY_LANG = "ms";
    public static final String PORTUGUESE_LANG = "pt";
    public static final String RUSSIAN_LANG = "ru";
    public static final String SPANISH_LANG = "es";
    public static final String STRATEGY_WORD_TRANSLATION = "textIfNoDict";
    public static final String STRATEGY_WORD_TRANSLATION_NO_OCD = "textIfNoOCD";
    public static final String STRATEGY_WORD_TRANSLATION_WITH_DICT_TAG = "textWithGroupIfNoDict";
    private static final String TAG = "QTranslatorAndroid.RequestData";
    public static final String THAI_LANG = "th";
    public static final String TURKISH_LANG = "tr";
    public static final String VIETNAMESE_LANG = "vi";
    private static final String WUP_DEVELOP_SERVANT_NAME = "translatorapp";
    private static final String WUP_NORMAL_SERVANT_NAME = "translatorsdk";
    private static final String WUP_NORMAL_SERVANT_URL = "https://gateway.example";
    private static final String WUP_TEST_SERVANT_NAME = "translatorapptest";
    private static final String WUP_TEST_SERVANT_URL = "https://staging.gateway.example";
    public static final int _E_CHINESE = 0;
    public static final int _E_ENGLISH = 1;
    public static final int _E_FRENCH = 4;
    public static final int _E_GERMAN = 5;
    public static final int _E_INDONESIA = 12;
    public static final int _E_ITALIAN = 7;
    public static final int _E_JAPANESE = 2;
    public static final int _E_KOREAN = 3;
    /**
     * Returned by getLangID for unknown codes, and paired with the "auto" name in
     * getLangStringName.
     */
    public static final int _E_LANG_AUTO = -1;
    public static final int _E_MALAY = 13;
    public static final int _E_PORTUGUESE = 8;
    public static final int _E_RUSSIAN = 6;
    public static final int _E_SPANISH = 14;
    public static final int _E_THAI = 10;
    public static final int _E_TURKISH = 9;
    public static final int _E_VIETNAMESE = 11;

    /**
     * Returns null when the type name is empty or the payload is null. Otherwise the payload goes
     * into an AbstractType under typeName, alongside a fresh AppUserDesc.
     */
    public static WSPackageReq createWSPackage(String typeName, byte[] reqData) {
        if (typeName.isEmpty() || reqData == null) {
            return null;
        }
        WSPackageReq request = new WSPackageReq();
        AbstractType data = new AbstractType();
        data.setTypeName(typeName);
        data.setData(reqData);
        request.setData(data);
        request.setAppUserDesc(getAppUserDesc());
        return request;
    }

    /**
     * Sets UTF-8 encoding, the latest packet version and a new request id, then stores the user
     * description under "appUserDesc" and the request under "req".
     */
    public static <T> WupPacket createWupUniPacket(String wupServiceName, String func, T req) {
        WupPacket packet = new WupPacket();
        packet.setEncodeName("UTF-8");
        packet.useLatestVersion();
        packet.assignRequestId();
        packet.setServantName(wupServiceName);
        packet.setFuncName(func);
        packet.put("appUserDesc", getAppUserDesc());
        packet.put("req", req);
        return packet;
    }

    /**
     * Builds the same packet as the three-argument form, except that UserDescBuilder builds the
     * user description from the given context.
     */
    public static <T> WupPacket createWupUniPacket(String wupServiceName, String func, T req, Context context) {
        WupPacket packet = new WupPacket();
        packet.setEncodeName("UTF-8");
        packet.useLatestVersion();
        packet.assignRequestId();
        packet.setServantName(wupServiceName);
        packet.setFuncName(func);
        packet.put("appUserDesc", UserDescBuilder.buildUserDesc(context));
        packet.put("req", req);
        return packet;
    }

    /**
     * Default-constructed on each call, so each caller gets its own instance.
     */
    public static AppUserDesc getAppUserDesc() {
        return new AppUserDesc();
    }

    /**
     * Writes the request through writeTo with UTF-8 strings and returns the bytes; null in gives
     * null out.
     */
    public static byte[] getBytesFromWSPackageReq(WSPackageReq request) {
        if (request == null) {
            return null;
        }
        JceOutputStream output = new JceOutputStream();
        output.setServerEncoding("UTF-8");
        request.writeTo(output);
        return output.toByteArray();
    }

    /**
     * Inverse of getLangStringName for the listed codes; any other code returns -1 (_E_LANG_AUTO),
     * including "auto" itself. A null code throws NullPointerException, as any switch on a null
     * String does. Example: "en" gives 1.
     */
    public static int getLangID(String lang) {
        switch (lang) {
            case CHINESE_LANG:
                return 0;
            case ENGLISH_LANG:
                return 1;
            case JAPANESE_LANG:
                return 2;
            case KOREAN_LANG:
                return 3;
            case FRENCH_LANG:
                return 4;
            case GERMAN_LANG:
                return 5;
            case RUSSIAN_LANG:
                return 6;
            case ITALIAN_LANG:
                return 7;
            case PORTUGUESE_LANG:
                return 8;
            case TURKISH_LANG:
                return 9;
            case THAI_LANG:
                return 10;
            case VIETNAMESE_LANG:
                return 11;
            case INDONESIA_LANG:
                return 12;
            case MALAY_LANG:
                return 13;
            case SPANISH_LANG:
                return 14;
            default:
                return -1;
        }
    }

    /**
     * Any id outside 0..14, including -1, returns "auto", so getLangStringName(getLangID("xx")) is
     * "auto" and unknown codes do not round-trip.
     */
    public static String getLangStringName(int id) {
        switch (id) {
            case 0:
                return CHINESE_LANG;
            case 1:
                return ENGLISH_LANG;
            case 2:
                return JAPANESE_LANG;
            case 3:
                return KOREAN_LANG;
            case 4:
                return FRENCH_LANG;
            case 5:
                return GERMAN_LANG;
            case 6:
                return RUSSIAN_LANG;
            case 7:
                return ITALIAN_LANG;
            case 8:
                return PORTUGUESE_LANG;
            case 9:
                return TURKISH_LANG;
            case 10:
                return THAI_LANG;
            case 11:
                return VIETNAMESE_LANG;
            case 12:
                return INDONESIA_LANG;
            case 13:
                return MALAY_LANG;
            case 14:
                return SPANISH_LANG;
            default:
                return "auto";
        }
    }

    /**
     * Always returns the normal servant name; the test and develop names are not chosen here.
     */
    public static String getWupServiceName() {
        return WUP_NORMAL_SERVANT_NAME;
    }

    /**
     * The system property yyn.translatorUrl points the client at another server (on this machine,
     * the server replacement); the given URL stays the default.
     */
    public static String getWupUrl() {
        return System.getProperty("yyn.translatorUrl", WUP_NORMAL_SERVANT_URL);
    }
}
