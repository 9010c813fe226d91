// Stand-in replacement of the app's server, written for this project's tests and start command: lives, videos, replays and live comments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The live screens' endpoints from the seed's "live_rooms" (its lives add fields to the seed's
 * "lives" of the same id, or are new lives; videos, replays, tags and filter conditions): the live
 * home, the filtered live list, lists by city and scenic, a live's or video's detail and pictures,
 * likes counted once per user, replays, and comments kept per live (coral_id "coral-&lt;live id&gt;")
 * and user. Writing a comment, replying, liking a comment, deleting and reporting need a login
 * session (AccountApi's cookie); without one the answer is errorcode 20002.
 */
final class LiveApi {
    private static final int COMMENT_PAGE = 10;

    private final TravelServer server;
    private final AccountApi accounts;
    private final List<JsonObject> lives = new ArrayList<>();
    private final List<JsonObject> videos = new ArrayList<>();
    /** Who liked each live or video, by id. */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** Comments and replies by coral id, oldest first; a reply has "parent" set. */
    private final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    /** Who liked each comment, by comment id. */
    private final Map<String, Set<String>> ups = new ConcurrentHashMap<>();
    /** Reports received, each {coral_id, comment_id, type, desc, user}. */
    final List<JsonObject> reports = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(9000);

    private LiveApi(TravelServer server, AccountApi accounts) {
        this.server = server;
        this.accounts = accounts;
        JsonObject rooms = server.seed().object("live_rooms");
        for (JsonElement e : Json.arr(rooms, "lives")) {
            JsonObject live = e.getAsJsonObject();
            JsonObject base = server.seed().byId("lives", Json.str(live, "id"));
            if (base != null) {
                for (Map.Entry<String, JsonElement> f : live.entrySet()) base.add(f.getKey(), f.getValue());
                live = base;
            }
            lives.add(article(live));
        }
        for (JsonElement e : Json.arr(rooms, "videos")) videos.add(article(e.getAsJsonObject()));
        for (JsonElement e : Json.arr(rooms, "comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject user = new JsonObject();
            user.addProperty("userid", "seed-" + Json.str(c, "nick"));
            user.addProperty("nick", Json.str(c, "nick"));
            JsonObject comment = comment(coral(Json.str(c, "live_id")), "", user, Json.str(c, "content"));
            Set<String> upBy = ups.computeIfAbsent(Json.str(comment, "id"), k -> ConcurrentHashMap.newKeySet());
            for (int i = 0; i < c.get("up").getAsInt(); i++) upBy.add("seed-" + i);
        }
    }

    static void register(TravelServer server, AccountApi accounts) {
        LiveApi api = new LiveApi(server, accounts);
        server.app("GET", "webpage/live/index", api::index);
        server.app("GET", "api/live/realitysight_live_list", api::realitySight);
        server.app("GET", "api/live/condition", api::condition);
        server.app("*", "api/live/get_live_list", api::detail);
        server.app("GET", "api/live/live_image_list", api::images);
        server.app("POST", "api/live/like", api::like);
        server.app("GET", "api/live/slow_live_list", api::slowLives);
        server.app("GET", "live/live/list_by_city", api::byCity);
        server.app("GET", "live/live/list_by_scenic", api::byScenic);
        server.app("GET", "webpage/live/replay-page", api::replayPage);
        server.app("GET", "webpage/live/replay-swipe", api::replaySwipe);
        server.app("GET", "live/comment/comment_list", api::commentList);
        server.app("GET", "live/comment/reply_list", api::replyList);
        server.app("POST", "live/comment/comment", api::postComment);
        server.app("POST", "live/comment/reply", api::reply);
        server.app("POST", "live/comment/delete", api::delete);
        server.app("POST", "live/comment/up", api::up);
        server.app("POST", "live/comment/report", api::report);
    }

    /** A seed live or video as the app's Article: coral_id for its comments, view_num, like as text. */
    private JsonObject article(JsonObject o) {
        String id = Json.str(o, "id");
        o.addProperty("coral_id", coral(id));
        o.addProperty("item_type", "video".equals(Json.str(o, "type")) ? "video" : "live");
        o.addProperty("__ref", "live");
        if (!o.has("view_num")) o.addProperty("view_num", Json.str(o, "viewers"));
        o.addProperty("audience", Json.str(o, "view_num"));
        o.addProperty("content", Json.str(o, "brief"));
        o.addProperty("h5_url", "yynintl://" + ("video".equals(Json.str(o, "type")) ? "video_detail" : "live_detail") + "?id=" + id);
        JsonObject scenic = server.seed().byId("scenics", Json.str(o, "scenic_id"));
        o.addProperty("level", Json.str(scenic, "level"));
        return o;
    }

    private static String coral(String liveId) {
        return "coral-" + liveId;
    }

    /** The live or video with its current like count. */
    private JsonObject withLikes(JsonObject a) {
        JsonObject o = a.deepCopy();
        int seeded = a.has("like") ? a.get("like").getAsInt() : 0;
        o.addProperty("like", String.valueOf(seeded + likes.getOrDefault(Json.str(a, "id"), Set.of()).size()));
        return o;
    }

    private JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(withLikes(o));
        return a;
    }

    private List<JsonObject> where(String field, String value) {
        return lives.stream().filter(l -> Json.str(l, field).equals(value)).toList();
    }

    /** One page {context, over, size, list} of items after the id in context, size (default 10) long. */
    private JsonObject page(List<JsonObject> items, Request r) {
        return Json.cursorPage(items.stream().map(this::withLikes).toList(), r.param("context", ""), Math.max(1, r.intParam("size", 10)));
    }

    /**
     * GET app-intl/webpage/live/index → LiveHomeData: top (the carousel of lives on air, status 1,
     * the most watched first), hour24 (the replays), moments (the short videos), and lives (the tag
     * list with the first tag's lives, and every live under recommends).
     */
    private Object index(Request r) {
        JsonObject rooms = server.seed().object("live_rooms");
        List<JsonObject> onAir = lives.stream().filter(l -> Json.str(l, "status").equals("1"))
                .sorted(Comparator.comparingInt((JsonObject l) -> -l.get("viewers").getAsInt())).toList();
        JsonObject top = new JsonObject();
        top.addProperty("bg_color", "#2E5E4E");
        top.add("carousel", list(onAir));
        top.add("head", onAir.isEmpty() ? null : withLikes(onAir.get(0)));
        top.add("list", list(onAir.stream().skip(1).toList()));
        JsonArray hour24 = new JsonArray();
        for (JsonElement e : Json.arr(rooms, "replays")) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("url", "yynintl://slow_live_flow_list?id=" + Json.str(v, "id"));
            hour24.add(v);
        }
        JsonObject moments = new JsonObject();
        moments.addProperty("title", "Moments");
        moments.addProperty("descript", videos.size() + " short videos");
        moments.add("list", list(videos));
        String firstTag = Json.str(Json.arr(rooms, "tags").get(0).getAsJsonObject(), "tag_id");
        JsonObject data = new JsonObject();
        data.add("top", top);
        data.add("hour24", hour24);
        data.add("moments", moments);
        data.add("lives", lives(lives, firstTag, "", 10));
        return data;
    }

    /**
     * GET app-intl/api/live/realitysight_live_list?category=&amp;city_id=&amp;scenic_star=&amp;scenic_id=&amp;tag_id=&amp;poi_city_id=&amp;context=&amp;size=
     * → Lives. category, city_id and scenic_star take comma-separated values (a category, a city id,
     * the level of the live's scenic spot); lives in poi_city_id (where the user is) come first.
     * recommends holds the page of matching lives after context; with none, recommend holds other
     * lives to watch. operation lists the tags, with tag_live the lives of tag_id when one is sent.
     */
    private Object realitySight(Request r) {
        Set<String> categories = values(r.param("category")), cities = values(r.param("city_id")), stars = values(r.param("scenic_star"));
        String scenicId = r.param("scenic_id", ""), here = r.param("poi_city_id", "");
        List<JsonObject> found = lives.stream()
                .filter(l -> categories.isEmpty() || categories.contains(Json.str(l, "category")))
                .filter(l -> cities.isEmpty() || cities.contains(Json.str(l, "city_id")))
                .filter(l -> stars.isEmpty() || stars.contains(Json.str(l, "level")))
                .filter(l -> scenicId.isEmpty() || scenicId.equals(Json.str(l, "scenic_id")))
                .sorted(Comparator.comparingInt(l -> here.equals(Json.str(l, "city_id")) ? 0 : 1))
                .toList();
        return lives(found, r.param("tag_id", ""), r.param("context", ""), Math.max(1, r.intParam("size", 10)));
    }

    private JsonObject lives(List<JsonObject> found, String tagId, String context, int size) {
        JsonObject rooms = server.seed().object("live_rooms");
        JsonObject operation = new JsonObject();
        operation.addProperty("title", "Lives by theme");
        JsonArray tags = Json.arr(rooms, "tags");
        for (JsonElement t : tags) t.getAsJsonObject().addProperty("is_select", Json.str(t.getAsJsonObject(), "tag_id").equals(tagId));
        operation.add("tag_list", tags);
        if (!tagId.isEmpty()) {
            JsonObject tag = Json.find(tags, "tag_id", tagId);
            if (tag == null) throw new ApiException("unknown tag_id " + tagId);
            JsonObject tagLive = new JsonObject();
            tagLive.addProperty("tag_id", tagId);
            tagLive.addProperty("desc", Json.str(tag, "tag_name"));
            tagLive.add("list", list(found.stream().filter(l -> Json.arr(l, "tag_ids").contains(tag.get("tag_id"))).toList()));
            operation.add("tag_live", tagLive);
        }
        List<JsonObject> withCounts = found.stream().map(this::withLikes).toList();
        JsonObject recommends = Json.cursorPage(withCounts, context, size);
        recommends.addProperty("title", found.isEmpty() ? "No live matches; you may like" : "Lives");
        if (found.isEmpty()) recommends.add("recommend", list(lives.stream().limit(3).toList()));
        JsonObject data = new JsonObject();
        data.addProperty("title", "Live now");
        data.addProperty("descript", lives.size() + " lives");
        data.add("operation", operation);
        data.add("recommends", recommends);
        return data;
    }

    private static Set<String> values(String csv) {
        Set<String> out = new LinkedHashSet<>();
        if (csv != null) for (String v : csv.split(",")) if (!v.isBlank()) out.add(v.trim());
        return out;
    }

    /** GET app-intl/api/live/condition → the filter groups, each led by All: categories, the cities that have lives, scenic levels. */
    private Object condition(Request r) {
        JsonObject rooms = server.seed().object("live_rooms");
        JsonArray cities = all();
        for (String id : lives.stream().map(l -> Json.str(l, "city_id")).distinct().toList()) {
            JsonObject c = new JsonObject();
            c.addProperty("name", Json.str(server.seed().byId("cities", id), "name"));
            c.addProperty("value", id);
            cities.add(c);
        }
        JsonObject data = new JsonObject();
        JsonArray categories = all(), stars = all();
        categories.addAll(Json.arr(rooms, "categories"));
        stars.addAll(Json.arr(rooms, "scenic_stars"));
        data.add("category", categories);
        data.add("city", cities);
        data.add("scenic_start", stars);
        return data;
    }

    /** A group's first choice, "All" (MultipleChoiceView selects it by default; its value is empty). */
    private static JsonArray all() {
        JsonObject item = new JsonObject();
        item.addProperty("name", "All");
        item.addProperty("value", "");
        JsonArray group = new JsonArray();
        group.add(item);
        return group;
    }

    private JsonObject find(String id, String type) {
        List<JsonObject> from = "video".equals(type) ? videos : lives;
        JsonObject o = Json.find(arr(from), "id", id);
        if (o == null) throw new ApiException("unknown " + type + " " + id);
        return o;
    }

    private static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /**
     * GET or POST app-intl/api/live/get_live_list?id=&amp;type=live|monitor|video[&amp;scenic_id=] →
     * VideoDetail.DataBean: the live or video (detail, live), its pictures, its replays (playback),
     * the other lives, or every video, the one asked for among them (list), and the lives of the
     * same city (same_city).
     */
    private Object detail(Request r) {
        String type = r.require("type"), id = r.require("id");
        JsonObject item = withLikes(find(id, type));
        JsonObject data = new JsonObject();
        data.add("detail", item);
        data.add("live", item);
        data.addProperty("scenic_id", r.param("scenic_id", Json.str(item, "scenic_id")));
        data.add("images", imageList(item));
        JsonArray playback = new JsonArray();
        for (JsonElement e : Json.arr(server.seed().object("live_rooms"), "replays")) {
            JsonObject v = e.getAsJsonObject();
            if (!Json.str(v, "live_id").equals(id)) continue;
            JsonObject p = new JsonObject();
            p.addProperty("id", Json.str(v, "id"));
            p.addProperty("cover_url", Json.str(v, "pic"));
            p.addProperty("date", Json.str(v, "title"));
            playback.add(p);
        }
        data.add("playback", playback);
        List<JsonObject> from = "video".equals(type) ? videos : lives;
        data.add("list", list("video".equals(type) ? from : from.stream().filter(o -> !Json.str(o, "id").equals(id)).toList()));
        data.add("same_city", list(lives.stream().filter(o -> !Json.str(o, "id").equals(id)
                && Json.str(o, "city_id").equals(Json.str(item, "city_id"))).toList()));
        return data;
    }

    /** The live's pictures: its own, its scenic spot's and its city's. */
    private JsonArray imageList(JsonObject live) {
        JsonArray images = new JsonArray();
        String id = Json.str(live, "id");
        List<String> urls = Arrays.asList(Json.str(live, "pic"),
                Json.str(server.seed().byId("scenics", Json.str(live, "scenic_id")), "pic"),
                Json.str(server.seed().byId("cities", Json.str(live, "city_id")), "pic"));
        int n = 0;
        for (String url : urls) {
            if (url.isEmpty()) continue;
            JsonObject image = new JsonObject();
            image.addProperty("id", id + "-" + ++n);
            image.addProperty("url", url);
            image.addProperty("thumb_url", url);
            images.add(image);
        }
        return images;
    }

    /** GET app-intl/api/live/live_image_list?id=&amp;context= → {context, over, size, list} of the live's pictures. */
    private Object images(Request r) {
        JsonObject live = find(r.require("id"), "live");
        List<JsonObject> images = new ArrayList<>();
        for (JsonElement e : imageList(live)) images.add(e.getAsJsonObject());
        return Json.cursorPage(images, r.param("context", ""), 10);
    }

    /**
     * POST form app-intl/api/live/like id=&amp;type=live|video&amp;ref= → LivePraise {id, likes, type}: a user
     * (login, else device) is counted once per live or video.
     */
    private Object like(Request r) {
        String type = r.require("type"), id = r.require("id");
        JsonObject item = find(id, type);
        likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(who(r));
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("type", type);
        data.addProperty("likes", Json.str(withLikes(item), "like"));
        return data;
    }

    /** The login account, else the device. */
    private String who(Request r) {
        String token = r.cookie(AccountApi.SESSION_COOKIE);
        String accountId = token == null ? null : accounts.sessions.get(token);
        return accountId != null ? "account:" + accountId : r.userKey();
    }

    /**
     * GET app-intl/api/live/slow_live_list?poi_city_id=&amp;scenic_id=&amp;context=&amp;size= → a page of the
     * lives (of the scenic spot when one is sent), those in poi_city_id (where the user is) first.
     */
    private Object slowLives(Request r) {
        String city = r.param("poi_city_id", ""), scenic = r.param("scenic_id", "");
        return page(lives.stream().filter(l -> scenic.isEmpty() || scenic.equals(Json.str(l, "scenic_id")))
                .sorted(Comparator.comparingInt(l -> city.equals(Json.str(l, "city_id")) ? 0 : 1)).toList(), r);
    }

    /** GET app-intl/live/live/list_by_city?city_id=&amp;context=&amp;size= → ArticleList: a page of the city's lives. */
    private Object byCity(Request r) {
        return page(where("city_id", r.require("city_id")), r);
    }

    /** GET app-intl/live/live/list_by_scenic?scenic_id=&amp;context=&amp;size= → ArticleList: a page of the scenic spot's lives. */
    private Object byScenic(Request r) {
        return page(where("scenic_id", r.require("scenic_id")), r);
    }

    private List<JsonObject> replays() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.arr(server.seed().object("live_rooms"), "replays")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject live = Json.find(arr(lives), "id", Json.str(v, "live_id"));
            v.addProperty("image", Json.str(v, "pic"));
            v.addProperty("type", "video");
            v.addProperty("url", "yynintl://slow_live_flow_list?id=" + Json.str(v, "id"));
            v.addProperty("addr_url", "yynintl://scenic_card?id=" + Json.str(live, "scenic_id"));
            out.add(v);
        }
        return out;
    }

    /** GET app-intl/webpage/live/replay-page?context=&amp;size= → LiveReplayList: a page of replays (Video) with its titles. */
    private Object replayPage(Request r) {
        JsonObject page = Json.cursorPage(replays(), r.param("context", ""), Math.max(1, r.intParam("size", 10)));
        JsonObject extra = new JsonObject();
        extra.addProperty("title", "Replays");
        extra.addProperty("list_title", "The last 24 hours");
        extra.addProperty("desc", replays().size() + " replays");
        page.add("extra", extra);
        page.addProperty("size", String.valueOf(page.get("size").getAsInt()));
        return page;
    }

    /** GET app-intl/webpage/live/replay-swipe?context=&amp;size= → ArticleList: a page of replays as Articles. */
    private Object replaySwipe(Request r) {
        return Json.cursorPage(replays(), r.param("context", ""), Math.max(1, r.intParam("size", 10)));
    }

    // ---- comments ----

    private JsonObject comment(String coralId, String parent, JsonObject user, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(nextId.incrementAndGet()));
        c.addProperty("coral_id", coralId);
        c.addProperty("parent", parent);
        c.add("user", user);
        c.addProperty("content", content);
        c.addProperty("time", java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        List<JsonObject> list = comments.computeIfAbsent(coralId, k -> new ArrayList<>());
        synchronized (list) {
            list.add(c);
        }
        return c;
    }

    private List<JsonObject> thread(String coralId, String parent) {
        List<JsonObject> list = comments.getOrDefault(coralId, List.of());
        synchronized (list) {
            return list.stream().filter(c -> Json.str(c, "parent").equals(parent)).toList();
        }
    }

    /** A comment as the asking user sees it: its like count, is_up, and its number of replies. */
    private JsonObject shown(JsonObject c, String who) {
        JsonObject o = c.deepCopy();
        Set<String> upBy = ups.getOrDefault(Json.str(c, "id"), Set.of());
        o.addProperty("up", String.valueOf(upBy.size()));
        o.addProperty("is_up", upBy.contains(who) ? 1 : 0);
        o.addProperty("repnum", String.valueOf(thread(Json.str(c, "coral_id"), Json.str(c, "id")).size()));
        return o;
    }

    private String coralOf(Request r) {
        String coralId = r.require("coral_id");
        if (!coralId.startsWith("coral-")) throw new ApiException("unknown coral_id " + coralId);
        find(coralId.substring("coral-".length()), "live");
        return coralId;
    }

    /** Newest first: the items before the one whose id is last ("" = from the newest), COMMENT_PAGE long. */
    private JsonArray newestFirst(List<JsonObject> items, String last, String who, JsonObject into) {
        List<JsonObject> all = new ArrayList<>(items);
        java.util.Collections.reverse(all);
        int from = 0;
        if (!last.isEmpty()) {
            while (from < all.size() && !Json.str(all.get(from), "id").equals(last)) from++;
            from++;
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + COMMENT_PAGE); i++) page.add(shown(all.get(i), who));
        into.addProperty("last", page.isEmpty() ? last : Json.str(page.get(page.size() - 1).getAsJsonObject(), "id"));
        into.addProperty("hasnext", from + page.size() < all.size() ? 1 : 0);
        return page;
    }

    /** GET app-intl/live/comment/comment_list?coral_id=&amp;last= → {coral_id, oritotal, hasnext, last, ori_list}: the live's comments, newest first, each with its first replies. */
    private Object commentList(Request r) {
        String coralId = coralOf(r), who = who(r);
        List<JsonObject> top = thread(coralId, "");
        JsonObject data = new JsonObject();
        data.addProperty("coral_id", coralId);
        data.addProperty("oritotal", top.size());
        JsonArray page = newestFirst(top, r.param("last", ""), who, data);
        for (JsonElement e : page) {
            JsonObject c = e.getAsJsonObject();
            c.add("reply_list", replies(coralId, c, "", who));
        }
        data.add("ori_list", page);
        return data;
    }

    private JsonObject replies(String coralId, JsonObject comment, String last, String who) {
        List<JsonObject> reps = thread(coralId, Json.str(comment, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("comment_id", Json.str(comment, "id"));
        data.addProperty("coral_id", coralId);
        data.addProperty("total", reps.size());
        data.add("rep_list", newestFirst(reps, last, who, data));
        return data;
    }

    private JsonObject commentById(String coralId, String commentId) {
        List<JsonObject> list = comments.getOrDefault(coralId, List.of());
        synchronized (list) {
            for (JsonObject c : list) if (Json.str(c, "id").equals(commentId)) return c;
        }
        throw new ApiException("unknown comment_id " + commentId);
    }

    /** GET app-intl/live/comment/reply_list?coral_id=&amp;comment_id=&amp;last= → CommentDetailInfo: the comment (ori_comm) and a page of its replies. */
    private Object replyList(Request r) {
        String coralId = coralOf(r), who = who(r);
        JsonObject comment = commentById(coralId, r.require("comment_id"));
        JsonObject data = replies(coralId, comment, r.param("last", ""), who);
        data.add("ori_comm", shown(comment, who));
        return data;
    }

    /** The signed-in user as a comment's author, or errorcode 20002. */
    private JsonObject author(Request r) {
        String token = r.cookie(AccountApi.SESSION_COOKIE);
        String accountId = token == null ? null : accounts.sessions.get(token);
        if (accountId == null) throw ApiException.code(ApiException.TOKEN_INVALID, "please log in");
        String nick = accountId;
        for (AccountApi.Account a : accounts.accounts.values()) {
            if (a.id.equals(accountId)) nick = a.email.isEmpty() ? a.phone : a.email.replaceAll("@.*", "");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userid", "account:" + accountId);
        user.addProperty("yn_uid", accountId);
        user.addProperty("nick", nick);
        return user;
    }

    private static String content(Request r) {
        String content = r.param("content", "").trim();
        if (content.isEmpty()) throw new ApiException("empty comment");
        if (content.length() > 200) throw new ApiException("comment longer than 200 characters");
        return content;
    }

    /** POST form app-intl/live/comment/comment live_id=&amp;coral_id=&amp;content=&amp;comment_type= → the new Comment (login needed; empty or over 200 characters refused). */
    private Object postComment(Request r) {
        JsonObject user = author(r);
        String coralId = coralOf(r);
        if (!coralId.equals(coral(r.require("live_id")))) throw new ApiException("coral_id is not the live's");
        return shown(comment(coralId, "", user, content(r)), who(r));
    }

    /** POST form app-intl/live/comment/reply coral_id=&amp;content=&amp;comment_id= → the new reply (a Comment whose parent is comment_id). */
    private Object reply(Request r) {
        JsonObject user = author(r);
        String coralId = coralOf(r);
        JsonObject parent = commentById(coralId, r.require("comment_id"));
        if (!Json.str(parent, "parent").isEmpty()) parent = commentById(coralId, Json.str(parent, "parent"));
        return shown(comment(coralId, Json.str(parent, "id"), user, content(r)), who(r));
    }

    /** POST form app-intl/live/comment/delete coral_id=&amp;comment_id=: the author removes a comment and its replies; another user's is refused. */
    private Object delete(Request r) {
        JsonObject user = author(r);
        String coralId = coralOf(r);
        JsonObject c = commentById(coralId, r.require("comment_id"));
        if (!Json.str(Json.obj(c, "user"), "userid").equals(Json.str(user, "userid"))) throw new ApiException("not your comment");
        List<JsonObject> list = comments.get(coralId);
        synchronized (list) {
            list.removeIf(o -> o == c || Json.str(o, "parent").equals(Json.str(c, "id")));
        }
        return null;
    }

    /** POST form app-intl/live/comment/up coral_id=&amp;comment_id= → {comment_id, up}: the user's like is counted once. */
    private Object up(Request r) {
        author(r);
        String coralId = coralOf(r), id = r.require("comment_id");
        commentById(coralId, id);
        Set<String> upBy = ups.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
        upBy.add(who(r));
        JsonObject data = new JsonObject();
        data.addProperty("comment_id", id);
        data.addProperty("up", String.valueOf(upBy.size()));
        return data;
    }

    /** POST form app-intl/live/comment/report coral_id=&amp;type=&amp;desc=&amp;comment_id=: kept with the reporting user. */
    private Object report(Request r) {
        JsonObject user = author(r);
        String coralId = coralOf(r), commentId = r.param("comment_id", "");
        if (!commentId.isEmpty()) commentById(coralId, commentId);
        JsonObject report = new JsonObject();
        report.addProperty("coral_id", coralId);
        report.addProperty("comment_id", commentId);
        report.addProperty("type", r.intParam("type", 0));
        report.addProperty("desc", r.param("desc", ""));
        report.addProperty("user", Json.str(user, "userid"));
        synchronized (reports) {
            reports.add(report);
        }
        return null;
    }
}
