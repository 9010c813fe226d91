package com.bralera.intl.yyn.network.model;

import java.util.List;

/**
 * One group of the "more services" screen: the group name and its buttons, in server order.
 */
public class MoreList {

    private String group_name;
    private List<HomeResp.Button> button;

    public MoreList(String group_name, List<HomeResp.Button> button) {
        this.group_name = group_name;
        // Stores the list as passed; later changes by the caller show through getButton().
        this.button = button;
    }

    public String getGroup_name() {
        return group_name;
    }

    public List<HomeResp.Button> getButton() {
        return button;
    }
}
