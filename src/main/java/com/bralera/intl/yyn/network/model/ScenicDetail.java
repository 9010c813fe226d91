/*
 * Wraps a NetResponse whose package-private data field carries one Scenic, which getScenic
 * returns.
 */
package com.bralera.intl.yyn.network.model;

import com.bralera.intl.yyn.model.Scenic;
import com.bralera.intl.yyn.network.NetResponse;

/**
 * 景点详情数据结构
 */
public class ScenicDetail extends NetResponse {

    Scenic data;

    public Scenic getScenic() {
        return data;
    }
}
