// Stand-in replacement of the app's server, written for this project's tests and start command: the app's endpoints.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoints, one method each. Add one by writing a method and a line in {@link #register}:
 * app paths (NetworkServices) with server.app(...), "travel"-domain paths with server.route(...).
 */
final class AppApi {
    private static final List<String> REPORT_FIELDS = List.of(
            "item_id", "item_type", "action", "display_pos", "attr_map", "recommend_attr", "poi", "app_city", "guid");

    private final TravelServer server;

    private AppApi(TravelServer server) {
        this.server = server;
    }

    static void register(TravelServer server) {
        AppApi api = new AppApi(server);
        server.app("GET", "page/start", api::pageStart);
        server.app("POST", "api/report/behavior", api::reportBehavior);
    }

    /**
     * GET app-intl/page/start?app_type=android&channel=... → PageStart.PageStartData from the seed's
     * "page_start". app_update is sent only when the seed's version is newer than the appversion
     * header; "{channel}" in the seed becomes the channel asked for.
     */
    private Object pageStart(Request r) {
        String appType = r.require("app_type");
        if (!appType.equals("android") && !appType.equals("ios")) throw new ApiException("unknown app_type " + appType);
        String channel = r.param("channel", r.header("channel"));
        String text = Json.GSON.toJson(server.seed().object("page_start")).replace("{channel}", channel.isEmpty() ? "official" : channel);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        String clientVersion = r.header("appversion");
        JsonObject update = Json.obj(data, "app_update");
        if (clientVersion.isEmpty() || compareVersions(Json.str(update, "version"), clientVersion) <= 0) data.remove("app_update");
        return data;
    }

    /** Compares dotted versions numerically ("1.10" > "1.9", "1.9.0.500" > "1.9.0"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(num(x, i), num(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * POST form app-intl/api/report/behavior (EventTrackManager.reportBehavior). item_id, item_type
     * and a numeric action are required; guid falls back to the guid header; attr_map and
     * recommend_attr, when sent, must be JSON objects and poi "lat,lng". Kept in the store per guid.
     */
    private Object reportBehavior(Request r) {
        Map<String, String> event = new LinkedHashMap<>();
        for (String f : REPORT_FIELDS) {
            String v = r.param(f);
            if (v != null) event.put(f, v);
        }
        r.require("item_id");
        r.require("item_type");
        int action = r.intParam("action", -1);
        if (action < 101 || action > 128) throw new ApiException("missing or unknown action");
        String guid = r.param("guid", "");
        if (guid.isBlank()) guid = r.guid();
        if (guid.isBlank()) throw new ApiException("missing guid");
        event.put("guid", guid);
        for (String f : List.of("attr_map", "recommend_attr")) {
            String v = event.get(f);
            if (v == null || v.isBlank()) continue;
            try {
                JsonElement e = JsonParser.parseString(v);
                if (!e.isJsonObject()) throw new IllegalStateException();
            } catch (RuntimeException e) {
                throw new ApiException(f + " must be a JSON object");
            }
        }
        String poi = event.get("poi");
        if (poi != null && !poi.isBlank() && !isLatLng(poi)) throw new ApiException("poi must be lat,lng");
        server.store().recordEvent(event);
        return null;
    }

    private static boolean isLatLng(String s) {
        String[] p = s.split(",");
        try {
            return p.length == 2 && Math.abs(Double.parseDouble(p[0])) <= 90 && Math.abs(Double.parseDouble(p[1])) <= 180;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
