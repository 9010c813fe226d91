// Stand-in replacement of the app's server, written for this project's tests and start command: hot scenics, museums, scenic and article lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A city's hot scenic areas and museums, the scenic areas of a city or a district, and the
 * articles of a city, district or scenic area paged by cursor, built from the seed's "scenics",
 * "museums", "articles", "more_articles", "cities" and "districts".
 */
final class ScenicListsApi {
    /** Articles per page of article/api/list. */
    static final int ARTICLE_PAGE = 2;

    private final TravelServer server;

    private ScenicListsApi(TravelServer server) {
        this.server = server;
    }

    static void register(TravelServer server) {
        ScenicListsApi api = new ScenicListsApi(server);
        server.app("GET", "scenic/sceniccard/hot_scenic", api::hotScenic);
        server.app("GET", "scenic/sceniccard/museum", api::museums);
        server.app("GET", "scenic/api/list", api::scenicList);
        server.app("GET", "article/api/list", api::articles);
    }

    /** GET scenic/sceniccard/hot_scenic?city_id → HotScenicData {list: [{id, name, image}]}: the city's scenic areas, 5A before 4A. */
    private Object hotScenic(Request r) {
        String cityId = r.require("city_id");
        List<JsonObject> scenics = new ArrayList<>();
        for (JsonElement e : server.seed().list("scenics")) {
            if (Json.str(e.getAsJsonObject(), "city_id").equals(cityId)) scenics.add(e.getAsJsonObject());
        }
        scenics.sort(Comparator.comparing((JsonObject s) -> Json.str(s, "level")).reversed());
        return list(scenics);
    }

    /** GET scenic/sceniccard/museum?city_id → MuseumData {list: [{id, name, image}]}: the city's museums. */
    private Object museums(Request r) {
        String cityId = r.require("city_id");
        List<JsonObject> museums = new ArrayList<>();
        for (JsonElement e : server.seed().list("museums")) {
            if (Json.str(e.getAsJsonObject(), "city_id").equals(cityId)) museums.add(e.getAsJsonObject());
        }
        return list(museums);
    }

    /** GET scenic/api/list?id (a city) or ?type=district&id (a district) → DataList data {list: [{id, name, image}]}. */
    private Object scenicList(Request r) {
        String id = r.require("id");
        String field = "district".equals(r.param("type")) ? "district_id" : "city_id";
        List<JsonObject> scenics = new ArrayList<>();
        for (JsonElement e : server.seed().list("scenics")) {
            if (Json.str(e.getAsJsonObject(), field).equals(id)) scenics.add(e.getAsJsonObject());
        }
        return list(scenics);
    }

    private static JsonObject list(List<JsonObject> places) {
        JsonArray list = new JsonArray();
        for (JsonObject p : places) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Json.str(p, "id"));
            o.addProperty("name", Json.str(p, "name"));
            o.addProperty("image", Json.str(p, "pic"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * GET article/api/list?city_id&scenic_id&district_id&context → ArticleList data {context, over,
     * size, list}: the articles of the city, the scenic area and the district that are sent (blank =
     * any; an article's district is its scenic area's), newest first. context is the id of the last
     * article the app has ("" = from the start); the answer holds the next ARTICLE_PAGE articles and,
     * as its context, the id of its last one; over is true on the last page. An id that is not in
     * the list is an error.
     */
    private Object articles(Request r) {
        String cityId = r.param("city_id", ""), scenicId = r.param("scenic_id", ""), districtId = r.param("district_id", "");
        List<JsonObject> all = new ArrayList<>();
        JsonArray seeded = server.seed().list("articles");
        seeded.addAll(server.seed().list("more_articles"));
        for (JsonElement e : seeded) {
            JsonObject a = e.getAsJsonObject();
            JsonObject scenic = server.seed().byId("scenics", Json.str(a, "scenic_id"));
            if (!cityId.isEmpty() && !Json.str(a, "city_id").equals(cityId)) continue;
            if (!scenicId.isEmpty() && !Json.str(a, "scenic_id").equals(scenicId)) continue;
            if (!districtId.isEmpty() && !Json.str(scenic, "district_id").equals(districtId)) continue;
            all.add(article(a, scenic));
        }
        all.sort(Comparator.comparing((JsonObject a) -> Json.str(a, "time")).reversed());
        return Json.cursorPage(all, r.param("context", ""), ARTICLE_PAGE);
    }

    /** An Article: tagged with its scenic area's name, else its city's; views as "1.8k views". */
    private JsonObject article(JsonObject a, JsonObject scenic) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.str(a, "id"));
        o.addProperty("item_type", "travel_notes");
        o.addProperty("title", Json.str(a, "title"));
        o.addProperty("author", Json.str(a, "author"));
        o.addProperty("pic", Json.str(a, "pic"));
        o.addProperty("h5_url", Json.str(a, "url"));
        o.addProperty("time", Json.str(a, "publish_time"));
        o.addProperty("tag", scenic != null ? Json.str(scenic, "name") : Json.str(server.seed().byId("cities", Json.str(a, "city_id")), "name"));
        if (a.has("views")) o.addProperty("view_num", ListsApi.count(a.get("views").getAsInt()) + " views");
        return o;
    }
}
