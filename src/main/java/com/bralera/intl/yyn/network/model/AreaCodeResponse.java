/*
 * NetResponse that maps string keys to lists of AreaCodeEntry.
 */
package com.bralera.intl.yyn.network.model;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.ArrayList;
import java.util.TreeMap;

public class AreaCodeResponse extends NetResponse {

    private TreeMap<String, ArrayList<AreaCodeEntry>> data;

    /**
     * Despite its name, returns the TreeMap, created empty on first use. Keys iterate in natural
     * String order, so keys "B" and "A" come back as "A", "B".
     */
    public TreeMap<String, ArrayList<AreaCodeEntry>> getList() {
        if (data == null) {
            data = new TreeMap<>();
        }
        return data;
    }

    public void setList(TreeMap<String, ArrayList<AreaCodeEntry>> data) {
        this.data = data;
    }
}
