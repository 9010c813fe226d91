package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One scenic area in the guide tab's list: name, picture, grade, suggested visit days, distance,
 * opening hours, tags, and the link that opens its audio guide.
 */
@Keep
public class Scenic {

    private String name;
    private String image;
    private String grade;
    private String visit_days;
    /**
     * Kept as display text from the server; nothing here parses it as a number.
     */
    private String distance;
    private String busi_time;
    private List<ScenicTtags> tags;
    private String audio_scheme;

    public String getAudio_scheme() {
        return audio_scheme;
    }

    public String getBusi_time() {
        return busi_time;
    }

    public String getDistance() {
        return distance;
    }

    public String getGrade() {
        return grade;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public List<ScenicTtags> getTags() {
        return tags;
    }

    public String getVisit_days() {
        return visit_days;
    }
}
