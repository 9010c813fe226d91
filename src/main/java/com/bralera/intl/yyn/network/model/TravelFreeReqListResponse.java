/*
 * Wraps a paged list of free travel requests. Each request carries ids, a plan type, a price read
 * from the JSON key total_price_yuan, a status and nested details. STATUS names three int status
 * codes. Getters create missing containers lazily and turn null strings into helper output or "".
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TravelFreeReqListResponse extends NetResponse {

    /**
     * An annotation type used only to hold constants. Fields in an annotation interface are
     * implicitly public static final, so these read as TravelFreeReqListResponse.STATUS.CUSTOMED
     * and so on.
     */
    public static @interface STATUS {
        int TO_CUSTOM = 0;
        int CUSTOMED = 1;
        int CANCELED = 2;
    }

    private TravelFreeReqListData data;

    /**
     * Lazily creates an empty data object, so the result is never null. setData(null) resets it
     * for the next call.
     */
    public TravelFreeReqListData getData() {
        if(this.data == null) {
            this.data = new TravelFreeReqListData();
        }
        return this.data;
    }

    public void setData(TravelFreeReqListData data) {
        this.data = data;
    }

    @Keep
    public static class TravelFreeReqListData {

        private List<TravelFreeReq> list;
        private Pagination pagination;

        public List<TravelFreeReq> getList() {
            if(this.list == null) {
                this.list = new ArrayList<>();
            }
            return this.list;
        }

        /**
         * Creates and stores an empty Pagination when none was set.
         */
        public Pagination getPagination() {
            if(this.pagination == null) {
                this.pagination = new Pagination();
            }
            return this.pagination;
        }

        public void setList(List<TravelFreeReq> list) {
            this.list = list;
        }

        public void setPagination(Pagination pagination) {
            this.pagination = pagination;
        }
    }

    /**
     * One request entry. plan_type and status are ints that stay 0 when absent.
     */
    @Keep
    public static class TravelFreeReq {

        private TravelFreeReqData data;
        private String id;
        private String plan_id;
        private int plan_type;
        /**
         * Gson maps the JSON key total_price_yuan to this field in both directions, so the Java
         * name prices does not appear in the JSON.
         */
        @SerializedName("total_price_yuan")
        private String prices;
        private int status;
        private String status_name;
        private String title;

        public TravelFreeReqData getData() {
            if(this.data == null) {
                this.data = new TravelFreeReqData();
            }
            return this.data;
        }

        public String getId() {
            return StringUtils.nullToEmpty(id);
        }

        public String getPlan_id() {
            return StringUtils.nullToEmpty(plan_id);
        }

        public int getPlan_type() {
            return plan_type;
        }

        /**
         * Null gives "" here through an inline check rather than the StringUtils helper.
         */
        public String getPrices() {
            return prices == null ? "" : prices;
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

        public void setData(TravelFreeReqData data) {
            this.data = data;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }

        public void setPlan_type(int plan_type) {
            this.plan_type = plan_type;
        }

        public void setPrices(String prices) {
            this.prices = prices;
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
    }

    /**
     * Details nested in a request. Its plan_id is a separate field from TravelFreeReq's own
     * plan_id, and the two are not kept in sync.
     */
    @Keep
    public static class TravelFreeReqData {
        private String contain;
        private String mode;
        private String plan_id;
        private String plan_time;

        public String getContain() {
            return StringUtils.nullToEmpty(contain);
        }

        public String getMode() {
            return StringUtils.nullToEmpty(mode);
        }

        public String getPlan_id() {
            return StringUtils.nullToEmpty(plan_id);
        }

        public String getPlan_time() {
            return StringUtils.nullToEmpty(plan_time);
        }

        public void setContain(String contain) {
            this.contain = contain;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }

        public void setPlan_time(String plan_time) {
            this.plan_time = plan_time;
        }
    }

}
