// Stand-in replacement of the app's server, written for this project's tests and start command: the home feed and the city list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * The home tab (HomeResp: banner, buttons, item_list of sections keyed as HomeFragmentItemModelV3
 * knows them) built from the seed's "home_page" and its cities, districts, scenics, articles, lives
 * and lines; and the city picker's list (CommonCityList) built from the seed's cities.
 */
final class HomeApi {
    /** The province's id in CommonCity.pid; CityManager.getHotCityList keeps only these cities. */
    static final String PROVINCE_PID = "34";
    private static final int HOT_CITIES = 3, HIGHLIGHT_SLOTS = 5;

    private final TravelServer server;

    private HomeApi(TravelServer server) {
        this.server = server;
    }

    static void register(TravelServer server) {
        HomeApi api = new HomeApi(server);
        server.app("GET", "page/home/v1", api::home);
        server.app("GET", "city/global/list", api::cityList);
    }

    /**
     * GET app-intl/page/home/v1?city_id=ID → HomeResp.InnerData for that city; an empty or absent
     * city_id (no located city) answers for the whole province, an unknown one is an error. Banners
     * for everywhere plus the city's; each section of home_page.sections in seed order, its cards
     * taken from the city's items, left out when it has none.
     */
    private Object home(Request r) {
        String cityId = r.param("city_id", "").trim();
        if (!cityId.isEmpty() && server.seed().byId("cities", cityId) == null) throw new ApiException("unknown city_id " + cityId);
        Predicate<String> inCity = id -> cityId.isEmpty() || cityId.equals(id);
        JsonObject page = server.seed().object("home_page");
        JsonObject data = new JsonObject();
        JsonArray banner = new JsonArray();
        for (JsonElement e : Json.arr(page, "banner")) {
            String bannerCity = Json.str(e.getAsJsonObject(), "city_id");
            if (bannerCity.isEmpty() || inCity.test(bannerCity)) banner.add(e);
        }
        data.add("banner", banner);
        data.add("button", Json.arr(page, "button"));
        JsonArray sections = new JsonArray();
        for (JsonElement e : Json.arr(page, "sections")) {
            JsonObject section = e.getAsJsonObject();
            JsonArray tags = new JsonArray();
            JsonArray cards = cards(Json.str(section, "key"), cityId, inCity, page, tags);
            if (cards.isEmpty()) continue;
            section.add("list", cards);
            if (!tags.isEmpty()) section.add("tag_name_list", tags);
            sections.add(section);
        }
        data.add("item_list", sections);
        return data;
    }

    /** The cards (ArticleEntityV3) of one section key; tabs, when the section has them, go into tags. */
    private JsonArray cards(String key, String cityId, Predicate<String> inCity, JsonObject page, JsonArray tags) {
        JsonArray out = new JsonArray();
        switch (key) {
            case "yunnan_highlights_en" -> {
                // the province's 5A sights, the city's own first (the section has five fixed slots)
                List<JsonObject> sights = items("scenics", id -> true);
                sights.sort(Comparator.comparing((JsonObject s) -> !inCity.test(Json.str(s, "city_id"))));
                for (JsonObject s : sights) {
                    if (!Json.str(s, "level").equals("5A") || out.size() == HIGHLIGHT_SLOTS) continue;
                    out.add(card(s.get("name").getAsString(), Json.str(s, "pic"), server.baseUrl() + "pages/notice.html"));
                }
            }
            case "cities_of_yunnan_en" -> {
                // the other cities to go on to (all of them for the whole province)
                for (JsonObject c : items("cities", id -> !id.equals(cityId))) {
                    JsonObject card = card(Json.str(c, "name"), Json.str(c, "pic"), "yynintl://city_card?id=" + Json.str(c, "id"));
                    card.addProperty("scenic_num", String.valueOf(items("scenics", Json.str(c, "id")::equals).size()));
                    out.add(card);
                }
            }
            case "nearby_places_en" -> {
                // one tab per district of the city (per city for the province), its sights by distance
                // from the centre of their city
                String parent = cityId.isEmpty() ? "city_id" : "district_id";
                List<JsonObject> scenics = items("scenics", inCity);
                scenics.sort(Comparator.comparingDouble(this::kmFromCity));
                for (JsonElement e : server.seed().list(cityId.isEmpty() ? "cities" : "districts")) {
                    String id = Json.str(e.getAsJsonObject(), "id");
                    int before = out.size();
                    for (JsonObject s : scenics) {
                        if (!Json.str(s, parent).equals(id)) continue;
                        JsonObject card = card(Json.str(s, "name"), Json.str(s, "pic"), "yynintl://scenic_card?id=" + Json.str(s, "id"));
                        card.addProperty("distance", String.format(Locale.ROOT, "%.1f km", kmFromCity(s)));
                        card.addProperty("parent_id", id);
                        out.add(card);
                    }
                    if (out.size() > before) tags.add(tag(id, Json.str(e.getAsJsonObject(), "name")));
                }
            }
            case "popular_activities_en" -> {
                for (JsonElement e : Json.arr(page, "activities")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!inCity.test(Json.str(a, "city_id"))) continue;
                    a.addProperty("url", "yynintl://" + Json.str(a, "item_type") + "?id=" + Json.str(a, "id"));
                    out.add(a);
                }
            }
            case "itineraries_en", "recommended_itineraries_en" -> {
                boolean tabs = key.equals("recommended_itineraries_en");
                List<JsonObject> lines = lines(cityId);
                // recommended lines: shortest first, under a tab per length of trip
                if (tabs) lines.sort(Comparator.comparingInt(l -> l.get("days").getAsInt()));
                for (JsonObject l : lines) {
                    int days = l.get("days").getAsInt();
                    JsonObject card = card(Json.str(l, "title"), Json.str(l, "pic"), server.baseUrl() + "pages/notice.html");
                    card.addProperty("days", days + " days");
                    card.addProperty("brief", Json.str(l, "agency"));
                    card.addProperty("city", cityNames(l));
                    if (tabs) {
                        card.addProperty("url", "yynintl://travel_line_detail?url=" + server.baseUrl() + "pages/notice.html");
                        card.addProperty("dept_name_en", cityNames(l).split(" · ")[0]);
                        card.addProperty("price", Json.str(l, "price"));
                        card.addProperty("real_travel_en", Json.str(l, "agency"));
                        card.addProperty("parent_id", days <= 4 ? "short" : "long");
                    }
                    out.add(card);
                }
                if (tabs) {
                    for (String[] t : new String[][] {{"short", "Up to 4 days"}, {"long", "5 days and more"}}) {
                        boolean used = out.asList().stream().anyMatch(c -> Json.str(c.getAsJsonObject(), "parent_id").equals(t[0]));
                        if (used) tags.add(tag(t[0], t[1]));
                    }
                }
            }
            case "popular_lives_en" -> {
                for (JsonObject l : items("lives", inCity)) {
                    JsonObject card = card(Json.str(l, "title"), Json.str(l, "pic"), "yynintl://live_detail?id=" + Json.str(l, "id"));
                    card.addProperty("city", Json.str(server.seed().byId("cities", Json.str(l, "city_id")), "name"));
                    card.addProperty("view_num", Json.str(l, "viewers"));
                    out.add(card);
                }
            }
            case "this_is_yunnan_en" -> {
                for (JsonObject a : items("articles", inCity)) {
                    JsonObject card = card(Json.str(a, "title"), Json.str(a, "pic"), "yynintl://h5?url=" + Json.str(a, "url"));
                    card.addProperty("brief", Json.str(a, "summary"));
                    out.add(card);
                }
            }
            case "yunnan_by_month_en" -> {
                // the province's calendar, the same for every city
                for (JsonElement e : Json.arr(page, "months")) {
                    JsonObject m = e.getAsJsonObject();
                    JsonObject s = server.seed().byId("scenics", Json.str(m, "scenic_id"));
                    JsonObject card = card(Json.str(m, "month") + " · " + Json.str(s, "name"), Json.str(s, "pic"), "yynintl://scenic_card?id=" + Json.str(s, "id"));
                    card.addProperty("brief", Json.str(m, "brief"));
                    out.add(card);
                }
            }
            default -> throw new IllegalStateException("seed home_page has an unknown section " + key);
        }
        return out;
    }

    /**
     * GET app-intl/city/global/list → CommonCityList.DataBean: list = the seed's cities grouped by
     * the first letter of their name (CommonCity with pid, adcode, spelling), hot = the cities with
     * the most scenics.
     */
    private Object cityList(Request r) {
        TreeMap<String, JsonArray> groups = new TreeMap<>();
        List<JsonObject> cities = items("cities", id -> true);
        for (JsonObject c : cities) {
            String letter = Json.str(c, "name").substring(0, 1).toUpperCase(Locale.ROOT);
            groups.computeIfAbsent(letter, k -> new JsonArray()).add(commonCity(c, letter));
        }
        cities.sort(Comparator.comparingInt((JsonObject c) -> -items("scenics", Json.str(c, "id")::equals).size()));
        JsonArray hot = new JsonArray();
        for (JsonObject c : cities.subList(0, Math.min(HOT_CITIES, cities.size()))) {
            hot.add(commonCity(c, Json.str(c, "name").substring(0, 1).toUpperCase(Locale.ROOT)));
        }
        JsonObject data = new JsonObject();
        data.add("hot", hot);
        data.add("air_hot", new JsonArray());
        data.add("list", Json.GSON.toJsonTree(groups));
        return data;
    }

    private static JsonObject commonCity(JsonObject c, String letter) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.str(c, "id"));
        o.addProperty("pid", PROVINCE_PID);
        o.addProperty("adcode", Json.str(c, "id") + "00");
        o.addProperty("name", Json.str(c, "name"));
        o.addProperty("first_letter", letter);
        o.addProperty("spelling", Json.str(c, "pinyin"));
        o.addProperty("province", "Yunnan");
        return o;
    }

    /** Items of a seed list whose city_id passes. */
    private List<JsonObject> items(String list, Predicate<String> city) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.seed().list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (city.test(Json.str(o, list.equals("cities") ? "id" : "city_id"))) out.add(o);
        }
        return out;
    }

    /** Lines that pass through the city (all of them for the whole province). */
    private List<JsonObject> lines(String cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.seed().list("lines")) {
            JsonObject l = e.getAsJsonObject();
            if (cityId.isEmpty() || Json.arr(l, "city_ids").contains(new JsonPrimitive(cityId))) out.add(l);
        }
        return out;
    }

    private String cityNames(JsonObject line) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : Json.arr(line, "city_ids")) names.add(Json.str(server.seed().byId("cities", id.getAsString()), "name"));
        return String.join(" · ", names);
    }

    /** Great-circle distance of a scenic from the centre of its city, in km. */
    private double kmFromCity(JsonObject scenic) {
        JsonObject city = server.seed().byId("cities", Json.str(scenic, "city_id"));
        double lat1 = Math.toRadians(scenic.get("lat").getAsDouble()), lat2 = Math.toRadians(city.get("lat").getAsDouble());
        double dLng = Math.toRadians(scenic.get("lng").getAsDouble() - city.get("lng").getAsDouble());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject card(String title, String image, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("image", image);
        o.addProperty("url", url);
        return o;
    }

    private static JsonObject tag(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("tag_id", id);
        o.addProperty("tag_name", name);
        return o;
    }
}
