// Stand-in replacement of the app's server, written for this project's tests and start command: search endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;

/**
 * Search (HomeSearchActivity): hot words from the seed's "search_hot", and keyword searches that
 * match the keyword case-insensitively inside the names / titles of the seeded cities, districts,
 * scenics, articles, lives and lines. Every answer is a HomeSearchModel: results in "docs" (home,
 * typed) or "list" (live, article, scenic), each row a HomeSearchDocModel with the scheme the app
 * routes on a tap; the home and typed searches add a city card ("combination") when a city matches.
 */
final class SearchApi {
    private final TravelServer server;

    private SearchApi(TravelServer server) {
        this.server = server;
    }

    static void register(TravelServer server) {
        SearchApi api = new SearchApi(server);
        server.app("GET", "search/api/blank", api::blank);
        server.app("GET", "live/search/blank", api::liveBlank);
        server.app("GET", "search/api/index", api::index);
        server.app("GET", "search/api/search", api::typed);
        server.app("GET", "live/search/index", api::live);
        server.app("GET", "article/api/search", api::articles);
        server.app("GET", "scenic/api/search", api::scenics);
    }

    /** GET search/api/blank → HomeHotSearch: search_hot.hot_words and the scenics of recommend_scenic_ids. */
    private Object blank(Request r) {
        JsonObject hot = server.seed().object("search_hot");
        return hotSearch(Json.arr(hot, "hot_words"), Json.arr(hot, "recommend_scenic_ids"));
    }

    /** GET live/search/blank → the same shape from live_hot_words and live_recommend_scenic_ids. */
    private Object liveBlank(Request r) {
        JsonObject hot = server.seed().object("search_hot");
        return hotSearch(Json.arr(hot, "live_hot_words"), Json.arr(hot, "live_recommend_scenic_ids"));
    }

    private JsonObject hotSearch(JsonArray words, JsonArray scenicIds) {
        JsonArray list = new JsonArray();
        int rank = scenicIds.size();
        for (JsonElement id : scenicIds) {
            JsonObject s = server.seed().byId("scenics", id.getAsString());
            if (s == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Json.str(s, "id"));
            o.addProperty("title", Json.str(s, "name"));
            o.addProperty("pic", Json.str(s, "pic"));
            o.addProperty("grade", Json.str(s, "level"));
            o.addProperty("hot", rank--);
            list.add(o);
        }
        JsonObject scenics = new JsonObject();
        scenics.addProperty("size", list.size());
        scenics.add("list", list);
        JsonObject data = new JsonObject();
        data.add("hot_words", words);
        data.add("recommend_scenics", scenics);
        return data;
    }

    /** GET search/api/index?query_text → docs over cities, scenics, articles, lives and lines, plus the city card. */
    private Object index(Request r) {
        String q = r.require("query_text");
        JsonArray docs = new JsonArray();
        addCities(docs, q, false);
        addScenics(docs, q, "");
        addArticles(docs, q, "", "");
        addLives(docs, q);
        addLines(docs, q);
        return model(q, "docs", docs, true);
    }

    /**
     * GET search/api/search?query_text&type → docs by type: "weather" the cities (each opening its
     * weather), "" or absent the destinations (cities, districts, scenics, with the city card); any
     * other type is an error.
     */
    private Object typed(Request r) {
        String q = r.require("query_text");
        String type = r.param("type", "");
        JsonArray docs = new JsonArray();
        if (type.equals("weather")) {
            addCities(docs, q, true);
        } else if (type.isEmpty()) {
            addCities(docs, q, false);
            addDistricts(docs, q);
            addScenics(docs, q, "");
        } else {
            throw new ApiException("unknown type " + type);
        }
        return model(q, "docs", docs, type.isEmpty());
    }

    /** GET live/search/index?query_text → the lives whose title matches, in "list". */
    private Object live(Request r) {
        String q = r.require("query_text");
        JsonArray list = new JsonArray();
        addLives(list, q);
        return model(q, "list", list, false);
    }

    /** GET article/api/search?title&city_id&scenic_id → articles by title, of that city / scenic when sent (blank = any). */
    private Object articles(Request r) {
        String q = r.require("title");
        JsonArray list = new JsonArray();
        addArticles(list, q, r.param("city_id", ""), r.param("scenic_id", ""));
        return model(q, "list", list, false);
    }

    /** GET scenic/api/search?name&city_id → scenics by name, of that city when city_id is sent (blank = any). */
    private Object scenics(Request r) {
        String q = r.require("name");
        JsonArray list = new JsonArray();
        addScenics(list, q, r.param("city_id", ""));
        return model(q, "list", list, false);
    }

    private JsonObject model(String q, String field, JsonArray rows, boolean withCityCard) {
        JsonObject data = new JsonObject();
        data.addProperty("complete", true);
        data.addProperty("context", q);
        data.add(field, rows);
        if (withCityCard) {
            for (JsonElement e : server.seed().list("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (!matches(c, "name", q)) continue;
                JsonObject card = new JsonObject();
                card.addProperty("type", "city");
                card.addProperty("id", Json.str(c, "id"));
                card.addProperty("name", Json.str(c, "name"));
                card.addProperty("city", Json.str(c, "name"));
                card.addProperty("city_id", Json.str(c, "id"));
                card.addProperty("desc", Json.str(c, "intro"));
                card.addProperty("card_image", Json.str(c, "pic"));
                card.addProperty("scheme", "yynintl://city_card?id=" + Json.str(c, "id"));
                data.add("combination", card);
                break;
            }
        }
        return data;
    }

    private void addCities(JsonArray into, String q, boolean weather) {
        for (JsonElement e : server.seed().list("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (!matches(c, "name", q)) continue;
            String scheme = weather
                    ? "yynintl://weather_detail?name=" + Json.str(c, "name") + "&url=" + server.baseUrl() + "pages/notice.html"
                    : "yynintl://city_card?id=" + Json.str(c, "id");
            into.add(doc(weather ? "weather" : "city", weather ? "Weather" : "City", c, "name", Json.str(c, "id"), scheme, false));
        }
    }

    private void addDistricts(JsonArray into, String q) {
        for (JsonElement e : server.seed().list("districts")) {
            JsonObject d = e.getAsJsonObject();
            if (!matches(d, "name", q)) continue;
            into.add(doc("district", "District", d, "name", Json.str(d, "city_id"), "yynintl://district_card?id=" + Json.str(d, "id"), false));
        }
    }

    private void addScenics(JsonArray into, String q, String cityId) {
        for (JsonElement e : server.seed().list("scenics")) {
            JsonObject s = e.getAsJsonObject();
            if (!matches(s, "name", q) || !cityId.isEmpty() && !cityId.equals(Json.str(s, "city_id"))) continue;
            into.add(doc("scenic", "Scenic spot", s, "name", Json.str(s, "city_id"), "yynintl://scenic_card?id=" + Json.str(s, "id"),
                    "5A".equals(Json.str(s, "level"))));
        }
    }

    private void addArticles(JsonArray into, String q, String cityId, String scenicId) {
        for (JsonElement e : server.seed().list("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!matches(a, "title", q)) continue;
            if (!cityId.isEmpty() && !cityId.equals(Json.str(a, "city_id"))) continue;
            if (!scenicId.isEmpty() && !scenicId.equals(Json.str(a, "scenic_id"))) continue;
            into.add(doc("article", "Article", a, "title", Json.str(a, "city_id"), "yynintl://h5?url=" + Json.str(a, "url"), false));
        }
    }

    private void addLives(JsonArray into, String q) {
        for (JsonElement e : server.seed().list("lives")) {
            JsonObject l = e.getAsJsonObject();
            if (!matches(l, "title", q)) continue;
            into.add(doc("live", "Live", l, "title", Json.str(l, "city_id"), "yynintl://live_detail?id=" + Json.str(l, "id"), false));
        }
    }

    private void addLines(JsonArray into, String q) {
        for (JsonElement e : server.seed().list("lines")) {
            JsonObject l = e.getAsJsonObject();
            if (!matches(l, "title", q)) continue;
            JsonArray cityIds = Json.arr(l, "city_ids");
            String cityId = cityIds.isEmpty() ? "" : cityIds.get(0).getAsString();
            into.add(doc("line", "Travel line", l, "title", cityId,
                    "yynintl://travel_line_detail?url=" + server.baseUrl() + "pages/notice.html", false));
        }
    }

    /** One HomeSearchDocModel; tags [2] (the hot mark) for a 5A scenic. */
    private JsonObject doc(String type, String typeName, JsonObject item, String nameField, String cityId, String scheme, boolean hot) {
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("type_name", typeName);
        d.addProperty("id", Json.str(item, "id"));
        d.addProperty("name", Json.str(item, nameField));
        d.addProperty("city_id", cityId);
        JsonObject city = server.seed().byId("cities", cityId);
        d.addProperty("city", city == null || type.equals("city") || type.equals("weather") ? "" : Json.str(city, "name"));
        JsonArray tags = new JsonArray();
        if (hot) tags.add(2);
        d.add("tags", tags);
        d.addProperty("scheme", scheme);
        return d;
    }

    private static boolean matches(JsonObject o, String field, String q) {
        return Json.str(o, field).toLowerCase(Locale.ROOT).contains(q.trim().toLowerCase(Locale.ROOT));
    }
}
