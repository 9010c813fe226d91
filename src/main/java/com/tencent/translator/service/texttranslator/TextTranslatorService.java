/*
 * Sends one online text-translation request per call to start and passes the server's answer to a
 * single registered callback. start reads the text, the language codes and an optional candidate
 * list from a parameter map and builds an AppTextTranslateReq tagged with a fresh UUID. It hands
 * that request to WupHttpSender together with a TextTranslator.TranslateCallback that wraps the
 * inner listener. The listener reads mCallback only when a response or failure arrives, so
 * whichever callback setListener stored at that moment is the one notified.
 */
package com.tencent.translator.service.texttranslator;

import android.text.TextUtils;

import com.tencent.translator.entity.AppTextTranslateReq;
import com.tencent.translator.entity.AppTextTranslateRsp;
import com.tencent.translator.entity.ErrorMsgEntity;
import com.tencent.translator.entity.MsgEntity;
import com.tencent.translator.entity.RequestData;
import com.tencent.translator.entity.WordTranslatorEntity;
import com.tencent.translator.lang.TranslationLangType;
import com.tencent.translator.net.WupHttpSender;
import com.tencent.translator.report.StatReporter;
import com.tencent.translator.text.TextTranslator;
import com.tencent.translator.text.TranslatorEventListener;
import com.tencent.translator.utils.UuidUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class TextTranslatorService {
    private static final String TAG = "TextTranslatorService";


    private ITextTranslatorCallback mCallback = null;
    private TextTranslatorListener mListener = new TextTranslatorListener();

    /**
     * 走在线翻译
     */
    public static final int TYPE_ONLINE = 0;
    /**
     * 走离线翻译
     */
    public static final int TYPE_OFFLINE = 1;

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void setListener(ITextTranslatorCallback callback) {
        mCallback = callback;
    }

    /**
     * 开始文本翻译
     *
     * @param params "text", "source_language", "target_language", "candidate"
     */
    public void start(HashMap params) {
        String mText = (String) params.get("text");
        // The casts unbox Integer values, so a missing language key throws NullPointerException
        // and a value of another type throws ClassCastException.
        int mSourceLanguage = (int) params.get("source_language");
        int mTargetLanguage = (int) params.get("target_language");
        String mCandidate = (String) params.get("candidate");

        // The same UUID goes into the stat report, the request's session field and
        // TranslateCallback, so the report and the reply share one id.
        String uuid = UuidUtils.generateUuid();
        // 开始进行翻译逻辑
        StatReporter.reportId("sdk_text_translate", uuid);
        final String tag = "textTranslate";
        String url = RequestData.getWupUrl();
        AppTextTranslateReq requestData = new AppTextTranslateReq();
        requestData.setSessionUuid(uuid);
        String source = RequestData.getLangStringName(mSourceLanguage);
        requestData.setSource(source);
        requestData.setSourceText(mText);
        String target = RequestData.getLangStringName(mTargetLanguage);
        requestData.setTarget(target);
        requestData.setInputType("");
        // Candidate languages are sent only when the string is non-null and non-empty.
        if (!TextUtils.isEmpty(mCandidate)) {
            requestData.setCandidateLangs(mCandidate);
        }
        WupHttpSender.send(url, requestData, tag, new AppTextTranslateRsp(), new TextTranslator.TranslateCallback(uuid, mListener));
    }

    /**
     * 文本翻译的监听器
     */

    class TextTranslatorListener implements TranslatorEventListener {

        @Override
        public void onTextTranslatorFailure(ErrorMsgEntity errMsgEntity) {
            if (mCallback != null) {
                // The error details in errMsgEntity are not passed on; the callback always gets an
                // empty map.
                HashMap data = new HashMap();
                mCallback.onError(data);
            }
        }

        @Override
        public void onTextTranslatorResponseMsg(MsgEntity msgEntity) {
            String responseStr = "";
            // 翻译结果字符串
            String result = "";
            // The translated text comes from getTargetLanguage() when that is non-empty, otherwise
            // from a WordTranslatorEntity's combined show info, and otherwise it stays empty.
            if (!TextUtils.isEmpty(msgEntity.getTargetLanguage())) {
                responseStr = msgEntity.getTargetLanguage();
                result = responseStr;
            } else if (msgEntity instanceof WordTranslatorEntity) {
                WordTranslatorEntity wordEntity = (WordTranslatorEntity)msgEntity;
                responseStr = wordEntity.getAllTargetStringShowInfo();
                result = responseStr;
            }

            if(mCallback != null) {
                JSONObject object = new JSONObject();
                // Exceptions from put are swallowed, so the JSON may lack the later keys but
                // onResult is still called.
                try {
                    object.put("target", result);
                    object.put("targetLang", TranslationLangType.getLangString(msgEntity.getTargetLanguageType()));
                    object.put("src", msgEntity.getSrcLanguage());
                    object.put("srcLang", TranslationLangType.getLangString(msgEntity.getSrcLanguageType()));
                } catch (Exception e) {
                }

                // Each response calls onResult with the JSON first and then the deprecated
                // onTargetResult with the bare text.
                mCallback.onResult(object.toString());
                // 兼容以前的逻辑
                mCallback.onTargetResult(result);
            }
        }
    }

}
