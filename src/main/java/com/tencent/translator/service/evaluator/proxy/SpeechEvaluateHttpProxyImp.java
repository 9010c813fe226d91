/*
 * Turns audio chunks into speech-evaluation requests for one session and turns parsed responses
 * into callback maps. Each sendDataToNetwork call builds a request with constructRequest, which
 * advances a sequence counter kept across calls and picks a position flag, then dispatches it
 * through the router. parseEvaluateResult accepts a response object that is already deserialized.
 */
package com.tencent.translator.service.evaluator.proxy;

import com.google.gson.Gson;
import com.tencent.translator.QB.AppSpeechEvaluateReqV2;
import com.tencent.translator.QB.AppSpeechEvaluateRspV2;
import com.tencent.translator.module.network.RequestRouter;
import com.tencent.translator.service.evaluator.IEvaluatorCallback;

import java.util.HashMap;
import java.util.UUID;

/**
 * 评测HTTP代理类
 */
public class SpeechEvaluateHttpProxyImp implements EvaluateProxyInterface {
    private static final String TAG = "EvaluateHttpProxyImp";
    private static final String WEBSOCKET_SPEECH_EVALUATE_V2_CLASS_NAME = "QB.AppSpeechEvaluateReqV2";

    private RequestRouter mNetworkProxy;
    private IEvaluatorCallback mCallback;

    private String mEvaluateText;
    private String mLanguage;
    private String mSessionId;
    private String mType = "sentence_follow";
    private String mPrefer = "self";
    private int mVoicePos = 0;
    private int mSequence;
    private int mAudioFormat;
    // sessionId前缀
    private String sessionIdPrefix = "androidEdu_";

    public SpeechEvaluateHttpProxyImp(String text, String language, RequestRouter networkProxy, IEvaluatorCallback callback) {
        mEvaluateText = text;
        mLanguage = language;
        mNetworkProxy = networkProxy;
        mCallback = callback;

        // The session ID is the prefix followed by a random UUID with its hyphens removed, i.e. 32
        // hex digits.
        mSessionId = sessionIdPrefix + UUID.randomUUID().toString().replaceAll("-", "");
        // Starts at -1 because constructRequest increments before use, so the first request
        // carries sequence 0.
        mSequence = -1;
        mAudioFormat = 16779154;
    }

    private AppSpeechEvaluateReqV2 constructRequest(byte[] data, boolean isEnd) {
        AppSpeechEvaluateReqV2 speechEvaluateReqV2 = new AppSpeechEvaluateReqV2();
        mSequence++;
        // A null chunk is sent as empty audio with length 0.
        if (data == null) {
            data = new byte[0];
        }

        E_SPEECH_POSITION pos;
        // The end flag wins over the sequence; otherwise sequence 0 is the beginning. E.g. three
        // chunks then end give seq 0 BEGIN(1), 1 CONTINUE(2), 2 CONTINUE(2), 3 END(4); ending with
        // no prior chunk sends seq 0 with END.
        if (isEnd) {
            pos = E_SPEECH_POSITION.E_POS_END;
        } else {
            pos = mSequence == 0 ? E_SPEECH_POSITION.E_POS_BEGIN : E_SPEECH_POSITION.E_POS_CONTINUE;
        }
        mVoicePos = pos.value;
        speechEvaluateReqV2.text = mEvaluateText;
        speechEvaluateReqV2.audio = data;
        speechEvaluateReqV2.audioFormat = mAudioFormat;
        speechEvaluateReqV2.audioLength = data.length;
        speechEvaluateReqV2.lang = mLanguage;
        speechEvaluateReqV2.prefer = mPrefer;
        speechEvaluateReqV2.type = mType;
        speechEvaluateReqV2.sessionUuid = mSessionId;
        speechEvaluateReqV2.posBits = (byte) pos.value;
        speechEvaluateReqV2.seq = mSequence;
        speechEvaluateReqV2.needUpload = 1;
        return speechEvaluateReqV2;
    }

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public void parseEvaluateResult(HashMap param) {
        AppSpeechEvaluateRspV2 rsp = null;
        // Anything under "result" that is not already an AppSpeechEvaluateRspV2, including a
        // missing entry, is ignored without a callback.
        if (param.get("result") instanceof AppSpeechEvaluateRspV2) {
            rsp = (AppSpeechEvaluateRspV2) param.get("result");
        }
        if (rsp == null) {
            return;
        }
        float userScore = rsp.getScore();

        if (null != mCallback)  {
            int errCode = rsp.errCode;
            // errCode 0 means success: the map carries score, audio URL, the full response as JSON
            // and the session ID; any other code sends its string form and message to onError.
            if (errCode == 0) {
                Gson gson = new Gson();
                HashMap result = new HashMap();
                result.put("score", userScore);
                result.put("user_audio", rsp.audioUrl);
                result.put("rsp", gson.toJson(rsp));
                result.put("session", mSessionId);

                mCallback.onResult(result);
            } else {
                HashMap error = new HashMap();
                error.put("errCode", String.valueOf(rsp.errCode));
                error.put("errDesc", rsp.errMsg);
                error.put("session", mSessionId);
                mCallback.onError(error);
            }
        }
    }

    @Override
    public void sendDataToNetwork(byte[] data, boolean isEnd) {
        // Without a router nothing is built, so the sequence does not advance.
        if (mNetworkProxy != null) {
            AppSpeechEvaluateReqV2 req = constructRequest(data, isEnd);
            HashMap param = new HashMap();
            param.put("method_name", "speechEvaluateV2");
            param.put("class_name", WEBSOCKET_SPEECH_EVALUATE_V2_CLASS_NAME);
            param.put("request_instance", req);
            mNetworkProxy.dispatchRequest(2003, param);
        }
    }
}
