/*
 * Describes one share option as an int id, an int logo and a name, plus whichever payload the
 * chosen constructor supplies. Each of the three constructors fills a different payload: a
 * CollectInfo, a ShareCustomItem, or a ShareInfo together with a ShareReporteModel. The payloads
 * it does not take stay null until a setter fills them, so callers can tell the kind of option by
 * which getter returns non-null.
 */
package com.bralera.intl.yyn.model;

import com.bralera.intl.yyn.utils.StringUtils;

public class ShareItem {

    private int id;

    private int logo;

    private String shareName;

    /**
     * 分享相关数据
     */
    private ShareInfo shareInfo;

    /**
     * 分享相关数据
     */
    private ShareCustomItem customItem;

    /**
     * 收藏相关数据
     */
    private CollectInfo collectInfo;

    /**
     * 分享相关的上报数据
     */
    private ShareReporteModel shareReporteModel;

    /**
     * Leaves shareInfo, customItem and shareReporteModel null.
     */
    public ShareItem(int id, int logo, String shareName, CollectInfo collectInfo) {
        this.id = id;
        this.logo = logo;
        this.shareName = shareName;
        this.collectInfo = collectInfo;
    }
    /**
     * Leaves shareInfo, collectInfo and shareReporteModel null.
     */
    public ShareItem(int id, int logo, String shareName, ShareCustomItem customItem) {
        this.id = id;
        this.logo = logo;
        this.shareName = shareName;
        this.customItem = customItem;
    }
    /**
     * Leaves collectInfo and customItem null; either argument may itself be null.
     */
    public ShareItem(int id, int logo, String shareName, ShareInfo shareInfo, ShareReporteModel shareReporteModel) {
        this.id = id;
        this.logo = logo;
        this.shareName = shareName;
        this.shareInfo = shareInfo;
        this.shareReporteModel = shareReporteModel;
    }

    public CollectInfo getCollectInfo() {
        return collectInfo;
    }

    public int getId() {
        return id;
    }

    public int getLogo() {
        return logo;
    }

    public ShareCustomItem getShareCustomItem() {
        return customItem;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * Only shareName goes through StringUtils.nullToEmpty; the other getters return their fields
     * unchanged.
     */
    public String getShareName() {
        return StringUtils.nullToEmpty(shareName);
    }

    public ShareReporteModel getShareReporteModel() {
        return shareReporteModel;
    }

    public void setCollectInfo(CollectInfo collectInfo) {
        this.collectInfo = collectInfo;
    }

    public void setShareCustomItem(ShareCustomItem shareCustomItem) {
        this.customItem = shareCustomItem;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setShareReporteModel(ShareReporteModel shareReporteModel) {
        this.shareReporteModel = shareReporteModel;
    }
}
