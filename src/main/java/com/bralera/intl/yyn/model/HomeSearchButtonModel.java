/*
 * Button entry with a name, a scheme, a scheme icon and a type; every getter routes its field
 * through StringUtils.nullToEmpty. The Parcel form is all four strings, written with type first
 * and read back in that same order.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralera.intl.yyn.utils.StringUtils;

public class HomeSearchButtonModel implements Parcelable {
	private String name;
	private String scheme;
	private String scheme_icon;
	private String type;

	public String getName() {
		return StringUtils.nullToEmpty(name);
	}

	public String getScheme() {
		return StringUtils.nullToEmpty(scheme);
	}

	public String getScheme_icon() {
		return StringUtils.nullToEmpty(scheme_icon);
	}

	public String getType() {
		return StringUtils.nullToEmpty(type);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public void setScheme_icon(String scheme_icon) {
		this.scheme_icon = scheme_icon;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is type, name, scheme, scheme_icon rather than declaration order, and the
		// constructor follows it. All four values are strings, so a mismatch would swap values
		// without any error.
		dest.writeString(this.type);
		dest.writeString(this.name);
		dest.writeString(this.scheme);
		dest.writeString(this.scheme_icon);
	}

	public HomeSearchButtonModel() {
	}

	protected HomeSearchButtonModel(Parcel in) {
		this.type = in.readString();
		this.name = in.readString();
		this.scheme = in.readString();
		this.scheme_icon = in.readString();
	}

	public static final Creator<HomeSearchButtonModel> CREATOR = new Creator<HomeSearchButtonModel>() {
		@Override
		public HomeSearchButtonModel createFromParcel(Parcel source) {
			return new HomeSearchButtonModel(source);
		}

		@Override
		public HomeSearchButtonModel[] newArray(int size) {
			return new HomeSearchButtonModel[size];
		}
	};
}
