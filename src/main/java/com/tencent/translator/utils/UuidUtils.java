/*
 * Produces random UUID strings in the standard 36-character hyphenated form.
 */
package com.tencent.translator.utils;

import java.util.UUID;

public final class UuidUtils {

    private static int sequence = -1;

    /**
     * 生成一个随机uuid
     *
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

}
