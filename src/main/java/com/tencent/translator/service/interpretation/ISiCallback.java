/*
 * Receives results, errors and audio updates, each as an untyped map.
 */
package com.tencent.translator.service.interpretation;

import java.util.HashMap;

public interface ISiCallback {

    void onResult(HashMap map);

    void onError(HashMap map);

    void onAudioUpdated(HashMap map);

}
