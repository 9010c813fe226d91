/*
 * Holds one audio entry (text, location, picture, address) plus a list of AudioRes variants, and
 * picks which variant's URL to play. getUrl reads the locale tag and name from LocaleUtils and the
 * paused state from AudioPlayerManager, then matches resource keys against them. On the way it may
 * call AppPreferences.resetAudioSettings, so reading the URL can have a side effect. valideSpecial
 * copies the display fields of the first special resource into two transient fields. writeToParcel
 * does not write those fields, so an instance rebuilt from a parcel has them null until
 * valideSpecial or their setters run again.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.audio.AudioPlayerManager;
import com.bralera.intl.yyn.audio.LocaleUtils;
import com.bralera.intl.yyn.config.AppPreferences;
import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;

@Keep
public class Audio implements Parcelable {
    /**
     * Compared in two ways: against the whole locale tag in getUrl, and against the start of
     * resource keys in both getUrl and valideSpecial.
     */
    public final static transient String SPECIAL_PREFIX = "special_";
    String id;
    String name;
    String sub_text;
    /**
     * When non-null, getUrl builds its result only from these resources and never falls back to
     * url, and getDuration prefers the first resource's duration.
     */
    ArrayList<AudioRes> audios;
    String audio_prefix;
    /**
     * Returned by getUrl only when audios is null.
     */
    String url;
    /**
     * Returned by getDuration only when no first resource is available from audios.
     */
    String duration;
    Loc loc;
    String pic;
    String addr;
    int index;
    boolean is_special;
    String distance;
    /**
     * special_name and special_head are filled only by valideSpecial or their setters, and the
     * parcel methods skip them.
     */
    transient String special_name;
    transient String special_head;

    public String getAddr() {
        return addr;
    }

    public String getAudio_prefix() {
        return audio_prefix;
    }

    public ArrayList<AudioRes> getAudios() {
        return audios;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        // If a first resource exists, its duration is returned even when that duration is null;
        // this object's own field is used only when there is no first resource.
        AudioRes firstAudio = ListUtils.getItem(this.audios, 0);
        if (firstAudio != null) {
            return firstAudio.getDuration();
        }
        return duration;
    }

    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    public int getIndex() {
        return index;
    }

    public Loc getLoc() {
        return loc;
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public String getPic() {
        return pic;
    }

    public String getSpecial_head() {
        return special_head;
    }

    public String getSpecial_name() {
        return special_name;
    }

    /**
     * Maps a null sub_text through StringUtils.nullToEmpty, while getSub_text below returns the
     * raw field.
     */
    public String getSubText() {
        return StringUtils.nullToEmpty(sub_text);
    }

    public String getSub_text() {
        return sub_text;
    }

    public String getUrl() {
        // With audios null the stored url is returned. With a non-null list, even an empty one,
        // the result comes only from the list and is the empty string when nothing matches.
        if (audios != null) {
            String det = LocaleUtils.getLocaleTag();
            String speCial = LocaleUtils.getLocaleName();
            String pausedSpeCialUrl = "";
            // A special resource is looked for only when the locale tag equals the special prefix
            // and the player reports paused. The first resource that is flagged special, has a
            // non-empty key and whose key starts with the prefix wins.
            if (det.equals(SPECIAL_PREFIX) && AudioPlayerManager.getInstance().isPaused()) {
                for (AudioRes audioRes : audios) {
                    if (audioRes.special && !TextUtils.isEmpty(audioRes.key)
                            && audioRes.key.startsWith(SPECIAL_PREFIX)) {
                        pausedSpeCialUrl = audioRes.getResUrl();
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(pausedSpeCialUrl)) {
                return pausedSpeCialUrl;
            }
            // No special resource available: fall back to the default voice
            if (det.equals(SPECIAL_PREFIX) && TextUtils.isEmpty(pausedSpeCialUrl)) {
                AppPreferences.resetAudioSettings();
                det = "woman_spring";
                speCial = "woman";
            }
            // Prefer an exact key match, otherwise the first resource whose key starts with the voice name
            String defUrl = "";
            String specialUrl = "";
            // Example: tag "man_x", name "man", keys "woman_spring", "man_a", "man_x". The first
            // key matches neither way; "man_a" fills specialUrl; "man_x" matches exactly and
            // breaks, so the "man_x" URL is returned. An exact match always wins over an earlier
            // prefix match.
            for (AudioRes a : audios) {
                if (TextUtils.isEmpty(a.key)) {
                    continue;
                }
                if (det.equals(a.key)) {
                    defUrl = a.getResUrl();
                    break;
                }
                // Only the first prefix match is kept, because later ones are skipped once
                // specialUrl is non-empty.
                if (TextUtils.isEmpty(specialUrl) && a.key.startsWith(speCial)) {
                    specialUrl = a.getResUrl();
                }
            }

            if (!TextUtils.isEmpty(defUrl)) {
                return defUrl;
            } else {
                return specialUrl;
            }
        }
        return url;
    }

    public boolean isAudio() {
        // True only for a list with at least one element, as counted by ListUtils.sizeOf.
        return ListUtils.sizeOf(audios) > 0;
    }

    public boolean isIs_special() {
        return is_special;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Stores the value like setAudio_prefix but also returns it, so the call can be used inside an
     * expression.
     */
    public String setAudioPrefix(String audioPrefix) {
        this.audio_prefix = audioPrefix;
        return audioPrefix;
    }

    public void setAudio_prefix(String audio_prefix) {
        this.audio_prefix = audio_prefix;
    }

    public void setAudios(ArrayList<AudioRes> audios) {
        this.audios = audios;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_special(boolean is_special) {
        this.is_special = is_special;
    }

    public void setLoc(Loc loc) {
        this.loc = loc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSpecial_head(String special_head) {
        this.special_head = special_head;
    }

    public void setSpecial_name(String special_name) {
        this.special_name = special_name;
    }

    public void setSub_text(String sub_text) {
        this.sub_text = sub_text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns false and leaves the special fields unchanged when audios is null or has no match.
     * Otherwise it stops at the first resource that is flagged special and whose non-empty key
     * starts with the prefix, copies that resource's special_name and special_head here, and
     * returns true.
     */
    public boolean valideSpecial() {
        boolean needAddSpecial = false;
        if (audios != null) {
            for (AudioRes a : audios) {
                if (TextUtils.isEmpty(a.key)) {
                    continue;
                }
                if (a.special && a.key.startsWith(SPECIAL_PREFIX)) {
                    needAddSpecial = true;
                    special_name = a.special_name;
                    special_head = a.special_head;
                    break;
                }
            }
        }
        return needAddSpecial;
    }

    public Audio() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Audio(Parcel) field by field; a new field
        // has to go at the same position in both. is_special is written last, as one byte.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sub_text);
        dest.writeTypedList(this.audios);
        dest.writeString(this.audio_prefix);
        dest.writeString(this.url);
        dest.writeString(this.duration);
        dest.writeParcelable(this.loc, flags);
        dest.writeString(this.pic);
        dest.writeString(this.addr);
        dest.writeInt(this.index);
        dest.writeString(this.distance);
        dest.writeByte(this.is_special ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Any nonzero byte for is_special becomes
     * true.
     */
    protected Audio(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sub_text = in.readString();
        this.audios = in.createTypedArrayList(AudioRes.CREATOR);
        this.audio_prefix = in.readString();
        this.url = in.readString();
        this.duration = in.readString();
        this.loc = in.readParcelable(Loc.class.getClassLoader());
        this.pic = in.readString();
        this.addr = in.readString();
        this.index = in.readInt();
        this.distance = in.readString();
        this.is_special = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Audio> CREATOR = new Parcelable.Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel source) {
            return new Audio(source);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };
}
