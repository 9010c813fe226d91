/*
 * Wraps a network response offering three lists of Item entries, under category, city and
 * scenic_start. The outer isValid is null-safe on data and defers to InnerData.isValid, which
 * counts the response usable when at least one list has entries.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LiveCondition extends NetResponse {
    private InnerData data;

    public InnerData getData() {
        return data;
    }

    /**
     * False when data is null, so callers can check validity without touching getData first.
     */
    public boolean isValid() {
        return data != null && data.isValid();
    }

    public void setData(InnerData data) {
        this.data = data;
    }

    @Keep
    public static class InnerData {
        private List<Item> category;
        private List<Item> city;
        private List<Item> scenic_start;

        public List<Item> getCategory() {
            if (category == null) {
                category = new ArrayList<>();
            }
            return category;
        }

        public List<Item> getCity() {
            if (city == null) {
                city = new ArrayList<>();
            }
            return city;
        }

        public List<Item> getScenic_start() {
            if (scenic_start == null) {
                scenic_start = new ArrayList<>();
            }
            return scenic_start;
        }

        /**
         * Reads the raw fields so no lists get created; a null list counts as empty, and e.g. an
         * empty category, a null city and one scenic_start entry give true.
         */
        public boolean isValid() {
            return (category != null && category.size() > 0)
                    || (city != null && city.size() > 0)
                    || (scenic_start != null && scenic_start.size() > 0);
        }

        public void setCategory(List<Item> category) {
            this.category = category;
        }

        public void setCity(List<Item> city) {
            this.city = city;
        }

        public void setScenic_start(List<Item> scenic_start) {
            this.scenic_start = scenic_start;
        }
    }
}
