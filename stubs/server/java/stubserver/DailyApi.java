// Stand-in replacement of the app's server, written for this project's tests and start command: daily pictures, impressions, recommended lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The daily picture feed (page/home/every_day_yn), the scene impressions
 * (api/destination/sub_impression) and the list recommended after an article (page/recommend),
 * built from the seed's "daily_yunnan", "impressions", "articles", "scenics", "districts" and "lives".
 */
final class DailyApi {
    /** Daily items per page of every_day_yn. */
    static final int DAILY_PAGE = 2;
    static final int NOT_FOUND = 40004;

    private final TravelServer server;

    private DailyApi(TravelServer server) {
        this.server = server;
    }

    static void register(TravelServer server) {
        DailyApi api = new DailyApi(server);
        server.app("GET", "page/home/every_day_yn", api::everyDay);
        server.app("GET", "api/destination/sub_impression", api::subImpression);
        server.app("GET", "page/recommend", api::recommend);
    }

    /**
     * GET page/home/every_day_yn?context= → ArticleList data {context, over, size, list}. context is
     * the id of the last item the app has ("" = from the start); the answer holds the next
     * DAILY_PAGE items and, as its context, the id of its last item. Past the end the list is empty,
     * over is true and the context stays. An id that is no daily item is an error.
     */
    private Object everyDay(Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.seed().list("daily_yunnan")) all.add(dailyItem(e.getAsJsonObject()));
        return Json.cursorPage(all, r.param("context", ""), DAILY_PAGE);
    }

    /**
     * GET api/destination/sub_impression?id= → YunnanSceneRecommendModel {title, brief, image, list}:
     * the seeded impression's items, each made from the scenic, live or daily item it names. An
     * unknown id is answered with errorcode NOT_FOUND.
     */
    private Object subImpression(Request r) {
        String id = r.require("id");
        JsonObject impression = server.seed().byId("impressions", id);
        if (impression == null) throw ApiException.code(NOT_FOUND, "No impression " + id);
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arr(impression, "items")) {
            JsonObject ref = e.getAsJsonObject();
            String type = Json.str(ref, "type"), refId = Json.str(ref, "id");
            JsonObject item = new JsonObject();
            item.addProperty("id", type + "-" + refId);
            if (type.equals("scenic")) {
                JsonObject s = need("scenics", refId);
                item.addProperty("title", Json.str(s, "name"));
                item.addProperty("image", Json.str(s, "pic"));
                item.addProperty("brief", Json.str(s, "intro"));
                item.addProperty("item_type", "image");
                item.addProperty("more_title", "About " + Json.str(s, "name"));
                item.addProperty("more_url", "yynintl://scenic_card?id=" + refId);
            } else if (type.equals("live")) {
                JsonObject l = need("lives", refId);
                item.addProperty("title", Json.str(l, "title"));
                item.addProperty("image", Json.str(l, "pic"));
                item.addProperty("play_url", Json.str(l, "play_url"));
                item.addProperty("item_type", "live");
                item.addProperty("more_title", "Watch live");
                item.addProperty("more_url", "yynintl://live_detail?id=" + refId);
            } else {
                JsonObject d = need("daily_yunnan", refId);
                item.addProperty("title", Json.str(d, "title"));
                item.addProperty("image", Json.str(d, "pic"));
                item.addProperty("brief", Json.str(d, "brief"));
                item.addProperty("play_url", Json.str(d, "play_url"));
                item.addProperty("item_type", "video");
                item.addProperty("more_title", "More daily pictures");
                item.addProperty("more_url", "yynintl://yunnan_daily?name=Daily%20Yunnan");
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", Json.str(impression, "title"));
        data.addProperty("brief", Json.str(impression, "brief"));
        data.addProperty("image", Json.str(impression, "image"));
        data.add("list", list);
        return data;
    }

    /**
     * GET page/recommend?context=ARTICLE_ID&size=&next=PAGE → ArticleList data: what to read or
     * visit after the article (other articles, scenics, districts, lives, daily items), those of
     * the article's city first, page next (from 0) of size items. size in the answer is the count
     * sent, context the article id for the next page; an unknown article is an error.
     */
    private Object recommend(Request r) {
        String articleId = r.require("context");
        int size = r.intParam("size", 20), next = r.intParam("next", 0);
        if (size <= 0 || next < 0) throw new ApiException("size must be positive and next not negative");
        JsonObject article = server.seed().byId("articles", articleId);
        if (article == null) throw ApiException.code(NOT_FOUND, "No article " + articleId);
        String city = Json.str(article, "city_id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : server.seed().list("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (Json.str(a, "id").equals(articleId)) continue;
            items.add(item(a, "travel_notes", Json.str(a, "title"), Json.str(a, "pic"), Json.str(a, "city_id")));
            items.get(items.size() - 1).addProperty("h5_url", Json.str(a, "url"));
        }
        for (JsonElement e : server.seed().list("scenics")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject it = item(s, "scenic", Json.str(s, "name"), Json.str(s, "pic"), Json.str(s, "city_id"));
            it.addProperty("tag", Json.str(s, "level"));
            JsonArray poi = new JsonArray();
            poi.add(s.get("lng"));
            poi.add(s.get("lat"));
            it.add("poi", poi);
            items.add(it);
        }
        for (JsonElement e : server.seed().list("districts")) {
            JsonObject d = e.getAsJsonObject();
            items.add(item(d, "district", Json.str(d, "name"), server.baseUrl() + "img/district-" + Json.str(d, "id") + ".png", Json.str(d, "city_id")));
        }
        for (JsonElement e : server.seed().list("lives")) {
            JsonObject l = e.getAsJsonObject();
            items.add(item(l, "live", Json.str(l, "title"), Json.str(l, "pic"), Json.str(l, "city_id")));
            items.get(items.size() - 1).addProperty("audience", Json.str(l, "viewers"));
        }
        for (JsonElement e : server.seed().list("daily_yunnan")) {
            JsonObject d = e.getAsJsonObject();
            items.add(item(d, "video", Json.str(d, "title"), Json.str(d, "pic"), Json.str(need("scenics", Json.str(d, "scenic_id")), "city_id")));
        }
        items.sort(Comparator.comparing(it -> !Json.str(it, "city_id").equals(city)));
        JsonArray page = new JsonArray();
        long from = (long) next * size;
        for (long i = from; i < Math.min(items.size(), from + size); i++) page.add(items.get((int) i));
        JsonObject data = new JsonObject();
        data.addProperty("context", articleId);
        data.addProperty("over", from + page.size() >= items.size());
        data.addProperty("size", page.size());
        data.add("list", page);
        return data;
    }

    private static JsonObject item(JsonObject from, String type, String title, String pic, String city) {
        JsonObject it = new JsonObject();
        it.addProperty("id", Json.str(from, "id"));
        it.addProperty("item_type", type);
        it.addProperty("title", title);
        it.addProperty("pic", pic);
        it.addProperty("city_id", city);
        return it;
    }

    /** A daily item as the feed shows it: its scenic's name and city as the address, linking to the scenic. */
    private JsonObject dailyItem(JsonObject d) {
        JsonObject it = item(d, "video", Json.str(d, "title"), Json.str(d, "pic"), "");
        JsonObject scenic = need("scenics", Json.str(d, "scenic_id"));
        JsonObject city = server.seed().byId("cities", Json.str(scenic, "city_id"));
        it.addProperty("city_id", Json.str(scenic, "city_id"));
        it.addProperty("brief", Json.str(d, "brief"));
        it.addProperty("play_url", Json.str(d, "play_url"));
        it.addProperty("like", Json.str(d, "like"));
        it.addProperty("addr", Json.str(scenic, "name") + (city == null ? "" : ", " + Json.str(city, "name")));
        it.addProperty("addr_url", "yynintl://scenic_card?id=" + Json.str(scenic, "id"));
        return it;
    }

    private JsonObject need(String list, String id) {
        JsonObject o = server.seed().byId(list, id);
        if (o == null) throw new IllegalStateException("seed " + list + " has no id " + id);
        return o;
    }
}
