/*
 * Called on the main thread when SpeechTranslatorService stops a session automatically.
 */
package com.tencent.translator.service.speechtranslator;

public interface IAutoStopCallback {
  void  autoStop();
}
