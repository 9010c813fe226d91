// Stand-in replacement of the app's server, written for this project's tests and start command: transport search and traffic information.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Trains and coaches between two of the seed's cities on a date (seed "trains", "coaches"), the
 * transport cities (seed "cities", "transport_hot_city_ids"), the transport home cards
 * ("traffic_cards") and the traffic information tabs ("traffic_tabs").
 */
final class TransportApi {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final TravelServer server;

    private TransportApi(TravelServer server) {
        this.server = server;
    }

    static void register(TravelServer server) {
        TransportApi api = new TransportApi(server);
        server.app("GET", "traffic/line/train", r -> api.services(r, "trains"));
        server.app("GET", "traffic/line/bus", r -> api.services(r, "coaches"));
        server.app("GET", "traffic/line/hot_citys", api::hotCities);
        server.app("GET", "traffic/line/city_list", api::cityList);
        server.app("GET", "traffic/line/index", api::index);
        server.app("GET", "city/global/search", api::searchCities);
        server.app("GET", "transport/api/detail", api::detail);
    }

    /**
     * GET traffic/line/train|bus?type=id&from=CITY&to=CITY&date=yyyyMMdd → TransportCommon list:
     * the services from one city to the other that run on that day of the week (seed weekdays), with
     * the journey's text, minutes, arrival day and train_type_name_high ("Normal" for ordinary
     * trains). A date before today or not yyyyMMdd is an error.
     */
    private Object services(Request r, String list) {
        String from = r.require("from"), to = r.require("to");
        LocalDate date;
        try {
            date = LocalDate.parse(r.require("date"), DAY);
        } catch (DateTimeParseException e) {
            throw new ApiException("date must be yyyyMMdd");
        }
        if (date.isBefore(LocalDate.now())) throw new ApiException("date is in the past");
        JsonPrimitive weekday = new JsonPrimitive(date.getDayOfWeek().getValue());
        JsonArray out = new JsonArray();
        for (JsonElement e : server.seed().list(list)) {
            JsonObject s = e.getAsJsonObject();
            if (!Json.str(s, "from").equals(from) || !Json.str(s, "to").equals(to) || !Json.arr(s, "weekdays").contains(weekday)) continue;
            int minutes = s.get("minutes").getAsInt();
            int departs = minutesOf(Json.str(s, "from_time"));
            JsonObject o = new JsonObject();
            o.addProperty("train_no", Json.str(s, "train_no"));
            if (s.has("high_speed")) o.addProperty("train_type_name_high", s.get("high_speed").getAsBoolean() ? "High-speed" : "Normal");
            for (String f : new String[] {"from_station_name", "to_station_name", "from_time", "to_time", "price"}) o.addProperty(f, Json.str(s, f));
            o.addProperty("time_day_add", (departs + minutes) / (24 * 60));
            o.addProperty("duration_time", String.format(Locale.ROOT, "%dh%02dm", minutes / 60, minutes % 60));
            o.addProperty("duration_time_value", minutes);
            out.add(o);
        }
        return out;
    }

    private static int minutesOf(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** GET traffic/line/hot_citys → the seed's cities named in transport_hot_city_ids, in that order. */
    private Object hotCities(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement id : server.seed().list("transport_hot_city_ids")) out.add(city(server.seed().byId("cities", id.getAsString())));
        return out;
    }

    /** GET traffic/line/city_list → the seed's cities grouped by the first letter of their name. */
    private Object cityList(Request r) {
        TreeMap<String, JsonArray> groups = new TreeMap<>();
        for (JsonElement e : server.seed().list("cities")) {
            JsonObject c = city(e.getAsJsonObject());
            groups.computeIfAbsent(Json.str(c, "first_letter"), k -> new JsonArray()).add(c);
        }
        return Json.GSON.toJsonTree(groups);
    }

    /**
     * GET city/global/search?keyword&province → the seed's cities whose name or spelling contains
     * the keyword (any case); a blank keyword is an error, a province other than Yunnan finds none.
     */
    private Object searchCities(Request r) {
        String keyword = r.require("keyword").trim().toLowerCase(Locale.ROOT);
        String province = r.param("province", "");
        JsonArray out = new JsonArray();
        if (!province.isEmpty() && !province.equalsIgnoreCase("Yunnan")) return out;
        for (JsonElement e : server.seed().list("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (Json.str(c, "name").toLowerCase(Locale.ROOT).contains(keyword) || Json.str(c, "pinyin").contains(keyword)) out.add(city(c));
        }
        return out;
    }

    /** GET traffic/line/index → the transport home cards (TrafficCard). */
    private Object index(Request r) {
        return server.seed().list("traffic_cards");
    }

    /** GET transport/api/detail → the traffic information tabs (TrafficData with its content rows). */
    private Object detail(Request r) {
        return server.seed().list("traffic_tabs");
    }

    /** A seed city as a CommonCity. */
    private static JsonObject city(JsonObject c) {
        String name = Json.str(c, "name");
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.str(c, "id"));
        o.addProperty("pid", HomeApi.PROVINCE_PID);
        o.addProperty("name", name);
        o.addProperty("first_letter", name.substring(0, 1).toUpperCase(Locale.ROOT));
        o.addProperty("spelling", Json.str(c, "pinyin"));
        o.addProperty("province", "Yunnan");
        return o;
    }
}
