package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of uc/contactsapi/list: one page of the user's travelers. A missing list reads as
 * empty.
 */
@Keep
public class TravelerData {

    private List<Traveler> list;

    public List<Traveler> getList() {
        // A fresh empty list on each call, so adding to it changes nothing stored here.
        return list == null ? new ArrayList<>() : list;
    }
}
