/*
 * NetResponse wrapping one page of articles. The page carries a context string, an over flag, a
 * size, the main list and a recommend list.
 */
package com.bralera.intl.yyn.network.model;

import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.network.NetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表
 *
 */
public class ArticleList extends NetResponse {
    /**
     * The data getter has no lazy default, so getData can return null.
     */
    private InnerData data;

    public InnerData getData() {
        return data;
    }

    public void setData(InnerData data) {
        this.data = data;
    }

    /**
     * Page payload. Only the two list getters are null-proof; context is returned raw and can be
     * null.
     */
    public static class InnerData {
        private String context;
        private boolean over;
        private int size;
        private List<Article> list;
        private List<Article> recommend;

        public String getContext() {
            return context;
        }

        /**
         * Creates and stores an empty list when none was set, so callers can iterate without a
         * null check; getRecommend does the same.
         */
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

        /**
         * Exposed through isOver, the usual boolean getter form.
         */
        public boolean isOver() {
            return over;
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
    }
}
