/*
 * Holds a login reply as a JCE struct: an error code followed by five strings, encoded at tags 0
 * to 5. Tag 0 is read as required, unlike the others, so decoding depends on the sender always
 * including errCode, which writeTo does by writing it unconditionally. display and displaySimple
 * list the same six values in tag order.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppUserLoginRsp extends JceStruct implements Cloneable {
	/**
	 * Tag 0, the one field readFrom requires; it defaults to 0.
	 */
	public int errCode;
	public String errMsg;
	public String tid;
	public String uid;
	public String avatar;
	public String nickname;

	public AppUserLoginRsp() {
		this.errCode = 0;
		this.errMsg = "";
		this.tid = "";
		this.uid = "";
		this.avatar = "";
		this.nickname = "";
	}

	/**
	 * Defaults are applied first and then replaced by the arguments, so a null string argument
	 * stays null and writeTo omits its tag.
	 */
	public AppUserLoginRsp(int errCode, String errMsg, String tid, String uid,
			String avatar, String nickname) {
		this.errCode = 0;
		this.errMsg = "";
		this.tid = "";
		this.uid = "";
		this.avatar = "";
		this.nickname = "";
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.tid = tid;
		this.uid = uid;
		this.avatar = avatar;
		this.nickname = nickname;
	}

	public final String className() {
		return "QB.AppUserLoginRsp";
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
		displayer.display(this.errCode, "errCode");
		displayer.display(this.errMsg, "errMsg");
		displayer.display(this.tid, "tid");
		displayer.display(this.uid, "uid");
		displayer.display(this.avatar, "avatar");
		displayer.display(this.nickname, "nickname");
	}

	@Override
	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.errCode, true);
		displayer.displaySimple(this.errMsg, true);
		displayer.displaySimple(this.tid, true);
		displayer.displaySimple(this.uid, true);
		displayer.displaySimple(this.avatar, true);
		displayer.displaySimple(this.nickname, false);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			AppUserLoginRsp other = (AppUserLoginRsp) o;
			return JceUtil.equals(this.errCode, other.errCode)
					&& JceUtil.equals(this.errMsg, other.errMsg)
					&& JceUtil.equals(this.tid, other.tid) && JceUtil.equals(this.uid, other.uid)
					&& JceUtil.equals(this.avatar, other.avatar)
					&& JceUtil.equals(this.nickname, other.nickname);
		}
	}

	public final String fullClassName() {
		return "com.tencent.translator.QB.AppUserLoginRsp";
	}

	public final String getAvatar() {
		return this.avatar;
	}

	public final int getErrCode() {
		return this.errCode;
	}

	public final String getErrMsg() {
		return this.errMsg;
	}

	public final String getNickname() {
		return this.nickname;
	}

	public final String getTid() {
		return this.tid;
	}

	public final String getUid() {
		return this.uid;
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
		this.errCode = input.read(this.errCode, 0, true);
		this.errMsg = input.readString(1, false);
		this.tid = input.readString(2, false);
		this.uid = input.readString(3, false);
		this.avatar = input.readString(4, false);
		this.nickname = input.readString(5, false);
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public final void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setTid(String tid) {
		this.tid = tid;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public final void writeTo(JceOutputStream output) {
		output.write(this.errCode, 0);
		if (this.errMsg != null) {
			output.write(this.errMsg, 1);
		}

		if (this.tid != null) {
			output.write(this.tid, 2);
		}

		if (this.uid != null) {
			output.write(this.uid, 3);
		}

		if (this.avatar != null) {
			output.write(this.avatar, 4);
		}

		if (this.nickname != null) {
			output.write(this.nickname, 5);
		}

	}
}
