/*
 * Wraps a network response whose data gives an id, a like count and a type as Strings.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class LivePraiseInfo extends NetResponse {
    private LivePraise data;

    public LivePraise getData() {
        return data;
    }

    public void setData(LivePraise data) {
        this.data = data;
    }

    /**
     * Declared as an inner, not static nested, class, so each LivePraise instance belongs to an
     * enclosing LivePraiseInfo and is created through one.
     */
    @Keep
    public class LivePraise {
        private String id;
        private String likes;
        private String type;

        public String getId() {
            return StringUtils.nullToEmpty(id);
        }

        /**
         * Returns the raw value, so unlike getId and getType it may be null.
         */
        public String getLikes() {
            return likes;
        }

        public String getType() {
            return StringUtils.nullToEmpty(type);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
