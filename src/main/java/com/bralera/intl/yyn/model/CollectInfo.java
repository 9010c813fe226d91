/*
 * Holds the state one favorite or share action needs: the item's id and type, whether it is
 * currently favored, and whether collecting is allowed at all. It also carries the FavoriteManager
 * callback and ShareManager click listener that the caller attaches.
 */
package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.manager.ShareManager;
import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class CollectInfo {

    private String id;

    private String type;

    /**
     * 当前数据是否被收藏
     */
    private boolean currentFavor;

    /**
     * 是否处理收藏功能 默认true
     */
    private boolean isAllowCollect = true;

    /**
     * get__ref returns this through StringUtils.nullToEmpty, while getId and getType return their
     * fields as stored.
     */
    private String __ref;

    private FavoriteManager.FavoriteCallback mCallback;

    private ShareManager.OnItemClickListener mItemClickListener;

    public FavoriteManager.FavoriteCallback getCallback() {
        return mCallback;
    }

    public void setCallback(FavoriteManager.FavoriteCallback callback) {
        mCallback = callback;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ShareManager.OnItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(ShareManager.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCurrentFavor() {
        return currentFavor;
    }

    public void setCurrentFavor(boolean currentFavor) {
        this.currentFavor = currentFavor;
    }

    public String get__ref() {
        return StringUtils.nullToEmpty(__ref);
    }

    public void set__ref(String __ref) {
        this.__ref = __ref;
    }

    public boolean isAllowCollect() {
        return isAllowCollect;
    }

    /**
     * The accessor pair drops the is prefix, so bean-style code sees this property as
     * allowCollect.
     */
    public void setAllowCollect(boolean allowCollect) {
        isAllowCollect = allowCollect;
    }
}
