/*
 * Holds the paging counters of a list response as primitive ints: current page, page size, total
 * items and total pages.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

@Keep
public class Pagination {

    /**
     * Each counter stays 0 when the response omits it, so an empty block reads as current_page 0
     * and total_page 0.
     */
    private int current_page;         // 当前页码
    private int page_size;            // 每页数据量
    private int total;                // 数据总量
    private int total_page;           // 总页数

    public Pagination() {
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
