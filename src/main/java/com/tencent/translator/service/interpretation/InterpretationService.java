/*
 * Runs one speech-to-speech session through a shared singleton: start wires a recorder, a request
 * router and a player to one inner listener, and that listener drives everything after. Each
 * recorded chunk is reported to the caller's callback and sent upstream as a numbered packet. The
 * end-of-recording event sends a closing empty packet. Server response events are decoded into
 * source and target text for the callback. The session id, the sequence counter and the reused
 * request objects are shared state that start resets, and events only reach this code once start
 * has set the listener.
 */
package com.tencent.translator.service.interpretation;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.tencent.translator.QB.AppSpeech2SpeechReq;
import com.tencent.translator.QB.AppSpeechRecognizeReq;
import com.tencent.translator.QB.AppSpeechRecognizeRsp;
import com.tencent.translator.QB.AppTextTranslateReq;
import com.tencent.translator.QB.AppTextTranslateRsp;
import com.tencent.translator.QB.AppTtsRsp;
import com.tencent.translator.QB.WSPackageRsp;
import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.module.network.RequestRouter;
import com.tencent.translator.module.network.WebSocketManager;
import com.tencent.translator.module.player.PlayerProxy;
import com.tencent.translator.module.recorder.RecorderProxy;
import com.tencent.translator.service.speechtranslator.ISpeechTranslatorCallback;
import com.tencent.translator.utils.LogUtil;

import java.util.HashMap;
import java.util.UUID;

public class InterpretationService {
    private static final String TAG = "SpeechTranslatorService";

    public static final String AUDIO_RECOGNIZE_RSP_NAME = "QB.AppSpeechRecognizeRsp";
    public static final String TEXT_TRANSLATION_RSP_NAME = "QB.AppTextTranslateRsp";
    public static final String TTS_RSP_NAME = "QB.AppTtsRsp";
    private static final String WEBSOCKET_SPEECH_2_SPEECH_CLASS_NAME = "QB.AppSpeech2SpeechReq";

    private Context mContext = null;

    private String mSourceLanguage = "";
    private String mTargetLanguage = "";
    private String mLanguage = "zh";
    private String mSessionId = "";
    private boolean mIsWorking = false;
    private RecorderProxy mRecorder = null;
    private RequestRouter mNetworker = null;
    private PlayerProxy mPlayer = null;

    private int mSequence = -1;

    private AppSpeech2SpeechReq mRequest = new AppSpeech2SpeechReq();
    private AppSpeechRecognizeReq mSpeechReq = new AppSpeechRecognizeReq();

    private SpeechTranslatorListener mListener = new SpeechTranslatorListener();
    private ISpeechTranslatorCallback mCallback = null;

    private boolean mApplyTtsAgain = false;
    private String mTtsText = "";
    private AppTtsRsp mTtsRsp = new AppTtsRsp();

    private int recordType = 0;

    private InterpretationService() {
    }

    /**
     * The holder class is initialised by the JVM on first access, so the single instance is built
     * lazily and without explicit locking.
     */
    public static InterpretationService getInstance() {
        return SingletonHolder.instance;
    }

    public void setListener(ISpeechTranslatorCallback callback) {
        mCallback = callback;
    }

    /**
     * Requires "source_language", "target_language" and "context" in param; "type" must be an
     * Integer when present and picks recordType, with anything outside 0 to 2 falling back to 0.
     */
    public void start(HashMap param) {
        mSessionId = UUID.randomUUID().toString();
        mIsWorking = true;
        mSourceLanguage = (String) param.get("source_language");
        mTargetLanguage = (String) param.get("target_language");
        mContext = (Context) param.get("context");
        // Reset to 0 so the first audio chunk after start goes out as sequence 1 with the
        // first-packet marker.
        mSequence = 0;
        mApplyTtsAgain = false;
        mTtsText = "";
        WebSocketManager.getInstance().connect(mContext);

        if (param.containsKey("type")) {
            int type = (int) param.get("type");
            switch (type) {
                case 0:
                    recordType = 0;
                    break;
                case 1:
                    recordType = 1;
                    break;
                case 2:
                    recordType = 2;
                    break;
                default:
                    recordType = 0;
            }
        } else {
            recordType = 0;
        }

        // The recorder is built only on the first start, with that start's recordType, and every
        // later start reuses it.
        if (mRecorder == null)
            mRecorder = new RecorderProxy(recordType);
        mRecorder.setListener(mListener);

        mRecorder.sendCommand(1001);

        // The router is created once with engine type 1, but the listener and request 2001 with
        // the context are applied on every start.
        if (mNetworker == null) {
            mNetworker = new RequestRouter();
            mNetworker.setEngineType(1);
        }
        mNetworker.setListener(mListener);
        if (mNetworker != null) {
            HashMap params = new HashMap();
            params.put("context", mContext);
            mNetworker.dispatchRequest(2001, params);
        }

        // The player is created, activated and given the listener only once; later starts reuse it
        // unchanged.
        if (mPlayer == null) {
            mPlayer = new PlayerProxy();
            mPlayer.activate();
            mPlayer.setListener(mListener);
        }
    }

    /**
     * Sends command 1002 for each recordType that start can set; before the first start there is
     * no recorder and nothing happens.
     */
    public void stop() {
        if (mRecorder != null) {
            switch (recordType) {
                case 0:
                case 2:
                    mRecorder.sendCommand(1002);
                    break;
                case 1:
                    mRecorder.sendCommand(1002);
                    break;
            }
        }
    }

    /**
     * Sends one packet of the session. The counter is bumped first, then the position marker is
     * chosen. For example, after start the first chunk is seq 1 with marker 1, the next is seq 2
     * with marker 2, and the end event is seq 3 with marker 4 and no audio. The silence path never
     * reads param, so a null map is accepted there.
     */
    private void startDecode(HashMap param, boolean isSilence) {
        ++mSequence;
        byte[] audioData;
        // 1: first packet, 2: middle packet, 4: last packet
        int positionBits = 2;
        if (isSilence) {
            audioData = new byte[0];
            positionBits = 4;
        } else {
            audioData = (byte[]) param.get("data");
            if (mSequence == 1) {
                positionBits = 1;
            }
        }
        // mRequest and mSpeechReq are the same objects on every call and are refilled in place;
        // only the translate request is new each time.
        mRequest.setSessionUuid(mSessionId);
        mSpeechReq.setSessionUuid(mSessionId);

        mSpeechReq.setAudioFormat(146);
        mSpeechReq.setData(audioData);
        mSpeechReq.setLang(mSourceLanguage);
        mSpeechReq.setPosBits((byte) positionBits);
        mSpeechReq.setSeq(mSequence);
        mRequest.setSpeechReq(mSpeechReq);

        AppTextTranslateReq translateReq = new AppTextTranslateReq();
        translateReq.setSessionUuid(mSessionId);
        translateReq.setSource(mSourceLanguage);
        translateReq.setTarget(mTargetLanguage);
        mRequest.setTranslateReq(translateReq);
        HashMap param2 = new HashMap();
        param2.put("class_name", WEBSOCKET_SPEECH_2_SPEECH_CLASS_NAME);
        param2.put("request_instance", mRequest);
        mNetworker.dispatchRequest(2003, param2);
    }

    /**
     * Decodes a server response by its payload type name: recognition results give the source text
     * alone, translation results give source and target text, and any other type name is only
     * logged.
     */
    private void parseResult(HashMap param) {
        WSPackageRsp rsp = (WSPackageRsp) param.get("result");
        JceInputStream jceInputStream;

        String text = "";
        String typeName = rsp.getData().getTypeName();
        LogUtil.e(TAG, "typeName = " + typeName);

        if (typeName.equalsIgnoreCase(AUDIO_RECOGNIZE_RSP_NAME)) {
            jceInputStream = new JceInputStream(rsp.getData().getData());
            jceInputStream.setServerEncoding("UTF-8");
            AppSpeechRecognizeRsp audioRsp = new AppSpeechRecognizeRsp();
            audioRsp.readFrom(jceInputStream);
            text = audioRsp.getText();
            LogUtil.e(TAG, "解析语音识别数据完成 text = " + text +
                    "== code : " + audioRsp.errCode + " msg : " + audioRsp.errMsg);
            if (mCallback != null) {
                mCallback.onSourceResult(text);
            }
        } else if (typeName.equalsIgnoreCase(TEXT_TRANSLATION_RSP_NAME)) {
            jceInputStream = new JceInputStream(rsp.getData().getData());
            jceInputStream.setServerEncoding("UTF-8");
            AppTextTranslateRsp txtRsp = new AppTextTranslateRsp();
            txtRsp.readFrom(jceInputStream);
            // typeBits 1 carries a target text; typeBits 2 sends an empty target, sets
            // mApplyTtsAgain and clears mTtsText; other values reach no callback.
            int typeBits = txtRsp.getTypeBits();
            text = "";
            if (typeBits == 1) {
                text = txtRsp.getTargetText();
            } else if (typeBits == 2) {
                mApplyTtsAgain = true;
                mTtsText = "";
            }
            String srcText = txtRsp.getSourceText();
            if (mCallback != null &&
                    (typeBits == 1 ||
                            typeBits == 2)) {
                LogUtil.e(TAG, "解析文本翻译数据完成 sourceText = " + srcText
                        + " targetText = " + text + " ===" + typeBits);
                mCallback.onSourceResult(srcText);
                mCallback.onTargetResult(text);
            }
        }
    }

    /**
     * Single event sink for recorder, router and player; unknown event ids are ignored.
     */
    class SpeechTranslatorListener implements QbEventListener {
        @Override
        public void onEvent(int eventId, HashMap param) {
            boolean isSilence = false;
            switch (eventId) {
                // recording finished: send the closing empty packet
                case 1102:
                    isSilence = true;
                    startDecode(param, isSilence);
                    break;
                // recorded audio chunk with its volume
                case 1103:
                    // Reads the same keys that PCMAudioImpl.sendPCMData puts in its 1103 event;
                    // the volume must be an Integer or the unboxing cast fails.
                    int volume = (int) param.get("volume");
                    byte[] data = (byte[]) param.get("data");
                    if (mCallback != null) {
                        HashMap map = new HashMap();
                        map.put("volume", volume);
                        map.put("data", data);
                        mCallback.onAudioUpdated(map);
                    }
                    // The chunk reaches the callback before it is sent, and it is sent even when
                    // no callback is set.
                    startDecode(param, isSilence);
                    break;
                // response received from the server
                case 2101:
                    parseResult(param);
                    break;
            }
        }
    }

    static class SingletonHolder {
        private static InterpretationService instance = new InterpretationService();

        private SingletonHolder() {
        }
    }
}
