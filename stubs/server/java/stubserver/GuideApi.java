// Stand-in replacement of the app's server, written for this project's tests and start command: the map guide of a scenic area.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The map guide of a scenic area (GuideMapActivity): its tabs (guide/api/scenic_tab), the points
 * of each tab (guide/api/scenic_&lt;type&gt;) and its routes (guide/api/scenic_routes), from the
 * seed's "guide_map" {tabs, points, routes}; a point names its scenic_id and type.
 */
final class GuideApi {
    static final int NOT_FOUND = 40004;
    private static final String[] TYPES = {"list", "clinic", "parking", "ticket", "bus", "wc", "camera", "shop",
            "entertain", "service", "door"};

    private final TravelServer server;

    private GuideApi(TravelServer server) {
        this.server = server;
    }

    static void register(TravelServer server) {
        GuideApi api = new GuideApi(server);
        server.app("GET", "guide/api/scenic_tab", api::tabs);
        server.app("GET", "guide/api/scenic_routes", api::routes);
        for (String type : TYPES) {
            server.app("GET", "guide/api/scenic_" + type, r -> api.points(r, type));
        }
    }

    private JsonObject guide() {
        return server.seed().object("guide_map");
    }

    /** The seed scenic of scenic_id; an unknown id answers NOT_FOUND. */
    private JsonObject scenic(Request r) {
        String id = r.require("scenic_id");
        JsonObject s = server.seed().byId("scenics", id);
        if (s == null) throw ApiException.code(NOT_FOUND, "no scenic " + id);
        return s;
    }

    /**
     * GET guide/api/scenic_tab?scenic_id → GuideHomeDataBean {tab_list: [{name, path}]}: the tabs
     * whose type has at least one point of that scenic (the routes tab when it has a route).
     */
    private Object tabs(Request r) {
        String id = Json.str(scenic(r), "id");
        JsonArray tabs = new JsonArray();
        for (JsonElement e : Json.arr(guide(), "tabs")) {
            String path = Json.str(e.getAsJsonObject(), "path");
            String type = path.substring("scenic_".length());
            JsonArray of = type.equals("routes") ? Json.arr(guide(), "routes") : Json.arr(guide(), "points");
            for (JsonElement p : of) {
                JsonObject o = p.getAsJsonObject();
                if (id.equals(Json.str(o, "scenic_id")) && (type.equals("routes") || type.equals(Json.str(o, "type")))) {
                    tabs.add(e);
                    break;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("tab_list", tabs);
        return data;
    }

    /**
     * GET guide/api/scenic_&lt;type&gt;?scenic_id[&amp;ul_lat&amp;ul_lng&amp;lr_lat&amp;lr_lng] → MapGuideData
     * {list: [MapGuidePoi]}: the scenic's points of that type; with a box (upper-left, lower-right
     * corners) only those inside it.
     */
    private Object points(Request r, String type) {
        String id = Json.str(scenic(r), "id");
        boolean boxed = r.param("ul_lat") != null && r.param("lr_lat") != null;
        double ulLat = boxed ? Double.parseDouble(r.param("ul_lat")) : 0, ulLng = boxed ? Double.parseDouble(r.param("ul_lng")) : 0;
        double lrLat = boxed ? Double.parseDouble(r.param("lr_lat")) : 0, lrLng = boxed ? Double.parseDouble(r.param("lr_lng")) : 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arr(guide(), "points")) {
            JsonObject p = e.getAsJsonObject();
            if (!id.equals(Json.str(p, "scenic_id")) || !type.equals(Json.str(p, "type"))) continue;
            double lat = p.get("lat").getAsDouble(), lng = p.get("lng").getAsDouble();
            if (boxed && (lat > ulLat || lat < lrLat || lng < ulLng || lng > lrLng)) continue;
            list.add(poi(p));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * GET guide/api/scenic_routes?scenic_id → MapGuideData {list: [route]}: each route of the
     * scenic as a MapGuidePoi with its stops in pois and its path (the stops' locations) in road_point.
     */
    private Object routes(Request r) {
        String id = Json.str(scenic(r), "id");
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arr(guide(), "routes")) {
            JsonObject route = e.getAsJsonObject();
            if (!id.equals(Json.str(route, "scenic_id"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Json.str(route, "id"));
            o.addProperty("name", Json.str(route, "name"));
            o.addProperty("desc", Json.str(route, "desc"));
            JsonArray pois = new JsonArray();
            JsonArray road = new JsonArray();
            for (JsonElement stop : Json.arr(route, "stops")) {
                JsonObject p = Json.find(Json.arr(guide(), "points"), "id", stop.getAsString());
                if (p == null) continue;
                JsonObject poi = poi(p);
                pois.add(poi);
                road.add(poi.get("loc"));
            }
            o.add("pois", pois);
            o.add("road_point", road);
            if (pois.size() > 0) o.add("loc", pois.get(0).getAsJsonObject().get("loc"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** A seed point as a MapGuidePoi {id, name, desc, loc {lat, lng}, audios}. */
    private static JsonObject poi(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.str(p, "id"));
        o.addProperty("name", Json.str(p, "name"));
        o.addProperty("desc", Json.str(p, "desc"));
        JsonObject loc = new JsonObject();
        loc.add("lat", p.get("lat"));
        loc.add("lng", p.get("lng"));
        o.add("loc", loc);
        if (p.has("audios")) o.add("audios", p.get("audios"));
        return o;
    }
}
