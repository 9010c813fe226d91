package com.tencent.translator.QB;

import com.qq.taf.a.c_2;
import com.qq.taf.a.e_2;
import com.qq.taf.a.f;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Message with twelve fields numbered 0 to 11. readFrom and writeTo use the same number for each
 * field, so change both together.
 */
public final class AppUserDesc extends g implements Cloneable {
	public String guid;
	public String longitude;
	public String latitude;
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
		// Every field except netType is a string, so longitude and latitude also start as "".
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

	public AppUserDesc(String guid, String longitude, String latitude, int netType,
			String platform, String clientVersion, String ip, String moreInfo, String deviceModel,
			String tid, String appid, String appname) {
		// These defaults are overwritten by the arguments below, so a null argument leaves its
		// field null rather than "".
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
		displayer.a(this.guid, "guid");
		displayer.a(this.longitude, "longitude");
		displayer.a(this.latitude, "latitude");
		displayer.a(this.netType, "netType");
		displayer.a(this.platform, "platform");
		displayer.a(this.clientVersion, "clientVersion");
		displayer.a(this.ip, "ip");
		displayer.a(this.moreInfo, "moreInfo");
		displayer.a(this.deviceModel, "deviceModel");
		displayer.a(this.tid, "tid");
		displayer.a(this.appid, "appid");
		displayer.a(this.appname, "appname");
	}

	@Override
	public final void displaySimple(StringBuilder builder, int level) {
		c_2 displayer = new c_2(builder, level);
		// Only the last field, appname, passes false. A new last field should take false, and
		// appname should switch to true.
		displayer.a(this.guid, true);
		displayer.a(this.longitude, true);
		displayer.a(this.latitude, true);
		displayer.a(this.netType, true);
		displayer.a(this.platform, true);
		displayer.a(this.clientVersion, true);
		displayer.a(this.ip, true);
		displayer.a(this.moreInfo, true);
		displayer.a(this.deviceModel, true);
		displayer.a(this.tid, true);
		displayer.a(this.appid, true);
		displayer.a(this.appname, false);
	}

	@Override
	public final boolean equals(Object o) {
		// A null argument gives false. Any other argument is cast to this class before all twelve
		// fields are compared.
		if (o == null) {
			return false;
		} else {
			AppUserDesc other = (AppUserDesc) o;
			return h.a(this.guid, other.guid)
					&& h.a(this.longitude, other.longitude)
					&& h.a(this.latitude, other.latitude)
					&& h.a(this.netType, other.netType)
					&& h.a(this.platform, other.platform)
					&& h.a(this.clientVersion, other.clientVersion)
					&& h.a(this.ip, other.ip)
					&& h.a(this.moreInfo, other.moreInfo)
					&& h.a(this.deviceModel, other.deviceModel)
					&& h.a(this.tid, other.tid)
					&& h.a(this.appid, other.appid)
					&& h.a(this.appname, other.appname);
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
		// Always returns 0 and prints a stack trace on every call. That stays consistent with
		// equals, but every instance gets the same hash.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public final void readFrom(e_2 input) {
		// netType is the only int field and the only read that passes its current value. The
		// string reads pass just the number and false.
		this.guid = input.b(0, false);
		this.longitude = input.b(1, false);
		this.latitude = input.b(2, false);
		this.netType = input.a(this.netType, 3, false);
		this.platform = input.b(4, false);
		this.clientVersion = input.b(5, false);
		this.ip = input.b(6, false);
		this.moreInfo = input.b(7, false);
		this.deviceModel = input.b(8, false);
		this.tid = input.b(9, false);
		this.appid = input.b(10, false);
		this.appname = input.b(11, false);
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
	public final void writeTo(f output) {
		// Null string fields are skipped. netType under number 3 is always written, so a fully
		// null instance still writes that one field.
		if (this.guid != null) {
			output.a(this.guid, 0);
		}

		if (this.longitude != null) {
			output.a(this.longitude, 1);
		}

		if (this.latitude != null) {
			output.a(this.latitude, 2);
		}

		output.a(this.netType, 3);
		if (this.platform != null) {
			output.a(this.platform, 4);
		}

		if (this.clientVersion != null) {
			output.a(this.clientVersion, 5);
		}

		if (this.ip != null) {
			output.a(this.ip, 6);
		}

		if (this.moreInfo != null) {
			output.a(this.moreInfo, 7);
		}

		if (this.deviceModel != null) {
			output.a(this.deviceModel, 8);
		}

		if (this.tid != null) {
			output.a(this.tid, 9);
		}

		if (this.appid != null) {
			output.a(this.appid, 10);
		}

		if (this.appname != null) {
			output.a(this.appname, 11);
		}

	}
}
