/*
 * Turns a text-translation response into dictionary-card data and builds a short display string
 * from it. setAppTextTranslateRsp stores the response. When the response's type bits flag extended
 * results, it decodes each matching extended payload through the setters into the fields below.
 * getAllTargetStringShowInfo then reads only the first dictionary entry. The fields stay null
 * until a response supplies them, and a later response or payload overwrites them.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceInputStream;
import com.tencent.translator.utils.StringUtils;

import java.util.ArrayList;

public class WordTranslatorEntity extends MsgEntity {
    /**
     * Dictionary entries decoded from an extended payload; null or empty makes
     * getAllTargetStringShowInfo return "".
     */
    private ArrayList<AppDictEntry> mDictionaryCard = null;

    private String mPicDictChapterID = null;
    private String mDetailID = null;
    private AppPicDictCategory mBestMatchCategory = null;
    private String mBestMatchItemId = null;

    @Override
    public void setAppTextTranslateRsp(AppTextTranslateRsp rsp) {
        // A null response is ignored and leaves the previous response and fields in place.
        if (null == rsp) {
            return;
        }
        mAppTextTranslateRsp = rsp;
        int typebit = mAppTextTranslateRsp.getTypeBits();
        // bit 2 marks a response that carries extended results
        if ((typebit & 2) == 0) {
            return;
        }
        // Each extended result carries a type name and an encoded byte payload. Names other than
        // the two below are skipped, and if a name repeats, the last payload wins.
        for (int i = 0; i < mAppTextTranslateRsp.getExtResults().size(); i++) {
            AbstractType abstractType = (AbstractType) mAppTextTranslateRsp
                    .getExtResults().get(i);
            String abStractTypeName = abstractType.getTypeName();
            if (abStractTypeName.equals("QB.AppExtDictEntries")) {
                // The payload is read as Jce data with UTF-8 strings before its values are copied
                // into the fields.
                JceInputStream jceStream = new JceInputStream(
                        abstractType.getData());
                jceStream.setServerEncoding("UTF-8");
                AppExtDictEntries entries = new AppExtDictEntries();
                entries.readFrom(jceStream);
                setEntry(entries.dictEntries);
                setDetailID(entries.detailId);
            } else if (abStractTypeName.equals("QB.AppExtPicDictCategories")) {
                JceInputStream jceStream = new JceInputStream(
                        abstractType.getData());
                jceStream.setServerEncoding("UTF-8");
                AppExtPicDictCategories entries = new AppExtPicDictCategories();
                entries.readFrom(jceStream);
                setBestMatchCategory(entries.bestMatchCategory);
                setPicDictChapterID(entries.picDictChapterId);
                setBestMatchItemId(entries.bestMatchItemId);
            }
        }
    }


    public void setEntry(ArrayList<AppDictEntry> entries) {
        mDictionaryCard = entries;
    }


    public void setDetailID(String id) {
        mDetailID = id;
    }

    public void setPicDictChapterID(String id) {
        mPicDictChapterID = id;
    }

    public void setBestMatchCategory(AppPicDictCategory bestMatchCategory) {
        this.mBestMatchCategory = bestMatchCategory;
    }

    public void setBestMatchItemId(String bestMatchItemId) {
        this.mBestMatchItemId = bestMatchItemId;
    }

    /**
     * Returns one item for display. With a non-zero source language type, that item is the target
     * text of the first grammar block of the first entry; with type 0, it is the source text of
     * the first entry. Each item gets a ";" appended before StringUtils.joinFirstParts combines
     * the pieces.
     */
    public String getAllTargetStringShowInfo() {
        if (mDictionaryCard == null || mDictionaryCard.isEmpty()) {
            return "";
        }
        String retStr = "";
        if (getSrcLanguageType() != 0) {
            if (mDictionaryCard.get(0) == null) {
                return "";
            }
            if (mDictionaryCard.get(0).getGrambs() != null
                    && mDictionaryCard.get(0).getGrambs().size() > 0) {
                // count caps the loop at one block, so a list of three blocks still yields only
                // the first, e.g. "apple;".
                int count = 1;

                int min = Math.min(count, mDictionaryCard.get(0).getGrambs().size());
                for (int i = 0; i < min; i++) {
                    retStr += ((AppDictGrammarBlock) mDictionaryCard.get(0).getGrambs().get(i))
                            .getTargetText()
                            + ";";
                }
                retStr = StringUtils.joinFirstParts(retStr, 4);
            } else {
                return "";
            }
        } else {
            int count = 1;
            int itemCount = 0;
            int min = Math.min(count, mDictionaryCard.size());
            for (int i = 0; i < min; i++) {
                if (mDictionaryCard.get(i) == null) {
                    continue;
                }
                retStr += mDictionaryCard.get(i).getSourceText()
                        + ";";
                itemCount++;
            }
            retStr = StringUtils.joinFirstParts(retStr, itemCount);
        }
        // If the joined result ends in a newline and is longer than two characters, its last two
        // characters are cut off.
        char last = retStr.charAt(retStr.length() - 1);
        if (last == '\n') {
            if (retStr.length() > 2) {
                return retStr.substring(0, retStr.length() - 2);
            }
        }
        return retStr;
    }

}
