/*
 * Turns network replies into text-translation results for a TranslatorEventListener.
 * TranslateCallback serves as the WupCallback for one request. On a transport failure, a non-zero
 * server error code or a reply of the wrong type, it reports an sdk_text_translate_exception event
 * under its reportId and passes an error to the listener. On success it builds a MsgEntity or a
 * WordTranslatorEntity from the AppTextTranslateRsp. The listener may be null, in which case only
 * the report is sent.
 */
package com.tencent.translator.text;

import com.qq.taf.jce.JceStruct;
import com.tencent.translator.entity.AppTextTranslateRsp;
import com.tencent.translator.entity.ErrorMsgEntity;
import com.tencent.translator.entity.ExceptionType;
import com.tencent.translator.entity.MsgEntity;
import com.tencent.translator.entity.RequestData;
import com.tencent.translator.entity.WordTranslatorEntity;
import com.tencent.translator.net.WupCallback;
import com.tencent.translator.report.StatReporter;
import com.tencent.translator.utils.TimeUtils;

/**
 * Holds TranslateCallback, through which text translation results arrive.
 */
public final class TextTranslator {
    /**
     * Bound to one request: reportId tags every error event it sends, and listener receives the
     * outcome.
     */
    public static final class TranslateCallback implements WupCallback {
        final String reportId;
        final TranslatorEventListener listener;

        public TranslateCallback(String reportId, TranslatorEventListener listener) {
            this.reportId = reportId;
            this.listener = listener;
        }

        @Override
        public final void onFailure() {
            if (listener != null) {
                // Passes null instead of an ErrorMsgEntity, so listeners must handle a null error
                // on network failure.
                listener.onTextTranslatorFailure(null);
            }
            StatReporter.reportErrorFrom("sdk_text_translate_exception", reportId, "", "network error", "0");
        }

        @Override
        public final void onSuccess(JceStruct response) {
            // A null response also fails this test and takes the rsp type error branch below.
            if (response instanceof AppTextTranslateRsp) {
                AppTextTranslateRsp appTextTranslateRsp = (AppTextTranslateRsp) response;
                // Any non-zero errCode counts as failure; the code as text becomes the error
                // message, and the server's errMsg goes only into the report.
                if (appTextTranslateRsp.getErrCode() != 0) {
                    ErrorMsgEntity errorMsgEntity = new ErrorMsgEntity();
                    errorMsgEntity.type = ExceptionType.EXCEPTION_TYPE_TEXT_TRANS_HTTP_UNPACK_ERROR;
                    errorMsgEntity.errorMessage = String.valueOf(appTextTranslateRsp.getErrCode());
                    StatReporter.reportErrorFrom("sdk_text_translate_exception", reportId, String.valueOf(appTextTranslateRsp.getErrCode()), appTextTranslateRsp.getErrMsg(), "0");
                    if (listener != null) {
                        listener.onTextTranslatorFailure(errorMsgEntity);
                    }
                } else {
                    // Bit value 2 of typeBits picks the entity type: typeBits 3 gives 3 & 2 = 2, a
                    // WordTranslatorEntity; typeBits 1 gives 1 & 2 = 0, a plain MsgEntity.
                    MsgEntity wordTranslatorEntity = ((appTextTranslateRsp.getTypeBits() & 2) != 0)
                            ? new WordTranslatorEntity()
                            : new MsgEntity();

                    // Repeats the same bit test: the word path only attaches the response, while
                    // the plain path also copies targetText into the target language field.
                    if (0 != (appTextTranslateRsp.getTypeBits() & 2)) {
                        ((WordTranslatorEntity) wordTranslatorEntity).setAppTextTranslateRsp(appTextTranslateRsp);
                    } else {
                        wordTranslatorEntity.setTargetLanguage(appTextTranslateRsp.getTargetText());
                        wordTranslatorEntity.setAppTextTranslateRsp(appTextTranslateRsp);
                    }
                    wordTranslatorEntity.setSrcLanguage(appTextTranslateRsp.getSourceText());
                    // Source and target language codes from the reply are turned into ids with
                    // RequestData.getLangID.
                    wordTranslatorEntity.setSrcLanguageType(RequestData.getLangID(appTextTranslateRsp.getSource()));
                    wordTranslatorEntity.setTargetLanguageType(RequestData.getLangID(appTextTranslateRsp.getTarget()));
                    wordTranslatorEntity.setSessionUUID(appTextTranslateRsp.getSessionUuid());
                    // Stamps the time this reply was handled on the client.
                    wordTranslatorEntity.setUTCTime(TimeUtils.currentDateTime());
                    if (listener != null) {
                        listener.onTextTranslatorResponseMsg(wordTranslatorEntity);
                    }
                }
            } else {
                // Any reply that is not an AppTextTranslateRsp is reported as rsp type error and
                // passed on as EXCEPTION_TYPE_UNABLE_TRANSLATOR, with no error message set.
                ErrorMsgEntity errorMsgEntity2 = new ErrorMsgEntity();
                errorMsgEntity2.type = ExceptionType.EXCEPTION_TYPE_UNABLE_TRANSLATOR;
                StatReporter.reportErrorFrom("sdk_text_translate_exception", reportId, "", "rsp type error", "0");
                if (listener != null) {
                    listener.onTextTranslatorFailure(errorMsgEntity2);
                }
            }
        }
    }
}
