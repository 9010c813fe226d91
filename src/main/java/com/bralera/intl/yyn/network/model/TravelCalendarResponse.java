/*
 * Wraps a network response carrying a TravelLine and its TravelCalendarList inventory. getData
 * lazily creates an empty Data, while Data's own getters return raw fields that may be null.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

@Keep
public class TravelCalendarResponse extends NetResponse {

    private Data data;

    public Data getData() {
        if(this.data == null) {
            this.data = new Data();
        }
        return this.data;
    }

    @Keep
    public static class Data {

        private TravelLine line_info;
        private TravelCalendarList inventory_list;

        public TravelCalendarList getInventory_list() {
            return inventory_list;
        }

        public TravelLine getLine_info() {
            return line_info;
        }

        /**
         * Checks only line_info; inventory_list may still be null when this returns true, so
         * getInventory_list needs its own null check.
         */
        public boolean isValid(){
            boolean result = true;
            if(this.line_info == null){
                result = false;
            }
            return result;
        }

        public void setInventory_list(TravelCalendarList inventory_list) {
            this.inventory_list = inventory_list;
        }

        public void setLine_info(TravelLine line_info) {
            this.line_info = line_info;
        }
    }
}
