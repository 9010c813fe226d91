package com.bralera.intl.yyn.ui.translator

import com.tencent.translator.lang.TranslationLangType
import com.bralera.intl.yyn.R

/**
 * Builds the TranslationLanguage of a TranslationLangType id (0 Chinese, 1 English, 2 Japanese,
 * 3 Korean ... 14 Spanish). Every call returns a new object, so a caller may mark it chosen.
 */
object TranslationLanguageProvider {

    /**
     * Only the TranslationLangType ids listed here count as known. Anything else falls back in
     * getLanguage.
     */
    private val names = mapOf(
        TranslationLangType.CHINESE to "Chinese",
        TranslationLangType.ENGLISH to "English",
        TranslationLangType.JAPANESE to "Japanese",
        TranslationLangType.KOREAN to "Korean",
        TranslationLangType.FRENCH to "French",
        TranslationLangType.GERMAN to "German",
        TranslationLangType.RUSSIAN to "Russian",
        TranslationLangType.ITALIAN to "Italian",
        TranslationLangType.PORTUGUESE to "Portuguese",
        TranslationLangType.TURKISH to "Turkish",
        TranslationLangType.THAI to "Thai",
        TranslationLangType.VIETNAMESE to "Vietnamese",
        TranslationLangType.INDONESIAN to "Indonesian",
        TranslationLangType.MALAY to "Malay",
        TranslationLangType.SPANISH to "Spanish"
    )

    /** An id outside 0..14 gives English, the screens' default language. */
    fun getLanguage(languageType: Int): TranslationLanguage {
        // For example, 99 gives the English entry, with languageType set to ENGLISH rather than
        // 99.
        val type = if (names.containsKey(languageType)) languageType else TranslationLangType.ENGLISH
        val name = names.getValue(type)
        // The service code comes from TranslationLangType.getLangString. The tip is built from the
        // English name, e.g. "Hold the button and speak Thai".
        return TranslationLanguage(
            languageType = type,
            language = TranslationLangType.getLangString(type),
            languageName = name,
            itemIcon = R.drawable.ic_translation_language,
            languageTip = "Hold the button and speak $name"
        )
    }

    /**
     * Same as getLanguage, with the same fallback and a new object each call.
     */
    fun forType(languageType: Int): TranslationLanguage = getLanguage(languageType)
}
