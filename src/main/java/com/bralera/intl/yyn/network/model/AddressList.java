/*
 * NetResponse whose data is a flat list of Address roots.
 */
package com.bralera.intl.yyn.network.model;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.ArrayList;
import java.util.List;

public class AddressList extends NetResponse {
    private List<Address> data;

    /**
     * Never returns null: a missing list is replaced with an empty one.
     */
    public List<Address> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
}
