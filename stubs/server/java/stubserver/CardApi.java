// Stand-in replacement of the app's server, written for this project's tests and start command: city and district cards, favourites.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The city card (CityCardInfo) and district card (DistrictCardInfo) built from the seed's cities,
 * districts, scenics, articles and lives, each section holding the items of that city or district;
 * and the signed-in user's favourites (uc/collectapi/*, CollectList), kept in
 * {@link Store.User#favourites}. A favourite needs a login session (AccountApi's cookie); without
 * one the answer is errorcode 20002, which the app answers by asking for a login.
 */
final class CardApi {
    /** Item types that can be favourites, with the seed list each id is looked up in. */
    private static final Map<String, String> LISTS = Map.of(
            "city", "cities", "district", "districts", "scenic", "scenics", "article", "articles", "live", "lives");
    private static final int GRID_MAX = 4, LIVE_MAX = 20, ARTICLE_MAX = 5;

    private final TravelServer server;
    private final AccountApi accounts;

    private CardApi(TravelServer server, AccountApi accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    static CardApi register(TravelServer server, AccountApi accounts) {
        CardApi api = new CardApi(server, accounts);
        server.app("GET", "city/citycard/info", api::cityCard);
        server.app("GET", "city/districtcard/info", api::districtCard);
        server.app("GET", "uc/collectapi/save", api::save);
        server.app("GET", "uc/collectapi/cancel_collect", api::cancel);
        server.app("GET", "uc/collectapi/list", api::list);
        return api;
    }

    /**
     * GET app-intl/city/citycard/info?city_id=ID → CityCardInfo.DataBean: the city's header fields,
     * is_collect for the asking user, and sections of its scenics, districts, lives, articles and
     * tips (the newest article); an unknown or missing city_id is an error.
     */
    private Object cityCard(Request r) {
        String cityId = r.require("city_id");
        JsonObject city = server.seed().byId("cities", cityId);
        if (city == null) throw new ApiException("unknown city_id " + cityId);
        String name = Json.str(city, "name");
        JsonObject card = header(city, name, name, Json.str(city, "pic"), Json.str(city, "intro"));
        card.addProperty("is_collect", isFavourite(r, "city", cityId) ? 1 : 0);
        JsonArray districts = new JsonArray();
        for (JsonObject d : items("districts", "city_id", cityId)) districts.add(gridItem(d, "district", districtPic(d, city)));
        List<JsonObject> articles = items("articles", "city_id", cityId);
        card.add("scenics", section("Scenic spots in " + name, scenicItems("city_id", cityId), GRID_MAX));
        card.add("citys", section("Districts of " + name, districts, GRID_MAX));
        card.add("lives", section("Live from " + name, liveItems(cityId), LIVE_MAX));
        card.add("articles", section("Stories about " + name, articleItems(articles), ARTICLE_MAX));
        card.add("tips", section("Travel tips", articleItems(articles.stream().limit(1).toList()), 1));
        return card;
    }

    /**
     * GET app-intl/city/districtcard/info?district_id=ID → DistrictCardInfo.DataBean: the district's
     * header (its city's name in city_name), is_collect for the asking user and its scenics; an
     * unknown or missing district_id is an error.
     */
    private Object districtCard(Request r) {
        String districtId = r.require("district_id");
        JsonObject district = server.seed().byId("districts", districtId);
        if (district == null) throw new ApiException("unknown district_id " + districtId);
        JsonObject city = server.seed().byId("cities", Json.str(district, "city_id"));
        String name = Json.str(district, "name");
        JsonArray scenics = scenicItems("district_id", districtId);
        JsonObject card = header(district, name, name, districtPic(district, city),
                name + ", " + Json.str(city, "name") + ": " + scenics.size() + (scenics.size() == 1 ? " sight." : " sights."));
        card.addProperty("city_name", Json.str(city, "name"));
        card.addProperty("is_collect", isFavourite(r, "district", districtId) ? 1 : 0);
        card.add("scenics", section("Scenic spots in " + name, scenics, GRID_MAX));
        return card;
    }

    /**
     * GET app-intl/uc/collectapi/save?src_id=ID&amp;src_type=TYPE&amp;ref=... adds a seed item (city,
     * district, scenic, article, live) to the signed-in user's favourites, once.
     */
    private Object save(Request r) {
        Store.User user = signedIn(r);
        String type = r.require("src_type"), id = r.require("src_id");
        item(type, id);
        List<String> ids = user.favourites.computeIfAbsent(type, t -> new ArrayList<>());
        synchronized (ids) {
            if (!ids.contains(id)) {
                ids.add(id);
                user.values.put("saved:" + type + ":" + id, String.valueOf(System.currentTimeMillis()));
            }
        }
        return null;
    }

    /** GET app-intl/uc/collectapi/cancel_collect?src_id=ID&amp;src_type=TYPE removes a favourite; one not kept is an error. */
    private Object cancel(Request r) {
        Store.User user = signedIn(r);
        String type = r.require("src_type"), id = r.require("src_id");
        List<String> ids = user.favourites.getOrDefault(type, new ArrayList<>());
        synchronized (ids) {
            if (!ids.remove(id)) throw new ApiException(type + " " + id + " is not a favourite");
        }
        user.values.remove("saved:" + type + ":" + id);
        return null;
    }

    /**
     * GET app-intl/uc/collectapi/list → CollectList.Data: the signed-in user's favourites, newest
     * first, each with its title, picture, the link that opens it (h5_url), its kind (item_name) and
     * when it was saved (time, epoch seconds).
     */
    private Object list(Request r) {
        Store.User user = signedIn(r);
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : user.favourites.entrySet()) {
            synchronized (e.getValue()) {
                for (String id : e.getValue()) {
                    JsonObject item = item(e.getKey(), id);
                    long saved = Long.parseLong(user.values.getOrDefault("saved:" + e.getKey() + ":" + id, "0"));
                    JsonObject c = new JsonObject();
                    c.addProperty("id", id);
                    c.addProperty("item_type", e.getKey());
                    c.addProperty("item_name", Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1));
                    c.addProperty("title", Json.str(item, item.has("title") ? "title" : "name"));
                    JsonObject city = server.seed().byId("cities", Json.str(item, "city_id"));
                    c.addProperty("pic", item.has("pic") ? Json.str(item, "pic") : Json.str(city, "pic"));
                    c.addProperty("h5_url", link(e.getKey(), id, item));
                    c.addProperty("city_name", Json.str(city, "name"));
                    c.addProperty("time", saved / 1000);
                    c.addProperty("saved_ms", saved);
                    out.add(c);
                }
            }
        }
        out.sort(Comparator.comparingLong((JsonObject c) -> c.get("saved_ms").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject c : out) {
            c.remove("saved_ms");
            list.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The user of the login session cookie; none or an unknown one answers errorcode 20002. */
    private Store.User signedIn(Request r) {
        String token = r.cookie(AccountApi.SESSION_COOKIE);
        String accountId = token == null ? null : accounts.sessions.get(token);
        if (accountId == null) throw ApiException.code(ApiException.TOKEN_INVALID, "please log in");
        return server.store().user("account:" + accountId);
    }

    /** Whether the asker is signed in and keeps this item among the favourites. */
    boolean isFavourite(Request r, String type, String id) {
        String token = r.cookie(AccountApi.SESSION_COOKIE);
        String accountId = token == null ? null : accounts.sessions.get(token);
        if (accountId == null) return false;
        List<String> ids = server.store().user("account:" + accountId).favourites.get(type);
        return ids != null && ids.contains(id);
    }

    /** The seed item of a favourite's type and id, or an error for an unknown type or id. */
    private JsonObject item(String type, String id) {
        String list = LISTS.get(type);
        if (list == null) throw new ApiException("unknown src_type " + type);
        JsonObject item = server.seed().byId(list, id);
        if (item == null) throw new ApiException("unknown " + type + " " + id);
        return item;
    }

    /** The link a favourite opens: the app's own card links, an article's page. */
    private static String link(String type, String id, JsonObject item) {
        return switch (type) {
            case "city" -> "yynintl://city_card?id=" + id;
            case "district" -> "yynintl://district_card?id=" + id;
            case "scenic" -> "yynintl://scenic_card?id=" + id;
            case "live" -> "yynintl://live_detail?id=" + id;
            default -> Json.str(item, "url");
        };
    }

    private static JsonObject header(JsonObject seedItem, String name, String abbr, String image, String brief) {
        JsonObject card = new JsonObject();
        card.addProperty("id", Json.str(seedItem, "id"));
        card.addProperty("name", name);
        card.addProperty("abbr", abbr);
        card.addProperty("ename", name);
        card.addProperty("image", image);
        card.addProperty("brief", brief);
        card.addProperty("province", "Yunnan");
        return card;
    }

    /** A card section (ArticleItem): over is false when there are more items than the row shows. */
    private static JsonObject section(String title, JsonArray list, int max) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("descript", "");
        s.addProperty("over", list.size() <= max);
        s.add("list", list);
        return s;
    }

    private List<JsonObject> items(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.seed().list(list)) {
            if (Json.str(e.getAsJsonObject(), field).equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonArray scenicItems(String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject s : items("scenics", field, value)) out.add(gridItem(s, "scenic", Json.str(s, "pic")));
        return out;
    }

    private JsonArray liveItems(String cityId) {
        JsonArray out = new JsonArray();
        for (JsonObject l : items("lives", "city_id", cityId)) {
            JsonObject a = gridItem(l, "live", Json.str(l, "pic"));
            a.addProperty("title", Json.str(l, "title"));
            a.addProperty("audience", Json.str(l, "viewers"));
            out.add(a);
        }
        return out;
    }

    private static JsonArray articleItems(List<JsonObject> articles) {
        JsonArray out = new JsonArray();
        for (JsonObject a : articles) {
            JsonObject item = gridItem(a, "article", Json.str(a, "pic"));
            item.addProperty("title", Json.str(a, "title"));
            item.addProperty("h5_url", Json.str(a, "url"));
            item.addProperty("content", Json.str(a, "summary"));
            item.addProperty("author", Json.str(a, "author"));
            out.add(item);
        }
        return out;
    }

    /** An Article of a section: id, title (the seed name), picture and item_type. */
    private static JsonObject gridItem(JsonObject seedItem, String type, String pic) {
        JsonObject a = new JsonObject();
        a.addProperty("id", Json.str(seedItem, "id"));
        a.addProperty("title", Json.str(seedItem, "name"));
        a.addProperty("pic", pic);
        a.addProperty("item_type", type);
        return a;
    }

    /** A district's picture: its first scenic spot's, else its city's. */
    private String districtPic(JsonObject district, JsonObject city) {
        List<JsonObject> scenics = items("scenics", "district_id", Json.str(district, "id"));
        return scenics.isEmpty() ? Json.str(city, "pic") : Json.str(scenics.get(0), "pic");
    }
}
