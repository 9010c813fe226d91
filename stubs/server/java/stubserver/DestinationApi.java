// Stand-in replacement of the app's server, written for this project's tests and start command: the destinations tab, the city list and a city's districts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * The destinations tab ("All": cities and one city's scenic spots; the classes after it, from the
 * seed's "destination_classes"), the city list (CityList, with the seed's "dest_list" slogans and
 * visitor counts) and the districts of a city, all built from the seed's cities, districts,
 * scenics and lives.
 */
final class DestinationApi {
    private final TravelServer server;

    private DestinationApi(TravelServer server) {
        this.server = server;
    }

    static void register(TravelServer server) {
        DestinationApi api = new DestinationApi(server);
        server.app("GET", "destination/api/all", api::all);
        server.app("GET", "destination/api/destination", api::classes);
        server.app("GET", "city/citycard/list", api::cityList);
        server.app("GET", "city/citycard/country_list", api::districts);
    }

    /**
     * GET app-intl/destination/api/all?city_id=ID → DestinationAllData: every city as a tab
     * (city_list: id, name, banner_origin), the scenic spots of the asked city (scenic_list: id,
     * name, image) and now_city_id; an unknown or missing city_id is an error.
     */
    private Object all(Request r) {
        String cityId = city(r);
        JsonArray cities = new JsonArray();
        for (JsonElement e : server.seed().list("cities")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", Json.str(c, "id"));
            o.addProperty("name", Json.str(c, "name"));
            o.addProperty("banner_origin", Json.str(c, "pic"));
            cities.add(o);
        }
        JsonArray scenics = new JsonArray();
        for (JsonObject s : scenics("city_id", cityId)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Json.str(s, "id"));
            o.addProperty("name", Json.str(s, "name"));
            o.addProperty("image", Json.str(s, "pic"));
            scenics.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("city_list", cities);
        data.add("scenic_list", scenics);
        data.addProperty("now_city_id", cityId);
        return data;
    }

    /**
     * GET app-intl/destination/api/destination → [DestinationClassEn]: each class of the seed with
     * its rows, each row's scenic ids turned into DestinationClassDetail (picture, name, intro,
     * "district, city" as the address linking to the city card, the link to the scenic card).
     */
    private Object classes(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.seed().list("destination_classes")) {
            JsonObject cls = e.getAsJsonObject();
            JsonArray content = new JsonArray();
            for (JsonElement rowElement : Json.arr(cls, "content")) {
                JsonObject row = rowElement.getAsJsonObject();
                JsonArray list = new JsonArray();
                for (JsonElement id : Json.arr(row, "scenic_ids")) {
                    JsonObject s = server.seed().byId("scenics", id.getAsString());
                    JsonObject city = server.seed().byId("cities", Json.str(s, "city_id"));
                    JsonObject district = server.seed().byId("districts", Json.str(s, "district_id"));
                    JsonObject d = new JsonObject();
                    d.addProperty("image", Json.str(s, "pic"));
                    d.addProperty("title", Json.str(s, "name"));
                    d.addProperty("name", Json.str(s, "name"));
                    d.addProperty("brief", Json.str(s, "intro"));
                    d.addProperty("addr", Json.str(district, "name") + ", " + Json.str(city, "name"));
                    d.addProperty("addr_url", "yynintl://city_card?id=" + Json.str(city, "id"));
                    d.addProperty("url", "yynintl://scenic_card?id=" + Json.str(s, "id"));
                    list.add(d);
                }
                JsonObject o = new JsonObject();
                o.addProperty("title", Json.str(row, "title"));
                o.add("list", list);
                content.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", Json.str(cls, "title"));
            o.add("content", content);
            out.add(o);
        }
        return out;
    }

    /**
     * GET app-intl/city/citycard/list → [Dest]: every city with its pictures, slogan and visitor
     * count ("dest_list"), the names of its scenic spots and its first live show.
     */
    private Object cityList(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.seed().list("cities")) {
            JsonObject c = e.getAsJsonObject();
            String id = Json.str(c, "id");
            JsonObject card = Json.find(server.seed().list("dest_list"), "city_id", id);
            List<String> names = new ArrayList<>();
            for (JsonObject s : scenics("city_id", id)) names.add(Json.str(s, "name"));
            JsonObject live = Json.find(server.seed().list("lives"), "city_id", id);
            JsonObject d = new JsonObject();
            d.addProperty("id", id);
            d.addProperty("name", Json.str(c, "name"));
            d.addProperty("abbr", Json.str(c, "name"));
            d.addProperty("ename", Json.str(c, "pinyin"));
            d.addProperty("brief", Json.str(c, "intro"));
            d.addProperty("banner_origin", Json.str(c, "pic"));
            d.addProperty("banner_thumb", Json.str(c, "pic"));
            d.addProperty("slogan", Json.str(card, "slogan"));
            d.addProperty("visitor_count", Json.str(card, "visitor_count"));
            d.addProperty("scenics", String.join(" · ", names));
            if (live != null) {
                d.addProperty("live_id", Json.str(live, "id"));
                d.addProperty("live_name", Json.str(live, "title"));
            }
            out.add(d);
        }
        return out;
    }

    /**
     * GET app-intl/city/citycard/country_list?city_id=ID → ArticleList.InnerData, one page: the
     * city's districts as articles (id, title, pic: the picture of the district's first scenic
     * spot, else the city's); an unknown or missing city_id is an error.
     */
    private Object districts(Request r) {
        String cityId = city(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : server.seed().list("districts")) {
            JsonObject d = e.getAsJsonObject();
            if (!Json.str(d, "city_id").equals(cityId)) continue;
            List<JsonObject> spots = scenics("district_id", Json.str(d, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Json.str(d, "id"));
            o.addProperty("title", Json.str(d, "name"));
            o.addProperty("pic", Json.str(spots.isEmpty() ? server.seed().byId("cities", cityId) : spots.get(0), "pic"));
            o.addProperty("item_type", "district");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("size", list.size());
        data.addProperty("over", true);
        return data;
    }

    /** The city_id asked for, which must be a seed city. */
    private String city(Request r) {
        String cityId = r.require("city_id").trim();
        if (server.seed().byId("cities", cityId) == null) throw new ApiException("unknown city_id " + cityId);
        return cityId;
    }

    /** The seed scenic spots whose field (city_id, district_id) is value, in seed order. */
    private List<JsonObject> scenics(String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.seed().list("scenics")) {
            if (Json.str(e.getAsJsonObject(), field).equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }
}
