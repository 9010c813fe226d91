/*
 * Callbacks for a speech-translation session: source text, translated text, both together, errors
 * and audio volume updates.
 */
package com.tencent.translator.service.speechtranslator;

import java.util.HashMap;

public interface ISpeechTranslatorCallback {
  void onSourceResult(String sourceText);

  void onTargetResult(String targetText);

  void onTranslateResult(String sourceText, String targetText);

  void onError(HashMap hashMap);

  void onAudioUpdated(HashMap args);

}
