/*
 * Turns text into speech through a process-wide singleton. start stores the text, language and
 * Android context, creates a RequestRouter and an activated PlayerProxy if they are missing, then
 * sends one synthesis request. Each request carries a fresh UUID and installs a listener that
 * waits for event 2101. A response with a non-zero error code, or no response object at all,
 * yields onStatus(-1) and an error report; otherwise its audio goes to the player as one final
 * chunk. Player events reach the caller's onStatus through TtsListener, and stop halts and drops
 * the player so the next start builds a new one.
 */
package com.tencent.translator.service.tts;

import android.content.Context;

import com.tencent.translator.QB.AppTtsReq;
import com.tencent.translator.QB.AppTtsRsp;
import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.module.network.RequestRouter;
import com.tencent.translator.module.player.PlayerProxy;
import com.tencent.translator.report.StatReporter;
import com.tencent.translator.utils.LogUtil;

import java.util.HashMap;
import java.util.UUID;

public class TtsService {
	private static final String TAG = "TtsService";
	private Context mContext;
	private ITtsCallback mCallback = null;
	private RequestRouter mNetworker = null;
	private PlayerProxy mPlayer = null;
	private TtsListener mListener = new TtsListener();
	private AppTtsReq mTtsReq = new AppTtsReq();
	private AppTtsRsp mTtsRsp = new AppTtsRsp();
	private String mTtsText = "";
	private String mTargetLanguage = "";
	

	
	/**
	 * The holder class defers creation until the first getInstance call, and class initialization
	 * makes that creation happen once.
	 */
	static class SingletonHolder {
		private static TtsService instance = new TtsService();

		private SingletonHolder() {
		}
	}

	public static TtsService getInstance() {
		return SingletonHolder.instance;
	}
	
	private TtsService() {
	}
	
	private void startRequestTts(final String text) {
		if (mNetworker != null) {
			
			final AppTtsReq ttsReq = new AppTtsReq();
			final String uuid = UUID.randomUUID().toString();
			LogUtil.e(TAG, "uuid = " + uuid);
			ttsReq.setSessionUuid(uuid);
			ttsReq.setText(text);
			ttsReq.setLang(mTargetLanguage);
			ttsReq.setRspAudioType(33554432);
			
			HashMap params = new HashMap();
			params.put("method_name", "tts");
			params.put("request_instance",ttsReq);
			// The shared mTtsRsp field is passed as the response object for every request.
			params.put("response_instance",mTtsRsp);
			params.put("context", mContext);
			LogUtil.e(TAG, "mNetworker before 111");
			mNetworker.setEngineType(2);
			mNetworker.setListener(new QbEventListener() {
				
				@Override
				public void onEvent(int event, HashMap data) {
					LogUtil.e(TAG, "event = " + event);
					// Events other than 2101 are ignored here.
					if (event == 2101) {
						AppTtsRsp ttsRsp = (AppTtsRsp) data.get("result");
						LogUtil.e(TAG, "ttsRsp = " + ttsRsp);
						if (ttsRsp != null) {
							if (ttsRsp.errCode != 0) {
								if (mCallback != null) {
									mCallback.onStatus(-1);
								}
								StatReporter.reportError("sdk_tts_exception", uuid, String.valueOf(ttsRsp.errCode), ttsRsp.errMsg);
								return;
							}
							LogUtil.e(TAG, "ttsRsp data = " + ttsRsp.getData().length);
							if (mPlayer != null) {
								HashMap playerData = new HashMap();
								playerData.put("audio_data", ttsRsp.getData());
								// The whole response audio is passed in one call and marked as the
								// final chunk.
								playerData.put("isEnd", true);
								mPlayer.sendAudioData(playerData);
							}
						} else {
							if (mCallback != null) {
								mCallback.onStatus(-1);
							}
							StatReporter.reportError("sdk_tts_exception", uuid, "", "ttsRsp is null");
						}
					}
				
				}
			});
			mNetworker.dispatchRequest(2001,params);
			StatReporter.reportId("sdk_tts", uuid);
		}
	}
	
	
	/**
	 * 设置回调
	 *
	 * @param callback 回调
	 */
	public void setListener(ITtsCallback callback) {
		mCallback = callback;
	}

	/**
	 * 开始TTS合成并播放
	 *
	 * @param params "text", "language", "context"
	 */
	public void start(HashMap params) {
		mTtsText = (String) params.get("text");
		mTargetLanguage = (String) params.get("language");
		mContext = (Context) params.get("context");
		LogUtil.e(TAG, "mTtsText = " + mTtsText + " mTargetLanguage = " + mTargetLanguage);
		// The router and the player are created once and reused across start calls until stop
		// clears the player.
		if (mNetworker == null) {
			mNetworker = new RequestRouter();
			mNetworker.setEngineType(2);
		}
		if (mNetworker != null) {
			final HashMap initData = new HashMap();
			initData.put("context", mContext);
		}
		if (mPlayer == null) {
			mPlayer = new PlayerProxy();
			mPlayer.activate();
			mPlayer.setListener(mListener);
		}
		startRequestTts(mTtsText);
	}
	
	public void stop() {
	    if (mPlayer != null) {
	        // Command 3002 goes to the underlying player only if one exists; the proxy is cleared
	        // either way.
	        if (mPlayer.player != null) {
	            mPlayer.player.handleCommand(3002, null);
	        }
	        mPlayer = null;
	    }
	}

	/**
	 * 一个tts的监听器，给前端抛事件
	 *
	 */
	class TtsListener implements QbEventListener {

		@Override
		public void onEvent(int event, HashMap data) {
			if (mCallback != null) {
				// Every player event code is forwarded unchanged as a status.
				mCallback.onStatus(event);
			}
		}

	}
}
