package com.tencent.translator.text;

import com.tencent.translator.entity.ErrorMsgEntity;
import com.tencent.translator.entity.MsgEntity;

/**
 * <br></br>
 * 类描述: 监听事件
 *
 */
public interface TranslatorEventListener {
    /**
     * <br></br>
     * 功能描述: 处理过程出错
     *
     *
     * @param error the msg
     */
    void onTextTranslatorFailure(ErrorMsgEntity error);

    /**
     * <br></br>
     * 功能描述: 响应消息
     *
     *
     * @param msg 消息
     */
    void onTextTranslatorResponseMsg(MsgEntity msg);
}
