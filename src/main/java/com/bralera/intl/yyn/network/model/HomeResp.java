package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.bralera.intl.yyn.network.NetResponse;

import java.util.List;

/**
 * Response of page/home/v1: the banner, the service buttons and the home sections in server
 * order. page/home/services (MoreResp) returns buttons of the same shape.
 */
@Keep
public class HomeResp extends NetResponse {

    private InnerData data;

    public InnerData getData() {
        return data;
    }

    @Keep
    public static class InnerData {

        /**
         * Banner cards use the same ArticleEntityV3 shape as section cards.
         */
        private List<ArticleEntityV3> banner;
        private List<Button> button;
        /**
         * Sections are shown in this list's order, since the server sends them already ordered.
         */
        @SerializedName("item_list")
        private List<HomeItem> itemList;

        public List<ArticleEntityV3> getBanner() {
            return banner;
        }

        public List<Button> getButton() {
            return button;
        }

        public List<HomeItem> getItemList() {
            return itemList;
        }
    }

    /**
     * One service button; buttons are grouped under group_name on the "more" screen, where each
     * shows its title and opens its url.
     */
    @Keep
    public static class Button {

        /**
         * Buttons whose group_name is equal are grouped together on the "more" screen.
         */
        private String group_name;
        private String title;
        private String url;

        public String getGroup_name() {
            return group_name;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One home section. key names the section type (for example "nearby_places_en"); list holds
     * its cards and tagNameList the tabs that filter them.
     */
    @Keep
    public static class HomeItem {

        /**
         * Compared as text with known keys such as "nearby_places_en". An unknown key matches no
         * section type.
         */
        private String key;
        private String title;
        @SerializedName("more_title")
        private String moreTitle;
        @SerializedName("more_url")
        private String moreUrl;
        private List<ArticleEntityV3> list;
        /**
         * Tabs of the section. Cards are placed by comparing their parent_id with each tagId.
         */
        @SerializedName("tag_name_list")
        private List<Tag> tagNameList;
        /**
         * No annotation, so the JSON key is tabBars itself, unlike the snake_case keys around it.
         */
        private List<TabBarEntity> tabBars;

        public String getKey() {
            return key;
        }

        public List<ArticleEntityV3> getList() {
            return list;
        }

        public String getMoreTitle() {
            return moreTitle;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public List<TabBarEntity> getTabBars() {
            return tabBars;
        }

        public List<Tag> getTagNameList() {
            return tagNameList;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One tab of a section; cards whose parent_id equals tagId belong to it.
     */
    @Keep
    public static class Tag {

        /**
         * Compared with parent_id as plain text, so "1" and "01" are different tabs.
         */
        @SerializedName("tag_id")
        private String tagId;
        @SerializedName("tag_name")
        private String tagName;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
