package com.bralera.intl.yyn.network.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What one home page section shows, built from a HomeResp.HomeItem: header title and subtitle, the
 * "more" link text and url, the tab bar and the cards of the list.
 */
public class BaseSectionEntry {

    /**
     * Filled by setters, not from JSON. Every field stays null until its setter is called.
     */
    private String title;
    private String subTitle;
    private String moreTips;
    private String moreUrl;
    /**
     * Declared as ArrayList, while HomeItem.getTabBars returns a List. A List from there has to be
     * copied into an ArrayList before setTabBars accepts it.
     */
    private ArrayList<TabBarEntity> tabBars;
    private List<ArticleEntityV3> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMoreTips() {
        return moreTips;
    }

    public void setMoreTips(String moreTips) {
        this.moreTips = moreTips;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public ArrayList<TabBarEntity> getTabBars() {
        return tabBars;
    }

    public void setTabBars(ArrayList<TabBarEntity> tabBars) {
        this.tabBars = tabBars;
    }

    public List<ArticleEntityV3> getData() {
        return data;
    }

    public void setData(List<ArticleEntityV3> data) {
        this.data = data;
    }
}
