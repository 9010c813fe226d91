/*
 * Search result card for a combined match, with eight string fields: a city and its id, an item
 * id, name, type, description, scheme and card image. Every getter routes its field through
 * StringUtils.nullToEmpty, while setters store values unchanged, including null. It is Parcelable,
 * and the Parcel constructor reads strings back in the order writeToParcel writes them.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralera.intl.yyn.utils.StringUtils;

public class HomeSearchCombinationModel implements Parcelable {

	private String city;
	private String city_id;
	private String desc;
	private String id;
	private String name;
	private String scheme;
	private String type;
	private String card_image;

	public String getCard_image() {
		return StringUtils.nullToEmpty(card_image);
	}

	public String getCity() {
		return StringUtils.nullToEmpty(city);
	}

	public String getCity_id() {
		return StringUtils.nullToEmpty(city_id);
	}

	public String getDesc() {
		return StringUtils.nullToEmpty(desc);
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

	public String getType() {
		return StringUtils.nullToEmpty(type);
	}

	public void setCard_image(String card_image) {
		this.card_image = card_image;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setDesc(String desc) {
		this.desc = desc;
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

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order starts with type and id rather than following the field declarations.
		// The constructor below must keep exactly this sequence, because every entry is a string
		// and a shift would not be detected.
		dest.writeString(this.type);
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.city_id);
		dest.writeString(this.city);
		dest.writeString(this.card_image);
	}

	public HomeSearchCombinationModel() {
	}

	/**
	 * readString returns null wherever null was written, so a field left unset before parceling is
	 * null in the field again; only reads through the getters go via nullToEmpty.
	 */
	protected HomeSearchCombinationModel(Parcel in) {
		this.type = in.readString();
		this.id = in.readString();
		this.name = in.readString();
		this.city_id = in.readString();
		this.city = in.readString();
		this.card_image = in.readString();
	}

	public static final Parcelable.Creator<HomeSearchCombinationModel> CREATOR = new Parcelable.Creator<HomeSearchCombinationModel>() {
		@Override
		public HomeSearchCombinationModel createFromParcel(Parcel source) {
			return new HomeSearchCombinationModel(source);
		}

		@Override
		public HomeSearchCombinationModel[] newArray(int size) {
			return new HomeSearchCombinationModel[size];
		}
	};
}
