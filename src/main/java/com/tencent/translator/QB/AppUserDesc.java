/*
 * Carries eleven string fields and one int, netType, describing a client, as a JCE struct. writeTo
 * and readFrom move the twelve fields at tags 0 to 11, so both must keep the same tag for each
 * field. display and displaySimple print them in that same order. longitude and latitude are kept
 * as text, so no parsing or range check happens here. Every field is public and settable, and no
 * method validates what is stored.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppUserDesc extends JceStruct implements Cloneable {
	public String guid;
	/**
	 * Held as a string, like latitude, so whatever text the caller supplies is sent unchanged at
	 * tag 1.
	 */
	public String longitude;
	public String latitude;
	/**
	 * The only numeric field; it defaults to 0 and is written at tag 3 on every call, so it is
	 * never absent from the encoding.
	 */
	public int netType;
	public String platform;
	public String clientVersion;
	public String ip;
	public String moreInfo;
	public String deviceModel;
	public String tid;
	public String appid;
	public String appname;

	public AppUserDesc() {
		this.guid = "";
		this.longitude = "";
		this.latitude = "";
		this.netType = 0;
		this.platform = "";
		this.clientVersion = "";
		this.ip = "";
		this.moreInfo = "";
		this.deviceModel = "";
		this.tid = "";
		this.appid = "";
		this.appname = "";
	}

	/**
	 * Fields are reset to their defaults and then overwritten from the arguments, so any null
	 * argument remains null and writeTo leaves its tag out.
	 */
	public AppUserDesc(String guid, String longitude, String latitude, int netType,
			String platform, String clientVersion, String ip, String moreInfo, String deviceModel,
			String tid, String appid, String appname) {
		this.guid = "";
		this.longitude = "";
		this.latitude = "";
		this.netType = 0;
		this.platform = "";
		this.clientVersion = "";
		this.ip = "";
		this.moreInfo = "";
		this.deviceModel = "";
		this.tid = "";
		this.appid = "";
		this.appname = "";
		this.guid = guid;
		this.longitude = longitude;
		this.latitude = latitude;
		this.netType = netType;
		this.platform = platform;
		this.clientVersion = clientVersion;
		this.ip = ip;
		this.moreInfo = moreInfo;
		this.deviceModel = deviceModel;
		this.tid = tid;
		this.appid = appid;
		this.appname = appname;
	}

	public final String className() {
		return "QB.AppUserDesc";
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
		displayer.display(this.guid, "guid");
		displayer.display(this.longitude, "longitude");
		displayer.display(this.latitude, "latitude");
		displayer.display(this.netType, "netType");
		displayer.display(this.platform, "platform");
		displayer.display(this.clientVersion, "clientVersion");
		displayer.display(this.ip, "ip");
		displayer.display(this.moreInfo, "moreInfo");
		displayer.display(this.deviceModel, "deviceModel");
		displayer.display(this.tid, "tid");
		displayer.display(this.appid, "appid");
		displayer.display(this.appname, "appname");
	}

	@Override
	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.guid, true);
		displayer.displaySimple(this.longitude, true);
		displayer.displaySimple(this.latitude, true);
		displayer.displaySimple(this.netType, true);
		displayer.displaySimple(this.platform, true);
		displayer.displaySimple(this.clientVersion, true);
		displayer.displaySimple(this.ip, true);
		displayer.displaySimple(this.moreInfo, true);
		displayer.displaySimple(this.deviceModel, true);
		displayer.displaySimple(this.tid, true);
		displayer.displaySimple(this.appid, true);
		displayer.displaySimple(this.appname, false);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			AppUserDesc other = (AppUserDesc) o;
			return JceUtil.equals(this.guid, other.guid)
					&& JceUtil.equals(this.longitude, other.longitude)
					&& JceUtil.equals(this.latitude, other.latitude)
					&& JceUtil.equals(this.netType, other.netType)
					&& JceUtil.equals(this.platform, other.platform)
					&& JceUtil.equals(this.clientVersion, other.clientVersion)
					&& JceUtil.equals(this.ip, other.ip)
					&& JceUtil.equals(this.moreInfo, other.moreInfo)
					&& JceUtil.equals(this.deviceModel, other.deviceModel)
					&& JceUtil.equals(this.tid, other.tid)
					&& JceUtil.equals(this.appid, other.appid)
					&& JceUtil.equals(this.appname, other.appname);
		}
	}

	public final String fullClassName() {
		return "com.tencent.translator.QB.AppUserDesc";
	}

	public final String getAppid() {
		return this.appid;
	}

	public final String getAppname() {
		return this.appname;
	}

	public final String getClientVersion() {
		return this.clientVersion;
	}

	public final String getDeviceModel() {
		return this.deviceModel;
	}

	public final String getGuid() {
		return this.guid;
	}

	public final String getIp() {
		return this.ip;
	}

	public final String getLatitude() {
		return this.latitude;
	}

	public final String getLongitude() {
		return this.longitude;
	}

	public final String getMoreInfo() {
		return this.moreInfo;
	}

	public final int getNetType() {
		return this.netType;
	}

	public final String getPlatform() {
		return this.platform;
	}

	public final String getTid() {
		return this.tid;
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
		this.guid = input.readString(0, false);
		this.longitude = input.readString(1, false);
		this.latitude = input.readString(2, false);
		this.netType = input.read(this.netType, 3, false);
		this.platform = input.readString(4, false);
		this.clientVersion = input.readString(5, false);
		this.ip = input.readString(6, false);
		this.moreInfo = input.readString(7, false);
		this.deviceModel = input.readString(8, false);
		this.tid = input.readString(9, false);
		this.appid = input.readString(10, false);
		this.appname = input.readString(11, false);
	}

	public final void setAppid(String appid) {
		this.appid = appid;
	}

	public final void setAppname(String appname) {
		this.appname = appname;
	}

	public final void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public final void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public final void setGuid(String guid) {
		this.guid = guid;
	}

	public final void setIp(String ip) {
		this.ip = ip;
	}

	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public final void setMoreInfo(String moreInfo) {
		this.moreInfo = moreInfo;
	}

	public final void setNetType(int netType) {
		this.netType = netType;
	}

	public final void setPlatform(String platform) {
		this.platform = platform;
	}

	public final void setTid(String tid) {
		this.tid = tid;
	}

	@Override
	public final void writeTo(JceOutputStream output) {
		if (this.guid != null) {
			output.write(this.guid, 0);
		}

		if (this.longitude != null) {
			output.write(this.longitude, 1);
		}

		if (this.latitude != null) {
			output.write(this.latitude, 2);
		}

		output.write(this.netType, 3);
		if (this.platform != null) {
			output.write(this.platform, 4);
		}

		if (this.clientVersion != null) {
			output.write(this.clientVersion, 5);
		}

		if (this.ip != null) {
			output.write(this.ip, 6);
		}

		if (this.moreInfo != null) {
			output.write(this.moreInfo, 7);
		}

		if (this.deviceModel != null) {
			output.write(this.deviceModel, 8);
		}

		if (this.tid != null) {
			output.write(this.tid, 9);
		}

		if (this.appid != null) {
			output.write(this.appid, 10);
		}

		if (this.appname != null) {
			output.write(this.appname, 11);
		}

	}
}
