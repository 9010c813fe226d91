/*
 * Receives evaluation results, errors and per-chunk volume and raw audio as maps.
 */
package com.tencent.translator.service.evaluator;

import java.util.HashMap;

public interface IEvaluatorCallback {
    void onResult(HashMap param);
    void onError(HashMap param);
    void onAudioUpdated(HashMap param);
}
