/*
 * Models a comment with author, text, time and counts as strings, an int like flag, a nested reply
 * list and an isReply flag, and implements Parcelable so it can travel in an Android Parcel.
 * Getters route strings through StringUtils.nullToEmpty and create the User and reply list on
 * first read, while isValid checks the raw id fields. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, and the nested User follows the same rule.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.model.CommentDetailInfo;
import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class Comment implements Parcelable {

    private String id;
    private String coral_id;
    private String parent;
    private User user;
    private String content;
    private String time;
    private String up;
    private String repnum;
    private int is_up;
    /**
     * Must itself be Parcelable, because writeToParcel hands it to writeParcelable.
     */
    private CommentDetailInfo.InnerData reply_list;


    /**
     * 是否是跟已存在的评论关联的评论
     *
     * 默认true
     * 是当前已存在评论下的子评论 false:代表 当前评论 是一级评论
     */
    private boolean isReply = true;


    public Comment() {
    }

    public String getContent() {
        return StringUtils.nullToEmpty(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoral_id() {
        return StringUtils.nullToEmpty(coral_id);
    }

    public void setCoral_id(String coral_id) {
        this.coral_id = coral_id;
    }

    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_up() {
        return is_up;
    }

    public void setIs_up(int is_up) {
        this.is_up = is_up;
    }

    public String getParent() {
        return StringUtils.nullToEmpty(parent);
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    /**
     * Creates and keeps an empty InnerData when none is present, so callers always get an object
     * and see the same instance on the next call.
     */
    public CommentDetailInfo.InnerData getReply_list() {
        if (reply_list == null) {
            reply_list = new CommentDetailInfo.InnerData();
        }
        return reply_list;
    }

    public void setReply_list(CommentDetailInfo.InnerData reply_list) {
        this.reply_list = reply_list;
    }

    public String getRepnum() {
        return StringUtils.nullToEmpty(repnum);
    }

    public void setRepnum(String repnum) {
        this.repnum = repnum;
    }

    public String getTime() {
        return StringUtils.nullToEmpty(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUp() {
        return StringUtils.nullToEmpty(up);
    }

    public void setUp(String up) {
        this.up = up;
    }

    /**
     * Lazily creates an empty User, so a comment parsed without a user still returns a User
     * object.
     */
    public User getUser() {
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }

    /**
     * Checks the raw fields rather than the getters. TextUtils.isEmpty is true for null or "", so
     * a comment with id set but coral_id null is invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(coral_id) && !TextUtils.isEmpty(id);
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The write order here is the read order in Comment(Parcel). A new field must go in the same
     * position in both, or every later field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.coral_id);
        dest.writeString(this.parent);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.up);
        dest.writeString(this.repnum);
        dest.writeInt(this.is_up);
        // isReply goes out as a single byte, 1 or 0; the constructor turns any nonzero byte back
        // into true.
        dest.writeByte(this.isReply ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.reply_list, flags);
    }

    protected Comment(Parcel in) {
        this.id = in.readString();
        this.coral_id = in.readString();
        this.parent = in.readString();
        // Reading with User's class loader lets the Parcel find User.CREATOR. A null user written
        // earlier comes back as null, which getUser later replaces.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.content = in.readString();
        this.time = in.readString();
        this.up = in.readString();
        this.repnum = in.readString();
        this.is_up = in.readInt();
        this.isReply = in.readByte() != 0;
        this.reply_list = in.readParcelable(CommentDetailInfo.InnerData.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; Android reads this static field to rebuild Comment
     * objects and arrays.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Keep
    public static class User implements Parcelable {
        private String userid;
        private String nick;
        private String head;
        private String yn_uid;

        public User() {
        }

        public String getHead() {
            return StringUtils.nullToEmpty(head);
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getNick() {
            return StringUtils.nullToEmpty(nick);
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getUserid() {
            return StringUtils.nullToEmpty(userid);
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getYn_uid() {
            return StringUtils.nullToEmpty(yn_uid);
        }

        public void setYn_uid(String yn_uid) {
            this.yn_uid = yn_uid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four strings in the order User(Parcel) reads them: userid, nick, head,
         * yn_uid.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userid);
            dest.writeString(this.nick);
            dest.writeString(this.head);
            dest.writeString(this.yn_uid);
        }

        protected User(Parcel in) {
            this.userid = in.readString();
            this.nick = in.readString();
            this.head = in.readString();
            this.yn_uid = in.readString();
        }

        public static final Creator<User> CREATOR = new Creator<User>() {
            @Override
            public User createFromParcel(Parcel source) {
                return new User(source);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        };
    }


}
