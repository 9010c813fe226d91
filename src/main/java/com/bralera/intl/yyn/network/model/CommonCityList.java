/*
 * Wraps a network response whose data holds city lists for selection: airport hot cities, hot
 * cities, and a map of city groups keyed by String. getData and every DataBean getter create and
 * store an empty container when the field is null, so callers can read without null checks and
 * changes they make to the returned objects persist.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CommonCityList extends NetResponse {
    private CommonCityList.DataBean data;

    public CommonCityList.DataBean getData() {
        if (data == null) {
            data = new CommonCityList.DataBean();
        }
        return data;
    }

    public void setData(CommonCityList.DataBean data) {
        this.data = data;
    }

    @Keep
    public static class DataBean {
        private List<CommonCity> air_hot;
        private List<CommonCity> hot;
        /**
         * A TreeMap, so iteration follows the natural String order of the keys: keys "B" and "A"
         * come back as "A" then "B".
         */
        private TreeMap<String, ArrayList<CommonCity>> list;

        /**
         * Builds an instance with all three containers already set, matching what the lazy getters
         * would produce.
         */
        public static CommonCityList.DataBean empty() {
            CommonCityList.DataBean dataBean = new CommonCityList.DataBean();
            dataBean.hot = new ArrayList<>();
            dataBean.air_hot = new ArrayList<>();
            dataBean.list = new TreeMap<>();
            return dataBean;
        }

        public List<CommonCity> getAir_hot() {
            if (air_hot == null) {
                air_hot = new ArrayList<>();
            }
            return air_hot;
        }

        public List<CommonCity> getHot() {
            if (hot == null) {
                hot = new ArrayList<>();
            }
            return hot;
        }

        public TreeMap<String, ArrayList<CommonCity>> getList() {
            if (list == null) {
                list = new TreeMap<>();
            }
            return list;
        }

        public void setAir_hot(List<CommonCity> air_hot) {
            this.air_hot = air_hot;
        }

        public void setHot(List<CommonCity> hot) {
            this.hot = hot;
        }

        public void setList(TreeMap<String, ArrayList<CommonCity>> list) {
            this.list = list;
        }
    }
}
