/*
 * Holds a category name and its TravelLine list. isValid decides whether the category has enough
 * content to be used.
 */
package com.bralera.intl.yyn.network.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TravelFunnyModel {

    private List<TravelLine> list;
    private String cate_name;

    public String getCate_name() {
        return StringUtils.nullToEmpty(cate_name);
    }

    public List<TravelLine> getList() {
        if(list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Needs a cate_name that is not null or "" and a list size of at least 3 as given by
     * ListUtils.size. For example, a named category with 2 lines gives false and one with 3 gives
     * true.
     */
    public boolean isValid(){
        boolean result = true;
        if(TextUtils.isEmpty(cate_name)){
            result = false;
        } else if(ListUtils.size(list) < 3){
            result = false;
        }
        return result;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public void setList(List<TravelLine> list) {
        this.list = list;
    }
}
