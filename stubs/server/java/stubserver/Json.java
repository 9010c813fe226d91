// Stand-in replacement of the app's server, written for this project's tests and start command: JSON helpers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

/** The one Gson the server uses, and small helpers for building answers from seed objects. */
public final class Json {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * One page of an ArticleList answer {context, over, size, list}: the size items after the one
     * whose id is after ("" = from the start), context the id of the page's last item (kept past
     * the end, where the list is empty and over true). An unknown after is an error.
     */
    public static JsonObject cursorPage(List<JsonObject> all, String after, int size) {
        int from = 0;
        if (!after.isEmpty()) {
            while (from < all.size() && !str(all.get(from), "id").equals(after)) from++;
            if (from == all.size()) throw new ApiException("unknown context " + after);
            from++;
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("context", page.isEmpty() ? after : str(page.get(page.size() - 1).getAsJsonObject(), "id"));
        data.addProperty("over", from + page.size() >= all.size());
        data.addProperty("size", page.size());
        data.add("list", page);
        return data;
    }

    /** The first object of the array whose field equals value (compared as strings), or null. */
    public static JsonObject find(JsonArray a, String field, String value) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
