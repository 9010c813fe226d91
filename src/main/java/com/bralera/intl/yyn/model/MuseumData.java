package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The museums of a city.
 */
@Keep
public class MuseumData {

    /**
     * Has no default value, so it stays null unless the answer carries a list.
     */
    private List<MuseumBean> list;

    public List<MuseumBean> getList() {
        return list;
    }
}
