/*
 * Carries one video's metadata, including its play, source and cover URLs, duration, size, text
 * fields, author details and target crowd. It can travel between Android components as a
 * Parcelable. The getters route the string fields through StringUtils.nullToEmpty. The public
 * constructor fills only title and crowd. The Parcel constructor and writeToParcel must list all
 * fourteen fields in the same order.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class Video implements Parcelable {
    String id;
    String play_url;
    String src_url;
    String cover_url;
    int duration;
    int size;
    String title;
    String brief;
    String content;
    String label;
    /**
     * A long, so it is written and read with writeLong/readLong rather than the int calls used for
     * duration and size.
     */
    long from;
    String author;
    String avatar;
    String crowd;

    /**
     * The read order must match writeToParcel exactly. Inserting or moving a field in only one of
     * the two would shift every later value.
     */
    protected Video(Parcel in) {
        id = in.readString();
        play_url = in.readString();
        src_url = in.readString();
        cover_url = in.readString();
        duration = in.readInt();
        size = in.readInt();
        title = in.readString();
        brief = in.readString();
        content = in.readString();
        label = in.readString();
        from = in.readLong();
        author = in.readString();
        avatar = in.readString();
        crowd = in.readString();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public String getCoverUrl() {
        return StringUtils.nullToEmpty(cover_url);
    }

    public String getCrowd() {
        return StringUtils.nullToEmpty(crowd);
    }

    public int getDuration() {
        return duration;
    }

    public String getPlayUrl() {
        return StringUtils.nullToEmpty(play_url);
    }

    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    /**
     * Every field except title and crowd keeps its Java default: null for strings, 0 for numbers.
     */
    public Video(String title, String crowd) {
        this.title = title;
        this.crowd = crowd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nulls in these string fields are written as null and read back as null.
        dest.writeString(id);
        dest.writeString(play_url);
        dest.writeString(src_url);
        dest.writeString(cover_url);
        dest.writeInt(duration);
        dest.writeInt(size);
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeString(content);
        dest.writeString(label);
        dest.writeLong(from);
        dest.writeString(author);
        dest.writeString(avatar);
        dest.writeString(crowd);
    }
}
