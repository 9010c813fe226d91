/*
 * Loads the TransOpencv native library when the class loads and exposes its native fusion call on
 * two image objects; loadResult becomes ERROR_NATIVE_LIB_NOT_FOUND when loading fails.
 */
package com.tencent.translator.jni;

import com.tencent.translator.service.TRANSLATOR_ERROR;

public class OpenCvJni {

    public static TRANSLATOR_ERROR loadResult = TRANSLATOR_ERROR.ERROR_OK;


    public native long fusion(Object bitmap1, Object bitmap2);

    static {
        try {
            System.loadLibrary("TransOpencv");
        } catch (UnsatisfiedLinkError e) {
            loadResult = TRANSLATOR_ERROR.ERROR_NATIVE_LIB_NOT_FOUND;
        }
    }

}
