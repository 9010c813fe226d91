/*
 * Request callback that carries an endpoint path, reporting a null path as empty.
 */
package com.bralera.intl.yyn.network;

import com.bralera.intl.yyn.utils.StringUtils;

public class ApiRequest<T extends NetResponse> extends BaseNetRequest<T> {

    private String path;

    public ApiRequest(String path) {
        this.path = path;
    }

    public String getPath() {
        return StringUtils.nullToEmpty(path);
    }
}
