/*
 * Builds speech-evaluation requests for one session from audio chunks and decodes socket responses
 * into callback maps. sendDataToNetwork wraps each chunk, with a sequence number and position flag
 * from constructRequest, and dispatches it through the router. parseEvaluateResult unwraps a
 * package response, decodes its payload as JCE and reports success or failure to the callback,
 * with failures also sent to the stat reporter.
 */
package com.tencent.translator.service.evaluator.proxy;

import com.google.gson.Gson;
import com.qq.taf.jce.JceInputStream;
import com.tencent.translator.QB.AppSpeechEvaluateReqV2;
import com.tencent.translator.QB.AppSpeechEvaluateRspV2;
import com.tencent.translator.QB.WSPackageRsp;
import com.tencent.translator.module.network.RequestRouter;
import com.tencent.translator.report.StatReporter;
import com.tencent.translator.service.evaluator.IEvaluatorCallback;

import java.util.HashMap;
import java.util.UUID;

public class SpeechEvaluateV2ProxyImp implements EvaluateProxyInterface {
    private static final String TAG = "EvaluateV2ProxyImp";
    private static final String WEBSOCKET_SPEECH_EVALUATE_V2_CLASS_NAME = "QB.AppSpeechEvaluateReqV2";
    private static final String SPEECH_EVALUATE_V2_RSP_NAME = "QB.AppSpeechEvaluateRspV2";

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


    public SpeechEvaluateV2ProxyImp(String text, String language, RequestRouter networkProxy, IEvaluatorCallback callback) {
        mEvaluateText = text;
        mLanguage = language;
        mNetworkProxy = networkProxy;
        mCallback = callback;

        // 32 hex digits after the prefix, since hyphens are stripped from the UUID; this ID tags
        // every request and callback map.
        mSessionId = sessionIdPrefix + UUID.randomUUID().toString().replaceAll("-", "");
        // -1 so the pre-increment in constructRequest gives the first request sequence 0.
        mSequence = -1;
        mAudioFormat = 16779154;
    }

    private AppSpeechEvaluateReqV2 constructRequest(byte[] data, boolean isEnd) {
        AppSpeechEvaluateReqV2 speechEvaluateReqV2 = new AppSpeechEvaluateReqV2();
        mSequence++;
        // Null data is sent as an empty chunk of length 0.
        if (data == null) {
            data = new byte[0];
        }

        E_SPEECH_POSITION pos;
        // isEnd overrides position; e.g. chunks A, B then end give seq 0 BEGIN(1), 1 CONTINUE(2),
        // 2 END(4).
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
        // The payload is expected to be a WSPackageRsp whose type name matches the response class
        // name, compared ignoring case; packages of any other type are skipped.
        WSPackageRsp result = (WSPackageRsp) param.get("result");
        if (result.getData().getTypeName().equalsIgnoreCase(SPEECH_EVALUATE_V2_RSP_NAME)) {
            JceInputStream jceInputStream = new JceInputStream(result.getData().getData());
            // Strings in the payload are decoded as UTF-8.
            jceInputStream.setServerEncoding("UTF-8");
            AppSpeechEvaluateRspV2 rsp = new AppSpeechEvaluateRspV2();
            rsp.readFrom(jceInputStream);
            float userScore = rsp.getScore();

            int errCode = rsp.errCode;
            if (null != mCallback)  {
                // Success map: score, audio URL, the response serialized to JSON by Gson, and
                // session ID; failures carry the code as a string plus its message.
                if (errCode == 0) {
                    Gson gson = new Gson();
                    HashMap rs = new HashMap();
                    rs.put("score", userScore);
                    rs.put("user_audio", rsp.audioUrl);
                    rs.put("rsp", gson.toJson(rsp));
                    rs.put("session", mSessionId);

                    mCallback.onResult(rs);
                } else {
                    HashMap error = new HashMap();
                    error.put("errCode", String.valueOf(rsp.errCode));
                    error.put("errDesc", rsp.errMsg);
                    error.put("session", mSessionId);
                    mCallback.onError(error);
                }
            }

            // 错误上报
            if (errCode != 0) {
                // Runs even with no callback set, so errors are reported regardless of listener.
                StatReporter.reportError("sdk_speech_evaluate_exception", mSessionId,
                        String.valueOf(errCode), rsp.errMsg);
            }
        }
    }

    @Override
    public void sendDataToNetwork(byte[] data, boolean isEnd) {
        // With no router, nothing is built and the sequence counter stays put.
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
