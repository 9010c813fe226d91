// Stand-in replacement of the app's server, written for this project's tests and start command: the scenic card, its best spots and pictures.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * The scenic card (scenic/sceniccard/info), the full best-spot list of a scenic area
 * (article/api/bestspot_list) and the pictures of a scenic area or a city paged by cursor
 * (page/recommend/img_video), built from the seed's "scenics", "scenic_cards", "cities",
 * "districts", "lives", "articles" (and "more_articles" where an article names its scenic_id).
 */
final class ScenicApi {
    static final int NOT_FOUND = 40004;
    /** Best spots the card shows (its grid holds four); more are behind "More Photo Spots". */
    static final int SPOTS_IN_CARD = 4;
    /** Travel notes the card shows; more are behind its "more" link. */
    static final int NOTES_IN_CARD = 3;

    private final TravelServer server;
    private final CardApi cards;

    private ScenicApi(TravelServer server, CardApi cards) {
        this.server = server;
        this.cards = cards;
    }

    static void register(TravelServer server, CardApi cards) {
        ScenicApi api = new ScenicApi(server, cards);
        server.app("GET", "scenic/sceniccard/info", api::info);
        server.app("GET", "article/api/bestspot_list", api::bestSpots);
        server.app("GET", "page/recommend/img_video", api::pictures);
    }

    /**
     * GET scenic/sceniccard/info?scenic_id → model.Scenic: the seed scenic with its card's extras
     * (Chinese name and address, opening hours, visitor counts, tag), is_collect from the asking
     * user's favourites, the audio guide (has_guide when there is one), and the sections as
     * ArticleItems {title, descript, over, list}: lives (the card's live_ids), best_spot (the first
     * SPOTS_IN_CARD, over when there are no more), tips, notice (text, or facilities as content_arr)
     * and articles (travel notes: the card's note_ids and the articles naming this scenic_id, first
     * NOTES_IN_CARD). An unknown id answers errorcode NOT_FOUND.
     */
    private Object info(Request r) {
        JsonObject s = scenic(r.require("scenic_id"));
        String id = Json.str(s, "id");
        JsonObject card = card(id);
        JsonObject city = server.seed().byId("cities", Json.str(s, "city_id"));
        JsonObject district = server.seed().byId("districts", Json.str(s, "district_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", Json.str(s, "name"));
        o.addProperty("name_cn", Json.str(card, "name_cn"));
        o.addProperty("addr", card.has("addr") ? Json.str(card, "addr") : Json.str(district, "name") + ", " + Json.str(city, "name"));
        o.addProperty("addr_cn", Json.str(card, "addr_cn"));
        o.addProperty("city", Json.str(city, "name"));
        o.addProperty("image", Json.str(s, "pic"));
        o.addProperty("grade", Json.str(s, "level"));
        o.addProperty("brief", Json.str(s, "intro"));
        for (String[] f : new String[][] {{"busi_time", "open"}, {"population", "population"}, {"fit_capacity", "fit_capacity"},
                {"max_capacity", "max_capacity"}, {"tag", "tag"}}) {
            if (card.has(f[1])) o.addProperty(f[0], Json.str(card, f[1]));
        }
        o.addProperty("is_collect", cards.isFavourite(r, "scenic", id) ? 1 : 0);
        JsonObject loc = new JsonObject();
        loc.add("lat", s.get("lat"));
        loc.add("lng", s.get("lng"));
        o.add("loc", loc);

        JsonArray audio = Json.arr(card, "audio");
        // the audio guide with its sound files (AudioRes per voice), where the seed's "audio_guides" has one
        JsonObject guides = server.seed().object("audio_guides");
        if (guides != null && guides.has(id)) audio = Json.arr(guides, id);
        for (JsonElement a : audio) {
            a.getAsJsonObject().addProperty("pic", Json.str(s, "pic"));
            a.getAsJsonObject().add("loc", loc);
        }
        o.addProperty("has_guide", !audio.isEmpty());
        if (!audio.isEmpty()) o.add("audio", audio);

        JsonArray lives = new JsonArray();
        for (JsonElement l : Json.arr(card, "live_ids")) {
            JsonObject live = server.seed().byId("lives", l.getAsString());
            if (live == null) continue;
            JsonObject it = new JsonObject();
            it.addProperty("id", Json.str(live, "id"));
            it.addProperty("item_type", "live");
            it.addProperty("title", Json.str(live, "title"));
            it.addProperty("pic", Json.str(live, "pic"));
            it.addProperty("status", live.get("status").getAsInt());
            it.addProperty("audience", Json.str(live, "viewers"));
            lives.add(it);
        }
        if (!lives.isEmpty()) o.add("lives", section("Live at " + Json.str(s, "name"), "", lives, true));

        JsonArray spots = spots(card);
        if (!spots.isEmpty()) o.add("best_spot", section("", "", first(spots, SPOTS_IN_CARD), spots.size() <= SPOTS_IN_CARD));

        if (card.has("tips")) {
            JsonObject t = Json.obj(card, "tips");
            JsonObject tip = new JsonObject();
            tip.addProperty("title", Json.str(t, "title"));
            tip.addProperty("content", Json.str(t, "content"));
            tip.addProperty("pic", Json.str(t, "pic"));
            tip.addProperty("h5_url", Json.str(t, "url"));
            JsonArray list = new JsonArray();
            list.add(tip);
            o.add("tips", section("Tips", "", list, true));
        }

        JsonArray notice = new JsonArray();
        for (JsonElement e : Json.arr(card, "notice")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject it = new JsonObject();
            it.addProperty("title", Json.str(n, "title"));
            it.addProperty("type", n.has("facilities") ? 2 : 1);
            if (n.has("content")) it.addProperty("content", Json.str(n, "content"));
            if (n.has("facilities")) {
                JsonArray arr = new JsonArray();
                for (JsonElement fe : Json.arr(n, "facilities")) {
                    JsonObject f = new JsonObject();
                    f.addProperty("content", Json.str(fe.getAsJsonObject(), "name"));
                    f.addProperty("img", Json.str(fe.getAsJsonObject(), "img"));
                    arr.add(f);
                }
                it.add("content_arr", arr);
            }
            notice.add(it);
        }
        if (!notice.isEmpty()) o.add("notice", notice);

        JsonArray notes = notes(id, card);
        if (!notes.isEmpty()) o.add("articles", section("Travel Notes", "", first(notes, NOTES_IN_CARD), notes.size() <= NOTES_IN_CARD));
        return o;
    }

    /** GET article/api/bestspot_list?scenic_id → [Article]: every best spot of the scenic area ([] when it has none). */
    private Object bestSpots(Request r) {
        return spots(card(Json.str(scenic(r.require("scenic_id")), "id")));
    }

    /**
     * GET page/recommend/img_video?city_id&scenic_id&size&context → ArticleList data {context, over,
     * size, list}: the pictures of the scenic area sent, else of every scenic area of the city sent,
     * one Article (item_type "image") each with its picture in images and its index among all of
     * them as image_position. context is the id of the last picture the app has ("" = from the start).
     */
    private Object pictures(Request r) {
        String scenicId = r.param("scenic_id", ""), cityId = r.param("city_id", "");
        if (scenicId.isEmpty() && cityId.isEmpty()) throw new ApiException("missing scenic_id or city_id");
        int size = r.intParam("size", 20);
        if (size <= 0) throw new ApiException("size must be positive");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.seed().list("scenics")) {
            JsonObject s = e.getAsJsonObject();
            if (!scenicId.isEmpty() ? !Json.str(s, "id").equals(scenicId) : !Json.str(s, "city_id").equals(cityId)) continue;
            for (JsonElement p : Json.arr(card(Json.str(s, "id")), "pictures")) {
                JsonObject pic = p.getAsJsonObject();
                String url = server.baseUrl() + "img/picture-" + Json.str(pic, "id") + ".png";
                JsonObject image = new JsonObject();
                image.addProperty("id", Json.str(pic, "id"));
                image.addProperty("url", url);
                image.addProperty("thumb_url", url);
                JsonArray images = new JsonArray();
                images.add(image);
                JsonObject a = new JsonObject();
                a.addProperty("id", Json.str(pic, "id"));
                a.addProperty("item_type", "image");
                a.addProperty("title", Json.str(pic, "title"));
                a.addProperty("pic", url);
                a.add("images", images);
                a.addProperty("image_position", all.size());
                all.add(a);
            }
        }
        return Json.cursorPage(all, r.param("context", ""), size);
    }

    private JsonObject scenic(String id) {
        JsonObject s = server.seed().byId("scenics", id);
        if (s == null) s = server.seed().byId("museums", id); // a museum's card is a scenic card too
        if (s == null) throw ApiException.code(NOT_FOUND, "No scenic " + id);
        return s;
    }

    /** The seed's scenic_cards entry of a scenic area, or an empty object. */
    private JsonObject card(String scenicId) {
        JsonObject c = Json.find(server.seed().list("scenic_cards"), "scenic_id", scenicId);
        return c == null ? new JsonObject() : c;
    }

    /** The card's best spots as Articles {id, item_type, title, pic, h5_url}. */
    private static JsonArray spots(JsonObject card) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(card, "best_spots")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("id", Json.str(b, "id"));
            a.addProperty("item_type", "bestspot");
            a.addProperty("title", Json.str(b, "title"));
            a.addProperty("pic", Json.str(b, "pic"));
            a.addProperty("h5_url", Json.str(b, "url"));
            out.add(a);
        }
        return out;
    }

    /** Travel notes of a scenic area: the card's note_ids, then the articles that name the scenic_id, newest first. */
    private JsonArray notes(String scenicId, JsonObject card) {
        JsonArray seeded = server.seed().list("articles");
        seeded.addAll(server.seed().list("more_articles"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seeded) {
            JsonObject a = e.getAsJsonObject();
            boolean listed = false;
            for (JsonElement n : Json.arr(card, "note_ids")) listed |= n.getAsString().equals(Json.str(a, "id"));
            if (listed || Json.str(a, "scenic_id").equals(scenicId)) found.add(a);
        }
        found.sort((x, y) -> Json.str(y, "publish_time").compareTo(Json.str(x, "publish_time")));
        JsonArray out = new JsonArray();
        for (JsonObject a : found) {
            JsonObject it = new JsonObject();
            it.addProperty("id", Json.str(a, "id"));
            it.addProperty("item_type", "travel_notes");
            it.addProperty("title", Json.str(a, "title"));
            it.addProperty("pic", Json.str(a, "pic"));
            it.addProperty("h5_url", Json.str(a, "url"));
            it.addProperty("author", Json.str(a, "author"));
            it.addProperty("time", Json.str(a, "publish_time"));
            out.add(it);
        }
        return out;
    }

    private static JsonObject section(String title, String descript, JsonArray list, boolean over) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("descript", descript);
        o.addProperty("over", over);
        o.add("list", list);
        return o;
    }

    private static JsonArray first(JsonArray a, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(n, a.size()); i++) out.add(a.get(i));
        return out;
    }
}
