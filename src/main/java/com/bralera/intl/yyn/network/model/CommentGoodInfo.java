/*
 * NetResponse holding a comment id and its up value, both exposed as strings through
 * StringUtils.nullToEmpty.
 */
package com.bralera.intl.yyn.network.model;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

/**
 * 评论点赞信息
 *
 */
public class CommentGoodInfo extends NetResponse {
    private InnerData data;

    public InnerData getData() {
        return data;
    }

    public void setData(InnerData data) {
        this.data = data;
    }

    public static class InnerData {
        private String comment_id;
        /**
         * A String, not a number, so callers must parse it before doing arithmetic.
         */
        private String up;

        public String getComment_id() {
            return StringUtils.nullToEmpty(comment_id);
        }

        public String getUp() {
            return StringUtils.nullToEmpty(up);
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setUp(String up) {
            this.up = up;
        }
    }
}
