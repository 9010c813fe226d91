/*
 * One search result document: strings for id, type, type_name, name, city, city_id, extra_string
 * and scheme, plus an int extra_int and a list of Integer tags. Most string getters route through
 * StringUtils.nullToEmpty, but getType_name returns the raw field, and getTags creates and stores
 * an empty list when none is set. The Parcel form writes the scalar fields first and the tag list
 * last. The Parcel constructor reads them in that order, allocating a new tags list before filling
 * it.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class HomeSearchDocModel implements Parcelable {
	private String type;
	private List<Integer> tags;
	private String id;
	private String type_name;
	private String name;
	private String city_id;
	private String city;
	private int extra_int;
	private String extra_string;
	private String scheme;

	public String getCity() {
		return StringUtils.nullToEmpty(city);
	}

	public String getCity_id() {
		return StringUtils.nullToEmpty(city_id);
	}

	public int getExtra_int() {
		return extra_int;
	}

	public String getExtra_string() {
		return StringUtils.nullToEmpty(extra_string);
	}

	public String getId() {
		return StringUtils.nullToEmpty(id);
	}

	public String getName() {
		return StringUtils.nullToEmpty(name);
	}

	public String getScheme() {
		return StringUtils.nullToEmpty(scheme);
	}

	public List<Integer> getTags() {
		// The created list is kept in the field, so items a caller adds to the returned list stay
		// on the model and are included when it is parceled.
		if (null == tags) {
			tags = new ArrayList<>();
		}
		return tags;
	}

	public String getType() {
		return StringUtils.nullToEmpty(type);
	}

	/**
	 * Unlike the other string getters, this returns the field as stored, so it can return null.
	 */
	public String getType_name() {
		return type_name;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setExtra_int(int extra_int) {
		this.extra_int = extra_int;
	}

	public void setExtra_string(String extra_string) {
		this.extra_string = extra_string;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public void setTags(List<Integer> tags) {
		this.tags = tags;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.type);
		dest.writeString(this.name);
		dest.writeString(this.type_name);
		dest.writeString(this.city_id);
		dest.writeString(this.city);
		dest.writeInt(this.extra_int);
		dest.writeString(this.extra_string);
		dest.writeString(this.scheme);
		// writeList tags each element with its type, which lets it carry the boxed Integer values;
		// a null tags list is written as a null marker.
		dest.writeList(this.tags);
	}

	public HomeSearchDocModel() {
	}

	protected HomeSearchDocModel(Parcel in) {
		this.id = in.readString();
		this.type = in.readString();
		this.name = in.readString();
		this.type_name = in.readString();
		this.city_id = in.readString();
		this.city = in.readString();
		this.extra_int = in.readInt();
		this.extra_string = in.readString();
		this.scheme = in.readString();
		// readList appends into an existing list rather than creating one, so a fresh ArrayList is
		// needed first. A null marker adds nothing, so tags written as null come back as an empty
		// list.
		this.tags = new ArrayList<Integer>();
		in.readList(this.tags, Integer.class.getClassLoader());
	}

	public static final Parcelable.Creator<HomeSearchDocModel> CREATOR = new Parcelable.Creator<HomeSearchDocModel>() {
		@Override
		public HomeSearchDocModel createFromParcel(Parcel source) {
			return new HomeSearchDocModel(source);
		}

		@Override
		public HomeSearchDocModel[] newArray(int size) {
			return new HomeSearchDocModel[size];
		}
	};
}
