/*
 * Runs a speech-evaluation session: start stores the reference text and language, builds a
 * recorder and request router once, both reporting to one shared listener, opens the Speex
 * encoder, creates a new request proxy and then starts recording. Each recorded chunk is
 * compressed and sent through the proxy as a non-final chunk. The recording-end event sends an
 * empty final chunk, and result events are handed to the proxy to parse. stop halts recording,
 * notifies the router and releases the encoder.
 */
package com.tencent.translator.service.evaluator;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.translator.jni.Speex;
import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.module.network.RequestRouter;
import com.tencent.translator.module.network.WebSocketManager;
import com.tencent.translator.module.recorder.RecorderProxy;
import com.tencent.translator.report.StatReporter;
import com.tencent.translator.service.evaluator.proxy.EvaluateProxyInterface;
import com.tencent.translator.service.evaluator.proxy.SpeechEvaluateV2ProxyImp;

import java.util.HashMap;

public class EvaluatorService {
    private static final String TAG = "EvaluatorService";

    // 录音器
    private RecorderProxy mRecorder = null;

    // 网络请求
    private RequestRouter mNetworker = null;

    // speex压缩的编码器
    private Speex mSpeex = null;

    private Context mContext; // 上下文

    private String mEvaluateText = "nice to meet you";
    private String mLanguage = "en";
    // 录音和网络事件回调
    private EvaluatorListener mListener;
    // 对外的监听器
    private IEvaluatorCallback mCallback = null;
    // 评测请求代理类
    private EvaluateProxyInterface evaluateProxy;

    private EvaluatorService(){
        mSpeex = new Speex();
        // 评测数据回调
        mListener = new EvaluatorListener();
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that creation happen once.
     */
    static class SingletonHolder
    {
        private static EvaluatorService instance = new EvaluatorService();

        private SingletonHolder() {}
    }
    public static EvaluatorService getInstance()
    {
        return SingletonHolder.instance;
    }

    class EvaluatorListener implements QbEventListener
    {
        private static final String TAG = "EvaluatorListener";
        @Override
        public void onEvent(int event, HashMap param)
        {
            switch (event){
            case 2101:{ // 评测结果
                if (evaluateProxy != null) {
                    evaluateProxy.parseEvaluateResult(param);
                }
                break;
            }
            case 1103: { // 录音数据
                byte[] buffer = (byte[])param.get("data");
                // The compressed buffer is one eighth of the raw chunk, and only the length
                // encodeBytes returns is copied out; e.g. a 640-byte chunk gets an 80-byte buffer,
                // and a returned size of 38 yields a 38-byte array to send.
                byte[] compressBuf = new byte[buffer.length/8];
                int compressSize = mSpeex.encodeBytes(buffer, compressBuf);

                byte[] result = new byte[compressSize];
                System.arraycopy(compressBuf, 0, result, 0, compressSize);

                int volume = (Integer)param.get("volume");

                sendData2Network(result, false);
                if (null != mCallback) {
                    HashMap data = new HashMap();
                    data.put("volume", volume);
                    // The listener gets the uncompressed bytes, while the network gets the Speex
                    // output.
                    data.put("data", buffer);
                    mCallback.onAudioUpdated(data);
                }

                break;
            }

            case 1102: { // 录音结束
                // An empty array with isEnd true makes the proxy tag the request with the end
                // position.
                sendData2Network(new byte[0], true);
                break;
            }
            }
        }
    }

    private void sendData2Network(byte[] data, boolean isEnd) {
        if (evaluateProxy != null) {
            evaluateProxy.sendDataToNetwork(data, isEnd);
        }
    }

    /**
     * Returns an empty string until start has created a proxy, then that session's ID.
     */
    public String getmSessionId() {
        if (evaluateProxy == null) {
            return "";
        }
        return evaluateProxy.getSessionId();
    }

    /**
     * onAudioUpdated reads this field on every chunk, but results and errors go to the callback
     * the proxy captured at start, so a change fully applies only from the next start.
     */
    public void setListener(IEvaluatorCallback callback) {
        mCallback = callback;
    }

    public void start(HashMap param) {
        mEvaluateText = (String)param.get("text");
        mLanguage = (String)param.get("language");
        // Only the language has a fallback; a missing text is stored as null.
        if (TextUtils.isEmpty(mLanguage)) {
            mLanguage = "en";
        }
        mContext = (Context)param.get("context");

        WebSocketManager.getInstance().connect(mContext);

        // 录音初始化
        if (mRecorder == null) {
            mRecorder = new RecorderProxy();
            // Built only on the first start and reused afterwards; source type is forced to 0 and
            // the recorder reselected only when it was something else.
            if (mRecorder.sourceType != 0){
                mRecorder.sourceType = 0;
                mRecorder.selectRecorder();
            }
            mRecorder.setListener(mListener);
        }
        // 网络请求
        if (mNetworker == null) {
            mNetworker = new RequestRouter();
            mNetworker.setEngineType(1);
            mNetworker.setListener(mListener);
        }

        // 连接评测服务
        if (mNetworker != null) {
            HashMap reqParam = new HashMap();
            reqParam.put("context", mContext);
            mNetworker.dispatchRequest(2001, reqParam);
        }

        // 压缩解压缩初始化
        mSpeex.open(7);

        // 请求代理类
        evaluateProxy = new SpeechEvaluateV2ProxyImp(mEvaluateText, mLanguage, mNetworker, mCallback);

        // 评测上报开始
        StatReporter.reportId("sdk_speech_evaluate", evaluateProxy.getSessionId());

        if (mRecorder != null) {
            // Recording starts last, once the encoder is open and this session's proxy exists,
            // so no chunk reaches the previous session's.
            mRecorder.sendCommand(1001);
        }
    }

    public void stop() {
        if (mRecorder != null) {
            mRecorder.sendCommand(1002);
        }
        if (mNetworker != null) {
            mNetworker.dispatchRequest(2002,null);
        }
        mSpeex.release();
    }
}
