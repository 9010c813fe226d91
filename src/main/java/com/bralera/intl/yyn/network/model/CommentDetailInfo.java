/*
 * Comment detail response. Its InnerData holds the root comment, a page of replies and paging
 * fields (total, last, hasnext). InnerData is Parcelable, so it can be passed in a Bundle or
 * Intent. Its Parcel constructor must read fields in the same order writeToParcel writes them.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.model.Comment;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情信息
 *
 */
@Keep
public class CommentDetailInfo extends NetResponse {
    private InnerData data;

    public InnerData getData() {
        return data;
    }

    public void setData(InnerData data) {
        this.data = data;
    }

    /**
     * Keep-annotated so code shrinking does not remove or rename this class.
     */
    @Keep
    public static class InnerData implements Parcelable {
        private String comment_id;
        private String coral_id;
        private int total;
        private String last;
        /**
         * An int rather than a boolean, so callers compare the number returned by getHasnext.
         */
        private int hasnext;
        private Comment ori_comm;
        private List<Comment> rep_list;

        public String getComment_id() {
            return StringUtils.nullToEmpty(comment_id);
        }

        public String getCoral_id() {
            return StringUtils.nullToEmpty(coral_id);
        }

        public int getHasnext() {
            return hasnext;
        }

        public String getLast() {
            return StringUtils.nullToEmpty(last);
        }

        /**
         * Unlike the string getters, returns the raw Comment, which can be null.
         */
        public Comment getOri_comm() {
            return ori_comm;
        }

        /**
         * Replaces a null list with an empty one and stores it, so the returned list is never
         * null. writeToParcel below still writes the raw field.
         */
        public List<Comment> getRep_list() {
            if (rep_list == null) {
                rep_list = new ArrayList<>();
            }
            return rep_list;
        }

        public int getTotal() {
            return total;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setCoral_id(String coral_id) {
            this.coral_id = coral_id;
        }

        public void setHasnext(int hasnext) {
            this.hasnext = hasnext;
        }

        public void setLast(String last) {
            this.last = last;
        }

        public void setOri_comm(Comment ori_comm) {
            this.ori_comm = ori_comm;
        }

        public void setRep_list(List<Comment> rep_list) {
            this.rep_list = rep_list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order is string, string, int, string, int, Parcelable, typed list; the Parcel
         * constructor reads in the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.comment_id);
            dest.writeString(this.coral_id);
            dest.writeInt(this.total);
            dest.writeString(this.last);
            dest.writeInt(this.hasnext);
            dest.writeParcelable(this.ori_comm, flags);
            // writeTypedList writes only a -1 length for a null list, and createTypedArrayList
            // then yields null, so a null rep_list stays null after the round trip.
            dest.writeTypedList(this.rep_list);
        }

        public InnerData() {
        }

        /**
         * Each read matches the write at the same position; reordering either method shifts every
         * later value into the wrong field.
         */
        protected InnerData(Parcel in) {
            this.comment_id = in.readString();
            this.coral_id = in.readString();
            this.total = in.readInt();
            this.last = in.readString();
            this.hasnext = in.readInt();
            // Uses Comment's class loader so the nested Parcelable can be found when unparceling.
            this.ori_comm = in.readParcelable(Comment.class.getClassLoader());
            // Rebuilds the replies through Comment.CREATOR, so Comment must expose a CREATOR
            // compatible with writeTypedList.
            this.rep_list = in.createTypedArrayList(Comment.CREATOR);
        }

        /**
         * Required by Android to recreate InnerData from a Parcel.
         */
        public static final Creator<InnerData> CREATOR = new Creator<InnerData>() {
            @Override
            public InnerData createFromParcel(Parcel source) {
                return new InnerData(source);
            }

            @Override
            public InnerData[] newArray(int size) {
                return new InnerData[size];
            }
        };
    }
}
