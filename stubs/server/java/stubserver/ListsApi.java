// Stand-in replacement of the app's server, written for this project's tests and start command: the lists reached from home.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Highlights, the activities calendar, the "more services" buttons and the before-you-travel page,
 * built from the seed's "highlights", "events", "services" and "essentials".
 */
final class ListsApi {
    private final TravelServer server;

    private ListsApi(TravelServer server) {
        this.server = server;
    }

    static void register(TravelServer server) {
        ListsApi api = new ListsApi(server);
        server.app("GET", "page/lonelyplanet/highlight", api::highlights);
        server.app("GET", "api/activity/activity_list", api::activityList);
        server.app("GET", "page/home/services", api::services);
        server.app("GET", "essentials/api/home", api::essentials);
    }

    /**
     * GET app-intl/page/lonelyplanet/highlight → HighlightList {list: [Highlight]}, all in one page:
     * counts as "12.8k"-style text, the url percent-encoded (the app decodes it before opening it).
     */
    private Object highlights(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.seed().list("highlights")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("image", Json.str(h, "image"));
            o.addProperty("title", Json.str(h, "title"));
            o.addProperty("views", count(h.get("views").getAsInt()));
            o.addProperty("saved", count(h.get("saved").getAsInt()));
            o.addProperty("url", URLEncoder.encode(Json.str(h, "url"), StandardCharsets.UTF_8));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static String count(int n) {
        return n < 1000 ? String.valueOf(n) : String.format(Locale.US, "%.1fk", n / 1000.0);
    }

    /**
     * GET app-intl/api/activity/activity_list → ActivityList: "activity" holds the repertory events
     * (no dates), "calendar" one entry per month from the first event's month to the last one's,
     * key "Mar 2025", each listing the dated events that run in that month (an event spanning
     * months is in each of them; a month with none has an empty list), by start date.
     */
    private Object activityList(Request r) {
        JsonArray repertory = new JsonArray();
        List<JsonObject> dated = new ArrayList<>();
        for (JsonElement e : server.seed().list("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.has("start")) {
                dated.add(ev);
                continue;
            }
            JsonObject a = new JsonObject();
            a.addProperty("image", Json.str(ev, "pic"));
            a.addProperty("icon", Json.str(ev, "icon"));
            a.addProperty("title", Json.str(ev, "title"));
            a.addProperty("location_tags_display", cityName(ev));
            JsonObject fare = new JsonObject();
            fare.addProperty("msg", Json.str(ev, "fare"));
            a.add("fare_display", fare);
            a.addProperty("url", detailLink(ev));
            repertory.add(a);
        }
        dated.sort((a, b) -> Json.str(a, "start").compareTo(Json.str(b, "start")));
        JsonArray calendar = new JsonArray();
        if (!dated.isEmpty()) {
            YearMonth first = YearMonth.from(LocalDate.parse(Json.str(dated.get(0), "start")));
            YearMonth last = first;
            for (JsonObject ev : dated) {
                YearMonth end = YearMonth.from(LocalDate.parse(Json.str(ev, "end")));
                if (end.isAfter(last)) last = end;
            }
            for (YearMonth m = first; !m.isAfter(last); m = m.plusMonths(1)) {
                JsonArray list = new JsonArray();
                for (JsonObject ev : dated) {
                    YearMonth start = YearMonth.from(LocalDate.parse(Json.str(ev, "start")));
                    YearMonth end = YearMonth.from(LocalDate.parse(Json.str(ev, "end")));
                    if (!m.isBefore(start) && !m.isAfter(end)) list.add(calendarItem(ev));
                }
                JsonObject month = new JsonObject();
                month.addProperty("key", monthName(m.getMonthValue()) + " " + m.getYear());
                month.add("list", list);
                calendar.add(month);
            }
        }
        JsonObject activity = new JsonObject();
        activity.add("list", repertory);
        JsonObject data = new JsonObject();
        data.add("activity", activity);
        data.add("calendar", calendar);
        return data;
    }

    /** A CalendarActivity; corner_mark_array is [day, month] for one day, else ["from 29 Jul", end day, end month]. */
    private JsonObject calendarItem(JsonObject ev) {
        LocalDate start = LocalDate.parse(Json.str(ev, "start"));
        LocalDate end = LocalDate.parse(Json.str(ev, "end"));
        JsonArray marks = new JsonArray();
        if (!start.equals(end)) marks.add("from " + start.getDayOfMonth() + " " + monthName(start.getMonthValue()));
        marks.add(String.format(Locale.US, "%02d", end.getDayOfMonth()));
        marks.add(monthName(end.getMonthValue()));
        JsonObject c = new JsonObject();
        c.addProperty("id", Json.str(ev, "id"));
        c.addProperty("title", Json.str(ev, "title"));
        c.addProperty("url", detailLink(ev));
        c.addProperty("pic", Json.str(ev, "pic"));
        c.addProperty("sub_type_name_en", Json.str(ev, "type"));
        c.add("corner_mark_array", marks);
        c.addProperty("item_type", ev.has("collection") ? "activity_collection_detail" : "activity_detail");
        c.addProperty("location_tags_display", cityName(ev));
        return c;
    }

    private String cityName(JsonObject ev) {
        JsonObject city = server.seed().byId("cities", Json.str(ev, "city_id"));
        return city == null ? "" : Json.str(city, "name");
    }

    /** yynintl://activity_detail?src=<the event's page>, as DeepLinkRouter opens it. */
    private String detailLink(JsonObject ev) {
        String kind = ev.has("collection") ? "activity_collection_detail" : "activity_detail";
        String page = server.baseUrl() + "pages/notice.html?event=" + Json.str(ev, "id");
        return "yynintl://" + kind + "?src=" + URLEncoder.encode(page, StandardCharsets.UTF_8);
    }

    private static String monthName(int month) {
        return java.time.Month.of(month).getDisplayName(TextStyle.SHORT, Locale.US);
    }

    /** GET app-intl/page/home/services → MoreResp.MoreData {button: [...]}: every service button, each naming its group. */
    private Object services(Request r) {
        JsonObject data = new JsonObject();
        data.add("button", server.seed().list("services"));
        return data;
    }

    /** GET app-intl/essentials/api/home → NoticeBeforeTravelingData {image, list: [{icon, title, url_value}]}. */
    private Object essentials(Request r) {
        return server.seed().object("essentials");
    }
}
