/*
 * Groups the sections of a live home page: an hour24 list, live entries, moments and a top module,
 * with SerializedName fixing each JSON key.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class LiveHomeData {
    @SerializedName("hour24")
    private ArrayList<RecommendLiveList.Hour24> hour24;
    @SerializedName("lives")
    private Lives lives;
    @SerializedName("moments")
    private RecommendLiveList.MomentData moments;
    @SerializedName("top")
    private RecommendLiveList.TopModule top;

    /**
     * Every getter here returns the stored reference with no default, so any section never set
     * comes back null.
     */
    public ArrayList<RecommendLiveList.Hour24> getHour24() {
        return hour24;
    }

    public Lives getLives() {
        return lives;
    }

    public RecommendLiveList.MomentData getMoments() {
        return moments;
    }

    public RecommendLiveList.TopModule getTop() {
        return top;
    }

    public void setHour24(ArrayList<RecommendLiveList.Hour24> hour24) {
        this.hour24 = hour24;
    }

    public void setLives(Lives lives) {
        this.lives = lives;
    }

    public void setMoments(RecommendLiveList.MomentData moments) {
        this.moments = moments;
    }

    public void setTop(RecommendLiveList.TopModule top) {
        this.top = top;
    }
}
