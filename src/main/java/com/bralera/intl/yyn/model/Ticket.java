/*
 * Holds one ticket offer's name, image, price text, tags, quantity limits, type, notice, promotion
 * tags and face-recognition flag, and makes it Parcelable. writeToParcel and the Parcel
 * constructor move the twelve fields in the same order, with the two string lists going through
 * writeStringList and createStringArrayList and the boolean as one byte. Only getTag hands out a
 * raw list; getSalesPromotionTags reduces its list to the first entry.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;

@Keep
public class Ticket implements Parcelable {
    String name;
    String img;
    String price_yuan;
    ArrayList<String> tag;
    String scenic_id;
    String resource_id;
    int max_quantity;
    int min_quantity;
    String ticket_type;
    String notice;
    ArrayList<String> sales_promotion_tags;

    /**
     * Reads is_face_recognition, which travels in the parcel as one byte just before
     * sales_promotion_tags.
     */
    public boolean isFaceRecognition() {
        return is_face_recognition;
    }

    boolean is_face_recognition;

    /**
     * Sets only name; the lists stay null, the quantities 0 and the flag false.
     */
    public Ticket(String name) {
        this.name = name;
    }

    public String getImg() {
        return StringUtils.nullToEmpty(img);
    }

    public int getMaxQuantity() {
        return max_quantity;
    }

    public int getMinQuantity() {
        return min_quantity;
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public String getNotice() {
        return StringUtils.nullToEmpty(notice);
    }

    public String getPrice() {
        return StringUtils.nullToEmpty(price_yuan);
    }

    public String getResourceId() {
        return StringUtils.nullToEmpty(resource_id);
    }

    /**
     * Gives the first promotion tag or an empty string; for ["A", "B"] the result is "A", and when
     * ListUtils.size reports 0 it is "".
     */
    public String getSalesPromotionTags() {
        return ListUtils.size(sales_promotion_tags) > 0 ? ListUtils.get(sales_promotion_tags, 0) : "";
    }

    public String getScenic_id() {
        return StringUtils.nullToEmpty(scenic_id);
    }

    /**
     * Returns the stored list itself, not a copy, so it may be null and caller changes show up
     * here.
     */
    public ArrayList<String> getTag() {
        return tag;
    }

    public String getTicketType() {
        return StringUtils.nullToEmpty(ticket_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(price_yuan);
        dest.writeStringList(tag);
        dest.writeString(scenic_id);
        dest.writeString(resource_id);
        dest.writeInt(max_quantity);
        dest.writeInt(min_quantity);
        dest.writeString(ticket_type);
        dest.writeString(notice);
        // One byte, 1 or 0, read back with readByte where any non-zero value means true.
        dest.writeByte(is_face_recognition ? (byte) 1 : (byte) 0);
        dest.writeStringList(sales_promotion_tags);
    }

    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };


    /**
     * Reads in writeToParcel's order; createStringArrayList gives null wherever writeStringList
     * was handed null, so tag and sales_promotion_tags can come back null.
     */
    protected Ticket(Parcel in) {
        name = in.readString();
        img = in.readString();
        price_yuan = in.readString();
        tag = in.createStringArrayList();
        scenic_id = in.readString();
        resource_id = in.readString();
        max_quantity = in.readInt();
        min_quantity = in.readInt();
        ticket_type = in.readString();
        notice = in.readString();
        is_face_recognition = in.readByte() != 0;
        sales_promotion_tags = in.createStringArrayList();
    }
}
