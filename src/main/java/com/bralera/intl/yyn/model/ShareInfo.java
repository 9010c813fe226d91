/*
 * Carries the link, image, title and text for one share action, along with flags for mini-program
 * and full-screen live sharing, a drawable-style int id and a ShareManager click listener. The
 * constructor fills url, picture and title, and everything else is set afterwards through setters.
 * Every String getter except getMiniProgramId passes its field through StringUtils.nullToEmpty.
 */
package com.bralera.intl.yyn.model;

import com.bralera.intl.yyn.manager.ShareManager;
import com.bralera.intl.yyn.utils.StringUtils;

/**
 * @Description: 做分享渠道的数据处理
 */
public class ShareInfo {

    /**
     * 微信小程序使用,
     * 分享是否为小程序
     */
    private boolean isMiniProgram;

    /**
     * False until setFullScreenLiveShare changes it; read by isFullScreenLiveShare.
     */
    private boolean isFullScreenLiveShare;

    // 小程序路径
    private String miniProgramPath;

    // 小程序 id
    private String miniProgramId;

    /**
     * 分享所需链接
     */
    private   String share_url = "";

    /**
     * 分享所需图片
     */
    private   String share_pic = "";

    /**
     * 资源对应图片
     */
    private int mShareImgResId = 0;

    /**
     * 分享所需标题
     */
    private String share_title = "";

    /**
     * 分享所需内容
     */
    private String share_content = "";

    /**
     * Set through setItemClickListenner and returned unchanged by getItemClickListener; null until
     * set.
     */
    private ShareManager.OnItemClickListener mItemClickListener;

    /**
     * The arguments replace the empty-string defaults, so passing null stores null; the getters
     * then route that value through StringUtils.nullToEmpty.
     */
    public ShareInfo(String share_url, String share_pic, String share_title) {
        this.share_url = share_url;
        this.share_pic = share_pic;
        this.share_title = share_title;
    }
    public ShareManager.OnItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    /**
     * Returned as is, unlike the other String getters here, so it may be null.
     */
    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramPath() {
        return StringUtils.nullToEmpty(miniProgramPath);
    }

    /**
     * Stays 0 unless setShareImgResId is called.
     */
    public int getShareImgResId() {
        return mShareImgResId;
    }

    public String getShare_content() {
        return StringUtils.nullToEmpty(share_content);
    }

    public String getShare_pic() {
        return StringUtils.nullToEmpty(share_pic);
    }

    public String getShare_title() {
        return StringUtils.nullToEmpty(share_title);
    }

    public String getShare_url() {
        return StringUtils.nullToEmpty(share_url);
    }

    public boolean isFullScreenLiveShare() {
        return isFullScreenLiveShare;
    }

    public boolean isMiniProgram() {
        return isMiniProgram;
    }

    public void setFullScreenLiveShare(boolean fullScreenLiveShare) {
        isFullScreenLiveShare = fullScreenLiveShare;
    }

    public void setItemClickListenner(ShareManager.OnItemClickListener listenner) {
        mItemClickListener = listenner;
    }

    public void setMiniProgram(boolean miniProgram) {
        isMiniProgram = miniProgram;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setShareImgResId(int shareImgResId) {
        mShareImgResId = shareImgResId;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
