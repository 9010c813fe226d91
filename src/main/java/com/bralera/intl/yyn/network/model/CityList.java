/*
 * Keep-annotated NetResponse holding an ArrayList of Dest. getData returns the field as is, so it
 * can be null, unlike AddressList.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.model.Dest;
import com.bralera.intl.yyn.network.NetResponse;

import java.util.ArrayList;

@Keep
public class CityList extends NetResponse {

    ArrayList<Dest> data;

    public CityList() {
    }

    public ArrayList<Dest> getData() {
        return data;
    }
}
