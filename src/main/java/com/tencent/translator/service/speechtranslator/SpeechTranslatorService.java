/*
 * Runs a speech-to-speech translation session as a singleton. start connects the WebSocket, starts
 * the recorder, sends an initial request through RequestRouter and prepares a player, all wired to
 * one inner listener. Each recorded chunk, and the end-of-recording event, becomes a sequenced
 * AppSpeech2SpeechReq that combines a recognition part and a translation part. Replies arrive as
 * WSPackageRsp objects whose type name decides whether a recognition or a translation payload is
 * decoded and forwarded, and a translation reply stops the session. stop acts only once per start,
 * and when auto-stop is enabled, recognised text that stays unchanged past a time limit triggers
 * stop on the main thread.
 */
package com.tencent.translator.service.speechtranslator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.translator.QB.AbstractType;
import com.tencent.translator.QB.AppDictEntry;
import com.tencent.translator.QB.AppDictGrammarBlock;
import com.tencent.translator.QB.AppExtDictEntries;
import com.tencent.translator.QB.AppSpeech2SpeechReq;
import com.tencent.translator.QB.AppSpeechRecognizeReq;
import com.tencent.translator.QB.AppSpeechRecognizeRsp;
import com.tencent.translator.QB.AppTextTranslateReq;
import com.tencent.translator.QB.AppTextTranslateRsp;
import com.tencent.translator.QB.AppTtsReq;
import com.tencent.translator.QB.AppTtsRsp;
import com.tencent.translator.QB.WSPackageRsp;
import com.tencent.translator.report.StatReporter;
import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.module.network.RequestRouter;
import com.tencent.translator.module.network.WebSocketManager;
import com.tencent.translator.module.recorder.RecorderProxy;
import com.tencent.translator.module.player.PlayerProxy;
import com.tencent.translator.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class SpeechTranslatorService {

  private static final String TAG = "SpeechTranslatorService";

  static class SingletonHolder {

    private static SpeechTranslatorService instance = new SpeechTranslatorService();

    private SingletonHolder() {
    }
  }
  // 源语言
  private String mSourceLanguage = "";
  // 目标语言
  private String mTargetLanguage = "";

  /**
   * Class name sent with each outgoing request; the three public constants are compared
   * case-insensitively with incoming type names in parseResult.
   */
  private static final String WEBSOCKET_SPEECH_2_SPEECH_CLASS_NAME = "QB.AppSpeech2SpeechReq";
  //返回识别类名
  public static final String AUDIO_RECOGNIZE_RSP_NAME = "QB.AppSpeechRecognizeRsp";
  //返回翻译类名
  public static final String TEXT_TRANSLATION_RSP_NAME = "QB.AppTextTranslateRsp";
  //返回tts类名
  public static final String TTS_RSP_NAME = "QB.AppTtsRsp";

  // 录音类
  private RecorderProxy mRecorder = null;
  // 网络请求
  private RequestRouter mNetworker = null;
  // 播放器
  private PlayerProxy mPlayer = null;
  // 语音语言类型
  private String mLanguage = "zh";
  // 会话id
  private String mSessionId = "";
  // 标识识别引擎是否工作，true工作，false结束
  private boolean mIsWorking = false;
  // 每段音频的序号
  private int mSequence = -1;
  // websocket的请求
  private AppSpeech2SpeechReq mRequest = new AppSpeech2SpeechReq();
  /**
   * Reused for every chunk and changed in place by startDecode, as is mRequest, so each send
   * carries the latest chunk's fields.
   */
  private AppSpeechRecognizeReq mSpeechReq = new AppSpeechRecognizeReq();
  private Context mContext;
  // 录音回调监听
  private SpeechTranslatorListener mListener = new SpeechTranslatorListener();
  // 回调接口
  private ISpeechTranslatorCallback mCallback = null;
  // 是否重新申请tts服务
  private boolean mApplyTtsAgain = false;
  // tts合成保存
  private String mTtsText = "";
  // tts回包
  private AppTtsRsp mTtsRsp = new AppTtsRsp();
  //录音输入方式，取值0、1、2
  private int recordType = 0;
  /**
   * Set by enableAutoStop and never reset by start, so once enabled, auto-stop applies to every
   * later session.
   */
  private boolean autoStop = false;
  private IAutoStopCallback autoStopCallback;
  /**
   * The last distinct recognised text and the time it last changed; parseResult compares the
   * elapsed milliseconds with AUTO_END_LIMIT.
   */
  private String lastText = "";
  private long autoEndTime;
  private int AUTO_END_LIMIT = 3000;
  /**
   * Makes stop act once per session; only start clears it.
   */
  private boolean hasCallStop = false;
  /**
   * Bound to the main looper, so the auto-stop callback and the stop it triggers run on the main
   * thread.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());

  private SpeechTranslatorService() {

  }

  // 返回单例
  public static SpeechTranslatorService getInstance() {
    return SpeechTranslatorService.SingletonHolder.instance;
  }

  class SpeechTranslatorListener implements QbEventListener {
    @Override
    public void onEvent(int eventId, HashMap args) {
      switch (eventId) {
        case 1103:
          // 通知当前声音大小
          // 对于边录边传的录音机，当发生变化时，上层会收到音频数据，此时应将数据送入解码模块
          // 获取录音机传过来的音频数据
          byte[] audioData = (byte[]) args.get("data");
          // Unboxing cast: a 1103 event without an Integer "volume" throws here, before the
          // callback and the send.
          int volume = (int) args.get("volume");
          if (mCallback != null) {
            HashMap result = new HashMap();
            result.put("volume", volume);
            result.put("data", audioData);
            mCallback.onAudioUpdated(result);
          }
          // 传送音频
          startDecode(args, false);
          break;
        case 1102: // 录音结束，发送尾帧
          // 结束会话
          startDecode(args, true);

          break;
        case 2101:
          // 解析结果
          parseResult(args);
          break;
        default:
          break;
      }
    }

  }

  /**
   * 解析结果
   */
  private void parseResult(HashMap args) {
    WSPackageRsp rsp = (WSPackageRsp) args.get("result");
    // Type names other than the three constants fall through every branch and are ignored.
    String typeName = rsp.getData().getTypeName();
    LogUtil.e(TAG, "typeName = " + typeName);
    if (typeName.equalsIgnoreCase(AUDIO_RECOGNIZE_RSP_NAME)) {
      // 解析语音识别
      JceInputStream jceInputStream = new JceInputStream(rsp.getData().getData());
      jceInputStream.setServerEncoding("UTF-8");
      final AppSpeechRecognizeRsp appRsp = new AppSpeechRecognizeRsp();
      appRsp.readFrom(jceInputStream);
      String text = appRsp.getText();
      LogUtil.e(TAG, "解析语音识别数据完成 text = " + text + "== code : " + appRsp.errCode + " msg : " + appRsp.errMsg);
      if (mCallback != null) {
        // The text reaches the callback even when errCode is nonzero; the error is also reported
        // for statistics.
        mCallback.onSourceResult(text);
      }
      if(appRsp.errCode != 0){
        StatReporter.reportErrorFrom("sdk_speech_recognize_exception",mSessionId,String.valueOf(appRsp.errCode),appRsp.errMsg,"0");
      }
      if (autoStop) {
        // Trace with a limit of 3000: the same non-empty text as before, 3500 ms after it last
        // changed, posts stop and resets the timer. The same text at 2000 ms does nothing, and
        // different or empty text becomes the new baseline.
        if (!TextUtils.isEmpty(text) && text.equals(lastText)) {
          if ((System.currentTimeMillis() - autoEndTime) > AUTO_END_LIMIT) {
            autoEndTime = System.currentTimeMillis();
            // Repeated posts are harmless because hasCallStop lets only the first stop act.
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                if (autoStopCallback != null) {
                  autoStopCallback.autoStop();
                }
                LogUtil.e(TAG, "==== call auto stop method ====");
                stop();

              }
            });
            return;
          }
        } else {
          lastText = text;
          autoEndTime = System.currentTimeMillis();
        }
      }

    } else if (typeName.equalsIgnoreCase(TEXT_TRANSLATION_RSP_NAME)) {
      // 解析文本翻译
      JceInputStream jceInputStream = new JceInputStream(rsp.getData().getData());
      jceInputStream.setServerEncoding("UTF-8");
      final AppTextTranslateRsp appRsp = new AppTextTranslateRsp();
      appRsp.readFrom(jceInputStream);
      // 获取回包的类型
      int typeRsp = appRsp.getTypeBits();

      // 获取翻译的真实结果
      String text = "";
      // 正常的回复
      if (typeRsp == 0x1) {
        text = appRsp.getTargetText();
      } else if (typeRsp == 0x2) {
        // 询问助手
        text = getResultFromAppTextTranslateRsp(appRsp);
        mApplyTtsAgain = true;
        mTtsText = text;
      }

      String sourceText = appRsp.getSourceText();
      // 正常回复类型为1，询问助手类型为2
      if (mCallback != null && (typeRsp == 0x1 || typeRsp == 0x2)) {
        LogUtil
            .e(TAG,
                "解析文本翻译数据完成 sourceText = " + sourceText + " targetText = " + text
                    + " ===" + typeRsp);
        // Called in this order: source, then target, then the pair.
        mCallback.onSourceResult(sourceText);
        mCallback.onTargetResult(text);
        mCallback.onTranslateResult(sourceText, text);
      }
      if(appRsp.errCode != 0){
        StatReporter.reportErrorFrom("sdk_text_translate_exception",mSessionId,String.valueOf(appRsp.getErrCode()),appRsp.getErrMsg(),"1");
      }
      // 翻译完成，停止服务
      stop();

    } else if (typeName.equalsIgnoreCase(TTS_RSP_NAME)) {
      // tts回包不做处理
    }
  }

  /**
   * 发送数据
   *
   * @param args 发送音频数据
   * @param last 是否是尾帧
   */
  private void startDecode(HashMap args, boolean last) {
    // Trace: start sets mSequence to 0, so the first chunk becomes sequence 1 with posBits 1.
    // Later chunks get posBits 2, and the end event takes the next sequence with posBits 4 and an
    // empty payload.
    int posBits = 0;

    // 序号递增
    mSequence++;
    // 第几个序列
    int sequenceAudio = mSequence;
    String sessionId = mSessionId;
    boolean isLast = last;
    byte[] mData = new byte[0];
    if (isLast) {
      posBits = 4;
    } else {
      mData = (byte[]) args.get("data");
      if (sequenceAudio == 1) {
        posBits = 1;
      } else {
        posBits = 2;
      }
    }

    // The session id and speech fields overwrite the shared request objects on each call.
    mRequest.setSessionUuid(sessionId);
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("class_name", WEBSOCKET_SPEECH_2_SPEECH_CLASS_NAME);

    mSpeechReq.setSessionUuid(sessionId);
    mSpeechReq.setAudioFormat(0x92);
    mSpeechReq.setData(mData);
    mSpeechReq.setLang(mSourceLanguage);
    mSpeechReq.setPosBits((byte) posBits);
    mSpeechReq.setSeq(sequenceAudio);
    // 语音识别
    mRequest.setSpeechReq(mSpeechReq);

    // A new translate request on each call, carrying only the session and language pair.
    AppTextTranslateReq mTranslateReq = new AppTextTranslateReq();
    mTranslateReq.setSessionUuid(sessionId);
    mTranslateReq.setSource(mSourceLanguage);
    mTranslateReq.setTarget(mTargetLanguage);
    // 文本翻译
    mRequest.setTranslateReq(mTranslateReq);

    map.put("request_instance", mRequest);

    // Needs mNetworker from start; a chunk arriving before the first start would find it null.
    mNetworker.dispatchRequest(2003,
        map);
  }


  /**
   * The limit is in milliseconds, measured from when the recognised text last changed.
   */
  public void enableAutoStop(IAutoStopCallback callback, int limit) {
    autoStop = true;
    AUTO_END_LIMIT = limit;
    autoStopCallback = callback;
  }

  /**
   * Returns null for null input or when bit 0x2 is unset. Otherwise it joins text from at most the
   * first four ext results typed QB.AppExtDictEntries, using only each one's first dictionary
   * entry: the first grammar block's target text when the target is "zh", else the entry's source
   * text. For example, three such results with target "en" give their three source texts with no
   * separator, and no matches give "".
   */
  public String getResultFromAppTextTranslateRsp(AppTextTranslateRsp appTrans) {
    StringBuffer result = new StringBuffer();
    if (appTrans == null) {
      return null;
    }
    // 走询问助手流程
    if ((appTrans.getTypeBits() & 0x2) == 0) {
      return null;
    }

    int size = Math.min(4, appTrans.getExtResults().size());
    for (int i = 0; i < size; ++i) {
      AbstractType extResult = appTrans.getExtResults().get(i);

      // Other ext result types are skipped without decoding.
      if (extResult.getTypeName().equals("QB.AppExtDictEntries")) {
        JceInputStream jceInputStream = new JceInputStream(extResult.getData());
        jceInputStream.setServerEncoding("UTF-8");
        AppExtDictEntries extDictEntries = new AppExtDictEntries();
        extDictEntries.readFrom(jceInputStream);
        extDictEntries.getDetailId();
        ArrayList<AppDictEntry> dictEntries = extDictEntries.getDictEntries();
        if (dictEntries == null) {
          continue;
        }
        int entrySize = Math.min(1, dictEntries.size());
        for (int j = 0; j < entrySize; ++j) {
          AppDictEntry dictEntry = dictEntries.get(j);
          if (dictEntry == null) {
            continue;
          }
          if ("zh".equals(appTrans.getTarget())) {
            ArrayList<AppDictGrammarBlock> grambs = dictEntry.getGrambs();
            if (grambs == null) {
              continue;
            }
            int blockSize = Math.min(1, grambs.size());
            for (int k = 0; k < blockSize; ++k) {
              AppDictGrammarBlock block = grambs.get(k);
              result.append(block.targetText);
            }
          } else {
            result.append(dictEntry.getSourceText());
          }
        }
      }
    }
    return result.toString();
  }

  // 设置回调
  public void setListener(ISpeechTranslatorCallback listener) {
    mCallback = listener;
  }

  /**
   * 开始合成和识别
   */
  public void start(final HashMap params) {
    // Resets per-session state: the stop guard, a new session UUID, the sequence and the TTS
    // fields. The languages are read from params without checks.
    hasCallStop = false;
    mSessionId = UUID.randomUUID().toString();
    mIsWorking = true;
    mSourceLanguage = (String) params.get("source_language");
    mTargetLanguage = (String) params.get("target_language");
    mContext = (Context) params.get("context");
    mSequence = 0;
    mApplyTtsAgain = false;
    mTtsText = "";
    //设置录音输入方式
    int type = 0;
    // The WebSocket connect is requested before the recorder is started.
    WebSocketManager.getInstance().connect(mContext);
    if(params.containsKey("type"))
      type = (Integer)params.get("type");
    switch (type) {
      case 1:
        recordType = 1;
        break;
      case 2:
        recordType = 2;
        break;
      case 0:
      default:
        recordType = 0;
        break;
    }
    // Built once; a different recordType in a later start does not change the existing recorder.
    if (mRecorder == null) {
      mRecorder = new RecorderProxy(recordType);
    }
    mRecorder.setListener(mListener);
    if (mRecorder != null) {
      mRecorder.sendCommand(1001);
    }

    // 启动识别
    if (mNetworker == null) {
      mNetworker = new RequestRouter();
      mNetworker.setEngineType(1);
    }
    mNetworker.setListener(mListener);
    if (mNetworker != null) {
      HashMap<String, Object> map = new HashMap<String, Object>();
      map.put("context", mContext);
      mNetworker.dispatchRequest(2001, map);
    }
    // Created and activated once, sharing the inner listener.
    if (mPlayer == null) {
      mPlayer = new PlayerProxy();
      mPlayer.activate();
      mPlayer.setListener(mListener);
    }
    StatReporter.reportId("sdk_speech_translate", mSessionId);
    // Baseline for auto-stop timing, so the first unchanged text is measured from session start.
    autoEndTime = System.currentTimeMillis();
  }

  /**
   * 停止录音
   */
  public void stop() {
    // Later calls in the same session return here; stop only commands the recorder and leaves the
    // router and player alone.
    if (hasCallStop) {
      return;
    }
    hasCallStop = true;
    if (mRecorder != null) {
      mRecorder.sendCommand(1002);
    }
    LogUtil.e(TAG, "==== service stop ===");
  }

  /**
   * Requests synthesis of the given string in the target language under a fresh UUID. It swaps the
   * router's engine type and listener so that a 2101 reply carrying an AppTtsRsp is passed to the
   * player as one final chunk. The shared listener is not registered again until the next start.
   */
  private void startRequestTts(String detailId) {
    if (mNetworker != null) {
      AppTtsReq req = new AppTtsReq();
      String uuid = UUID.randomUUID().toString();
      LogUtil.e(TAG, "uuid = " + uuid);
      req.setSessionUuid(uuid);
      req.setText(detailId);
      req.setLang(mTargetLanguage);
      req.setRspAudioType(0x2000000);
      HashMap<String, Object> map = new HashMap<String, Object>();
      map.put("method_name", "tts");
      map.put("request_instance", req);
      map.put("response_instance", mTtsRsp);
      mNetworker.setEngineType(2);
      mNetworker.setListener(new QbEventListener() {
        @Override
        public void onEvent(int eventId, HashMap args) {
          switch (eventId) {
            case 2101:
              AppTtsRsp ttsRsp = (AppTtsRsp) args.get("result");
              // A reply without an AppTtsRsp is dropped without playback.
              if (ttsRsp == null) {
                return;
              }
              // 开始播放
              if (mPlayer != null) {
                // 将合成数据送入播放器中
                byte[] data = ttsRsp.getData();
                HashMap map = new HashMap();
                map.put("audio_data", data);
                map.put("isEnd", true);
                mPlayer.sendAudioData(map);
              }
              break;
          }
        }
      });
      // 送入请求，开始合成
      mNetworker.dispatchRequest(2001, map);
    }
  }
}
