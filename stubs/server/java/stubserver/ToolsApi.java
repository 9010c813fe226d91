// Stand-in replacement of the app's server, written for this project's tests and start command: exchange rates, weather, complaints, the update package, upload tickets.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** The tools' endpoints: currency exchange, weather cards, the complaint service. */
final class ToolsApi {
    private final TravelServer server;

    private ToolsApi(TravelServer server) {
        this.server = server;
    }

    static void register(TravelServer server) {
        ToolsApi api = new ToolsApi(server);
        server.app("GET", "essentials/api/exchange", api::exchange);
        server.app("GET", "weather/api/card_weather", api::weatherCard);
        server.app("GET", "complaint/api/banner", api::complaintBanner);
        server.raw("/download/", api::download);
        server.route("GET", "/api/cos/ticket/get_ticket", r -> api.ticket(r, false));
        server.route("GET", "/api/cos/ticket/get_face_upload_ticket", r -> api.ticket(r, true));
    }

    /**
     * GET api/cos/ticket/get_ticket?bucket=B and get_face_upload_ticket?bucket=B (travel domain,
     * CosManager) → {ticket}: a fresh ticket for a bucket of the seed's "cos_buckets" (the face
     * endpoint only for its "face" bucket), kept in the store's user "cos" as ticket → bucket.
     */
    private Object ticket(Request r, boolean face) {
        String bucket = r.require("bucket");
        JsonObject known = Json.find(server.seed().list("cos_buckets"), "name", bucket);
        if (known == null || face != known.get("face").getAsBoolean()) throw new ApiException("no upload bucket " + bucket);
        String ticket = bucket.replace('/', '-') + "-" + java.util.UUID.randomUUID();
        server.store().user("cos").values.put(ticket, bucket);
        JsonObject data = new JsonObject();
        data.addProperty("ticket", ticket);
        return data;
    }

    /**
     * GET /download/NAME: the seed's "update_package" (file name, size) as made-up bytes, sent in
     * 4 KB pieces at a mobile link's pace (50 ms a piece) so a download can be cut off half way.
     * A "Range: bytes=FROM-[TO]" header is answered with 206 and the rest from FROM (TO past the
     * end counts as the end); the range asked for and the bytes sent so far are kept in the store's
     * user "downloads" (values "range", "sent").
     */
    private void download(HttpExchange ex, String name) throws IOException {
        JsonObject pkg = server.seed().object("update_package");
        if (!name.equals(Json.str(pkg, "file"))) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        int size = pkg.get("size").getAsInt();
        String range = ex.getRequestHeaders().getFirst("Range");
        Map<String, String> record = server.store().user("downloads").values;
        record.put("range", range == null ? "" : range);
        record.put("sent", "0");
        int from = 0;
        int to = size - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            from = Integer.parseInt(ends[0].trim());
            if (!ends[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(ends[1].trim()));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(range == null ? 200 : 206, to - from + 1L);
        try (OutputStream out = ex.getResponseBody()) {
            byte[] piece = new byte[4096];
            for (int at = from; at <= to; ) {
                int n = Math.min(piece.length, to - at + 1);
                for (int i = 0; i < n; i++) piece[i] = packageByte(at + i);
                out.write(piece, 0, n);
                out.flush();
                at += n;
                record.put("sent", String.valueOf(at - from));
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Byte i of the update package. */
    static byte packageByte(int i) {
        return (byte) (i * 31 + i / 251);
    }

    /**
     * GET app-intl/essentials/api/exchange → Exchange.data: for each currency code of the seed's
     * "exchange_rates" (units per CNY), the list of {currency_code, rate} into every listed currency,
     * the base itself at rate 1.
     */
    private Object exchange(Request r) {
        Map<String, Double> perCny = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : server.seed().object("exchange_rates").entrySet()) {
            if (!e.getKey().startsWith("_")) perCny.put(e.getKey(), e.getValue().getAsDouble());
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, Double> base : perCny.entrySet()) {
            JsonArray rates = new JsonArray();
            for (Map.Entry<String, Double> to : perCny.entrySet()) {
                JsonObject rate = new JsonObject();
                rate.addProperty("currency_code", to.getKey());
                rate.addProperty("rate", base.getKey().equals(to.getKey()) ? 1.0 : Math.round(to.getValue() / base.getValue() * 10000) / 10000.0);
                rates.add(rate);
            }
            data.add(base.getKey(), rates);
        }
        return data;
    }

    /**
     * GET app-intl/weather/api/card_weather?city_id=ID → WeatherHomeData: the seed's "weather" of
     * that city, its name from "cities", a detail page, and scenic_info with the weather of the
     * city's scenic spots that "scenic_weather" has. A city without weather is an error.
     */
    private Object weatherCard(Request r) {
        String cityId = r.require("city_id");
        JsonObject weather = Json.find(server.seed().list("weather"), "city_id", cityId);
        JsonObject city = server.seed().byId("cities", cityId);
        if (weather == null || city == null) throw new ApiException("no weather for city " + cityId);
        JsonObject data = weather.deepCopy();
        data.remove("city_id");
        data.addProperty("city_name", Json.str(city, "name"));
        data.addProperty("h5_url_detail", server.baseUrl() + "pages/notice.html?city_id=" + cityId);
        JsonArray spots = new JsonArray();
        for (JsonElement e : server.seed().list("scenics")) {
            JsonObject scenic = e.getAsJsonObject();
            JsonObject w = Json.find(server.seed().list("scenic_weather"), "scenic_id", Json.str(scenic, "id"));
            if (!cityId.equals(Json.str(scenic, "city_id")) || w == null) continue;
            JsonObject spot = w.deepCopy();
            spot.remove("scenic_id");
            spot.addProperty("name", Json.str(scenic, "name"));
            spot.addProperty("origin_image", Json.str(scenic, "pic"));
            spot.addProperty("h5_url_detail", server.baseUrl() + "pages/notice.html?scenic_id=" + Json.str(scenic, "id"));
            spots.add(spot);
        }
        data.add("scenic_info", spots);
        return data;
    }

    /** GET app-intl/complaint/api/banner → ComplaintData: the seed's "complaint" (avg_time, faq_link, phone_text). */
    private Object complaintBanner(Request r) {
        return server.seed().object("complaint");
    }
}
