/*
 * Groups one live-page section: a title and subtitle plus operation-tag and recommendation
 * payloads, each mapped by Gson through an explicit SerializedName key.
 */
package com.bralera.intl.yyn.network.model;

import com.google.gson.annotations.SerializedName;

public class Lives {
    /**
     * Each annotation repeats the field's own name, so it only pins the JSON key in case the Java
     * field is renamed.
     */
    @SerializedName("descript")
    private String        descript;             // 副标题
    @SerializedName("operation")
    private LiveOperation operation;            // 运营标签数据
    @SerializedName("recommends")
    private LiveRecommends recommends;          // 推荐数据
    @SerializedName("title")
    private String         title;                // 主标题

    public Lives() {
    }

    public String getDescript() {
        return descript;
    }

    public LiveOperation getOperation() {
        return operation;
    }

    public LiveRecommends getRecommends() {
        return recommends;
    }

    public String getTitle() {
        return title;
    }

    public boolean isValid() {
        // The section counts as usable when at least one payload exists and reports itself valid.
        // A null title or subtitle has no effect on the result.
        return (operation != null && operation.isValid()) || (recommends != null && recommends.isValid());
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setOperation(LiveOperation operation) {
        this.operation = operation;
    }

    public void setRecommends(LiveRecommends recommends) {
        this.recommends = recommends;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
