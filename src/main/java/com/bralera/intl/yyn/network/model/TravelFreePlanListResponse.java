/*
 * Wraps a paged list of free travel plans. Each plan has metadata and a small TravelFreePlanData
 * with contain and mode strings. Most getters either create empty objects lazily or pass strings
 * through StringUtils.nullToEmpty, so chained calls such as getData().getList() are not null.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TravelFreePlanListResponse extends NetResponse {

    private TravelFreePlanListData data;

    /**
     * Creates an empty data object on first call. After setData(null), the next call makes a fresh
     * one.
     */
    public TravelFreePlanListData getData() {
        if(this.data == null) {
            this.data = new TravelFreePlanListData();
        }
        return this.data;
    }

    public void setData(TravelFreePlanListData data) {
        this.data = data;
    }

    @Keep
    public static class TravelFreePlanListData {

        /**
         * Paging state for this list is in pagination, which getPagination creates empty when
         * missing.
         */
        private List<TravelFreePlan> list;
        private Pagination pagination;

        /**
         * Returns the stored list itself, creating an empty ArrayList the first time it is null.
         */
        public List<TravelFreePlan> getList() {
            if(this.list == null) {
                this.list = new ArrayList<>();
            }
            return this.list;
        }

        public Pagination getPagination() {
            if(this.pagination == null) {
                this.pagination = new Pagination();
            }
            return this.pagination;
        }

        public void setList(List<TravelFreePlan> list) {
            this.list = list;
        }

        public void setPagination(Pagination pagination) {
            this.pagination = pagination;
        }
    }

    /**
     * One plan entry. status is an int that stays 0 when never set.
     */
    @Keep
    public static class TravelFreePlan {

        private String create_time;
        private TravelFreePlanData data;
        private String plan_id;
        private int status;
        private String status_name;
        private String title;
        private String type;

        public String getCreate_time() {
            return StringUtils.nullToEmpty(create_time);
        }

        /**
         * Creates an empty TravelFreePlanData when none was set, so getData().getMode() cannot hit
         * a null.
         */
        public TravelFreePlanData getData() {
            if(data == null) {
                data = new TravelFreePlanData();
            }
            return data;
        }

        public String getPlan_id() {
            return StringUtils.nullToEmpty(plan_id);
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_name() {
            return StringUtils.nullToEmpty(status_name);
        }

        public String getTitle() {
            return StringUtils.nullToEmpty(title);
        }

        /**
         * Unlike the other string getters, returns type unchanged, so it can be null.
         */
        public String getType() {
            return type;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setData(TravelFreePlanData data) {
            this.data = data;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Details nested in a plan; both getters go through StringUtils.nullToEmpty.
     */
    @Keep
    public static class TravelFreePlanData {
        private String contain;
        private String mode;
        public String getContain() {
            return StringUtils.nullToEmpty(contain);
        }
        public String getMode() {
            return StringUtils.nullToEmpty(mode);
        }
        public void setContain(String contain) {
            this.contain = contain;
        }
        public void setMode(String mode) {
            this.mode = mode;
        }
    }

}
