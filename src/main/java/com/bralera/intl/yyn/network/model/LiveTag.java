/*
 * Models a selectable live tag with an id, a name and a selection flag, parcelable between Android
 * components. writeToParcel and the Parcel constructor share the order id, name, flag, with the
 * boolean carried as one byte.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class LiveTag implements Parcelable {
    public static final Parcelable.Creator<LiveTag> CREATOR = new Parcelable.Creator<LiveTag>() {
        @Override
        public LiveTag createFromParcel(Parcel source) {
            return new LiveTag(source);
        }

        @Override
        public LiveTag[] newArray(int size) {
            return new LiveTag[size];
        }
    };
    private boolean is_select;
    private String tag_id;
    private String tag_name;

    public LiveTag() {
    }

    protected LiveTag(Parcel in) {
        this.tag_id = in.readString();
        this.tag_name = in.readString();
        this.is_select = in.readByte() != 0;
    }

    /**
     * Blanks id and name but keeps is_select, so afterwards isValid returns false.
     */
    public void clearTag() {
        tag_id = "";
        tag_name = "";
    }

    public String getTag_id() {
        return StringUtils.nullToEmpty(tag_id);
    }

    public String getTag_name() {
        return StringUtils.nullToEmpty(tag_name);
    }

    /**
     * Copies only id and name from the given tag, leaving is_select untouched; a null argument
     * changes nothing.
     */
    public void init(LiveTag tag) {
        if (tag != null) {
            this.tag_id = tag.tag_id;
            this.tag_name = tag.tag_name;
        }
    }

    public boolean isIs_select() {
        return is_select;
    }

    /**
     * Reads the raw fields, so both must be non-empty: id "7" with an empty name gives false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(tag_id) && !TextUtils.isEmpty(tag_name);
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag_id);
        dest.writeString(this.tag_name);
        // Written as 1 or 0; the Parcel constructor treats any non-zero byte as true.
        dest.writeByte(this.is_select ? (byte) 1 : (byte) 0);
    }
}
