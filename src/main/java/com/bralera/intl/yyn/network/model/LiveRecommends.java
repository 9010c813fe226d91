/*
 * Holds a page of Article entries plus a separate recommendation list, with a context string, a
 * title, a size and an over flag. The two list getters create and keep empty lists when null, and
 * isValid reports whether either list has entries.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LiveRecommends {
    private String context;
    private List<Article> list;
    private boolean over;
    private List<Article> recommend;
    /**
     * Stored as given; nothing here keeps it equal to either list's length.
     */
    private int size;
    private String title;

    public String getContext() {
        return StringUtils.nullToEmpty(context);
    }

    public List<Article> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public List<Article> getRecommend() {
        if (recommend == null) {
            recommend = new ArrayList<>();
        }
        return recommend;
    }

    public int getSize() {
        return size;
    }

    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    public boolean isOver() {
        return over;
    }

    /**
     * Checks the raw fields so it never creates lists; a null list counts as empty, so an empty
     * list alongside one recommendation still gives true.
     */
    public boolean isValid() {
        return (list != null && list.size() > 0)
                || (recommend != null && recommend.size() > 0);
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setList(List<Article> list) {
        this.list = list;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public void setRecommend(List<Article> recommend) {
        this.recommend = recommend;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
