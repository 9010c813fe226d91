package com.bralera.intl.yyn.network.model;

import com.bralera.intl.yyn.model.Comment;
import com.bralera.intl.yyn.network.NetResponse;

/**
 * Response of posting a comment or a reply: data is the comment the server stored.
 */
public class CommentInfo extends NetResponse {

    /**
     * Null when the answer carries no data.
     */
    private Comment data;

    public Comment getData() {
        return data;
    }
}
