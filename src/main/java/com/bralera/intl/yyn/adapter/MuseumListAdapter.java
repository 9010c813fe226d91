/*
 * Supplies each museum's picture, name and id to the shared scenic name row, so a tap opens scenic
 * detail with the museum's id.
 */
package com.bralera.intl.yyn.adapter;

import com.bralera.intl.yyn.model.MuseumBean;

import java.util.List;

/**
 * The museums of the museum list screen.
 */
public class MuseumListAdapter extends ScenicNameRowAdapter<MuseumBean> {

    /**
     * Does not notify; callers must do that.
     */
    public void updateData(List<MuseumBean> list) {
        replaceItems(list);
    }

    @Override
    protected String getImage(MuseumBean item) {
        return item.getImage();
    }

    @Override
    protected String getName(MuseumBean item) {
        return item.getName();
    }

    @Override
    protected String getId(MuseumBean item) {
        return item.getId();
    }
}
