/*
 * Accessors for a route item, all strings: link, interest count, picture, price, schedule, title.
 */
package com.bralera.intl.yyn.adapter.section;

public interface RouteSectionItem {
    String detailUrl();

    String interestCount();

    String picUrl();

    String price();

    String routeSchedule();

    String title();
}
