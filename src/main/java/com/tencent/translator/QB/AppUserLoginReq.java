/*
 * Carries a login request of nine string fields as a JCE struct, with writeTo and readFrom mapping
 * them to tags 0 to 8 in declaration order. Because every field is a String, a field is either
 * sent as text or, when null, left out of the encoding; no field is guaranteed to be present.
 * display and displaySimple print the same nine values with their full contents.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppUserLoginReq extends JceStruct implements Cloneable {
	public String type;
	public String code;
	public String A2;
	public String uin;
	public String avatar;
	public String nickname;
	public String skey;
	public String openid;
	public String accessToken;

	public AppUserLoginReq() {
		this.type = "";
		this.code = "";
		this.A2 = "";
		this.uin = "";
		this.avatar = "";
		this.nickname = "";
		this.skey = "";
		this.openid = "";
		this.accessToken = "";
	}

	/**
	 * Each field is set to empty text and then replaced by its argument; the lower-case parameter
	 * a2 fills the upper-case field A2, and any null argument stays null.
	 */
	public AppUserLoginReq(String type, String code, String a2, String uin,
			String avatar, String nickname, String skey, String openid, String accessToken) {
		this.type = "";
		this.code = "";
		this.A2 = "";
		this.uin = "";
		this.avatar = "";
		this.nickname = "";
		this.skey = "";
		this.openid = "";
		this.accessToken = "";
		this.type = type;
		this.code = code;
		this.A2 = a2;
		this.uin = uin;
		this.avatar = avatar;
		this.nickname = nickname;
		this.skey = skey;
		this.openid = openid;
		this.accessToken = accessToken;
	}

	public final String className() {
		return "QB.AppUserLoginReq";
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
		displayer.display(this.type, "type");
		displayer.display(this.code, "code");
		displayer.display(this.A2, "A2");
		displayer.display(this.uin, "uin");
		displayer.display(this.avatar, "avatar");
		displayer.display(this.nickname, "nickname");
		displayer.display(this.skey, "skey");
		displayer.display(this.openid, "openid");
		displayer.display(this.accessToken, "accessToken");
	}

	@Override
	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.type, true);
		displayer.displaySimple(this.code, true);
		displayer.displaySimple(this.A2, true);
		displayer.displaySimple(this.uin, true);
		displayer.displaySimple(this.avatar, true);
		displayer.displaySimple(this.nickname, true);
		displayer.displaySimple(this.skey, true);
		displayer.displaySimple(this.openid, true);
		displayer.displaySimple(this.accessToken, false);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			AppUserLoginReq other = (AppUserLoginReq) o;
			return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.code, other.code)
					&& JceUtil.equals(this.A2, other.A2) && JceUtil.equals(this.uin, other.uin)
					&& JceUtil.equals(this.avatar, other.avatar)
					&& JceUtil.equals(this.nickname, other.nickname)
					&& JceUtil.equals(this.skey, other.skey)
					&& JceUtil.equals(this.openid, other.openid)
					&& JceUtil.equals(this.accessToken, other.accessToken);
		}
	}

	public final String fullClassName() {
		return "com.tencent.translator.QB.AppUserLoginReq";
	}

	public final String getA2() {
		return this.A2;
	}

	public final String getAccessToken() {
		return this.accessToken;
	}

	public final String getAvatar() {
		return this.avatar;
	}

	public final String getCode() {
		return this.code;
	}

	public final String getNickname() {
		return this.nickname;
	}

	public final String getOpenid() {
		return this.openid;
	}

	public final String getSkey() {
		return this.skey;
	}

	public final String getType() {
		return this.type;
	}

	public final String getUin() {
		return this.uin;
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
		this.type = input.readString(0, false);
		this.code = input.readString(1, false);
		this.A2 = input.readString(2, false);
		this.uin = input.readString(3, false);
		this.avatar = input.readString(4, false);
		this.nickname = input.readString(5, false);
		this.skey = input.readString(6, false);
		this.openid = input.readString(7, false);
		this.accessToken = input.readString(8, false);
	}

	public final void setA2(String a2) {
		this.A2 = a2;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setOpenid(String openid) {
		this.openid = openid;
	}

	public final void setSkey(String skey) {
		this.skey = skey;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setUin(String uin) {
		this.uin = uin;
	}

	@Override
	public final void writeTo(JceOutputStream output) {
		if (this.type != null) {
			output.write(this.type, 0);
		}

		if (this.code != null) {
			output.write(this.code, 1);
		}

		if (this.A2 != null) {
			output.write(this.A2, 2);
		}

		if (this.uin != null) {
			output.write(this.uin, 3);
		}

		if (this.avatar != null) {
			output.write(this.avatar, 4);
		}

		if (this.nickname != null) {
			output.write(this.nickname, 5);
		}

		if (this.skey != null) {
			output.write(this.skey, 6);
		}

		if (this.openid != null) {
			output.write(this.openid, 7);
		}

		if (this.accessToken != null) {
			output.write(this.accessToken, 8);
		}

	}
}
