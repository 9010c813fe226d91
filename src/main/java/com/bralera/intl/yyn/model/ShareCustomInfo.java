/*
 * Holds a list of ShareCustomItem entries and a ShareManager click listener. getItemList creates
 * an empty ArrayList on first use, so callers can add items to it directly.
 */
package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.manager.ShareManager;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ShareCustomInfo {
    private List<ShareCustomItem> itemList;
    private ShareManager.OnItemClickListener mItemClickListener;

    public ShareCustomInfo() {
    }

    public ShareManager.OnItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public List<ShareCustomItem> getItemList() {
        // Calling setItemList(null) brings this back into play, so the next call creates a fresh
        // empty list.
        if (itemList == null) {
            itemList = new ArrayList<>();
        }

        return itemList;
    }

    public void setItemClickListener(ShareManager.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemList(List<ShareCustomItem> itemList) {
        this.itemList = itemList;
    }
}
