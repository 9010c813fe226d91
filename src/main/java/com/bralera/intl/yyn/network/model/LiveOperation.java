/*
 * Holds a live operation block: a title, a list of LiveTag entries and a LiveTagInfo whose tag id
 * picks one of them, and can be passed between Android components as a Parcelable. getSelectedTag
 * matches that id against the list, and isValid requires both a non-empty list and a valid
 * LiveTagInfo.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LiveOperation implements Parcelable {
    public static final Parcelable.Creator<LiveOperation> CREATOR = new Parcelable.Creator<LiveOperation>() {
        @Override
        public LiveOperation createFromParcel(Parcel source) {
            return new LiveOperation(source);
        }

        @Override
        public LiveOperation[] newArray(int size) {
            return new LiveOperation[size];
        }
    };
    @SerializedName("tag_live")
    private LiveTagInfo tagLive;
    @SerializedName("title")
    private String title;
    @SerializedName("tag_list")
    private List<LiveTag> tagList;

    public LiveOperation() {
    }

    /**
     * Reads tagLive, title and tagList in the order writeToParcel writes them; tagList is set to a
     * new ArrayList before readList fills it, so it is non-null after unparceling.
     */
    protected LiveOperation(Parcel in) {
        this.tagLive = in.readParcelable(LiveTagInfo.class.getClassLoader());
        this.title = in.readString();
        this.tagList = new ArrayList<LiveTag>();
        in.readList(this.tagList, LiveTag.class.getClassLoader());
    }

    /**
     * Returns the first list entry whose tag id equals tagLive's, or null when tagLive is null or
     * its id empty, when the list is null or empty, or when nothing matches; e.g. id "b" against
     * ids ["a","b","b"] returns the second entry.
     */
    @Nullable
    public LiveTag getSelectedTag() {
        if (tagLive == null || TextUtils.isEmpty(tagLive.getTagId())) {
            return null;
        }

        if (tagList == null || tagList.size() <= 0) {
            return null;
        }

        String lastLiveTagId = tagLive.getTagId();
        for (LiveTag tag : tagList) {
            if (TextUtils.equals(tag.getTag_id(), lastLiveTagId)) {
                return tag;
            }
        }
        return null;
    }

    public List<LiveTag> getTagList() {
        return tagList;
    }

    public LiveTagInfo getTagLive() {
        return tagLive;
    }

    public String getTitle() {
        return title;
    }

    public boolean isValid() {
        return tagList != null && tagList.size() > 0
                && tagLive != null && tagLive.isValid();
    }

    public void setTagList(List<LiveTag> tagList) {
        this.tagList = tagList;
    }

    public void setTagLive(LiveTagInfo tagLive) {
        this.tagLive = tagLive;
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
        dest.writeParcelable(this.tagLive, flags);
        dest.writeString(this.title);
        dest.writeList(this.tagList);
    }
}
