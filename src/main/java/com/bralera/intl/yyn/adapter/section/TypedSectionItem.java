/*
 * Accessors for an item carrying its own type string plus picture, title and url.
 */
package com.bralera.intl.yyn.adapter.section;

public interface TypedSectionItem {
    String itemType();

    String picUrl();

    String title();

    String url();
}
