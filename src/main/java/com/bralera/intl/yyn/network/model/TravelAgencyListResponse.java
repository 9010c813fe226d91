/*
 * Wraps a network response that carries a context string and a list of TravelAgency entries. Both
 * getters lazily create empty objects, so callers can chain calls without null checks.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;

@Keep
public class TravelAgencyListResponse extends NetResponse {

    private Data data;

    /**
     * Creates and keeps an empty Data on first call when none was set, so the result is never
     * null.
     */
    public Data getData() {
        if (this.data == null) {
            this.data = new Data();
        }
        return this.data;
    }

    @Keep
    public static class Data {
        private String context;
        private ArrayList<TravelAgency> list;

        public String getContext() {
            return StringUtils.nullToEmpty(context);
        }

        /**
         * Lazily stores a new empty list, so additions to the returned list stay in this object.
         */
        public ArrayList<TravelAgency> getList() {
            if(list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setList(ArrayList<TravelAgency> list) {
            this.list = list;
        }
    }

}
