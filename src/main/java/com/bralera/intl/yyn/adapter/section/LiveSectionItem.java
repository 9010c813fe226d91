/*
 * Accessors for a live item, all strings: id, view count, picture, title.
 */
package com.bralera.intl.yyn.adapter.section;

public interface LiveSectionItem {
    String id();

    String liveViewCount();

    String picUrl();

    String title();
}
