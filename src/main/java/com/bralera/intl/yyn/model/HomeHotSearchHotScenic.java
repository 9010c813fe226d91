/*
 * One scenic entry in the hot-search recommendations. Gson maps nine JSON keys onto fields through
 * @SerializedName; hot is read as an int and the other eight as strings, including capacities,
 * population and grade. Getters return fields unchanged, except getTitle, which passes the title
 * through StringUtils.nullToEmpty and then trims it. The Parcel form writes the same nine fields
 * in a fixed order that the Parcel constructor mirrors, which lets lists of entries travel inside
 * HomeHotSearch through writeTypedList.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class HomeHotSearchHotScenic implements Parcelable {
	@SerializedName("max_capacity")
	private String maxCapacity;
	@SerializedName("fit_capacity")
	private String fitCapacity;
	@SerializedName("population")
	private String population;
	@SerializedName("hot")
	private int hot;
	@SerializedName("id")
	private String id;
	@SerializedName("pic")
	private String pic;
	@SerializedName("title")
	private String title;
	@SerializedName("busi_time")
	private String busiTime;
	@SerializedName("grade")
	private String grade;

	public String getBusiTime() {
		return busiTime;
	}

	public String getFitCapacity() {
		return fitCapacity;
	}

	public String getGrade() {
		return grade;
	}

	public int getHot() {
		return hot;
	}

	public String getId() {
		return id;
	}

	public String getMaxCapacity() {
		return maxCapacity;
	}

	public String getPic() {
		return pic;
	}

	public String getPopulation() {
		return population;
	}

	/**
	 * The trim happens on every read, so the stored title keeps its whitespace and is parceled
	 * untrimmed; e.g. a title of " Lake " reads back as "Lake" but is written to the Parcel with
	 * its spaces.
	 */
	public String getTitle() {
		return StringUtils.nullToEmpty(title).trim();
	}

	public void setBusiTime(String busiTime) {
		this.busiTime = busiTime;
	}

	public void setFitCapacity(String fitCapacity) {
		this.fitCapacity = fitCapacity;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMaxCapacity(String maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPopulation(String population) {
		this.population = population;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.maxCapacity);
		dest.writeString(this.fitCapacity);
		dest.writeString(this.population);
		// hot is the only int in the sequence. The reader must call readInt at this same position,
		// or every later string is read from the wrong offset.
		dest.writeInt(this.hot);
		dest.writeString(this.id);
		dest.writeString(this.pic);
		dest.writeString(this.title);
		dest.writeString(this.busiTime);
		dest.writeString(this.grade);
	}

	public HomeHotSearchHotScenic() {
	}

	/**
	 * Field order here must match writeToParcel exactly: three strings, the int, then five
	 * strings.
	 */
	protected HomeHotSearchHotScenic(Parcel in) {
		this.maxCapacity = in.readString();
		this.fitCapacity = in.readString();
		this.population = in.readString();
		this.hot = in.readInt();
		this.id = in.readString();
		this.pic = in.readString();
		this.title = in.readString();
		this.busiTime = in.readString();
		this.grade = in.readString();
	}

	public static final Creator<HomeHotSearchHotScenic> CREATOR = new Creator<HomeHotSearchHotScenic>() {
		@Override
		public HomeHotSearchHotScenic createFromParcel(Parcel source) {
			return new HomeHotSearchHotScenic(source);
		}

		@Override
		public HomeHotSearchHotScenic[] newArray(int size) {
			return new HomeHotSearchHotScenic[size];
		}
	};
}
