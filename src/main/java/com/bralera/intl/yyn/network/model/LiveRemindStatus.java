/*
 * Wraps a network response with a remind count and a status, both kept as Strings.
 */
package com.bralera.intl.yyn.network.model;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

public class LiveRemindStatus extends NetResponse {
    private InnerData data;

    /**
     * Returns the field as stored, so it is null until set; the InnerData getters, by contrast,
     * pass values through StringUtils.nullToEmpty.
     */
    public InnerData getData() {
        return data;
    }

    public void setData(InnerData data) {
        this.data = data;
    }

    public static class InnerData {
        String remind_count;
        private String status;

        public String getRemind_count() {
            return StringUtils.nullToEmpty(remind_count);
        }

        public String getStatus() {
            return StringUtils.nullToEmpty(status);
        }

        public void setRemind_count(String remind_count) {
            this.remind_count = remind_count;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
