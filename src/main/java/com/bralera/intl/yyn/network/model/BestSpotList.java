package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.network.NetResponse;

import java.util.ArrayList;

/**
 * Response of article/api/bestspot_list: the best spots of one scenic area, as articles.
 */
@Keep
public class BestSpotList extends NetResponse {

    /**
     * Null when the answer has no data; it is not replaced by an empty list.
     */
    private ArrayList<Article> data;

    public ArrayList<Article> getData() {
        return data;
    }
}
