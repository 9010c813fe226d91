/*
 * Callback for AR engine status: AR started, translation started, and translation ended with its
 * result.
 */
package com.tencent.translator.ar;

import com.tencent.translator.service.imagetranslator.ImageTranslateResult;

/**
 * AR相关接口状态回调
 */
public interface AREngineStatusCallback
{

    void onARStarted();

    void onTranslateStart();

    void onTranslateEnd(ImageTranslateResult result);

}
