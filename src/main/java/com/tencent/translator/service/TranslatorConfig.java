/*
 * Two process-wide mutable strings, appId and desc, both starting empty.
 */
package com.tencent.translator.service;

public class TranslatorConfig {
    public static String appId = "";
    public static String desc = "";
}
