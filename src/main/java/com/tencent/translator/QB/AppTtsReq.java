/*
 * Describes a text-to-speech request as a JCE struct: a session id, the text to speak, its
 * language, a provider, a voice name and an int rspAudioType. writeTo encodes these under tags 0
 * to 5 in that order and skips null strings. readFrom reads the same tags back. display,
 * displaySimple and equals visit the six fields in tag order.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppTtsReq extends JceStruct implements Cloneable {
    static int cache_rspAudioType;
    public String lang = "";
    public String provider = "";
    public String sessionUuid = "";
    /**
     * Defaults to 0. It is always written under tag 5, and on read it keeps its current value if
     * tag 5 is missing.
     */
    public int rspAudioType = 0;
    public String text = "";
    public String voiceName = "";

    public AppTtsReq() {
    }

    /**
     * The parameter order matches the tag order, from sessionUuid at 0 to rspAudioType at 5,
     * rather than the order in which the fields are declared.
     */
    public AppTtsReq(String sessionUuid, String text, String lang, String provider, String voiceName, int rspAudioType) {
        this.sessionUuid = sessionUuid;
        this.text = text;
        this.lang = lang;
        this.provider = provider;
        this.voiceName = voiceName;
        this.rspAudioType = rspAudioType;
    }

    public final String className() {
        return "QB.AppTtsReq";
    }

    @Override
    public final Object clone() {
        // Makes a shallow copy through Object.clone; the catch path is not reached because the
        // class implements Cloneable.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.text, "text");
        jceDisplayer.display(this.lang, "lang");
        jceDisplayer.display(this.provider, "provider");
        jceDisplayer.display(this.voiceName, "voiceName");
        jceDisplayer.display(this.rspAudioType, "rspAudioType");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.text, true);
        jceDisplayer.displaySimple(this.lang, true);
        jceDisplayer.displaySimple(this.provider, true);
        jceDisplayer.displaySimple(this.voiceName, true);
        // rspAudioType is the last field, so it passes false and no separator follows it.
        jceDisplayer.displaySimple(this.rspAudioType, false);
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument gives false; any other argument is cast to this type, and the six fields
        // are compared in tag order.
        if (obj == null) {
            return false;
        }
        AppTtsReq appTtsReq = (AppTtsReq) obj;
        if (!JceUtil.equals(this.sessionUuid, appTtsReq.sessionUuid) || !JceUtil.equals(this.text, appTtsReq.text)
                || !JceUtil.equals(this.lang, appTtsReq.lang) || !JceUtil.equals(this.provider, appTtsReq.provider)
                || !JceUtil.equals(this.voiceName, appTtsReq.voiceName)
                || !JceUtil.equals(this.rspAudioType, appTtsReq.rspAudioType)) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppTtsReq";
    }

    public final String getLang() {
        return this.lang;
    }

    public final String getProvider() {
        return this.provider;
    }

    public final int getRspAudioType() {
        return this.rspAudioType;
    }

    public final String getSessionUuid() {
        return this.sessionUuid;
    }

    public final String getText() {
        return this.text;
    }

    public final String getVoiceName() {
        return this.voiceName;
    }

    @Override
    public final int hashCode() {
        // Returns 0 for every instance after printing a stack trace.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // The five strings are read from tags 0 to 4 as optional, so an omitted tag does not raise
        // an error.
        this.sessionUuid = jceInputStream.readString(0, false);
        this.text = jceInputStream.readString(1, false);
        this.lang = jceInputStream.readString(2, false);
        this.provider = jceInputStream.readString(3, false);
        this.voiceName = jceInputStream.readString(4, false);
        // The current rspAudioType is handed in as the default for an absent tag 5.
        this.rspAudioType = jceInputStream.read(this.rspAudioType, 5, false);
    }

    public final void setLang(String lang) {
        this.lang = lang;
    }

    public final void setProvider(String provider) {
        this.provider = provider;
    }

    public final void setRspAudioType(int rspAudioType) {
        this.rspAudioType = rspAudioType;
    }

    public final void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Each null string is skipped, so its tag is missing from the output.
        if (this.sessionUuid != null) {
            jceOutputStream.write(this.sessionUuid, 0);
        }
        if (this.text != null) {
            jceOutputStream.write(this.text, 1);
        }
        if (this.lang != null) {
            jceOutputStream.write(this.lang, 2);
        }
        if (this.provider != null) {
            jceOutputStream.write(this.provider, 3);
        }
        if (this.voiceName != null) {
            jceOutputStream.write(this.voiceName, 4);
        }
        // rspAudioType is written every time, since an int cannot be null.
        jceOutputStream.write(this.rspAudioType, 5);
    }
}
