/*
 * Maps the district list answer: data wraps city_list, the districts as CommonCity entries, and
 * either level may be null when the JSON omits it.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.List;

/**
 * Response of city/global/districtlist: the districts of one province.
 */
@Keep
public class DistrictList extends NetResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {

        /**
         * The JSON key city_name is not used here; the list comes from the key city_list, read
         * directly by field name.
         */
        private List<CommonCity> city_list;

        public List<CommonCity> getCity_list() {
            return city_list;
        }
    }
}
