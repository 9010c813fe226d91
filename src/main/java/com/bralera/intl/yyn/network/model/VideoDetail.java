/*
 * Response whose DataBean carries a main Article, an optional live Article, audio, a scenic id,
 * tickets, images, playback entries, related articles and same-city articles. DataBean and
 * AudiosBean are Parcelable so the data can pass between Android components. Each reads its fields
 * back in the order it wrote them. The list getters in DataBean create and store an empty list
 * when a field is null. getData, getDetail, getLive and getAudios return whatever was parsed, null
 * included. AudiosBean can also be built from an Article.Music.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.model.PlayBack;
import com.bralera.intl.yyn.model.Ticket;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDetail extends NetResponse {
    /**
     * May be null; getList on this class handles that case, getData does not.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns data.list itself, cast to ArrayList, instead of calling the lazy DataBean.getList.
     * Only when data is null does it hand back a fresh empty list, and that list is not stored.
     */
    public ArrayList<Article> getList() {
        if (data != null) {
            return (ArrayList<Article>) data.list;
        }
        return new ArrayList<>();
    }

    /**
     * Its only constructor reads from a Parcel.
     */
    public static class DataBean implements Parcelable {
        private Article detail;
        private AudiosBean audios;
        private Article live;

        public AudiosBean getAudios() {
            return audios;
        }

        public void setAudios(AudiosBean audios) {
            this.audios = audios;
        }

        public Article getLive() {
            return live;
        }

        public void setLive(Article live) {
            this.live = live;
        }

        private String scenic_id;
        private ArrayList<Image> images;
        private List<PlayBack> playback;
        private List<Article> list;
        private List<Article> same_city;

        /**
         * Package-private, unlike the other fields; read it through getTicket_list to get an empty
         * list instead of null.
         */
        ArrayList<Ticket> ticket_list;

        /**
         * The read order here (detail, scenic_id, ticket_list, list, live, same_city, audios,
         * images, playback) differs from the declaration order. It must still match writeToParcel
         * exactly, or every later field is misread.
         */
        protected DataBean(Parcel in) {
            detail = in.readParcelable(Article.class.getClassLoader());
            scenic_id = in.readString();
            // Typed lists need each element type's CREATOR; a null list written by writeTypedList
            // is read back as null.
            ticket_list = in.createTypedArrayList(Ticket.CREATOR);
            list = in.createTypedArrayList(Article.CREATOR);
            live = in.readParcelable(Article.class.getClassLoader());
            same_city = in.createTypedArrayList(Article.CREATOR);
            audios = in.readParcelable(AudiosBean.class.getClassLoader());
            images = in.createTypedArrayList(Image.CREATOR);
            playback = in.createTypedArrayList(PlayBack.CREATOR);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public Article getDetail() {
            return detail;
        }

        public void setDetail(Article detail) {
            this.detail = detail;
        }

        public ArrayList<Ticket> getTicket_list() {
            if (ticket_list == null) {
                ticket_list = new ArrayList<>();
            }
            return ticket_list;
        }

        public void setTicket_list(ArrayList<Ticket> ticket_list) {
            this.ticket_list = ticket_list;
        }

        public String getScenic_id() {
            return StringUtils.nullToEmpty(scenic_id);
        }

        public void setScenic_id(String scenic_id) {
            this.scenic_id = scenic_id;
        }

        public ArrayList<Image> getImages() {
            if (images == null) {
                images = new ArrayList<>();
            }
            return images;
        }

        public void setImages(ArrayList<Image> images) {
            this.images = images;
        }

        /**
         * Creates and stores an empty list when absent; with no setter, only parsing or the Parcel
         * fills it.
         */
        public List<PlayBack> getPlayback() {
            if (playback == null) {
                playback = new ArrayList<>();
            }
            return playback;
        }

        public List<Article> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public void setList(List<Article> list) {
            this.list = list;
        }

        public List<Article> getSame_city() {
            if (same_city == null) {
                same_city = new ArrayList<>();
            }
            return same_city;
        }

        public void setSame_city(List<Article> same_city) {
            this.same_city = same_city;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in step with the Parcel constructor; nested Parcelables are written with the
         * same flags.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(detail, flags);
            dest.writeString(scenic_id);
            dest.writeTypedList(ticket_list);
            dest.writeTypedList(list);
            dest.writeParcelable(live, flags);
            dest.writeTypedList(same_city);
            dest.writeParcelable(audios, flags);
            dest.writeTypedList(images);
            dest.writeTypedList(playback);
        }
    }

    /**
     * Audio track info: a resource url, a name and a duration text.
     */
    @Keep
    public static class AudiosBean implements Parcelable {

        /**
         * Reads res_url, name and duration in the order writeToParcel writes them.
         */
        protected AudiosBean(Parcel in) {
            res_url = in.readString();
            name = in.readString();
            duration = in.readString();
        }

        /**
         * 获取数据并组装
         */
        public AudiosBean(Article.Music music) {
            // With a null music all three fields stay null, so the getters give empty strings and
            // isValid is false. The duration field is filled from the music's id.
            if (music != null) {
                this.res_url = music.getSrc();
                this.name = music.getName();
                this.duration = music.getId();
            }
        }

        public static final Creator<AudiosBean> CREATOR = new Creator<AudiosBean>() {
            @Override
            public AudiosBean createFromParcel(Parcel in) {
                return new AudiosBean(in);
            }

            @Override
            public AudiosBean[] newArray(int size) {
                return new AudiosBean[size];
            }
        };

        public String getDuration() {
            return StringUtils.nullToEmpty(duration);
        }

        public String getName() {
            return StringUtils.nullToEmpty(name);
        }

        public String getRes_url() {
            return StringUtils.nullToEmpty(res_url);
        }

        /**
         * Only the url decides validity; a track with a url and no name still counts.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(res_url);
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRes_url(String res_url) {
            this.res_url = res_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(res_url);
            dest.writeString(name);
            dest.writeString(duration);
        }

        /**
         * These fields are declared after the methods; the Parcel order comes from the constructor
         * and writeToParcel, not from this placement.
         */
        private String res_url;
        private String name;
        private String duration;
    }

}
