/*
 * Holds a main title and a list of category models. isValid both checks the list and cuts it down
 * to the first four categories.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TravelFunny {

    private List<TravelFunnyModel> list;
    private String main_title;

    public List<TravelFunnyModel> getList() {
        if(list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public String getMain_title() {
        return StringUtils.nullToEmpty(main_title);
    }

    /**
     * Returns false when the list is null or holds fewer than 4 items. Otherwise it replaces the
     * list with a subList view of items 0 to 3, and returns false if any of those is null or fails
     * its own isValid. With 6 items, the list held afterwards has 4, and the other two are gone
     * from this object.
     */
    public boolean isValid(){
        boolean result = true;
        //显示4条分类，每个分类中有3个推荐值
        if (this.list == null || this.list.size() < 4) {
            return false;
        }
        // subList returns a view backed by the original list, so changes through either one show
        // in the other.
        this.list = this.list.subList(0, 4);
        for(TravelFunnyModel model : this.list) {
            if(model == null || !model.isValid()) {
                return false;
            }
        }
        return result;
    }

    public void setList(List<TravelFunnyModel> list) {
        this.list = list;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

}
