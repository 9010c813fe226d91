/*
 * Wraps a network response that groups TravelCarrier entries under string keys in a sorted
 * TreeMap, together with a carrier card name. Lazy getters create empty containers, and isValid on
 * DataBean is the check that there is something to show.
 */
package com.bralera.intl.yyn.network.model;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.List;
import java.util.TreeMap;

public class TravelCardCarrierList extends NetResponse {

    private DataBean data;

    /**
     * Creates an empty DataBean on first call, so the result is never null, though its travel_card
     * may be.
     */
    public DataBean getData() {
        if(data == null) {
            data = new DataBean();
        }
        return data;
    }

    public static class DataBean {
        private TravelCarrierBean travel_card;

        public TravelCarrierBean getTravel_card() {
            return travel_card;
        }

        /**
         * Needs travel_card to be non-null and its map to hold at least one key. An empty map
         * gives false.
         */
        public boolean isValid(){
            return travel_card != null && travel_card.getRelation_card_list().size() > 0;
        }
    }

    public static class TravelCarrierBean {
        private String carrier_card_name;
        private TreeMap<String, List<TravelCarrier>> relation_card_list;
        public String getCarrier_card_name() {
            return StringUtils.nullToEmpty(carrier_card_name);
        }
        /**
         * The TreeMap keeps keys in natural String order; the map is created empty on first
         * access.
         */
        public TreeMap<String, List<TravelCarrier>> getRelation_card_list() {
            if(relation_card_list == null) {
                relation_card_list = new TreeMap<>();
            }
            return relation_card_list;
        }
    }

}
