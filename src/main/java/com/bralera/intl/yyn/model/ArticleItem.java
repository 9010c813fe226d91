/*
 * Groups a titled set of Article entries with an optional image, a link and two Action shortcuts,
 * and carries the whole group between Android components as a Parcelable. The no-arg constructor
 * and empty() give non-null strings, a true over flag and an empty list. writeToParcel and the
 * Parcel constructor share one field order and hand each article to Article.CREATOR.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;

@Keep
public class ArticleItem implements Parcelable {
    String title;
    private String context;
    private String descript;
    /**
     * Set to true by the no-arg constructor and parcelled as a single byte.
     */
    boolean over;
    ArrayList<Article> list;
    private String image;
    private String url;
    private Action attraction;    //自定义景点引导
    private Action hotel;         //自定义酒店引导

    public static ArticleItem empty() {
        return new ArticleItem();
    }

    /**
     * Sets title, context, descript and url to empty strings and list to an empty ArrayList so a
     * fresh item can be read without null checks. image, attraction and hotel stay null.
     */
    public ArticleItem() {
        this.title = "";
        this.context = "";
        this.descript = "";
        this.over = true;
        this.list = new ArrayList<>();
        this.url = "";
    }

    /**
     * title and url start as empty strings but are overwritten by whatever the parcel holds, null
     * included; writeToParcel and the Parcel constructor both use title, url order.
     */
    public static class Action implements Parcelable{
        String title = "";
        String url = "";

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.url);
        }

        protected Action(Parcel in) {
            this.title = in.readString();
            this.url = in.readString();
        }

        public static final Creator<Action> CREATOR = new Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel source) {
                return new Action(source);
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };
    }

    /**
     * Returns the stored list itself, which is null only after setList(null) or after unparcelling
     * a null list.
     */
    public ArrayList<Article> getArticleList() {
        return list;
    }

    public Action getAttraction() {
        return attraction;
    }

    public String getContext() {
        return StringUtils.nullToEmpty(context);
    }

    /**
     * Unlike getTitle and getContext, this and getImage and getUrl return the raw field, which can
     * be null after a setter or a parcel read.
     */
    public String getDescript() {
        return descript;
    }

    public Action getHotel() {
        return hotel;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    public String getUrl() {
        return url;
    }

    public boolean isOver() {
        return over;
    }

    public void setAttraction(Action attraction) {
        this.attraction = attraction;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setHotel(Action hotel) {
        this.hotel = hotel;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setList(ArrayList<Article> list) {
        this.list = list;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is title, context, over, descript, list, image, url, attraction, hotel, and the
     * Parcel constructor must read it in exactly this order. over comes before descript here,
     * unlike the field declarations.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.context);
        dest.writeByte(this.over ? (byte) 1 : (byte) 0);
        dest.writeString(this.descript);
        dest.writeTypedList(this.list);
        dest.writeString(this.image);
        dest.writeString(this.url);
        dest.writeParcelable(this.attraction, flags);
        dest.writeParcelable(this.hotel, flags);
    }

    protected ArticleItem(Parcel in) {
        this.title = in.readString();
        this.context = in.readString();
        this.over = in.readByte() != 0;
        this.descript = in.readString();
        this.list = in.createTypedArrayList(Article.CREATOR);
        this.image = in.readString();
        this.url = in.readString();
        // Action is nested in ArticleItem and is loaded by the same class loader, so passing
        // ArticleItem's loader lets readParcelable resolve Action.CREATOR.
        this.attraction = in.readParcelable(ArticleItem.class.getClassLoader());
        this.hotel = in.readParcelable(ArticleItem.class.getClassLoader());
    }

    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel source) {
            return new ArticleItem(source);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };
}
