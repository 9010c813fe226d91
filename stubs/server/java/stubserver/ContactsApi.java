// Stand-in replacement of the app's server, written for this project's tests and start command: emergency contacts, area codes, travelers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UserCenterService's uc/user/rescue and uc/contactsapi/* and ApiService's uc/user/area_code, from the
 * seed lists "rescue" and "area_codes"; each signed-in account keeps its own travelers.
 */
final class ContactsApi {
    private final TravelServer server;
    private final AccountApi accounts;
    /** Travelers by id, in the order added, by account id. */
    private final Map<String, Map<String, JsonObject>> travelers = new ConcurrentHashMap<>();

    private ContactsApi(TravelServer server, AccountApi accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    static void register(TravelServer server, AccountApi accounts) {
        ContactsApi api = new ContactsApi(server, accounts);
        server.app("GET", "uc/user/rescue", api::rescue);
        server.app("GET", "uc/user/area_code", api::areaCodes);
        server.app("GET", "uc/contactsapi/list", api::list);
        server.app("POST", "uc/contactsapi/save", api::save);
        server.app("GET", "uc/contactsapi/del", api::delete);
    }

    /** The emergency contacts (service, police, hospital) in display order. */
    private Object rescue(Request r) {
        return server.seed().list("rescue");
    }

    /** The calling codes grouped under the first letter of the country, letters in order. */
    private Object areaCodes(Request r) {
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonElement e : server.seed().list("area_codes")) {
            String letter = Json.str(e.getAsJsonObject(), "country").substring(0, 1).toUpperCase();
            groups.computeIfAbsent(letter, k -> new JsonArray()).add(e);
        }
        JsonObject data = new JsonObject();
        groups.forEach(data::add);
        return data;
    }

    /** ?page=&amp;page_size=: one page (from 1) of the signed-in user's travelers, as {list}. */
    private Object list(Request r) {
        List<JsonObject> all = new ArrayList<>(mine(r).values());
        int size = Math.max(1, r.intParam("page_size", 10)), from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** Form {id?, name, idcard, mobile, email}: adds a traveler, or replaces the one with that id. */
    private Object save(Request r) {
        Map<String, JsonObject> mine = mine(r);
        String id = r.param("id", "");
        if (!id.isEmpty() && !mine.containsKey(id)) throw new ApiException("No such traveler");
        JsonObject t = new JsonObject();
        t.addProperty("id", id.isEmpty() ? UUID.randomUUID().toString() : id);
        t.addProperty("name", r.require("name").trim());
        for (String field : new String[] {"mobile", "email", "idcard"}) t.addProperty(field, r.param(field, "").trim());
        mine.put(Json.str(t, "id"), t);
        return null;
    }

    /** ?id=: removes one of the signed-in user's travelers. */
    private Object delete(Request r) {
        if (mine(r).remove(r.require("id")) == null) throw new ApiException("No such traveler");
        return null;
    }

    private Map<String, JsonObject> mine(Request r) {
        return travelers.computeIfAbsent(accounts.signedInId(r), k -> new LinkedHashMap<>());
    }
}
