/*
 * Models the startup configuration response. Its one PageStartData under data holds app-update
 * info, a privacy notice and policy, home banners, live-comment report reasons and an
 * external-link domain list. It also holds several H5 page URLs, launch-screen content, bottom-bar
 * icons, complaint contact numbers and share info. getData and several nested getters create and
 * store an empty object or list when the JSON omitted it; other getters return raw fields that can
 * be null. Most string getters go through StringUtils.nullToEmpty, but search_text is returned
 * raw.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.model.ComplaintReason;
import com.bralera.intl.yyn.model.ShareInfo;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PageStart extends NetResponse {

    /**
     * Stays null until Gson fills it or getData runs; getData stores a fresh empty PageStartData,
     * so later calls return that same instance.
     */
    private PageStartData data;

    @Keep
    public static class PageStartData {
        /**
         * No field in PageStartData carries a SerializedName, so each field name doubles as the
         * JSON key under Gson's default naming and must match the response spelling exactly.
         */
        private AppUpdateBean app_update;
        private PrivacyUpdate privacy_update_tip;
        private List<BannerBean> banner;                      // 首页轮播图
        private List<ComplaintReason> live_comment_report;
        /**
         * Handed out by getDomain as the stored list itself; entries are plain strings with no
         * parsing here.
         */
        private List<String> domain;                    // 外链域名白名单
        private String h5_app_notice_url;               // APP通告H5
        private String h5_user_reg_url;                 // 用户注册H5
        private String h5_user_service_url;             // 用户服务H5
        private PrivacyPolicy privacyPolicy;            // 隐私政策
        private String search_text;                     // 搜索框默认字
        /**
         * shihua, techan_home, techan_order and gongan are plain strings read through nullToEmpty;
         * of these, only techan_home and techan_order have setters.
         */
        private String shihua;
        private String techan_home;
        private String techan_order;
        /**
         * The field spelling loding_content, not the getter name getLoadingContent, decides which
         * key is read from the JSON.
         */
        private LoadingContent loding_content;                     // 启动页内容
        private String button_center_icon;              // APP底部按钮中间选项图标
        private String button_center_click_icon;        // APP底部按钮中间选项点击图标
        private ComplaintBean complaint;                         // 投诉联系电话
        private ShareInfo share;                         // 分享信息
        private String gongan;                          // 公安备案

        public AppUpdateBean getApp_update() {
            // Created lazily so callers can read update fields without a null test. An empty bean
            // has version_int 0 and gives nullToEmpty results for its strings.
            if (null == app_update) {
                app_update = new AppUpdateBean();
            }

            return app_update;
        }

        /**
         * The list created here is stored, so items a caller adds to it stay in this object.
         */
        public List<BannerBean> getBanner() {
            if (null == banner) {
                banner = new ArrayList<>();
            }

            return banner;
        }

        public String getButton_center_click_icon() {
            return StringUtils.nullToEmpty(button_center_click_icon);
        }

        public String getButton_center_icon() {
            return StringUtils.nullToEmpty(button_center_icon);
        }

        public ComplaintBean getComplaint() {
            if (null == complaint) {
                complaint = new ComplaintBean();
            }

            return complaint;
        }

        public List<String> getDomain() {
            if (null == domain) {
                domain = new ArrayList<>();
            }
            return domain;
        }

        public String getGongan() {
            return StringUtils.nullToEmpty(gongan);
        }

        public String getH5_app_notice_url() {
            return StringUtils.nullToEmpty(h5_app_notice_url);
        }

        public String getH5_user_reg_url() {
            return StringUtils.nullToEmpty(h5_user_reg_url);
        }

        public String getH5_user_service_url() {
            return StringUtils.nullToEmpty(h5_user_service_url);
        }

        /**
         * No setter exists for this list; it is filled by deserialization or by changing the list
         * this getter returns.
         */
        public List<ComplaintReason> getLive_comment_report() {
            if (null == live_comment_report) {
                live_comment_report = new ArrayList<>();
            }
            return live_comment_report;
        }

        /**
         * Unlike the lazy getters above, this and the next four return the raw field, so a missing
         * block yields null.
         */
        public LoadingContent getLoadingContent() {
            return loding_content;
        }

        public PrivacyPolicy getPrivacyPolicy() {
            return privacyPolicy;
        }

        public PrivacyUpdate getPrivacy_update_tip() {
            return privacy_update_tip;
        }

        public String getSearch_text() {
            return search_text;
        }

        public ShareInfo getShare() {
            return share;
        }

        public String getShihua() {
            return StringUtils.nullToEmpty(shihua);
        }

        /**
         * The getter is spelled getTeChan_Home while its setter is setTechan_home; both read or
         * write the techan_home field.
         */
        public String getTeChan_Home() {
            return StringUtils.nullToEmpty(techan_home);
        }

        public String getTechan_order() {
            return StringUtils.nullToEmpty(techan_order);
        }

        public void setApp_update(AppUpdateBean app_update) {
            this.app_update = app_update;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public void setButton_center_click_icon(String button_center_click_icon) {
            this.button_center_click_icon = button_center_click_icon;
        }

        public void setButton_center_icon(String button_center_icon) {
            this.button_center_icon = button_center_icon;
        }

        public void setComplaint(ComplaintBean complaint) {
            this.complaint = complaint;
        }

        public void setDomain(List<String> domain) {
            this.domain = domain;
        }

        public void setH5_app_notice_url(String h5_app_notice_url) {
            this.h5_app_notice_url = h5_app_notice_url;
        }

        public void setH5_user_reg_url(String h5_user_reg_url) {
            this.h5_user_reg_url = h5_user_reg_url;
        }

        public void setH5_user_service_url(String h5_user_service_url) {
            this.h5_user_service_url = h5_user_service_url;
        }

        public void setLoadingContent(LoadingContent loding_content) {
            this.loding_content = loding_content;
        }

        public void setPrivacyPolicy(PrivacyPolicy privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public void setPrivacy_update_tip(PrivacyUpdate privacy_update_tip) {
            this.privacy_update_tip = privacy_update_tip;
        }

        public void setSearch_text(String search_text) {
            this.search_text = search_text;
        }

        public void setShare(ShareInfo share) {
            this.share = share;
        }

        public void setTechan_home(String techan_home) {
            this.techan_home = techan_home;
        }

        public void setTechan_order(String techan_order) {
            this.techan_order = techan_order;
        }
    }

    /**
     * Holds the privacy notice text, the service and privacy URLs and version info. Its getters
     * pass values through nullToEmpty, while toString below prints the raw fields.
     */
    @Keep
    public static class PrivacyPolicy {
        private String serviceContext;      // 重要提示
        private String serviceUrl;          // 用户服务协议
        private String privacyUrl;          // 隐私策略
        private String versionInfo;         // 版本及提示信息

        public String getPrivacyUrl() {
            return StringUtils.nullToEmpty(privacyUrl);
        }

        public String getServiceContext() {
            return StringUtils.nullToEmpty(serviceContext);
        }

        public String getServiceUrl() {
            return StringUtils.nullToEmpty(serviceUrl);
        }

        public String getVersionInfo() {
            return StringUtils.nullToEmpty(versionInfo);
        }

        public void setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public void setServiceContext(String serviceContext) {
            this.serviceContext = serviceContext;
        }

        public void setServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
        }

        public void setVersionInfo(String versionInfo) {
            this.versionInfo = versionInfo;
        }

        @Override
        public String toString() {
            // Concatenates the raw fields, so a missing value appears as null inside the quotes
            // rather than as an empty string.
            return "PrivacyPolicy{" +
                    "serviceContext='" + serviceContext + '\'' +
                    ", serviceUrl='" + serviceUrl + '\'' +
                    ", privacyUrl='" + privacyUrl + '\'' +
                    ", versionInfo='" + versionInfo + '\'' +
                    '}';
        }
    }

    @Keep
    public static class PrivacyUpdate {
        private String text;        // 重要提示

        public PrivacyUpdate() {
        }

        public String getText() {
            // Checks for null inline, so a missing text is returned as an empty string.
            return null == text ? "" : text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * A carousel item with a link, a picture and a title. isAdd reports whether ad_data is
     * present, which lets callers tell entries carrying AdDateEntry data from plain ones.
     */
    @Keep
    public static class BannerBean {
        private AdDateEntry ad_data;
        private String url;
        private String pic;
        private String title;

        public BannerBean() {
        }

        /**
         * Returned raw and may be null; check isAdd before using it.
         */
        public AdDateEntry getAd_data() {
            return ad_data;
        }

        public String getPic() {
            return StringUtils.nullToEmpty(pic);
        }

        public String getTitle() {
            return StringUtils.nullToEmpty(title);
        }

        public String getUrl() {
            return StringUtils.nullToEmpty(url);
        }

        public boolean isAdd() {
            return null != ad_data;
        }

        public void setAd_data(AdDateEntry ad_data) {
            this.ad_data = ad_data;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Carries the version twice, as a string and as the int version_int. The int stays 0 when the
     * JSON lacks it, and every string getter returns a nullToEmpty result.
     */
    @Keep
    public static class AppUpdateBean {
        private String version;                         // 版本号
        private int version_int;                        // 版本号
        private String download_url;                    // 下载地址
        private String prompt_title;                    // 提示标题
        private String upgrade_prompt;                  // 提示内容
        private String update_method;                   // 升级方式

        public AppUpdateBean() {
        }

        public String getDownload_url() {
            return StringUtils.nullToEmpty(download_url);
        }

        public String getPrompt_title() {
            return StringUtils.nullToEmpty(prompt_title);
        }

        public String getUpdate_method() {
            return StringUtils.nullToEmpty(update_method);
        }

        public String getUpgrade_prompt() {
            return StringUtils.nullToEmpty(upgrade_prompt);
        }

        public String getVersion() {
            return StringUtils.nullToEmpty(version);
        }

        public int getVersion_int() {
            return version_int;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setPrompt_title(String prompt_title) {
            this.prompt_title = prompt_title;
        }

        public void setUpdate_method(String update_method) {
            this.update_method = update_method;
        }

        public void setUpgrade_prompt(String upgrade_prompt) {
            this.upgrade_prompt = upgrade_prompt;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVersion_int(int version_int) {
            this.version_int = version_int;
        }
    }

    /**
     * Launch-screen content as a list of text entries and a list of image strings; both getters
     * return the raw lists, which may be null.
     */
    @Keep
    public static class LoadingContent {
        private List<LoadingSubContent> content;
        private List<String> image;

        public List<LoadingSubContent> getContent() {
            return content;
        }

        public List<String> getImage() {
            return image;
        }

        public void setContent(List<LoadingSubContent> content) {
            this.content = content;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }
    }

    /**
     * One text entry of the launch content; author and text both pass through nullToEmpty when
     * read.
     */
    @Keep
    public static class LoadingSubContent {
        private String author;
        private String text;

        public String getAuthor() {
            return StringUtils.nullToEmpty(author);
        }

        public String getText() {
            return StringUtils.nullToEmpty(text);
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Holds two phone strings, phone and real_phone, each returned through nullToEmpty.
     * getComplaint creates an empty instance when the response has none.
     */
    @Keep
    public static class ComplaintBean {
        private String phone;       // 投诉电话
        private String real_phone;

        public ComplaintBean() {
        }

        public String getPhone() {
            return StringUtils.nullToEmpty(phone);
        }

        public String getReal_phone() {
            return StringUtils.nullToEmpty(real_phone);
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setReal_phone(String real_phone) {
            this.real_phone = real_phone;
        }
    }

    /**
     * Creates and stores an empty PageStartData on first access when none was parsed, so chains
     * such as getData().getBanner() need no null checks.
     */
    public PageStartData getData() {
        if (null == data) {
            data = new PageStartData();
        }

        return data;
    }

    public void setData(PageStartData data) {
        this.data = data;
    }
}
