/*
 * Wraps a network response that carries a page of Image entries with a context string and a size.
 * getData and getList create and keep empty objects when their fields are null, so those reads
 * never return null, while getContext may.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.network.NetResponse;

import java.util.ArrayList;
import java.util.List;

public class LiveImageList extends NetResponse {
    private LiveImageList.DataBean data;

    public LiveImageList.DataBean getData() {
        if (data == null) {
            data = new LiveImageList.DataBean();
        }

        return data;
    }

    public void setData(LiveImageList.DataBean data) {
        this.data = data;
    }

    @Keep
    public static class DataBean {
        private String context;
        private List<Image> list;
        /**
         * Stored apart from the list; nothing here ties it to getList().size().
         */
        private int size;

        public String getContext() {
            return context;
        }

        public List<Image> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public int getSize() {
            return size;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setList(List<Image> list) {
            this.list = list;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
