/*
 * Holds a paging context string and a page size. getContext returns the string through
 * StringUtils.nullToEmpty, and page_size stays 0 when absent.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class PaginationContext {

    private String context;                     // 分页上下文
    private int page_size;                      // 每页数据量

    public String getContext() {
        return StringUtils.nullToEmpty(context);
    }

    public int getPage_size() {
        return page_size;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
