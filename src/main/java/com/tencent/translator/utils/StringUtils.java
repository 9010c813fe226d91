/*
 * Small string helpers for tidying translation results.
 */
package com.tencent.translator.utils;

public final class StringUtils {

    /**
     * 将含有换行符“\n”的string处理为去除换行符的string
     *
     */
    public static String removeNewlines(String string) {
        if (string == null || string.isEmpty()) {
            return "";
        } else {
            // Only \n is removed; \r characters stay.
            return string.replace("\n", "");
        }
    }

    /**
     * @param string 多义词的翻译结果
     * @param length 最多拼接的个数
     * @return 目标子串组成的string
     * @desc 拼接多义词前length个属于不同场景的翻译结果。
     */
    public static String joinFirstParts(String string, int length) {
        String result = "";
        if (string == null || string.isEmpty()) {
            return result;
        }
        // Splits on ';' or '/'. If the string holds only separators, this split is empty and the
        // full-width semicolon split is used instead.
        String pattern = ";|/";
        int step = 0;
        // 获取翻译词语
        String[] split;
        split = string.split(pattern);
        if (split != null && split.length > 0) {
            for (String temp : split) {
                // The duplicate test is a substring check, so a part already contained in the
                // result, such as "a" after "ab", is skipped.
                if (result == null || -1 == result.indexOf(temp)) {
                    result += result.isEmpty() ? temp : " / " + temp;
                    step++;
                    // A length of zero or less never matches, so every part is joined; for
                    // "apple;fruit/apple;pie" with length 2 the result is "apple / fruit".
                    if (length == step) {
                        break;
                    }
                }
            }
        } else {
            split = string.split("；");
            for (String temp : split) {
                if (result == null || -1 == result.indexOf(temp)) {
                    result += result.isEmpty() ? temp : " / " + temp;
                    step++;
                    if (length == step) {
                        break;
                    }
                }
            }
        }
        return result;
    }

}
