/*
 * Carries a list of hot words together with a trace_id. They are parceled as the trace id string
 * followed by the string list, which is the order the Parcel constructor reads them back.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 首页的热词
 */
public class HomeHotSearchHotwords implements Parcelable {
	private String trace_id;
	private List<String> hotwords;

	public List<String> getHotwords() {
		return hotwords;
	}

	public String getTrace_id() {
		return trace_id;
	}

	public void setHotwords(List<String> hotwords) {
		this.hotwords = hotwords;
	}

	public void setTrace_id(String trace_id) {
		this.trace_id = trace_id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.trace_id);
		dest.writeStringList(this.hotwords);
	}

	public HomeHotSearchHotwords() {
	}

	protected HomeHotSearchHotwords(Parcel in) {
		this.trace_id = in.readString();
		// createStringArrayList returns a fresh ArrayList, or null when a null list was written.
		// So getHotwords can return null after unparceling, just as it does before any setter is
		// called.
		this.hotwords = in.createStringArrayList();
	}

	public static final Parcelable.Creator<HomeHotSearchHotwords> CREATOR = new Parcelable.Creator<HomeHotSearchHotwords>() {
		@Override
		public HomeHotSearchHotwords createFromParcel(Parcel source) {
			return new HomeHotSearchHotwords(source);
		}

		@Override
		public HomeHotSearchHotwords[] newArray(int size) {
			return new HomeHotSearchHotwords[size];
		}
	};
}
