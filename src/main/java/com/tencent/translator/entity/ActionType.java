/*
 * Enumerates the stages of a voice action: none, recording, recording ended, and translating the
 * recording.
 */
package com.tencent.translator.entity;

public enum ActionType {
    ACTION_TYPE_NONE,   //无
    /**
     * 正在录音
     */
    ACTION_TYPE_RECORD_SPEAKING,
    /**
     * 录音结束
     * ACTION_TYPE_RECORD_END
     */
    ACTION_TYPE_RECORD_END,
    /**
     * 翻译中
     * ACTION_TYPE_RECORDED_TRANSLATING
     */
    ACTION_TYPE_RECORDED_TRANSLATING
}
