/*
 * Receives every image translation outcome, success or error alike.
 */
package com.tencent.translator.service.imagetranslator;

public interface ImageTranslatorCallback {
	void translateResultImage(ImageTranslateResult result);
}
