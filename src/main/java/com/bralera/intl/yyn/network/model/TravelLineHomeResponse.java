/*
 * Wraps a travel payload in a NetResponse. Its Data block holds three tag lists, line types, a
 * funny-travel section, recommended agencies with a title and subtitle, a rank list and a line
 * list. getData, and every collection or object getter inside Data, creates an empty instance when
 * the JSON left the field out and stores it. Callers can therefore chain calls such as
 * getData().getTravel_line().getList() without null checks. Only the two agency text getters pass
 * null through.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.bralera.intl.yyn.network.NetResponse;

import java.util.ArrayList;

@Keep
public class TravelLineHomeResponse extends NetResponse {

    /**
     * Null when the response had no data key; read it through getData.
     */
    private Data data;

    public Data getData() {
        if (data == null) {
            data = new Data();
        }
        return data;
    }
    
    @Keep
    public static class Data {
        /**
         * days_tag, line_tag and topic_tag share the TravelTag type, so their meaning comes only
         * from the JSON key each is read from.
         */
        private ArrayList<TravelTag> days_tag;
        private TravelFunny funny_travel;
        private ArrayList<TravelTag> line_tag;
        private ArrayList<TravelTag> topic_tag;
        private ArrayList<LineType> line_types;
        /**
         * The JSON keys are recommend_agency_title and recommend_agency_sub_title; the second one
         * lands in recommendAgencyDesc.
         */
        @SerializedName("recommend_agency_title")
        private String recommendAgencyTitle;
        @SerializedName("recommend_agency_sub_title")
        private String recommendAgencyDesc;

        private ArrayList<TravelAgency> recommend_agency;
        private TravelRank rank_list;
        private TravelLineList travel_line;
        
        public ArrayList<TravelTag> getDays_tag() {
            if (days_tag == null) {
                days_tag = new ArrayList<>();
            }
            return days_tag;
        }
        
        /**
         * Returns a default TravelFunny when the section is absent, so a null check cannot tell a
         * missing section from an empty one.
         */
        public TravelFunny getFunny_travel() {
            if (funny_travel == null) {
                funny_travel = new TravelFunny();
            }
            return funny_travel;
        }
        
        public ArrayList<TravelTag> getLine_tag() {
            if (line_tag == null) {
                line_tag = new ArrayList<>();
            }
            return line_tag;
        }
        
        public ArrayList<LineType> getLine_types() {
            if (line_types == null) {
                line_types = new ArrayList<>();
            }
            return line_types;
        }
        
        public TravelRank getRank_list() {
            if (rank_list == null) {
                rank_list = new TravelRank();
            }
            return rank_list;
        }
        
        /**
         * Unlike the other getters here, this and getRecommendAgencyTitle return null when the key
         * was absent.
         */
        public String getRecommendAgencyDesc() {
            return recommendAgencyDesc;
        }
        
        public String getRecommendAgencyTitle() {
            return recommendAgencyTitle;
        }
        
        public ArrayList<TravelAgency> getRecommend_agency() {
            if (recommend_agency == null) {
                recommend_agency = new ArrayList<>();
            }
            return recommend_agency;
        }
        
        public ArrayList<TravelTag> getTopic_tag() {
            if (topic_tag == null) {
                topic_tag = new ArrayList<>();
            }
            return topic_tag;
        }
        
        public TravelLineList getTravel_line() {
            if (travel_line == null) {
                travel_line = new TravelLineList();
            }
            return travel_line;
        }
        
        /**
         * Setting null is allowed; the next getter call replaces it with a fresh empty instance.
         */
        public void setDays_tag(ArrayList<TravelTag> days_tag) {
            this.days_tag = days_tag;
        }
        
        public void setFunny_travel(TravelFunny funny_travel) {
            this.funny_travel = funny_travel;
        }
        
        public void setLine_tag(ArrayList<TravelTag> line_tag) {
            this.line_tag = line_tag;
        }
        
        public void setLine_types(ArrayList<LineType> line_types) {
            this.line_types = line_types;
        }
        
        public void setRank_list(TravelRank rank_list) {
            this.rank_list = rank_list;
        }
        
        public void setRecommendAgencyDesc(String recommendAgencyDesc) {
            this.recommendAgencyDesc = recommendAgencyDesc;
        }
        
        public void setRecommendAgencyTitle(String recommendAgencyTitle) {
            this.recommendAgencyTitle = recommendAgencyTitle;
        }
        
        public void setRecommend_agency(ArrayList<TravelAgency> recommend_agency) {
            this.recommend_agency = recommend_agency;
        }
        
        public void setTopic_tag(ArrayList<TravelTag> topic_tag) {
            this.topic_tag = topic_tag;
        }
        
        public void setTravel_line(TravelLineList travel_line) {
            this.travel_line = travel_line;
        }
    }
}
