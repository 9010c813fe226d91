package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.bralera.intl.yyn.model.Audio;
import com.bralera.intl.yyn.model.AudioRes;
import com.bralera.intl.yyn.model.Loc;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One point of a map guide tab. A route (scenic_routes) is a point too: its stops are in pois and
 * its path in roadPoint. index (the stop number on the map) and selected are set by the screen.
 */
@Keep
public class MapGuidePoi {

    private String id;
    private String name;
    private String desc;
    private Loc loc;
    private ArrayList<AudioRes> audios;
    private List<MapGuidePoi> pois;
    /**
     * The JSON key is road_point, not the field name; keep the annotation when renaming the field.
     */
    @SerializedName("road_point")
    private List<Loc> roadPoint;
    /**
     * Boxed so that "no stop number" stays null instead of 0; convertToAudio copies it only when
     * it is set.
     */
    private Integer index;
    /**
     * transient, so Gson neither reads nor writes it: a freshly parsed point always starts
     * unselected.
     */
    private transient boolean selected;

    /**
     * Builds the Audio the player takes for this point: same id, name, location and audio
     * resources, with desc as the sub text.
     */
    public Audio convertToAudio() {
        Audio audio = new Audio();
        audio.setId(id);
        audio.setName(name);
        audio.setSub_text(desc);
        audio.setLoc(loc);
        audio.setAudios(audios);
        // When index is null the Audio keeps its own default index.
        if (index != null) {
            audio.setIndex(index);
        }
        return audio;
    }

    public ArrayList<AudioRes> getAudios() {
        return audios;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public Integer getIndex() {
        return index;
    }

    public Loc getLoc() {
        return loc;
    }

    public String getName() {
        return name;
    }

    public List<MapGuidePoi> getPois() {
        return pois;
    }

    public List<Loc> getRoadPoint() {
        return roadPoint;
    }

    /**
     * True when the point has at least one audio resource, as Audio.isAudio().
     */
    public boolean isAudio() {
        return ListUtils.sizeOf(audios) > 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
