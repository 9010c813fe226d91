/*
 * Destination record whose twelve string fields are all written to and read from a Parcel, so it
 * can be passed between Android components. Several getters expose fields under other names: id as
 * getCityId, name as getCityName, visitor_count as getPeopleNum and banner_thumb as getThumbUrl.
 * Every getter routes its field through StringUtils.nullToEmpty. Only abbr and id have setters;
 * the other fields are package-private and are set by the Parcel constructor or from within the
 * package.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class Dest implements Parcelable {
	String id;
	String name;
	String abbr;
	String brief;
	String ename;
	String banner_origin;
	String banner_thumb;
	String live_name;
	String live_id;
	String visitor_count;
	String slogan;
	String scenics;

	public String getAbbr() {
		return StringUtils.nullToEmpty(abbr);
	}

	public String getBannerOrigin() {
		return StringUtils.nullToEmpty(banner_origin);
	}

	public String getCityId() {
		return StringUtils.nullToEmpty(id);
	}

	public String getCityName() {
		return StringUtils.nullToEmpty(name);
	}

	public String getEname() {
		return StringUtils.nullToEmpty(ename);
	}

	public String getLiveId() {
		return StringUtils.nullToEmpty(live_id);
	}

	public String getLiveName() {
		return StringUtils.nullToEmpty(live_name);
	}

	public String getPeopleNum() {
		return StringUtils.nullToEmpty(visitor_count);
	}

	public String getScenics() {
		return StringUtils.nullToEmpty(scenics);
	}

	public String getSlogan() {
		return StringUtils.nullToEmpty(slogan);
	}

	public String getThumbUrl() {
		return StringUtils.nullToEmpty(banner_thumb);
	}

	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, so unset fields round-trip as null in the fields themselves;
		// any substitution happens only when a getter is called.
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.abbr);
		dest.writeString(this.brief);
		dest.writeString(this.ename);
		dest.writeString(this.banner_origin);
		dest.writeString(this.banner_thumb);
		dest.writeString(this.live_name);
		dest.writeString(this.live_id);
		dest.writeString(this.visitor_count);
		dest.writeString(this.slogan);
		dest.writeString(this.scenics);
	}

	public Dest() {
	}

	/**
	 * Must read the twelve strings in the order writeToParcel writes them. Every field is a
	 * String, so a mismatch is not detected and values simply land in the wrong fields; e.g.
	 * swapping live_name and live_id would make getLiveId return the live name.
	 */
	protected Dest(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.abbr = in.readString();
		this.brief = in.readString();
		this.ename = in.readString();
		this.banner_origin = in.readString();
		this.banner_thumb = in.readString();
		this.live_name = in.readString();
		this.live_id = in.readString();
		this.visitor_count = in.readString();
		this.slogan = in.readString();
		this.scenics = in.readString();
	}

	/**
	 * Android looks up this CREATOR by name when unparceling a Dest; createFromParcel delegates to
	 * the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<Dest> CREATOR = new Parcelable.Creator<Dest>() {
		@Override
		public Dest createFromParcel(Parcel source) {
			return new Dest(source);
		}

		@Override
		public Dest[] newArray(int size) {
			return new Dest[size];
		}
	};
}
