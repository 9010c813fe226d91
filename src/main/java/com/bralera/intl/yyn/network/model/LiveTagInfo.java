/*
 * Models one tag's ranked article list with its description and recommendation text, filled by
 * Gson from JSON and passed between Android components as a Parcelable. The parcel is written and
 * read in one fixed order: tag ID, desc, best_view, then the Article list. The writer and the
 * protected constructor must change together when fields are added. String getters go through
 * StringUtils.nullToEmpty, and getList replaces a null list with an empty one that it keeps.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LiveTagInfo implements Parcelable {

    private List<Article> list;                 // 列表
    private String        desc;                 // 榜单描述
    private String        best_view;            // 推荐语
    /**
     * The JSON key is tag_id while the Java field is camelCase; the other fields carry no
     * annotation, so Gson's default field naming applies to them.
     */
    @SerializedName("tag_id")
    private String        tagId;                // ID

    public LiveTagInfo() {
    }

    public String getBest_view() {
        return StringUtils.nullToEmpty(best_view);
    }

    public String getDesc() {
        return StringUtils.nullToEmpty(desc);
    }

    public List<Article> getList() {
        if (null == list) {
            list = new ArrayList<>();
        }

        return list;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Checks the raw field, so it is false only while no list has been set, parsed or read.
     * Calling getList first stores an empty list and makes this true.
     */
    public boolean isValid() {
        return list != null;
    }

    public void setBest_view(String best_view) {
        this.best_view = best_view;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setList(List<Article> list) {
        this.list = list;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagId);
        dest.writeString(this.desc);
        dest.writeString(this.best_view);
        // A null list is written as a negative length, which createTypedArrayList reads back as
        // null, so the result of isValid survives a parcel round trip.
        dest.writeTypedList(this.list);
    }

    protected LiveTagInfo(Parcel in) {
        this.tagId = in.readString();
        this.desc = in.readString();
        this.best_view = in.readString();
        this.list = in.createTypedArrayList(Article.CREATOR);
    }

    public static final Parcelable.Creator<LiveTagInfo> CREATOR = new Parcelable.Creator<LiveTagInfo>() {
        @Override
        public LiveTagInfo createFromParcel(Parcel source) {
            return new LiveTagInfo(source);
        }

        @Override
        public LiveTagInfo[] newArray(int size) {
            return new LiveTagInfo[size];
        }
    };
}
