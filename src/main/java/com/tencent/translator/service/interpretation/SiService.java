/*
 * Runs a simultaneous-interpretation session as a process-wide singleton. start builds an
 * SiFragmentImp for the given context, creates or reuses a RecorderProxy, and registers the inner
 * listener, so recorder and engine events all come back through one place. Audio events send the
 * volume to the callback and the raw bytes into the fragment. Result events are parsed from JSON
 * and forwarded as a "list" entry, and error events are passed straight through. setListener must
 * come before start, because start copies the current callback into the fragment, and setLangType
 * needs a fragment that start has already created.
 */
package com.tencent.translator.service.interpretation;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.translator.report.StatReporter;
import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.module.recorder.RecorderProxy;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class SiService {
  private static final String TAG = "SiService";
  static class SingletonHolder {
    /**
     * Created once, when SingletonHolder is first touched by getInstance; class initialisation
     * makes this lazy and thread-safe.
     */
    private static SiService instance = new SiService();

    private SingletonHolder() {
    }
  }
  //录音类
  private RecorderProxy mRecorder = null;
  //回调接口
  private ISiCallback mCallback = null;
  //录音回调监听
  private SiListener mListener = new SiListener();
  // 语音语言类型
  private String mLanguage = "zh";
  // 会话id
  private String mSessionId = "";
  // 标识识别引擎是否工作，true工作，false结束
  private boolean mIsWorking = false;
  private Context mContext;
  private long startTime;
  private long endTime;
  /**
   * Replaced by a new instance on each start and null until the first start.
   */
  private SiFragmentImp siFragmentImp;
  //录音输入方式，取值0、1、2
  private int recordType = 0;

  private SiService() {
  }

  // 返回单例
  public static SiService getInstance() {
    return SiService.SingletonHolder.instance;
  }

  /**
   * One listener instance is reused for every recorder this service registers with.
   */
  class SiListener implements QbEventListener {
    @Override
    public void onEvent(int eventId, HashMap args) {
      switch (eventId) {
        case 1103:
          // 通知当前声音大小
          if (mCallback != null) {
            mCallback.onAudioUpdated(args);
          }
          // 对于边录边传的录音机，当发生变化时，上层会收到音频数据，此时应将数据送入解码模块
          // 获取录音机传过来的音频数据
          byte[] audioData = (byte[]) args.get("data");
          // Every 1103 event hands its "data" bytes to the fragment after the volume callback, so
          // both see the same buffer.
          siFragmentImp.sendRecordData(audioData);
          break;
        case 2101:
          // 解析结果
          parseResult(args);
          break;
        case 2102:
          // 回调错误信息
          if (mCallback != null) {
            mCallback.onError(args);
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * 解析返回的识别结果
   */
  private void parseResult(HashMap args) {
    // 解析返回数据
    String responedJsonString = (String) args.get("result");
    try {
      // The "result" string must be a JSON object; a parse failure is caught below and only
      // printed, so no callback fires.
      JSONObject jsonObject = new JSONObject(responedJsonString);
      jsonObject.optJSONArray("data");
      if (mCallback != null && jsonObject.has("data")) {
        HashMap<String, String> result = new HashMap<String, String>();
        // The "data" member is passed on as its string form, e.g. {"data":[1,2]} becomes
        // list="[1,2]", leaving array parsing to the callback.
        result.put("list", jsonObject.getString("data"));
        mCallback.onResult(result);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 暂停录音
  public void pause() {
    if (mRecorder != null) {
      mRecorder.sendCommand(1003);
    }
  }

  // 继续录音
  public void resume() {
    if (mRecorder != null) {
      mRecorder.sendCommand(1004);
    }
  }

  /**
   * 设置语言
   */

  public void setLangType(String language) {
    // 设置提交数据的语言类型
    if (!TextUtils.isEmpty(language)) {
      mLanguage = language;
    }
    // Only an exact "zh" selects Chinese input; any other value, including null or empty (which
    // leave mLanguage unchanged), selects English input.
    if ("zh".equals(language)) {
      siFragmentImp.setZhInput();
    } else {
      siFragmentImp.setEnInput();
    }
  }


  // 设置回调
  public void setListener(ISiCallback listener) {
    mCallback = listener;
  }

  public void start(HashMap params) {
    mContext = (Context) params.get("context");
    siFragmentImp =  new SiFragmentImp(mContext);
    // The callback is copied here, so a listener set later reaches this service's own callbacks
    // but not the fragment's.
    siFragmentImp.setCallback(mCallback);
    siFragmentImp.start();
    mSessionId = UUID.randomUUID().toString();
    mIsWorking = true;
    // Overwritten unconditionally, so a missing "language" key leaves it null.
    mLanguage = (String) params.get("language");
    //设置录音输入方式
    int type = 0;
    // "type" must be an Integer if present; any value other than 1 or 2 falls back to 0.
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
    // The recorder is built once and reused, so a different recordType in a later start does not
    // change an existing recorder.
    if (mRecorder == null) {
      mRecorder = new RecorderProxy(recordType);
    }
    mRecorder.setListener(mListener);
    if (mRecorder != null) {
      mRecorder.sendCommand(1001);
    }
    // 记录开始时间
    startTime = System.currentTimeMillis();
    HashMap<String, String> reportParams = new HashMap<String, String>();
    reportParams.put("sId", mSessionId);
    StatReporter.report("sdk_si_start", reportParams);
  }

  public void stop() {
    if (mRecorder != null) {
      mRecorder.sendCommand(1002);
    }
    if(siFragmentImp!=null){
      siFragmentImp.stop();
    }
    // Milliseconds since the last start, e.g. start at 1000 and stop at 4500 reports "3500".
    String total = String.valueOf(System.currentTimeMillis() - startTime);
    String sId = mSessionId;
    HashMap<String, String> reportParams = new HashMap<String, String>();
    reportParams.put("sId", sId);
    reportParams.put("total", total);
    StatReporter.report("sdk_si_end", reportParams);
  }
}
