package com.bralera.intl.yyn.ui.translator

/**
 * Speech recognition result as JSON from the translator service: the recognised text and its
 * source and target language codes.
 */
class TranslatorTextResout {
    /**
     * All three start as null and stay nullable.
     */
    var src: String? = null
    var srcLang: String? = null
    var targetLang: String? = null
}
