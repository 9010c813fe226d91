package com.tencent.translator.service.texttranslator;

import java.util.HashMap;

/**
 * 文本翻译的CALLBACK
 *
 */
public interface ITextTranslatorCallback {

    /**
     * 翻译成功的回调
     * @param ret 翻译结果，JSON格式
     * {"target":"苹果", "targetLang":"zh-CN", "src":"apple", "srcLang":"en"}
     */
    public void onResult(String ret);
    
    /**
     * 翻译成功的回调
     * @param ret 翻译结果
     * 这个接口兼容以前的接口，废弃掉了，推荐使用onResult接口
     * @deprecated 已被废弃，新应用不推荐使用这个接口
     */
    @Deprecated
    public void onTargetResult(String ret);

    /**
     * 翻译失败的回调
     * @param data
     * 保留字段，暂时没用
     */
    public void onError(HashMap data);
}
