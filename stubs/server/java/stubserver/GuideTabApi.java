// Stand-in replacement of the app's server, written for this project's tests and start command: the map guide tab's list and search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The scenic areas that have a guide (the seed's "guides", joined with "scenics"), listed for a
 * city with banner and sort options, or searched by name.
 */
final class GuideTabApi {
    private final TravelServer server;

    private GuideTabApi(TravelServer server) {
        this.server = server;
    }

    static void register(TravelServer server) {
        GuideTabApi api = new GuideTabApi(server);
        server.app("GET", "aibean/api/sceniclist", api::scenicList);
        server.app("GET", "aibean/api/search_scenic", api::search);
    }

    /**
     * GET aibean/api/sceniclist?city_id&local_city_id&sort → ScenicData {list, banner, sort,
     * min_distance}: the guided scenic areas of city_id, in seed order ("auto"), by grade, best
     * first ("grade"), or by ticket price, lowest first ("price"); the banner shows the first two.
     * No location is sent, so min_distance stays absent.
     */
    private Object scenicList(Request r) {
        String cityId = r.require("city_id");
        String sort = r.param("sort", "auto");
        List<JsonObject> guides = guides(s -> Json.str(s, "city_id").equals(cityId));
        if ("grade".equals(sort)) {
            guides.sort(Comparator.comparing((JsonObject g) -> Json.str(g, "grade")).reversed());
        } else if ("price".equals(sort)) {
            guides.sort(Comparator.comparingInt((JsonObject g) -> Integer.parseInt(Json.str(g, "price"))));
        } else if (!"auto".equals(sort)) {
            throw new ApiException("unknown sort " + sort);
        }
        JsonObject data = new JsonObject();
        data.add("list", items(guides));
        JsonArray banner = new JsonArray();
        for (JsonObject g : guides.subList(0, Math.min(2, guides.size()))) {
            JsonObject b = new JsonObject();
            b.addProperty("image", Json.str(g, "pic"));
            b.addProperty("url", "yynintl://scenic_card?id=" + Json.str(g, "id"));
            banner.add(b);
        }
        data.add("banner", banner);
        JsonArray sorts = new JsonArray();
        sorts.add(sortOption("Recommended", "auto"));
        sorts.add(sortOption("Top rated", "grade"));
        sorts.add(sortOption("Lowest price", "price"));
        data.add("sort", sorts);
        return data;
    }

    /** GET aibean/api/search_scenic?keyword → ScenicData {list}: guided scenic areas of any city whose name holds the keyword (any case). */
    private Object search(Request r) {
        String keyword = r.require("keyword").toLowerCase(Locale.ROOT);
        JsonObject data = new JsonObject();
        data.add("list", items(guides(s -> Json.str(s, "name").toLowerCase(Locale.ROOT).contains(keyword))));
        return data;
    }

    /** The seed's guides whose scenic area passes the filter, each merged into a copy of its scenic area. */
    private List<JsonObject> guides(java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.seed().list("guides")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject scenic = server.seed().byId("scenics", Json.str(g, "scenic_id"));
            if (scenic == null || !filter.test(scenic)) continue;
            for (String k : g.keySet()) scenic.add(k, g.get(k));
            out.add(scenic);
        }
        return out;
    }

    /** Scenic rows: name, image, grade, visit_days, busi_time, tags and the audio guide's link. */
    private static JsonArray items(List<JsonObject> guides) {
        JsonArray list = new JsonArray();
        for (JsonObject g : guides) {
            JsonObject o = new JsonObject();
            o.addProperty("name", Json.str(g, "name"));
            o.addProperty("image", Json.str(g, "pic"));
            o.addProperty("grade", Json.str(g, "grade"));
            o.addProperty("visit_days", Json.str(g, "visit_days"));
            o.addProperty("busi_time", Json.str(g, "busi_time"));
            o.add("tags", g.get("tags"));
            o.addProperty("audio_scheme", "yynintl://scenic_audio?id=" + Json.str(g, "id")
                    + "&name=" + URLEncoder.encode(Json.str(g, "name"), StandardCharsets.UTF_8).replace("+", "%20"));
            list.add(o);
        }
        return list;
    }

    private static JsonObject sortOption(String text, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }
}
