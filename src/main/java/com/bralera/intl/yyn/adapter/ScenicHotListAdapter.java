/*
 * Supplies each hot scenic area's picture, name and id to the shared scenic name row, whose tap
 * opens scenic detail with that id.
 */
package com.bralera.intl.yyn.adapter;

import com.bralera.intl.yyn.model.HotScenic;

import java.util.List;

/**
 * The hot scenic areas of the hot scenic list screen.
 */
public class ScenicHotListAdapter extends ScenicNameRowAdapter<HotScenic> {

    /**
     * Copies the list without notifying; callers must do that.
     */
    public void setData(List<HotScenic> list) {
        replaceItems(list);
    }

    @Override
    protected String getImage(HotScenic item) {
        return item.getImage();
    }

    @Override
    protected String getName(HotScenic item) {
        return item.getName();
    }

    @Override
    protected String getId(HotScenic item) {
        return item.getId();
    }
}
