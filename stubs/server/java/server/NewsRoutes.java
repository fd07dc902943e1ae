package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** News, the discovery page (banners, activities) and videos. Hosts api.portal.example and app.biz.example. */
final class NewsRoutes {
    private final Data d;

    NewsRoutes(Data d) {
        this.d = d;
    }

    void register(Routes m) {
        m.add("V3/News/News", this::news);
        m.add("V3/News/HotNews", this::hotNews);
        m.add("V3/News/NewsBanner", this::banners);
        m.add("V3/News/NewsAct", this::activities);
        m.add("V3/Video/Video", this::videos);
    }

    static List<JsonObject> latestFirst(List<JsonObject> news) {
        List<JsonObject> list = new ArrayList<>(news);
        list.sort(Comparator.comparing((JsonObject n) -> Json.s(n, "pubdate")).reversed());
        return list;
    }

    /** one news item: {id, title, typename, pic, pubdate, url} */
    static JsonObject newsItem(JsonObject n) {
        return Json.obj("id", Json.s(n, "id"), "title", Json.s(n, "title"), "typename", Json.s(n, "typename"),
                "pic", Json.s(n, "pic"), "pubdate", Json.s(n, "pubdate"), "url", Json.s(n, "url"));
    }

    /** page (10 a page), latest first: data {items, page, total} */
    private JsonObject news(Request r) {
        List<JsonObject> all = latestFirst(d.news);
        JsonArray items = new JsonArray();
        for (JsonObject n : Data.page(all, r.page(), r.pageSize(10))) items.add(newsItem(n));
        return Json.ok(Json.obj("items", items, "page", r.page(), "total", all.size()));
    }

    private JsonObject hotNews(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject n : latestFirst(d.news)) if (Json.b(n, "hot")) list.add(newsItem(n));
        return Json.ok(list);
    }

    private JsonObject banners(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : d.discoverBanners) {
            list.add(Json.obj("pic", Json.s(b, "pic"), "title", Json.s(b, "title"), "action", b.get("action")));
        }
        return Json.ok(list);
    }

    /** page (6 a page): {title, description, pic, action{target, data{key: url}}} */
    private JsonObject activities(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : Data.page(d.activities, r.page(), r.pageSize(6))) {
            list.add(Json.obj("id", Json.s(a, "id"), "title", Json.s(a, "title"), "description", Json.s(a, "description"),
                    "pic", Json.s(a, "pic"), "action", a.get("action")));
        }
        return Json.ok(list);
    }

    /** type (0 创业大课堂, 1 好项目), page (10 a page) */
    private JsonObject videos(Request r) {
        String type = Json.need(r, "type");
        if (!type.equals("0") && !type.equals("1")) return Json.fail(1, "参数错误 type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : d.videos) if (Json.s(v, "type").equals(type)) list.add(v);
        JsonArray out = new JsonArray();
        for (JsonObject v : Data.page(list, r.page(), r.pageSize(10))) {
            out.add(Json.obj("id", Json.s(v, "id"), "title", Json.s(v, "title"), "description", Json.s(v, "description"),
                    "pic", Json.s(v, "pic"), "video_url", Json.s(v, "video_url"),
                    "play_times", Json.s(v, "play_times"), "video_length", Json.s(v, "video_length")));
        }
        return Json.ok(out);
    }
}
