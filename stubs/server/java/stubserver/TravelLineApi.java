// Stand-in replacement of the app's server, written for this project's tests and start command: travel lines and agencies.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The "travel"-domain endpoints of the travel-line screens (TravelService), from the seed's
 * "travel_lines" (joined with "lines" for 4001 and 4002), "travel_agencies" and "travel_home".
 * Lists page by cursor: context is the id of the last line sent, "" once nothing is left; a page
 * holds at most {@link #MAX_PAGE} items whatever size asks for.
 */
final class TravelLineApi {
    static final int MAX_PAGE = 5;

    private final TravelServer server;

    private TravelLineApi(TravelServer server) {
        this.server = server;
    }

    static void register(TravelServer server) {
        TravelLineApi api = new TravelLineApi(server);
        server.route("GET", "/travel/international/line/index", api::home);
        server.route("GET", "/travel/international/line/list", api::list);
        server.route("GET", "/travel/international/line/vary", api::vary);
        server.route("GET", "/travel/international/agency/list", api::agencies);
        server.route("GET", "/travel/international/agency/detail", api::agency);
    }

    /**
     * GET travel/international/line/index → TravelLineHomeResponse.Data: the tag rows (line types,
     * topics, lengths), the line types with their routes, the agencies, the most booked lines
     * (rank_list) and the first page of all lines.
     */
    private Object home(Request r) {
        JsonObject home = server.seed().object("travel_home");
        JsonObject data = new JsonObject();
        JsonArray lineTags = new JsonArray();
        for (JsonElement e : Json.arr(home, "line_types")) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", Json.str(e.getAsJsonObject(), "id"));
            tag.addProperty("name", Json.str(e.getAsJsonObject(), "name"));
            lineTags.add(tag);
        }
        data.add("line_tag", lineTags);
        data.add("topic_tag", Json.arr(home, "topic_tag"));
        data.add("days_tag", Json.arr(home, "days_tag"));
        data.add("line_types", Json.arr(home, "line_types"));
        data.addProperty("recommend_agency_title", Json.str(home, "recommend_agency_title"));
        data.addProperty("recommend_agency_sub_title", Json.str(home, "recommend_agency_sub_title"));
        data.add("recommend_agency", server.seed().list("travel_agencies"));
        List<JsonObject> ranked = lines(l -> true);
        ranked.sort(Comparator.comparingInt((JsonObject l) -> -l.get("sign_num").getAsInt()));
        JsonObject rank = new JsonObject();
        rank.addProperty("main_title", Json.str(home, "rank_title"));
        rank.addProperty("sub_title", Json.str(home, "rank_sub_title"));
        JsonArray top = new JsonArray();
        ranked.stream().limit(3).forEach(top::add);
        rank.add("list", top);
        data.add("rank_list", rank);
        data.add("travel_line", page(lines(l -> true), "", MAX_PAGE));
        return data;
    }

    /**
     * GET travel/international/line/list: with keywords (search) → the lines whose name, cities,
     * tags or agency contain every word (any case), a blank keyword is an error; else (type, tag,
     * city_id) → the lines of tag in row type (1 line type, 2 topic, 3 length in days; an empty tag
     * is every line) that pass through city_id when one is sent. Both page by size and context.
     */
    private Object list(Request r) {
        int size = r.intParam("size", MAX_PAGE);
        String context = r.param("context", "");
        String keywords = r.param("keywords");
        if (keywords != null) {
            if (keywords.isBlank()) throw new ApiException("missing keywords");
            String[] words = keywords.trim().toLowerCase(Locale.ROOT).split("\\s+");
            return page(lines(l -> {
                String text = searchText(l);
                for (String w : words) if (!text.contains(w)) return false;
                return true;
            }), context, size);
        }
        int type = r.intParam("type", 1);
        String tag = r.param("tag", "");
        String city = r.param("city_id", "");
        Predicate<JsonObject> byTag = switch (type) {
            case 1 -> l -> Json.str(l, "line_type").equals(tag);
            case 2 -> l -> Json.str(l, "topic").equals(tag);
            case 3 -> l -> inDays(l.get("days").getAsInt(), tag);
            default -> throw new ApiException("unknown type " + type);
        };
        return page(lines(l -> (tag.isEmpty() || byTag.test(l)) && (city.isEmpty() || Json.arr(l, "city_ids").toString().contains("\"" + city + "\""))), context, size);
    }

    /**
     * GET travel/international/line/vary?line_type&sort&orig_id&dest_id&max_price&mini_price&size&context
     * → the lines of that type, leaving from orig_id and going to dest_id when sent, priced (yuan)
     * within the bounds sent; sort 1 = most booked first, 2 = dearest first, 3 = cheapest first.
     */
    private Object vary(Request r) {
        String type = r.require("line_type");
        String orig = r.param("orig_id", ""), dest = r.param("dest_id", "");
        double min = price(r, "mini_price", 0), max = price(r, "max_price", Double.MAX_VALUE);
        List<JsonObject> found = lines(l -> Json.str(l, "line_type").equals(type)
                && (orig.isEmpty() || Json.str(l, "dept_city").equals(orig))
                && (dest.isEmpty() || Json.arr(l, "city_ids").toString().contains("\"" + dest + "\""))
                && l.get("price_yuan").getAsDouble() >= min && l.get("price_yuan").getAsDouble() <= max);
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(l -> l.get("price_yuan").getAsDouble());
        switch (r.param("sort", "1")) {
            case "1" -> found.sort(Comparator.comparingInt((JsonObject l) -> -l.get("sign_num").getAsInt()));
            case "2" -> found.sort(byPrice.reversed());
            case "3" -> found.sort(byPrice);
            default -> throw new ApiException("unknown sort");
        }
        return page(found, r.param("context", ""), r.intParam("size", MAX_PAGE));
    }

    /** GET travel/international/agency/list?size&context → {context, list} of the seed's agencies. */
    private Object agencies(Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.seed().list("travel_agencies")) all.add(e.getAsJsonObject());
        return page(all, r.param("context", ""), r.intParam("size", MAX_PAGE));
    }

    /** GET travel/international/agency/detail?id&size&context → the agency with a page of its lines (line_list); an unknown id is an error. */
    private Object agency(Request r) {
        String id = r.require("id");
        JsonObject agency = server.seed().byId("travel_agencies", id);
        if (agency == null) throw new ApiException("unknown agency " + id);
        agency.add("line_list", page(lines(l -> Json.str(l, "agency_id").equals(id)), r.param("context", ""), r.intParam("size", MAX_PAGE)));
        return agency;
    }

    private static double price(Request r, String name, double fallback) {
        String v = r.param(name, "").trim();
        try {
            return v.isEmpty() ? fallback : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiException(name + " must be a number");
        }
    }

    private static boolean inDays(int days, String tag) {
        String[] p = tag.split("-", -1);
        int low = Integer.parseInt(p[0]);
        int high = p.length == 1 ? low : p[1].isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(p[1]);
        return days >= low && days <= high;
    }

    private String searchText(JsonObject l) {
        JsonObject agency = server.seed().byId("travel_agencies", Json.str(l, "agency_id"));
        return (Json.str(l, "name") + " " + String.join(" ", names(l)) + " " + Json.arr(l, "tags") + " " + Json.str(agency, "name")).toLowerCase(Locale.ROOT);
    }

    private List<String> names(JsonObject l) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : Json.arr(l, "dest_name_en")) out.add(e.getAsString());
        return out;
    }

    /** The seed's travel lines as TravelLine objects (base_price in fen, price_yuan in yuan), in seed order, that pass. */
    private List<JsonObject> lines(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.seed().list("travel_lines")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject base = server.seed().byId("lines", Json.str(t, "id"));
            if (base != null) for (String f : base.keySet()) if (!t.has(f)) t.add(f, base.get(f));
            JsonObject agency = server.seed().byId("travel_agencies", Json.str(t, "agency_id"));
            JsonObject l = new JsonObject();
            l.addProperty("id", Json.str(t, "id"));
            l.addProperty("agency_id", Json.str(t, "agency_id"));
            l.addProperty("name", Json.str(t, "title"));
            l.add("tags", Json.arr(t, "tags"));
            l.addProperty("cover_img", Json.str(t, "pic"));
            l.addProperty("sign_num", t.get("sign_num").getAsInt());
            double yuan = Double.parseDouble(Json.str(t, "price"));
            l.addProperty("base_price", yuan * 100);
            l.addProperty("price_yuan", yuan);
            l.addProperty("detail_url_en", server.baseUrl() + "pages/notice.html?line=" + Json.str(t, "id"));
            l.addProperty("is_contract", agency == null ? 0 : agency.get("is_contract").getAsInt());
            l.addProperty("line_type", Json.str(t, "line_type"));
            l.addProperty("topic", Json.str(t, "topic"));
            l.addProperty("days", t.get("days").getAsInt());
            l.addProperty("dept_city", Json.str(t, "dept"));
            l.addProperty("dept_name_en", Json.str(server.seed().byId("cities", Json.str(t, "dept")), "name"));
            JsonArray dest = new JsonArray();
            for (JsonElement c : Json.arr(t, "city_ids")) dest.add(Json.str(server.seed().byId("cities", c.getAsString()), "name"));
            l.add("dest_name_en", dest);
            l.add("city_ids", Json.arr(t, "city_ids"));
            if (keep.test(l)) out.add(l);
        }
        return out;
    }

    /** {context, list}: up to size (at most MAX_PAGE) items after the one whose id is after; context "" on the last page. */
    private static JsonObject page(List<JsonObject> all, String after, int size) {
        JsonObject data = Json.cursorPage(all, after == null ? "" : after, Math.max(1, Math.min(size, MAX_PAGE)));
        if (data.get("over").getAsBoolean()) data.addProperty("context", "");
        return data;
    }
}
