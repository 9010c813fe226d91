/*
 * Payload of the home hot-search response. Gson fills hotwords from the JSON key hot_words, and
 * recommend_scenics from the key of the same name; the latter holds a context string, a size and a
 * list of HomeHotSearchHotScenic entries. The outer class and the nested HomeSearchRecommendScenic
 * are both Parcelable, so the whole tree down to each scenic can go into a Bundle. The outer
 * parcel holds the string list followed by the nested object, and the nested one holds context,
 * size, then the typed list.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class HomeHotSearch implements Parcelable {
	@SerializedName("hot_words")
	private List<String> hotwords;

	@SerializedName("recommend_scenics")
	private HomeSearchRecommendScenic recommend_scenics;

	public List<String> getHotwords() {
		return hotwords;
	}

	public HomeSearchRecommendScenic getRecommend_scenics() {
		return recommend_scenics;
	}

	public void setHotwords(List<String> hotwords) {
		this.hotwords = hotwords;
	}

	public void setRecommend_scenics(HomeSearchRecommendScenic recommend_scenics) {
		this.recommend_scenics = recommend_scenics;
	}

	public static class HomeSearchRecommendScenic implements Parcelable {
		@SerializedName("context")
		private String context;
		@SerializedName("size")
		private int size;
		@SerializedName("list")
		private List<HomeHotSearchHotScenic> list;

		public String getContext() {
			return context;
		}

		public List<HomeHotSearchHotScenic> getList() {
			return list;
		}

		public int getSize() {
			return size;
		}

		public void setContext(String context) {
			this.context = context;
		}

		public void setList(List<HomeHotSearchHotScenic> list) {
			this.list = list;
		}

		public void setSize(int size) {
			this.size = size;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.context);
			// size is stored on its own and never recomputed from list, so after unparceling it
			// equals whatever was set, even if list holds a different number of entries.
			dest.writeInt(this.size);
			// writeTypedList writes the element count and then each element's fields without class
			// names. For that reason the constructor must name HomeHotSearchHotScenic.CREATOR
			// explicitly; a null list is written as a marker and comes back as null.
			dest.writeTypedList(this.list);
		}

		public HomeSearchRecommendScenic() {
		}

		protected HomeSearchRecommendScenic(Parcel in) {
			this.context = in.readString();
			this.size = in.readInt();
			this.list = in.createTypedArrayList(HomeHotSearchHotScenic.CREATOR);
		}

		public static final Creator<HomeSearchRecommendScenic> CREATOR = new Creator<HomeSearchRecommendScenic>() {
			@Override
			public HomeSearchRecommendScenic createFromParcel(Parcel source) {
				return new HomeSearchRecommendScenic(source);
			}

			@Override
			public HomeSearchRecommendScenic[] newArray(int size) {
				return new HomeSearchRecommendScenic[size];
			}
		};
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(this.hotwords);
		// writeParcelable puts the nested object's class name before its contents, so the
		// constructor must use readParcelable with a loader that can resolve
		// HomeSearchRecommendScenic.
		dest.writeParcelable(this.recommend_scenics, flags);
	}

	public HomeHotSearch() {
	}

	protected HomeHotSearch(Parcel in) {
		// createStringArrayList builds a new ArrayList, or returns null when a null list was
		// written.
		this.hotwords = in.createStringArrayList();
		this.recommend_scenics = in.readParcelable(HomeSearchRecommendScenic.class.getClassLoader());
	}

	public static final Creator<HomeHotSearch> CREATOR = new Creator<HomeHotSearch>() {
		@Override
		public HomeHotSearch createFromParcel(Parcel source) {
			return new HomeHotSearch(source);
		}

		@Override
		public HomeHotSearch[] newArray(int size) {
			return new HomeHotSearch[size];
		}
	};
}
