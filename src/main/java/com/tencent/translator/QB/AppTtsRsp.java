/*
 * Holds one text-to-speech reply as a JCE struct: a session id, an error code and message, the
 * audio bytes, the text with its language and provider, and an audio type. writeTo and readFrom
 * map the fields to tags 0 to 7 in the same order, so a value written by one can be read back by
 * the other. display and displaySimple render the same fields for logging. Every field is public
 * and also reachable through plain getters and setters, so instances are mutable and nothing
 * checks the values they hold.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppTtsRsp extends JceStruct implements Cloneable {
	static byte[] cache_data = new byte[] { 0 };
	static int cache_rspAudioType = 0;
	public String sessionUuid;
	public int errCode;
	public String errMsg;
	/**
	 * Starts as null in both constructors rather than as an empty array, so a fresh instance
	 * writes no tag 3 until bytes are set.
	 */
	public byte[] data;
	public String text;
	public String lang;
	public String provider;
	/**
	 * Encoded at tag 7 and written on every writeTo call, even when it is 0.
	 */
	public int rspAudioType;

	public AppTtsRsp() {
		this.sessionUuid = "";
		this.errCode = 0;
		this.errMsg = "";
		this.data = null;
		this.text = "";
		this.lang = "";
		this.provider = "";
		this.rspAudioType = 0;
	}

	/**
	 * Every field is first set to its default and then overwritten by the matching argument, so a
	 * null argument stays null; writeTo then leaves that tag out instead of writing an empty
	 * value.
	 */
	public AppTtsRsp(String sessionUuid, int errCode, String errMsg, byte[] data,
			String text, String lang, String provider, int rspAudioType) {
		this.sessionUuid = "";
		this.errCode = 0;
		this.errMsg = "";
		this.data = null;
		this.text = "";
		this.lang = "";
		this.provider = "";
		this.rspAudioType = 0;
		this.sessionUuid = sessionUuid;
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.data = data;
		this.text = text;
		this.lang = lang;
		this.provider = provider;
		this.rspAudioType = rspAudioType;
	}

	/**
	 * Short struct name; fullClassName returns the package-qualified form of the same type.
	 */
	public final String className() {
		return "QB.AppTtsRsp";
	}

	@Override
	public final Object clone() {
		Object copy = null;

		try {
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
			;
		}

		return copy;
	}

	@Override
	public final void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.sessionUuid, "sessionUuid");
		displayer.display(this.errCode, "errCode");
		displayer.display(this.errMsg, "errMsg");
		displayer.display(this.data, "data");
		displayer.display(this.text, "text");
		displayer.display(this.lang, "lang");
		displayer.display(this.provider, "provider");
		displayer.display(this.rspAudioType, "rspAudioType");
	}

	@Override
	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.sessionUuid, true);
		displayer.displaySimple(this.errCode, true);
		displayer.displaySimple(this.errMsg, true);
		displayer.displaySimple(this.data, true);
		displayer.displaySimple(this.text, true);
		displayer.displaySimple(this.lang, true);
		displayer.displaySimple(this.provider, true);
		displayer.displaySimple(this.rspAudioType, false);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			AppTtsRsp other = (AppTtsRsp) o;
			return JceUtil.equals(this.sessionUuid, other.sessionUuid)
					&& JceUtil.equals(this.errCode, other.errCode)
					&& JceUtil.equals(this.errMsg, other.errMsg)
					&& JceUtil.equals(this.data, other.data)
					&& JceUtil.equals(this.text, other.text)
					&& JceUtil.equals(this.lang, other.lang)
					&& JceUtil.equals(this.provider, other.provider)
					&& JceUtil.equals(this.rspAudioType, other.rspAudioType);
		}
	}

	public final String fullClassName() {
		return "com.tencent.translator.QB.AppTtsRsp";
	}

	public final byte[] getData() {
		return this.data;
	}

	public final int getErrCode() {
		return this.errCode;
	}

	public final String getErrMsg() {
		return this.errMsg;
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

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public final void readFrom(JceInputStream input) {
		this.sessionUuid = input.readString(0, false);
		this.errCode = input.read(this.errCode, 1, false);
		this.errMsg = input.readString(2, false);
		this.data = input.readBytes(3, false);
		this.text = input.readString(4, false);
		this.lang = input.readString(5, false);
		this.provider = input.readString(6, false);
		this.rspAudioType = input.read(this.rspAudioType, 7, false);
	}

	public final void setData(byte[] data) {
		this.data = data;
	}

	public final void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public final void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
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

	@Override
	public final void writeTo(JceOutputStream output) {
		if (this.sessionUuid != null) {
			output.write(this.sessionUuid, 0);
		}

		output.write(this.errCode, 1);
		if (this.errMsg != null) {
			output.write(this.errMsg, 2);
		}

		if (this.data != null) {
			output.write(this.data, 3);
		}

		if (this.text != null) {
			output.write(this.text, 4);
		}

		if (this.lang != null) {
			output.write(this.lang, 5);
		}

		if (this.provider != null) {
			output.write(this.provider, 6);
		}

		output.write(this.rspAudioType, 7);
	}
}
