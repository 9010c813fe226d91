package com.tencent.translator.service.tts;

import java.util.HashMap;

/**
 * TTS合成的回调
 *
 */
public interface ITtsCallback {

    /**
     * 收到合成的音频数据
     *
     * @param buffer 合成的音频数据
     */
    public void onTtsAudio(byte[] buffer);

    /**
     * 状态码
     *
     * @param msgCode 状态码，失败时为-1
     */
    public void onStatus(int msgCode);

    /**
     * 错误回调
     *
     * @param data 错误信息
     */
    public void onError(HashMap data);
}
