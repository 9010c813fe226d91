package com.bralera.intl.yyn.ui.translator

/**
 * One row of the conversation list: itemType 0 is a Chinese sentence (left layout), 1 a foreign
 * one (right layout); the languages are service codes such as "zh" or "en".
 */
class TranslationMsg {
    /**
     * 0 by default, which means the Chinese row layout. The strings start empty, not null.
     */
    var itemType: Int = 0
    var beforeLanguage: String = ""
    var afterLanguage: String = ""
    var beforeTranslation: String = ""
    var afterTranslation: String = ""
}
