/*
 * Defines numeric language ids, the short codes used for each language, and candidate pair strings
 * that always put Chinese first. getLangString turns an id into its code. getCandidateLangPairs
 * takes two such codes and returns a "zh|xx" pair when exactly one side is Chinese and the other
 * is in its table, or "auto" otherwise.
 */
package com.tencent.translator.lang;

public class TranslationLangType {
    /**
     * Ids run from -1 for automatic detection through 0 to 14, one per language; getLangString
     * maps -1 and any id outside 0 to 14 to "auto".
     */
    public static final int LANG_AUTO = -1;
    public static final int CHINESE = 0;
    public static final int ENGLISH = 1;
    public static final int JAPANESE = 2;
    public static final int KOREAN = 3;
    public static final int FRENCH = 4;
    public static final int GERMAN = 5;
    public static final int RUSSIAN = 6;
    public static final int ITALIAN = 7;
    public static final int PORTUGUESE = 8;
    public static final int TURKISH = 9;
    public static final int THAI = 10;
    public static final int VIETNAMESE = 11;
    public static final int INDONESIAN = 12;
    public static final int MALAY = 13;
    public static final int SPANISH = 14;

    /**
     * These strings are what both methods compare against and return, so changing one changes what
     * each method accepts and produces.
     */
    public static final String AUTO_LANG = "auto";
    public static final String CHINESE_LANG = "zh";
    public static final String ENGLISH_LANG = "en";
    public static final String JAPANESE_LANG = "jp";
    public static final String KOREAN_LANG = "kr";
    public static final String FRENCH_LANG = "fr";
    public static final String GERMAN_LANG = "de";
    public static final String RUSSIAN_LANG = "ru";
    public static final String ITALIAN_LANG = "it";
    public static final String PORTUGUESE_LANG = "pt";
    public static final String TURKISH_LANG = "tr";
    public static final String THAI_LANG = "th";
    public static final String VIETNAMESE_LANG = "vi";
    public static final String INDONESIAN_LANG = "id";
    public static final String MALAY_LANG = "ms";
    public static final String SPANISH_LANG = "es";

    /**
     * Each pair puts Chinese first and one other language after a "|", whichever side of the
     * translation Chinese is on.
     */
    public static final String CANDIDATE_ZH_EN = "zh|en";
    public static final String CANDIDATE_ZH_JP = "zh|jp";
    public static final String CANDIDATE_ZH_KR = "zh|kr";
    public static final String CANDIDATE_ZH_FR = "zh|fr";
    public static final String CANDIDATE_ZH_DE = "zh|de";
    public static final String CANDIDATE_ZH_RU = "zh|ru";
    public static final String CANDIDATE_ZH_IT = "zh|it";
    public static final String CANDIDATE_ZH_PT = "zh|pt";
    public static final String CANDIDATE_ZH_TR = "zh|tr";
    public static final String CANDIDATE_ZH_THAI = "zh|th";
    public static final String CANDIDATE_ZH_VIETNAMESE = "zh|vi";
    public static final String CANDIDATE_ZH_INDONESIA = "zh|id";
    public static final String CANDIDATE_ZH_MALAY = "zh|ms";
    public static final String CANDIDATE_ZH_ES = "zh|es";


    /**
     * Example: 2 returns "jp", 14 returns "es", and -1 or 15 returns "auto".
     */
    public static String getLangString(int langType) {
        switch (langType) {
            case CHINESE:
                return CHINESE_LANG;
            case ENGLISH:
                return ENGLISH_LANG;
            case JAPANESE:
                return JAPANESE_LANG;
            case KOREAN:
                return KOREAN_LANG;
            case FRENCH:
                return FRENCH_LANG;
            case GERMAN:
                return GERMAN_LANG;
            case RUSSIAN:
                return RUSSIAN_LANG;
            case ITALIAN:
                return ITALIAN_LANG;
            case PORTUGUESE:
                return PORTUGUESE_LANG;
            case TURKISH:
                return TURKISH_LANG;
            case THAI:
                return THAI_LANG;
            case VIETNAMESE:
                return VIETNAMESE_LANG;
            case INDONESIAN:
                return INDONESIAN_LANG;
            case MALAY:
                return MALAY_LANG;
            case SPANISH:
                return SPANISH_LANG;
            default:
                return AUTO_LANG;
        }
    }

    /**
     * Comparisons are case-sensitive, so ("zh", "EN") reaches the switch with "EN", finds no case
     * and returns "auto".
     */
    public static String getCandidateLangPairs(String srcLang, String targetLang) {
        String candidateLangPairs;
        // Only pairs involving Chinese have a candidate; e.g. ("en", "fr") returns "auto" without
        // reaching the switch.
        if (CHINESE_LANG.equals(srcLang) || CHINESE_LANG.equals(targetLang)) {
            // The non-Chinese side picks the pair, so ("zh", "en") and ("en", "zh") both give
            // "zh|en"; ("zh", "zh") hits the default and gives "auto".
            String code = CHINESE_LANG.equals(srcLang) ? targetLang : srcLang;
            // A null code here, as from ("zh", null), makes the string switch throw
            // NullPointerException.
            switch (code) {
                case ENGLISH_LANG:
                    candidateLangPairs = CANDIDATE_ZH_EN;
                    break;
                case JAPANESE_LANG:
                    candidateLangPairs = CANDIDATE_ZH_JP;
                    break;
                case KOREAN_LANG:
                    candidateLangPairs = CANDIDATE_ZH_KR;
                    break;
                case FRENCH_LANG:
                    candidateLangPairs = CANDIDATE_ZH_FR;
                    break;
                case GERMAN_LANG:
                    candidateLangPairs = CANDIDATE_ZH_DE;
                    break;
                case RUSSIAN_LANG:
                    candidateLangPairs = CANDIDATE_ZH_RU;
                    break;
                case ITALIAN_LANG:
                    candidateLangPairs = CANDIDATE_ZH_IT;
                    break;
                case PORTUGUESE_LANG:
                    candidateLangPairs = CANDIDATE_ZH_PT;
                    break;
                case TURKISH_LANG:
                    candidateLangPairs = CANDIDATE_ZH_TR;
                    break;
                case THAI_LANG:
                    candidateLangPairs = CANDIDATE_ZH_THAI;
                    break;
                case VIETNAMESE_LANG:
                    candidateLangPairs = CANDIDATE_ZH_VIETNAMESE;
                    break;
                case INDONESIAN_LANG:
                    candidateLangPairs = CANDIDATE_ZH_INDONESIA;
                    break;
                case MALAY_LANG:
                    candidateLangPairs = CANDIDATE_ZH_MALAY;
                    break;
                case SPANISH_LANG:
                    candidateLangPairs = CANDIDATE_ZH_ES;
                    break;
                // Codes outside the table, including "auto" itself, fall back to "auto".
                default:
                    candidateLangPairs = AUTO_LANG;
                    break;
            }
        } else {
            candidateLangPairs = AUTO_LANG;
        }
        return candidateLangPairs;
    }

}
