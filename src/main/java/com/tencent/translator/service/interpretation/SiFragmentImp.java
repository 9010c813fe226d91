/*
 * Streams raw audio for simultaneous interpretation and keeps a running list of recognised
 * sentences with their translations. The constructor opens a Speex encoder and a request router
 * that reports back to this object. start opens a session with an empty first packet,
 * sendRecordData passes each raw chunk through mEvad, Speex-encodes it and sends it, and stop
 * closes the session with an empty end packet. Server responses arrive in onEvent: recognition
 * results fill recognizeMap, translations are matched back onto those entries by source text, and
 * the whole list goes to the ISiCallback as JSON each time.
 */
package com.tencent.translator.service.interpretation;

import android.content.Context;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.wx.voice.vad.a;
import com.tencent.translator.QB.AppSpeech2SpeechReq;
import com.tencent.translator.QB.AppSpeechRecognizeReq;
import com.tencent.translator.QB.AppSpeechRecognizeRsp;
import com.tencent.translator.QB.AppTextTranslateReq;
import com.tencent.translator.QB.AppTextTranslateRsp;
import com.tencent.translator.QB.WSPackageRsp;
import com.tencent.translator.config.VadConfig;
import com.tencent.translator.jni.Speex;
import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.module.network.RequestRouter;
import com.tencent.translator.module.network.WebSocketManager;
import com.tencent.translator.report.StatReporter;
import com.tencent.translator.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class SiFragmentImp implements QbEventListener {
    private final String TAG = "SiFragmentImpLog";
    private ISiCallback mCallback;
    private RequestRouter mNetWorker = null;
    private Speex mSpeex = null;

    private String srcLangName = "zh";
    private String targetLangName = "en";

    /**
     * Packet counter for the current session; seq 0 gets the first-packet marker unless it is an
     * end packet.
     */
    private int seq = 0;

    private int voicePos;

    public static final String AUDIO_RECOGNIZE_RSP_NAME = "QB.AppSpeechRecognizeRsp";
    public static final String TEXT_TRANSLATION_RSP_NAME = "QB.AppTextTranslateRsp";

    private String currentAudioSessionUUID = "";

    private int audioFormat = 16779154;

    private Context mContext;

    /**
     * Both start at 3 and are not reset by start or a language switch, so the comparison spans
     * sessions.
     */
    private int curr_state = 3;
    private int pre_state = 3;

    private a mEvad;

    /**
     * 识别结果, 按 "会话_VAD序号" 索引
     */
    private LinkedHashMap<String, JSONObject> recognizeMap = new LinkedHashMap<>();
    private ArrayList<JSONObject> translateResult = new ArrayList<>();
    /**
     * Snapshot rebuilt from recognizeMap on each recognition result; it holds the map's own
     * JSONObjects, so a targetText written through it stays on the map entry.
     */
    private JSONArray jsonArray = new JSONArray();
    private JSONArray translateJsonArray = new JSONArray();
    /**
     * Request 2001 carries the context and the WebSocket connection is opened here, so both happen
     * once per instance even before start.
     */
    public SiFragmentImp(Context context) {

        mSpeex = new Speex();
        mSpeex.open(7);

        mNetWorker = new RequestRouter();
        mNetWorker.setEngineType(1);
        mNetWorker.setListener(this);
        HashMap params = new HashMap();
        params.put("context", context);
        mNetWorker.dispatchRequest(2001, params);
        mContext = context;
        WebSocketManager.getInstance().connect(mContext);
    }

    //每句话的准备工作
    private void initPrefix(String source, String target) {
        // Besides setting the languages, resets seq to 0 and takes a new dash-free session id, so
        // the next packet opens a fresh session with marker 1.
        srcLangName = source;
        targetLangName = target;
        seq = 0;
        voicePos = 1;
        currentAudioSessionUUID = UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Frees the handle only when Init returned non-zero, then drops mEvad, so sendRecordData must
     * not run again until start rebuilds it.
     */
    private void releaseVAD() {
        if (mEvad != null) {
            if (mEvad.a != 0) {
                mEvad.b.Release(mEvad.a);
            }
            mEvad = null;
        }
    }

    /**
     * Returns false when Init gives a zero handle; start does not check the result, so mEvad stays
     * set even then.
     */
    private boolean initVAD() {
        mEvad = new a();
        int flag = 0;
        mEvad.a = mEvad.b.Init(VadConfig.sampleRate, VadConfig.frameLength, VadConfig.sensitivity,
                VadConfig.minSilenceLength, VadConfig.minSpeechLength);
        if (mEvad.a == 0) {
            flag = -1;
        }
        return flag == 0;
    }

    @Override
    public void onEvent(int eventId, HashMap param) {
        // Only router responses are handled: a null map or one without a "result" is dropped.
        if (param == null) return;

        WSPackageRsp rsp = (WSPackageRsp) param.get("result");
        if (rsp == null) return;

        JceInputStream jceInputStream;
        String typeName = rsp.getData().getTypeName();
        if (typeName.equalsIgnoreCase(AUDIO_RECOGNIZE_RSP_NAME)) {
            jceInputStream = new JceInputStream(rsp.getData().getData());
            jceInputStream.setServerEncoding("UTF-8");
            AppSpeechRecognizeRsp audioRsp = new AppSpeechRecognizeRsp();
            audioRsp.readFrom(jceInputStream);
            String sourceText = audioRsp.getText();
            String sessionUUID = audioRsp.sessionUuid;
            int vadSeq = audioRsp.vadSeq;
            int status = audioRsp.recognizeStatus;
            // Empty recognition text adds nothing and triggers no callback, though a non-zero
            // error code is still reported.
            if (!TextUtils.isEmpty(sourceText)) {
                // The key looks like "<session>_<vadSeq>", e.g. "ab12_3". LinkedHashMap keeps
                // first-insertion order, so an updated segment keeps its place and only its text
                // changes.
                String s = sessionUUID + "_" + vadSeq;
                LogUtil.e("SiFragmentImpLogaaa", "status = " + status + " ;sessionUUID = " + sessionUUID + " seq = " + audioRsp.seq + " vad seq = " + vadSeq +
                        " ;text =" + sourceText);
                JSONObject jsonObject = recognizeMap.get(s);
                // An existing entry is reused, so keys not written below, such as a targetText
                // from an earlier translation, are kept.
                if (jsonObject == null) {
                    jsonObject = new JSONObject();

                }
                try {
                    jsonObject.put("source", audioRsp.lang);
                    // The target is derived from the recognised language: "zh" gives "en" and any
                    // other value gives "zh".
                    jsonObject.put("target", "zh".equals(audioRsp.lang) ? "en" : "zh");
                    jsonObject.put("sourceText", sourceText);

                } catch (Exception e) {

                }
                LogUtil.e("jjjj", "==== map key === " + s);
                recognizeMap.put(s, jsonObject);

                jsonArray = new JSONArray();
                for (Map.Entry<String, JSONObject> entry : recognizeMap.entrySet()) {
                    jsonArray.put(entry.getValue());
                }
                if (mCallback != null) {
                    HashMap map = new HashMap();
                    map.put("list", jsonArray.toString());
                    mCallback.onResult(map);
                }

            }

            int code = audioRsp.errCode;
            if (code != 0) {
                String msg = audioRsp.errMsg;
                // Errors are reported with category "1" for recognition here and "2" for
                // translation below.
                StatReporter.reportErrorFrom("sdk_speech_recognize_exception", audioRsp.sessionUuid,
                        String.valueOf(code), msg, "1");
            }
        } else if (typeName.equalsIgnoreCase(TEXT_TRANSLATION_RSP_NAME)) {
            jceInputStream = new JceInputStream(rsp.getData().getData());
            jceInputStream.setServerEncoding("UTF-8");
            AppTextTranslateRsp txtRsp = new AppTextTranslateRsp();
            txtRsp.readFrom(jceInputStream);

            String targetText = txtRsp.getTargetText();

            String srcText = txtRsp.getSourceText();

            LogUtil.e("SiFragmentImpLogaaa", "文本翻译结果返回raw: seq = " + txtRsp.seq + " source text = " + srcText + " target text : " + targetText
                    + "==== rsp = " + txtRsp.toString());
            // Translations with empty target text are dropped. Every list entry whose sourceText
            // equals srcText receives the target, duplicates included, and the whole list is then
            // sent again.
            if (!TextUtils.isEmpty(targetText)) {
                LogUtil.e("SiFragmentImpLogaaa", "文本翻译结果返回: seq = " + txtRsp.seq + " source text = " + srcText + " target text : " + targetText);

                synchronized (jsonArray) {
                    try {
                        for (int l = 0; l < jsonArray.length(); l++) {
                            JSONObject temp = jsonArray.getJSONObject(l);
                            if (srcText.equals(temp.getString("sourceText")) && !TextUtils.isEmpty(targetText))
                                temp.put("targetText", targetText);
                        }
                        if (mCallback != null) {
                            HashMap map = new HashMap();
                            map.put("list", jsonArray.toString());
                            mCallback.onResult(map);
                            LogUtil.e(TAG, "==== trans result ===" + jsonArray.toString());
                        }
                    } catch (Exception e) {

                    }
                }
            }
            int code = txtRsp.errCode;
            if (code != 0) {
                StatReporter.reportErrorFrom("sdk_text_translate_exception", txtRsp.sessionUuid,
                        String.valueOf(txtRsp.getErrCode()), txtRsp.getErrMsg(), "2");
            }

        }
    }

    /**
     * Precondition for sendRecordData. Sets up mEvad, resets seq and the session id, then sends an
     * empty packet as seq 0, which gets marker 1 and voice activity 1; seq then becomes 1.
     */
    public void start() {
        initVAD();
        WebSocketManager.getInstance().connect(mContext);
        boolean isRecordBegin = true;

        seq = 0;
        currentAudioSessionUUID = UUID.randomUUID().toString().replaceAll("-", "");

        sendAudioData(new byte[0], seq, 1, isRecordBegin, !isRecordBegin);
        seq++;
    }

    /**
     * Closes with an empty end packet at the current seq, without incrementing it, then releases
     * the VAD handle and the Speex encoder.
     */
    public void stop() {
        releaseVAD();
        sendAudioData(new byte[0], seq, 4, true, true);

        mSpeex.release();
    }

    /**
     * Builds a fresh request per call. For the marker, isVoicePosEnd gives 4; otherwise seq 0
     * gives 1 and any other seq takes voicePos, e.g. seq 5 with voicePos 2 gives 2. isVad maps to
     * voice activity 1 or 0.
     */
    public void sendAudioData(byte[] audioData, int seq, int voicePos, boolean isVad, boolean isVoicePosEnd) {
        AppSpeech2SpeechReq req = new AppSpeech2SpeechReq();
        req.setSessionUuid(currentAudioSessionUUID);

        AppSpeechRecognizeReq speechReq = new AppSpeechRecognizeReq();

        speechReq.setSessionUuid(currentAudioSessionUUID);
        speechReq.setAudioFormat(audioFormat);
        speechReq.setData(audioData);
        speechReq.setLang(srcLangName);
        speechReq.setMode("vad");
        if (isVoicePosEnd) {
            speechReq.setPosBits((byte) 4);
        } else {
            if (seq == 0) {
                speechReq.setPosBits((byte) 1);
            } else {
                speechReq.setPosBits((byte) voicePos);
            }
        }
        LogUtil.e("SiFragmentImpLogbbb", "seq = " + seq + " ;voicePos = " + (int) speechReq.posBits + " isVad = " + isVad
                + " audioLength = " + audioData.length);
        speechReq.setSeq(seq);

        if (isVad) {
            speechReq.setVoiceActivity(1);
        } else {
            speechReq.setVoiceActivity(0);
        }

        AppTextTranslateReq txtReq = new AppTextTranslateReq();
        txtReq.setSessionUuid(currentAudioSessionUUID);
        txtReq.setSource(srcLangName);
        txtReq.setTarget(targetLangName);

        req.setSpeechReq(speechReq);
        req.setTranslateReq(txtReq);

        HashMap param = new HashMap();
        param.put("class_name", "QB.AppSpeech2SpeechReq");
        param.put("request_instance", req);
        mNetWorker.dispatchRequest(2003, param);
    }

    /**
     * Needs start first, since mEvad is used directly; every chunk is sent with marker 2 unless
     * seq is 0.
     */
    public void sendRecordData(byte[] audioData) {
        LogUtil.e("SiFragmentImpLogbbb", "raw audio length = " + audioData.length);
        curr_state = mEvad.a(audioData, audioData.length);
        boolean isVad = false;
        // VAD state changed from 2 to 3
        if ((curr_state == 3) && (pre_state == 2)) {
            isVad = true;
        }
        pre_state = curr_state;

        //encode by speex
        byte[] tempData = new byte[audioData.length / 8];
        int len = mSpeex.encodeBytes(audioData, tempData);
        byte[] data = new byte[len];
        System.arraycopy(tempData, 0, data, 0, len);

        sendAudioData(data, seq, 2, isVad, false);
        seq++;
    }

    public void setCallback(ISiCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * The end packet goes out before initPrefix, so it closes the old session in the old language;
     * the next recorded chunk then has seq 0 and opens the new session with marker 1.
     */
    public void setEnInput() {
        sendAudioData(new byte[0], seq, 4, true, true);
        //重新设定语言前缀
        initPrefix("en", "zh");
    }

    /**
     * Same order as setEnInput, switching to a Chinese source and an English target.
     */
    public void setZhInput() {
        sendAudioData(new byte[0], seq, 4, true, true);
        initPrefix("zh", "en");
    }
}
