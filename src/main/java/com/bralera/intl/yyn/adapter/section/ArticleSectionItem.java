/*
 * Accessors for an article item, all strings: view count, h5Url, picture, tag, title.
 */
package com.bralera.intl.yyn.adapter.section;

public interface ArticleSectionItem {
    String articleViewCount();

    String h5Url();

    String picUrl();

    String tag();

    String title();
}
