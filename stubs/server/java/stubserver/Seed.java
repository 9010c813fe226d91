// Stand-in replacement of the app's server, written for this project's tests and start command: the seed data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * seed.json from the classpath (stubs/server/data). "{base}" in it becomes the server's base URL,
 * so seeded links and pictures point back at this server. Handlers get deep copies, so they may
 * change what they are given.
 */
public final class Seed {
    private final JsonObject root;

    Seed(String baseUrl) {
        try (InputStream in = Seed.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the classpath (add stubs/server/data)");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            root = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A copy of a top-level object, e.g. "page_start". */
    public JsonObject object(String name) {
        return Json.obj(root, name).deepCopy();
    }

    /** A copy of a top-level list, e.g. "cities", "scenics". */
    public JsonArray list(String name) {
        return Json.arr(root, name).deepCopy();
    }

    /** A copy of the item of list whose "id" is id, or null. */
    public JsonObject byId(String list, String id) {
        JsonObject o = Json.find(Json.arr(root, list), "id", id);
        return o == null ? null : o.deepCopy();
    }
}
