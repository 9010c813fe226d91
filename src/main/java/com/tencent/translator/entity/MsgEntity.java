/*
 * Holds one translated message: source and target text, their numeric language ids, sequence,
 * session and time, plus dictionary word groups. setAppTextTranslateRsp fills the texts and ids
 * from a response, then decodes any dictionary group payload and hands its JSON to
 * readJasonDictGroupInfo. That method parses word groups and keeps those found in the English side
 * of the message, ordered as in that text. The setters must run before that parse, since it reads
 * the language ids and texts.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceInputStream;
import com.tencent.translator.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgEntity implements Serializable {
    public static String JASON_KEY_DETAIL_ID = "detailId";
    public static String JASON_KEY_GROUP = "group";
    public static String JASON_KEY_LEVEL = "level";
    public static String JASON_KEY_LEVEL_NAME = "levelName";
    private static final String TAG = "QTranslatorAndroid.MsgEntity";
    protected AppTextTranslateRsp mAppTextTranslateRsp = null;
    protected String mMessageSrc;
    protected String mMessageTrans;
    private int mSeq = 0;
    protected String mSessionUUID = "";
    protected int mSrcLanguageType;
    protected int mTargetLanguageType;
    protected String mUTCTime = "";
    /**
     * Groups are kept in text order and are rebuilt by readJasonDictGroupInfo only when an English
     * text is present.
     */
    private List<WordGroupInfo> mWordGroupInfoArrays = new ArrayList();

    public AppTextTranslateRsp getAppTextTranslateRsp() {
        return this.mAppTextTranslateRsp;
    }

    public int getSeq() {
        return this.mSeq;
    }

    public String getSessionUUID() {
        return this.mSessionUUID;
    }

    public String getSrcLanguage() {
        return this.mMessageSrc;
    }

    public int getSrcLanguageType() {
        return this.mSrcLanguageType;
    }

    public String getTargetLanguage() {
        return this.mMessageTrans;
    }

    public int getTargetLanguageType() {
        return this.mTargetLanguageType;
    }

    public String getUTCTime() {
        return this.mUTCTime;
    }

    /**
     * Expects a JSON object mapping each word to an object with a detailId string and a group
     * array of {level, levelName} entries; an empty string does nothing.
     */
    public void readJasonDictGroupInfo(String jsonStr) {
        if (!jsonStr.isEmpty()) {
            List<WordGroupInfo> wordGroupInfoArrays = new ArrayList<>();
            try {
                // Any parse error stops parsing silently. Words completed before the error stay in
                // the list, while the word being read is dropped, because it is only added after
                // all its groups.
                JSONObject result = new JSONObject(jsonStr);
                Iterator<String> iterator = result.keys();
                while (iterator.hasNext()) {
                    WordGroupInfo wordInfo = new WordGroupInfo();
                    wordInfo.mWord = iterator.next();
                    JSONObject group = result.getJSONObject(wordInfo.mWord);
                    wordInfo.mDetailId = group.getString(JASON_KEY_DETAIL_ID);
                    JSONArray groupArr = group.getJSONArray(JASON_KEY_GROUP);
                    int counter = groupArr.length();
                    for (int i = 0; i < counter; i++) {
                        WordGroupInfo.GroupInfo groupInfo = wordInfo.new GroupInfo();
                        groupInfo.mLevel = groupArr.getJSONObject(i).getInt(JASON_KEY_LEVEL);
                        groupInfo.mLevelName = groupArr.getJSONObject(i).getString(JASON_KEY_LEVEL_NAME);
                        wordInfo.mGroupInfoArrays.add(groupInfo);
                    }
                    wordGroupInfoArrays.add(wordInfo);
                }
            } catch (Exception e) {
            }
            String str2 = "";
            // Language id 1 is English, and the source side is checked first, so an English source
            // wins over an English target. If neither side is English the text stays empty and the
            // existing groups are left unchanged.
            if (this.mSrcLanguageType == 1) {
                str2 = StringUtils.removeNewlines(this.mMessageSrc);
            } else if (this.mTargetLanguageType == 1) {
                str2 = StringUtils.removeNewlines(this.mMessageTrans);
            }
            if (!str2.isEmpty()) {
                this.mWordGroupInfoArrays.clear();
                // Keep the groups in the order their words occur in the English text
                for (String str : str2.split(" ")) {
                    String singleWord = str.toLowerCase();
                    for (int j = 0; j < wordGroupInfoArrays.size(); j++) {
                        // Matches by substring on lowercased text, so the token "worlds," matches
                        // the word "world". Each token takes at most one group, and the matched
                        // entry is removed so each group is placed once; groups whose word never
                        // appears are dropped. Example: text "Hello world" with parsed words
                        // [world, hello] gives [hello, world].
                        if (singleWord.contains(wordGroupInfoArrays.get(j).mWord.toLowerCase())) {
                            this.mWordGroupInfoArrays.add(wordGroupInfoArrays.get(j));
                            wordGroupInfoArrays.remove(j);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void setAppTextTranslateRsp(AppTextTranslateRsp appTextTranslateRsp) {
        // A null response is ignored and the previous state is kept.
        if (appTextTranslateRsp == null) {
            return;
        }
        this.mAppTextTranslateRsp = appTextTranslateRsp;
        // Language codes map through RequestData.getLangID, so an unrecognised code becomes -1.
        setSrcLanguageType(RequestData.getLangID(this.mAppTextTranslateRsp.getSource()));
        setTargetLanguageType(RequestData.getLangID(this.mAppTextTranslateRsp.getTarget()));
        setSrcLanguage(this.mAppTextTranslateRsp.getSourceText());
        setTargetLanguage(this.mAppTextTranslateRsp.getTargetText());
        // Bit value 1 of the type bits gates the scan of extension results. Each item named
        // QB.AppExtDictGroupInfo is JCE-decoded as UTF-8 and its JSON parsed, so a later such item
        // can rebuild the groups again.
        if ((this.mAppTextTranslateRsp.getTypeBits() & 1) != 0) {
            for (int idx = 0; idx < this.mAppTextTranslateRsp.getExtResults().size(); idx++) {
                AbstractType item = this.mAppTextTranslateRsp.getExtResults().get(idx);
                if (item.getTypeName().equals("QB.AppExtDictGroupInfo")) {
                    JceInputStream is = new JceInputStream(item.getData());
                    is.setServerEncoding("UTF-8");
                    AppExtDictGroupInfo appExtDictGroupInfo = new AppExtDictGroupInfo();
                    appExtDictGroupInfo.readFrom(is);
                    readJasonDictGroupInfo(appExtDictGroupInfo.groupMapJson);
                }
            }
        }
    }

    public void setSeq(int seq) {
        this.mSeq = seq;
    }

    public void setSessionUUID(String uuid) {
        this.mSessionUUID = uuid;
    }

    public void setSrcLanguage(String srcLanguage) {
        this.mMessageSrc = srcLanguage;
    }

    public void setSrcLanguageType(int srcLanguageType) {
        this.mSrcLanguageType = srcLanguageType;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.mMessageTrans = targetLanguage;
    }

    public void setTargetLanguageType(int targetLanguageType) {
        this.mTargetLanguageType = targetLanguageType;
    }

    public void setUTCTime(String time) {
        this.mUTCTime = time;
    }
}
