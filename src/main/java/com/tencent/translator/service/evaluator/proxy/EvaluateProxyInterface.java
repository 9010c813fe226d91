/*
 * Per-session request handler: sends audio chunks, exposes its session ID, parses responses.
 */
package com.tencent.translator.service.evaluator.proxy;

import java.util.HashMap;

public interface EvaluateProxyInterface {
    void sendDataToNetwork(byte[] data, boolean isEnd);
    String getSessionId();
    void parseEvaluateResult(HashMap param);
}
