package com.tencent.translator.QB;

import com.qq.taf.a.c_2;
import com.qq.taf.a.e_2;
import com.qq.taf.a.f;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Message with six fields numbered 0 to 5. errCode comes first under number 0.
 */
public final class AppUserLoginRsp extends g implements Cloneable {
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

	public AppUserLoginRsp(int errCode, String errMsg, String tid, String uid,
			String avatar, String nickname) {
		// These defaults are overwritten by the arguments below, so a null argument leaves its
		// field null rather than "".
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

		// If CloneNotSupportedException is thrown it is swallowed, and clone returns null.
		try {
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
			;
		}

		return copy;
	}

	@Override
	public final void display(StringBuilder builder, int level) {
		c_2 displayer = new c_2(builder, level);
		displayer.a(this.errCode, "errCode");
		displayer.a(this.errMsg, "errMsg");
		displayer.a(this.tid, "tid");
		displayer.a(this.uid, "uid");
		displayer.a(this.avatar, "avatar");
		displayer.a(this.nickname, "nickname");
	}

	@Override
	public final void displaySimple(StringBuilder builder, int level) {
		c_2 displayer = new c_2(builder, level);
		displayer.a(this.errCode, true);
		displayer.a(this.errMsg, true);
		displayer.a(this.tid, true);
		displayer.a(this.uid, true);
		displayer.a(this.avatar, true);
		displayer.a(this.nickname, false);
	}

	@Override
	public final boolean equals(Object o) {
		// A null argument gives false. Any other argument is cast to this class before the fields
		// are compared.
		if (o == null) {
			return false;
		} else {
			AppUserLoginRsp other = (AppUserLoginRsp) o;
			return h.a(this.errCode, other.errCode)
					&& h.a(this.errMsg, other.errMsg)
					&& h.a(this.tid, other.tid) && h.a(this.uid, other.uid)
					&& h.a(this.avatar, other.avatar)
					&& h.a(this.nickname, other.nickname);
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
		// Always returns 0 and prints a stack trace on every call.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public final void readFrom(e_2 input) {
		// errCode is the only field read with true; every other field uses false. writeTo always
		// emits errCode, so output from writeTo always carries it.
		this.errCode = input.a(this.errCode, 0, true);
		this.errMsg = input.b(1, false);
		this.tid = input.b(2, false);
		this.uid = input.b(3, false);
		this.avatar = input.b(4, false);
		this.nickname = input.b(5, false);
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
	public final void writeTo(f output) {
		// errCode is written unconditionally; the string fields after it are skipped when null.
		output.a(this.errCode, 0);
		if (this.errMsg != null) {
			output.a(this.errMsg, 1);
		}

		if (this.tid != null) {
			output.a(this.tid, 2);
		}

		if (this.uid != null) {
			output.a(this.uid, 3);
		}

		if (this.avatar != null) {
			output.a(this.avatar, 4);
		}

		if (this.nickname != null) {
			output.a(this.nickname, 5);
		}

	}
}
