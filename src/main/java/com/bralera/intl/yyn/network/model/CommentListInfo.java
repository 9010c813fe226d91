/*
 * Keep-annotated comment list response. InnerData holds a page of top-level comments with paging
 * fields (hasnext, last, oritotal). Unlike CommentDetailInfo's InnerData, it is not Parcelable.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.model.Comment;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表信息
 *
 */
@Keep
public class CommentListInfo extends NetResponse {
    /**
     * No lazy default, so getData can return null.
     */
    private InnerData data;

    public InnerData getData() {
        return data;
    }

    public void setData(InnerData data) {
        this.data = data;
    }

    /**
     * Holds one page of comments together with its paging fields.
     */
    @Keep
    public static class InnerData {
        private String coral_id;
        /**
         * An int flag, as in CommentDetailInfo, read back through getHasnext.
         */
        private int hasnext;
        private String last;
        private List<Comment> ori_list;
        private int oritotal;

        public String getCoral_id() {
            return StringUtils.nullToEmpty(coral_id);
        }

        public int getHasnext() {
            return hasnext;
        }

        public String getLast() {
            return StringUtils.nullToEmpty(last);
        }

        /**
         * Creates and stores an empty list when the field is null, so iteration needs no null
         * check.
         */
        public List<Comment> getOri_list() {
            if (ori_list == null) {
                ori_list = new ArrayList<>();
            }
            return ori_list;
        }

        /**
         * A separate count field; nothing here ties it to the size of ori_list.
         */
        public int getOritotal() {
            return oritotal;
        }

        public void setCoral_id(String coral_id) {
            this.coral_id = coral_id;
        }

        public void setHasnext(int hasnext) {
            this.hasnext = hasnext;
        }

        public void setLast(String last) {
            this.last = last;
        }

        public void setOri_list(List<Comment> ori_list) {
            this.ori_list = ori_list;
        }

        public void setOritotal(int oritotal) {
            this.oritotal = oritotal;
        }
    }
}
