package com.tencent.translator.text;

/**
 * Declares no members here; text translation results arrive through TextTranslator$1.
 */
public final class TextTranslator {
}
