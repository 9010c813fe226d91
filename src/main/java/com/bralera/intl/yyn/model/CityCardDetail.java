/*
 * Response model for a city card: a ret string plus a DataBean. The DataBean holds city and
 * province identity, a current city and province, a picture count, a video URL and title, two
 * predicted travel dates and five recommendation sections. Every section has the same shape: a
 * column name, an int has_more and a typed list of items, and some items nest further, since
 * hotels hold comments and travel paths hold path points. The classes only store values. Getters
 * return the stored reference, lists included, without copying, and setters replace it, so a
 * caller that edits a returned list changes the model. Unset references read as null and unset
 * numbers as zero.
 */
package com.bralera.intl.yyn.model;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.List;

/**
 * Both fields start null until set; getData does not create a DataBean, so callers must handle a
 * null result before reaching the sections.
 */
public class CityCardDetail extends NetResponse {

    private DataBean data;
    /**
     * ret is held as a String, so any check against a result value here is a string comparison,
     * not a numeric one.
     */
    private String ret;

    public DataBean getData() {
        return data;
    }

    public String getRet() {
        return ret;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * Carries two groups of place fields: city_id, city_name and province_name, and the cur_
     * fields. The id types differ, a String city_id against int cur_city_id and cur_province_id,
     * so comparing them needs a conversion first.
     */
    public static class DataBean {

        private String city_id;
        private String city_name;
        private String province_name;
        private RecommendHotelBean recommend_hotel;
        /**
         * An int that reads 0 when never set, so a zero cannot be told apart from an absent value.
         */
        private int cur_city_id;
        private String cur_city_name;
        /**
         * Stored as given; nothing ties it to the length of any list in this object.
         */
        private int pic_num;
        private String one_minute_video_url;
        private int cur_province_id;
        private String cur_province_name;
        private RecommendFoodBean recommend_food;
        private RecommendScenicBean recommend_scenic;
        /**
         * Both travel dates stay raw Strings. Nothing here parses them or checks that the start
         * comes before the end.
         */
        private String predict_travel_start_date;
        private String predict_travel_end_date;
        private RecommendLiveBean recommend_live;
        private RecommendTravelPathBean recommend_travel_path;
        private String one_minute_video_title;
        /**
         * An int rather than a boolean; this class attaches no meaning to its values and stores
         * whatever number it receives.
         */
        private int in_province;

        /**
         * Getters in DataBean and its nested classes return the field as stored. Strings may be
         * null, since nothing maps them to empty as the audio models do with
         * StringUtils.nullToEmpty.
         */
        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        /**
         * Each section getter returns the shared section object itself, or null when that section
         * was never set.
         */
        public RecommendHotelBean getRecommend_hotel() {
            return recommend_hotel;
        }

        public int getCur_city_id() {
            return cur_city_id;
        }

        public String getCur_city_name() {
            return cur_city_name;
        }

        public int getPic_num() {
            return pic_num;
        }

        public String getOne_minute_video_url() {
            return one_minute_video_url;
        }

        public int getCur_province_id() {
            return cur_province_id;
        }

        public String getCur_province_name() {
            return cur_province_name;
        }

        public RecommendFoodBean getRecommend_food() {
            return recommend_food;
        }

        public RecommendScenicBean getRecommend_scenic() {
            return recommend_scenic;
        }

        public String getPredict_travel_start_date() {
            return predict_travel_start_date;
        }

        public String getPredict_travel_end_date() {
            return predict_travel_end_date;
        }

        public RecommendLiveBean getRecommend_live() {
            return recommend_live;
        }

        public RecommendTravelPathBean getRecommend_travel_path() {
            return recommend_travel_path;
        }

        public String getOne_minute_video_title() {
            return one_minute_video_title;
        }

        public int getIn_province() {
            return in_province;
        }

        /**
         * Setters store their argument as is, null included, with no validation or copying.
         */
        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public void setRecommend_hotel(RecommendHotelBean recommend_hotel) {
            this.recommend_hotel = recommend_hotel;
        }

        public void setCur_city_id(int cur_city_id) {
            this.cur_city_id = cur_city_id;
        }

        public void setCur_city_name(String cur_city_name) {
            this.cur_city_name = cur_city_name;
        }

        public void setPic_num(int pic_num) {
            this.pic_num = pic_num;
        }

        public void setOne_minute_video_url(String one_minute_video_url) {
            this.one_minute_video_url = one_minute_video_url;
        }

        public void setCur_province_id(int cur_province_id) {
            this.cur_province_id = cur_province_id;
        }

        public void setCur_province_name(String cur_province_name) {
            this.cur_province_name = cur_province_name;
        }

        public void setRecommend_food(RecommendFoodBean recommend_food) {
            this.recommend_food = recommend_food;
        }

        public void setRecommend_scenic(RecommendScenicBean recommend_scenic) {
            this.recommend_scenic = recommend_scenic;
        }

        public void setPredict_travel_start_date(String predict_travel_start_date) {
            this.predict_travel_start_date = predict_travel_start_date;
        }

        public void setPredict_travel_end_date(String predict_travel_end_date) {
            this.predict_travel_end_date = predict_travel_end_date;
        }

        public void setRecommend_live(RecommendLiveBean recommend_live) {
            this.recommend_live = recommend_live;
        }

        public void setRecommend_travel_path(RecommendTravelPathBean recommend_travel_path) {
            this.recommend_travel_path = recommend_travel_path;
        }

        public void setOne_minute_video_title(String one_minute_video_title) {
            this.one_minute_video_title = one_minute_video_title;
        }

        public void setIn_province(int in_province) {
            this.in_province = in_province;
        }

        /**
         * One recommendation section. The food, scenic, live and travel-path sections repeat the
         * same three fields, but each is its own class with its own item type, so code that
         * handles sections generically cannot share one type across them.
         */
        public static class RecommendHotelBean {

            private String column_name;
            /**
             * has_more is an int, not a boolean; this class gives its values no meaning and leaves
             * that to callers.
             */
            private int has_more;
            private List<Hotel> list;

            public String getColumn_name() {
                return column_name;
            }

            public int getHas_more() {
                return has_more;
            }

            /**
             * Returns the stored list reference, so edits by the caller show up in this object;
             * null if never set.
             */
            public List<Hotel> getList() {
                return list;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public void setHas_more(int has_more) {
                this.has_more = has_more;
            }

            public void setList(List<Hotel> list) {
                this.list = list;
            }

            /**
             * One hotel entry. distance is kept as a String and shown as given rather than
             * computed, hotel_id is an int that reads 0 when unset, and comments is a nested list
             * that may be null.
             */
            public static class Hotel {

                private String distance;
                private String name;
                private String pic_url;
                private int hotel_id;
                private String link_url;
                private List<Comment> comments;

                public String getDistance() {
                    return distance;
                }

                public String getName() {
                    return name;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public int getHotel_id() {
                    return hotel_id;
                }

                public String getLink_url() {
                    return link_url;
                }

                /**
                 * Returns the stored comment list itself; an empty list and a null list are both
                 * possible and mean different things to a caller that iterates.
                 */
                public List<Comment> getComments() {
                    return comments;
                }

                public void setDistance(String distance) {
                    this.distance = distance;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }

                public void setHotel_id(int hotel_id) {
                    this.hotel_id = hotel_id;
                }

                public void setLink_url(String link_url) {
                    this.link_url = link_url;
                }

                public void setComments(List<Comment> comments) {
                    this.comments = comments;
                }

                /**
                 * One comment on a hotel, held as three strings with no id or time, so duplicates
                 * cannot be detected from this class alone.
                 */
                public static class Comment {

                    private String user_name;
                    private String user_img;
                    private String content;

                    public String getUser_name() {
                        return user_name;
                    }

                    public String getUser_img() {
                        return user_img;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setUser_name(String user_name) {
                        this.user_name = user_name;
                    }

                    public void setUser_img(String user_img) {
                        this.user_img = user_img;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }
                }
            }
        }

        /**
         * Food section with the same column_name, has_more and list layout as the hotel section.
         */
        public static class RecommendFoodBean {

            private String column_name;
            private int has_more;
            private List<Food> list;

            public String getColumn_name() {
                return column_name;
            }

            public int getHas_more() {
                return has_more;
            }

            public List<Food> getList() {
                return list;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public void setHas_more(int has_more) {
                this.has_more = has_more;
            }

            public void setList(List<Food> list) {
                this.list = list;
            }

            /**
             * One food entry. It has the same string fields as Hotel apart from comments, with
             * shop_id in place of hotel_id, also an int that reads 0 when unset.
             */
            public static class Food {

                private String distance;
                private String pic_url;
                private int shop_id;
                private String name;
                private String link_url;

                public String getDistance() {
                    return distance;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public int getShop_id() {
                    return shop_id;
                }

                public String getName() {
                    return name;
                }

                public String getLink_url() {
                    return link_url;
                }

                public void setDistance(String distance) {
                    this.distance = distance;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }

                public void setShop_id(int shop_id) {
                    this.shop_id = shop_id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setLink_url(String link_url) {
                    this.link_url = link_url;
                }
            }
        }

        /**
         * Scenic section with the shared section layout; its list holds Scenic items.
         */
        public static class RecommendScenicBean {

            private String column_name;
            private int has_more;
            private List<Scenic> list;

            public String getColumn_name() {
                return column_name;
            }

            public int getHas_more() {
                return has_more;
            }

            public List<Scenic> getList() {
                return list;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public void setHas_more(int has_more) {
                this.has_more = has_more;
            }

            public void setList(List<Scenic> list) {
                this.list = list;
            }

            /**
             * One scenic entry carrying both scenic_id and note_id as ints beside the type and
             * type_name strings. Nothing here links type to which id is filled, so an id that was
             * not set simply reads 0.
             */
            public static class Scenic {

                private String type;
                private String title;
                private String link_url;
                private String type_name;
                private String pic_url;
                private int scenic_id;
                private int note_id;

                public String getType() {
                    return type;
                }

                public String getTitle() {
                    return title;
                }

                public String getLink_url() {
                    return link_url;
                }

                public String getType_name() {
                    return type_name;
                }

                public String getPic_url() {
                    return pic_url;
                }

                /**
                 * Returns 0 when the id was never set, as does getNote_id below.
                 */
                public int getScenic_id() {
                    return scenic_id;
                }

                public int getNote_id() {
                    return note_id;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setLink_url(String link_url) {
                    this.link_url = link_url;
                }

                public void setType_name(String type_name) {
                    this.type_name = type_name;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }

                public void setScenic_id(int scenic_id) {
                    this.scenic_id = scenic_id;
                }

                public void setNote_id(int note_id) {
                    this.note_id = note_id;
                }
            }
        }

        /**
         * Live section with the shared section layout; its list holds Live items.
         */
        public static class RecommendLiveBean {

            private String column_name;
            private int has_more;
            private List<Live> list;

            public String getColumn_name() {
                return column_name;
            }

            public int getHas_more() {
                return has_more;
            }

            public List<Live> getList() {
                return list;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public void setHas_more(int has_more) {
                this.has_more = has_more;
            }

            public void setList(List<Live> list) {
                this.list = list;
            }

            /**
             * One live entry. It keeps two separate visitor counts, current_visitor_num and
             * visitor_num, as ints, and nothing relates or bounds them. live_src and video_url are
             * separate strings, either of which may be null.
             */
            public static class Live {

                private int current_visitor_num;
                private String pic_url;
                private String user_img;
                private String type;
                private String live_src;
                private int video_id;
                private String video_url;
                private int visitor_num;

                /**
                 * Stored as given; no check keeps it at or below getVisitor_num.
                 */
                public int getCurrent_visitor_num() {
                    return current_visitor_num;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public String getUser_img() {
                    return user_img;
                }

                public String getType() {
                    return type;
                }

                public String getLive_src() {
                    return live_src;
                }

                public int getVideo_id() {
                    return video_id;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public int getVisitor_num() {
                    return visitor_num;
                }

                public void setCurrent_visitor_num(int current_visitor_num) {
                    this.current_visitor_num = current_visitor_num;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }

                public void setUser_img(String user_img) {
                    this.user_img = user_img;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setLive_src(String live_src) {
                    this.live_src = live_src;
                }

                public void setVideo_id(int video_id) {
                    this.video_id = video_id;
                }

                public void setVideo_url(String video_url) {
                    this.video_url = video_url;
                }

                public void setVisitor_num(int visitor_num) {
                    this.visitor_num = visitor_num;
                }
            }
        }

        /**
         * Travel-path section with the shared section layout; its list holds TravelPath items.
         */
        public static class RecommendTravelPathBean {

            private String column_name;
            private int has_more;
            private List<TravelPath> list;

            public String getColumn_name() {
                return column_name;
            }

            public int getHas_more() {
                return has_more;
            }

            public List<TravelPath> getList() {
                return list;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public void setHas_more(int has_more) {
                this.has_more = has_more;
            }

            public void setList(List<TravelPath> list) {
                this.list = list;
            }

            /**
             * One travel path. It has a name, a short form, an int path_id, a type and a link,
             * plus path_info, a list of points.
             */
            public static class TravelPath {

                private String link_url;
                private String path_name;
                private String path_short;
                private int path_id;
                private String type;
                /**
                 * The points keep the order in which they were stored in the list, and nothing
                 * here sorts or deduplicates them.
                 */
                private List<PathInfoBean> path_info;

                public String getLink_url() {
                    return link_url;
                }

                public String getPath_name() {
                    return path_name;
                }

                public String getPath_short() {
                    return path_short;
                }

                public int getPath_id() {
                    return path_id;
                }

                public String getType() {
                    return type;
                }

                /**
                 * Returns the stored point list itself, or null when it was never set.
                 */
                public List<PathInfoBean> getPath_info() {
                    return path_info;
                }

                public void setLink_url(String link_url) {
                    this.link_url = link_url;
                }

                public void setPath_name(String path_name) {
                    this.path_name = path_name;
                }

                public void setPath_short(String path_short) {
                    this.path_short = path_short;
                }

                public void setPath_id(int path_id) {
                    this.path_id = path_id;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setPath_info(List<PathInfoBean> path_info) {
                    this.path_info = path_info;
                }

                /**
                 * One point on a travel path: secnic_id and secnic_name, plus location_long and
                 * location_lang as doubles.
                 */
                public static class PathInfoBean {

                    private int secnic_id;
                    private String secnic_name;
                    /**
                     * Both coordinates are primitive doubles that read 0.0 when never set, so a
                     * missing coordinate cannot be told apart from a real zero.
                     */
                    private double location_long;
                    private double location_lang;

                    public int getSecnic_id() {
                        return secnic_id;
                    }

                    public String getSecnic_name() {
                        return secnic_name;
                    }

                    public double getLocation_long() {
                        return location_long;
                    }

                    public double getLocation_lang() {
                        return location_lang;
                    }

                    public void setSecnic_id(int secnic_id) {
                        this.secnic_id = secnic_id;
                    }

                    public void setSecnic_name(String secnic_name) {
                        this.secnic_name = secnic_name;
                    }

                    /**
                     * Stores the value without any range check; any double, NaN or infinity
                     * included, is accepted, as it is for setLocation_lang below.
                     */
                    public void setLocation_long(double location_long) {
                        this.location_long = location_long;
                    }

                    public void setLocation_lang(double location_lang) {
                        this.location_lang = location_lang;
                    }
                }
            }
        }
    }
}
