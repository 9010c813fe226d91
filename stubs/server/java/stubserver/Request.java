// Stand-in replacement of the app's server, written for this project's tests and start command: one decoded request.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as handlers see it: query parameters and form fields merged into params, a JSON body
 * parsed, and whatever the app encrypted (en-key / en-req) already decrypted.
 */
public final class Request {
    public final String method;
    public final String path;
    public final Headers headers;
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final Map<String, String> pathParams = new LinkedHashMap<>();
    /** The JSON body (decrypted when it came as {"en":...}), or null when the body was not JSON. */
    public JsonElement json;
    public byte[] rawBody = new byte[0];
    public String contentType = "";

    private Request(String method, String path, Headers headers) {
        this.method = method;
        this.path = path;
        this.headers = headers;
    }

    static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath(), ex.getRequestHeaders());
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        r.rawBody = ex.getRequestBody().readAllBytes();
        r.contentType = String.valueOf(r.headers.getFirst("Content-Type")).toLowerCase();
        String body = new String(r.rawBody, StandardCharsets.UTF_8);
        if (r.contentType.contains("application/x-www-form-urlencoded")) {
            parseForm(body, r.params);
        } else if (r.contentType.contains("json") || body.trim().startsWith("{")) {
            try {
                r.json = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            } catch (RuntimeException ignored) {
                r.json = null;
            }
        }
        r.decrypt();
        return r;
    }

    private void decrypt() {
        String key = header("en-key");
        String names = header("en-req");
        if (key.isEmpty() || names.isEmpty()) return;
        if (key.length() != 32) throw new ApiException(400, -1, 0, "en-key must be 32 characters");
        List<String> encrypted;
        try {
            encrypted = Json.GSON.fromJson(names, new TypeToken<List<String>>() { }.getType());
        } catch (RuntimeException e) {
            throw new ApiException(400, -1, 0, "bad en-req header: " + names);
        }
        for (String name : encrypted == null ? List.<String>of() : encrypted) {
            List<String> values = params.get(name);
            if (values == null) continue;
            for (int i = 0; i < values.size(); i++) values.set(i, decryptOrFail(values.get(i), key, name));
        }
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("en")) {
            String plain = decryptOrFail(json.getAsJsonObject().get("en").getAsString(), key, "body");
            try {
                json = plain.isBlank() ? new JsonObject() : JsonParser.parseString(plain);
            } catch (RuntimeException e) {
                throw new ApiException(400, -1, 0, "encrypted body is not JSON");
            }
        }
    }

    private static String decryptOrFail(String cipher, String key, String what) {
        try {
            return Crypto.decrypt(cipher, key);
        } catch (IllegalArgumentException e) {
            throw new ApiException(400, -1, 0, "cannot decrypt " + what);
        }
    }

    static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** First value of a path parameter, else query parameter / form field, else top-level JSON body field; null when absent. */
    public String param(String name) {
        if (pathParams.containsKey(name)) return pathParams.get(name);
        List<String> v = params.get(name);
        if (v != null && !v.isEmpty()) return v.get(0);
        if (json != null && json.isJsonObject()) {
            JsonElement e = json.getAsJsonObject().get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    /** The value, or ApiException (ret -1, "missing NAME") when it is absent or blank. */
    public String require(String name) {
        String v = param(name);
        if (v == null || v.isBlank()) throw new ApiException("missing " + name);
        return v;
    }

    public int intParam(String name, int fallback) {
        String v = param(name);
        if (v == null || v.isBlank()) return fallback;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(name + " must be a number");
        }
    }

    /** A header's value, URL-decoded as CommonParamsInterceptor encodes them; "" when absent. */
    public String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : decode(v).trim();
    }

    /** A header's value as sent, trimmed; "" when absent. */
    public String rawHeader(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v.trim();
    }

    /** The device id the app sends (guid header). */
    public String guid() {
        return header("guid");
    }

    /**
     * Who is asking: the login cookie when the app sends one (CookieHelper), else the guid header,
     * else "anonymous". Keys the per-user state in {@link Store}.
     */
    public String userKey() {
        String cookie = rawHeader("cookie");
        if (!cookie.isEmpty()) return "cookie:" + cookie;
        return guid().isEmpty() ? "anonymous" : "guid:" + guid();
    }

    /** The value of one cookie in the cookie header ("a=1; b=2; "), or null. */
    public String cookie(String name) {
        for (String part : rawHeader("cookie").split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
        }
        return null;
    }

    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }
}
