package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Start-up, home page, projects and what a user does on a project (collect, leave a word, call, red packet, share),
 * customer service. Hosts: app.example, appservice.example, api.project.example, api.example.
 */
final class ProjectRoutes {
    static final String WAP = "https://app.example";
    private final Data d;
    private final Xmpp xmpp;

    ProjectRoutes(Data d, Xmpp xmpp) {
        this.d = d;
        this.xmpp = xmpp;
    }

    void register(Routes m) {
        m.add("V3/Advert/StartAdvert", this::startAdvert);
        m.add("V3/AppService/version", this::version);
        m.add("V3/Home/HomeBanner", r -> Json.ok(Json.el(d.banners)));
        m.add("V3/Home/HomeAd", r -> d.homeAd == null ? Json.fail(1, "暂无广告") : Json.ok(d.homeAd));
        m.add("V3/Home/HomeClass", this::homeClass);
        m.add("V3/Home/HomeNews", this::homeNews);
        m.add("V3/Home/HomeProject", this::homeProject);
        m.add("V3/Home/HomeActivity", this::homeActivity);
        m.add("V3/Home/HotSearch", this::hotSearch);
        m.add("V3/Home/UserLike", this::userLike);
        m.add("V3/Home/Search", this::search);
        m.add("V3/Project/HotClass", this::hotClass);
        m.add("V3/Project/ProjectDetail", this::detail);
        m.add("V3/Project/RecommendProject", this::recommend);
        m.add("V3/Project/allActProject", this::allActProject);
        m.add("V3/User/GetHistoryProject", this::historyProjects);
        m.add("V3/User/GetCollectInfo", this::collectInfo);
        m.add("V3/UserProject/AddCollection", this::addCollection);
        m.add("V3/UserProject/DelCollection", this::delCollection);
        m.add("V3/UserProject/LeaveMessage", this::leaveMessage);
        m.add("V3/User/GetUserMessageInfo", this::userMessages);
        m.add("V3/UserProject/UserCall", this::userCall);
        m.add("V3/UserProject/Recall", this::recall);
        m.add("V3/UserProject/ReceiveHb", this::receiveHb);
        m.add("V3/User/MyHongbao", this::myHongbao);
        m.add("V3/UserProject/UserShare", this::userShare);
        m.add("V3/Location/GetHotCity", this::hotCity);
        m.add("V3/CustomeService/Customer", this::customer);
    }

    // ---------------------------------------------------------------- start-up

    private JsonObject startAdvert(Request r) {
        return d.startAdvert == null ? Json.fail(1, "暂无广告") : Json.ok(d.startAdvert);
    }

    /** ver_code = the app's version code; code 0 with the new version when the server has a newer one */
    private JsonObject version(Request r) {
        long mine;
        try {
            mine = Long.parseLong(Json.need(r, "ver_code"));
        } catch (NumberFormatException e) {
            return Json.fail(1, "参数错误 ver_code");
        }
        JsonObject v = d.appVersion;
        if (v == null || Long.parseLong(Json.s(v, "version_code")) <= mine) return Json.fail(1, "已是最新版本");
        return Json.ok("发现新版本", Json.obj("version_code", Long.parseLong(Json.s(v, "version_code")),
                "version_name", Json.s(v, "version_name"), "down_url", Json.s(v, "down_url"),
                "content", Json.s(v, "content"), "force", Json.s(v, "force")));
    }

    // ---------------------------------------------------------------- home page

    private JsonObject homeClass(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : Data.page(d.categories, 1, 8)) {
            list.add(Json.obj("catid", Json.s(c, "catid"), "name", Json.s(c, "name"), "images", Json.s(c, "images")));
        }
        return Json.ok(list);
    }

    /** the hot sub-categories, as one category */
    private JsonObject hotClass(Request r) {
        JsonArray subs = new JsonArray();
        for (JsonObject c : d.categories) {
            for (JsonObject s : Json.objects(c.get("sub"))) {
                if (Json.b(s, "hot")) subs.add(Json.obj("sub_id", Json.s(s, "sub_id"), "sub_name", Json.s(s, "sub_name")));
            }
        }
        return Json.ok(Json.obj("catid", "0", "name", "热门分类", "sub", subs));
    }

    /** the latest news ("创业快讯") */
    private JsonObject homeNews(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject n : Data.page(NewsRoutes.latestFirst(d.news), 1, 5)) list.add(NewsRoutes.newsItem(n));
        return Json.ok(list);
    }

    private JsonObject homeProject(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : d.projects.values()) {
            if (Json.b(p, "home")) {
                list.add(Json.obj("project_id", Json.s(p, "project_id"), "title", Json.s(p, "project_name"),
                        "pic", Json.s(p, "list_img"), "money", Json.s(p, "money")));
            }
        }
        return Json.ok(list);
    }

    private JsonObject homeActivity(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : d.activities) {
            if (Json.b(a, "home")) {
                list.add(Json.obj("pic", Json.s(a, "pic"), "title", Json.s(a, "title"),
                        "description", Json.s(a, "description"), "action", a.get("action")));
            }
        }
        return Json.ok(list);
    }

    /** hot search words: the seed's words and the words users searched for, most searched first */
    private JsonObject hotSearch(Request r) {
        List<String> words = new ArrayList<>(d.hotWords);
        for (String w : d.searchCounts.keySet()) if (!words.contains(w)) words.add(w);
        List<String> order = new ArrayList<>(words);
        order.sort(Comparator.comparingInt((String w) -> -d.searchCounts.getOrDefault(w, 0)).thenComparingInt(words::indexOf));
        JsonArray list = new JsonArray();
        for (String w : Data.page(order, 1, 10)) list.add(Json.obj("keywords", w));
        return Json.ok(list);
    }

    // ---------------------------------------------------------------- project lists (page size 10)

    /** 猜你喜欢: projects of the categories the user viewed or collected first, then the most viewed */
    private JsonObject userLike(Request r) {
        JsonObject u = d.user(r);
        Set<String> liked = new HashSet<>();
        if (u != null) {
            String uid = Json.s(u, "user_id");
            List<String> ids = new ArrayList<>(d.historyOf(uid));
            ids.addAll(d.collectedIds(uid, "1"));
            for (String id : ids) {
                JsonObject p = d.projects.get(id);
                if (p != null) liked.add(Json.s(p, "default_classid"));
            }
        }
        List<JsonObject> list = new ArrayList<>(d.projects.values());
        list.sort(Comparator.comparingInt((JsonObject p) -> liked.contains(Json.s(p, "default_classid")) ? 0 : 1)
                .thenComparingInt(p -> -Json.i(p, "views", 0)));
        return projectPage(list, r);
    }

    /**
     * search_key (name, category, labels, description), area_id (province/city/district, 000000 = all),
     * default_classid, default_subid, amount (money range id 1-5)
     */
    private JsonObject search(Request r) {
        String key = r.p("search_key").toLowerCase(Locale.ROOT);
        if (!key.isEmpty()) d.searchCounts.merge(r.p("search_key"), 1, Integer::sum);
        JsonObject range = null;
        if (r.has("amount")) {
            for (JsonObject m : d.moneyRanges) if (Json.s(m, "id").equals(r.p("amount"))) range = m;
            if (range == null) return Json.fail(1, "参数错误 amount");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : d.projects.values()) {
            if (!key.isEmpty() && !searchText(p).contains(key)) continue;
            if (!Data.areaCovers(r.p("area_id"), Json.s(p, "province_id"), Json.s(p, "city_id"), Json.s(p, "area_id"))) continue;
            if (r.has("default_classid") && !Json.s(p, "default_classid").equals(r.p("default_classid"))) continue;
            if (r.has("default_subid") && !Json.s(p, "default_subid").equals(r.p("default_subid"))) continue;
            if (range != null && !(Json.d(p, "money_low", 0) < Json.d(range, "high", 0)
                    && Json.d(p, "money_high", 0) > Json.d(range, "low", 0))) continue;
            list.add(p);
        }
        return projectPage(list, r);
    }

    private String searchText(JsonObject p) {
        StringBuilder sb = new StringBuilder(Json.s(p, "project_name")).append(' ').append(Json.s(p, "description"));
        for (String s : Json.strings(Json.a(p, "management_items"))) sb.append(' ').append(s);
        for (JsonObject c : d.categories) {
            if (Json.s(c, "catid").equals(Json.s(p, "default_classid"))) sb.append(' ').append(Json.s(c, "name"));
            for (JsonObject s : Json.objects(c.get("sub"))) {
                if (Json.s(s, "sub_id").equals(Json.s(p, "default_subid"))) sb.append(' ').append(Json.s(s, "sub_name"));
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    private JsonObject recommend(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : d.projects.values()) if (Json.b(p, "recommend")) list.add(p);
        list.sort(Comparator.comparingInt(p -> -Json.i(p, "views", 0)));
        return projectPage(list, r);
    }

    /** the projects taking part in the red packet activity (a red packet won in the lottery can be used on them) */
    private JsonObject allActProject(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : d.projects.values()) if (Json.i(p, "support_hongbao", 0) > 0) list.add(p);
        return projectPage(list, r);
    }

    private JsonObject historyProjects(Request r) {
        JsonObject u = d.requireUser(r);
        return projectPage(projectsOf(d.historyOf(Json.s(u, "user_id"))), r);
    }

    /** type 1 = projects, 5 = stores */
    private JsonObject collectInfo(Request r) {
        JsonObject u = d.requireUser(r);
        String type = Json.need(r, "type");
        List<String> ids = d.collectedIds(Json.s(u, "user_id"), type);
        if (type.equals("1")) return projectPage(projectsOf(ids), r);
        if (type.equals("5")) {
            JsonArray list = new JsonArray();
            List<JsonObject> stores = new ArrayList<>();
            for (String id : ids) {
                JsonObject s = d.stores.get(id);
                if (s != null && !Json.s(s, "status").equals("-1")) stores.add(s);
            }
            for (JsonObject s : Data.page(stores, r.page(), r.pageSize(10))) list.add(StoreRoutes.storeItem(d, s));
            return Json.ok(list);
        }
        return Json.fail(1, "不支持的收藏类型");
    }

    private List<JsonObject> projectsOf(List<String> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject p = d.projects.get(id);
            if (p != null) list.add(p);
        }
        return list;
    }

    private JsonObject projectPage(List<JsonObject> list, Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : Data.page(list, r.page(), r.pageSize(10))) out.add(projectItem(p));
        return Json.ok(out);
    }

    /** one row of a project list (ProjectItemBean) */
    JsonObject projectItem(JsonObject p) {
        return Json.obj("project_id", Json.s(p, "project_id"), "project_name", Json.s(p, "project_name"),
                "management_items", Json.a(p, "management_items"), "money", Json.s(p, "money"),
                "images", Json.s(p, "images"), "verify", Json.s(p, "verify"),
                "province_name", Json.s(p, "province_name"), "city_name", Json.s(p, "city_name"),
                "count_act", Json.i(p, "act_count", 0),
                "activity", Json.obj("is_hongbao", d.hongbaoActive(p) ? 1 : 0,
                        "support_hongbao", Json.i(p, "support_hongbao", 0), "is_support", Json.i(p, "is_support", 0)));
    }

    // ---------------------------------------------------------------- project detail

    private JsonObject project(Request r) {
        JsonObject p = d.projects.get(Json.need(r, "project_id"));
        if (p == null) throw Json.error(1, "项目不存在");
        return p;
    }

    /** the detail (ProjectDetailBean); counts the view and puts the project into the user's history */
    private JsonObject detail(Request r) {
        JsonObject p = project(r);
        String id = Json.s(p, "project_id");
        JsonObject u = d.user(r);
        p.addProperty("views", Json.i(p, "views", 0) + 1);
        if (u != null) d.addHistory(u, id);

        List<JsonObject> pop = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>(d.projects.values());
        others.remove(p);
        others.sort(Comparator.comparingInt((JsonObject o) -> Json.s(o, "default_classid").equals(Json.s(p, "default_classid")) ? 0 : 1)
                .thenComparingInt(o -> -Json.i(o, "views", 0)));
        for (JsonObject o : Data.page(others, 1, 4)) pop.add(projectItem(o));

        JsonObject hb = Json.o(p, "hb");
        JsonElement hbOut = hb == null ? null : Json.obj("id", Json.s(hb, "id"), "amount", Json.s(hb, "amount"),
                "count", String.valueOf(d.hongbaoCount(Json.s(hb, "id"))),
                "start_time", Data.dateMs(Json.s(hb, "start_date")),
                "end_time", Data.dateMs(Json.s(hb, "end_date")) + 24 * 3600 * 1000L - 1000);
        JsonObject video = Json.o(p, "video");
        return Json.ok(Json.obj(
                "project_id", id, "default_classid", Json.s(p, "default_classid"), "default_subid", Json.s(p, "default_subid"),
                "wap_url", WAP + "/wap/project/" + id + ".html",
                "top_detail", Json.obj("img", Json.a(p, "top_img"), "video", video),
                "money", Json.s(p, "money"), "management_items", Json.a(p, "management_items"),
                "hb", hbOut, "is_hongbao", d.hongbaoActive(p) ? 1 : 0,
                "support_hongbao", Json.i(p, "support_hongbao", 0), "is_support", Json.i(p, "is_support", 0),
                "act_count", Json.i(p, "act_count", 0), "pop", pop,
                "project_name", Json.s(p, "project_name"), "img_type", video != null ? "2" : "1",
                "list_img", Json.s(p, "list_img"), "type_id", Json.s(p, "default_subid"),
                "is_collected", d.isCollected(u, "1", id) ? "1" : "0",
                "verify", Json.s(p, "verify"), "xingji_type", Json.s(p, "xingji_type"),
                "province_name", Json.s(p, "province_name"), "city_name", Json.s(p, "city_name"),
                "advantage", Json.s(p, "advantage"), "support_recall", Json.s(p, "support_recall"),
                "join_strategy", Json.s(p, "join_strategy"), "tel", Json.s(p, "tel"),
                "kefu_53", hasChatService(id) ? "" : WAP + "/kefu/" + id + ".html", "description", Json.s(p, "description")));
    }

    /** A project with its own customer service chats in the app; the others get the web page (kefu_53). */
    private boolean hasChatService(String projectId) {
        for (JsonObject c : d.customerService) {
            if (Json.strings(Json.a(c, "projects")).contains(projectId)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- what a user does on a project or store

    /** type 1 = project, 5 = store; type_id = its id */
    private JsonObject addCollection(Request r) {
        JsonObject u = d.requireUser(r);
        String type = Json.need(r, "type");
        String id = Json.need(r, "type_id");
        checkCollectable(type, id);
        Map<String, Long> c = d.collectionsOf(Json.s(u, "user_id"));
        if (c.containsKey(type + ":" + id)) return Json.fail(1, "已经收藏过了");
        c.put(type + ":" + id, System.currentTimeMillis());
        return Json.ok("收藏成功", "");
    }

    private JsonObject delCollection(Request r) {
        JsonObject u = d.requireUser(r);
        String type = Json.need(r, "type");
        String id = Json.need(r, "type_id");
        if (d.collectionsOf(Json.s(u, "user_id")).remove(type + ":" + id) == null) return Json.fail(1, "还没有收藏");
        return Json.ok("已取消收藏", "");
    }

    private void checkCollectable(String type, String id) {
        if (type.equals("1")) {
            if (!d.projects.containsKey(id)) throw Json.error(1, "项目不存在");
        } else if (type.equals("5")) {
            JsonObject s = d.stores.get(id);
            if (s == null || Json.s(s, "status").equals("-1")) throw Json.error(1, "商铺不存在");
        } else {
            throw Json.error(1, "不支持的收藏类型");
        }
    }

    /** tel, name, message, project_id */
    private JsonObject leaveMessage(Request r) {
        JsonObject p = project(r);
        String name = Json.need(r, "name");
        String tel = Json.need(r, "tel");
        String message = Json.need(r, "message");
        if (!Data.isMobile(tel)) return Json.fail(1, "请输入正确的手机号");
        JsonObject u = d.user(r);
        d.leaveWords.add(Json.obj("user_id", u == null ? "" : Json.s(u, "user_id"), "project_id", Json.s(p, "project_id"),
                "name", name, "tel", tel, "message", message, "time", Data.nowText()));
        if (u != null) UserRoutes.addCoins(u, 2);
        return Json.ok("留言成功，项目方会尽快与您联系", "");
    }

    /** the user's leave-words, latest first (LeaveMessage) */
    private JsonObject userMessages(Request r) {
        JsonObject u = d.requireUser(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : d.leaveWords) if (Json.s(w, "user_id").equals(Json.s(u, "user_id"))) mine.add(0, w);
        JsonArray list = new JsonArray();
        for (JsonObject w : Data.page(mine, r.page(), r.pageSize(10))) {
            JsonObject p = d.projects.get(Json.s(w, "project_id"));
            list.add(Json.obj("message", Json.s(w, "message"), "time", Json.s(w, "time"), "project", Json.obj(
                    "project_id", Json.s(p, "project_id"), "title", Json.s(p, "project_name"), "money", Json.s(p, "money"),
                    "province", Json.s(p, "province_name"), "is_honesty", Json.s(p, "verify"), "pic", Json.s(p, "images"),
                    "name", Json.s(w, "name"), "tel", Json.s(w, "tel"), "management_items", Json.a(p, "management_items"))));
        }
        return Json.ok(list);
    }

    /** business_tel, project_id: counts a call to the project */
    private JsonObject userCall(Request r) {
        JsonObject p = project(r);
        JsonObject u = d.user(r);
        d.calls.add(Json.obj("user_id", u == null ? "" : Json.s(u, "user_id"), "project_id", Json.s(p, "project_id"),
                "business_tel", r.p("business_tel"), "time", Data.nowText()));
        return Json.ok("", "");
    }

    /** tel, project_id: asks the project to call back */
    private JsonObject recall(Request r) {
        JsonObject p = project(r);
        String tel = Json.need(r, "tel");
        if (!Data.isMobile(tel)) return Json.fail(1, "请输入正确的手机号");
        if (!Json.s(p, "support_recall").equals("1")) return Json.fail(1, "该项目暂不支持免费回电");
        JsonObject u = d.user(r);
        d.recalls.add(Json.obj("user_id", u == null ? "" : Json.s(u, "user_id"), "project_id", Json.s(p, "project_id"),
                "tel", tel, "time", Data.nowText()));
        return Json.ok("提交成功，项目方会尽快给您回电", "");
    }

    /** hb_id, project_id: the signed-in user receives the project's red packet */
    private JsonObject receiveHb(Request r) {
        JsonObject u = d.requireUser(r);
        JsonObject p = project(r);
        JsonObject hb = Json.o(p, "hb");
        String hbId = Json.need(r, "hb_id");
        if (hb == null || !Json.s(hb, "id").equals(hbId)) return Json.fail(1, "红包不存在");
        for (JsonObject h : d.hongbaoReceived) {
            if (Json.s(h, "hb_id").equals(hbId) && Json.s(h, "user_id").equals(Json.s(u, "user_id"))) {
                return Json.fail(1, "您已经领取过该红包");
            }
        }
        long now = System.currentTimeMillis();
        if (now < Data.dateMs(Json.s(hb, "start_date"))) return Json.fail(1, "活动还没有开始");
        if (now >= Data.dateMs(Json.s(hb, "end_date")) + 24 * 3600 * 1000L) return Json.fail(1, "活动已经结束");
        if (d.hongbaoCount(hbId) >= Json.i(hb, "total", Integer.MAX_VALUE)) return Json.fail(1, "红包已经被领完了");
        d.hongbaoReceived.add(Json.obj("user_id", Json.s(u, "user_id"), "hb_id", hbId, "project_id", Json.s(p, "project_id"),
                "time", Data.nowText(), "serial_id", d.nextSerial("HB")));
        return Json.ok("领取成功", "");
    }

    /** the user's received red packets, latest first (RedPackageItemBean) */
    private JsonObject myHongbao(Request r) {
        JsonObject u = d.requireUser(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject h : d.hongbaoReceived) if (Json.s(h, "user_id").equals(Json.s(u, "user_id"))) mine.add(0, h);
        JsonArray list = new JsonArray();
        for (JsonObject h : Data.page(mine, r.page(), r.pageSize(10))) {
            JsonObject p = d.projects.get(Json.s(h, "project_id"));
            JsonObject hb = Json.o(p, "hb");
            list.add(Json.obj("hongbao_id", Json.s(h, "hb_id"), "project_id", Json.s(h, "project_id"),
                    "amount", Json.s(hb, "amount"), "serial_id", Json.s(h, "serial_id"),
                    "project_name", Json.s(p, "project_name"),
                    "starttime", Data.dateMs(Json.s(hb, "start_date")),
                    "endtime", Data.dateMs(Json.s(hb, "end_date")) + 24 * 3600 * 1000L - 1000));
        }
        return Json.ok(list);
    }

    /** share_pf, type (1 = project), share_id */
    private JsonObject userShare(Request r) {
        String id = Json.need(r, "share_id");
        String type = r.has("type") ? r.p("type") : "1";
        if (type.equals("1") && !d.projects.containsKey(id)) return Json.fail(1, "项目不存在");
        JsonObject u = d.user(r);
        d.shares.add(Json.obj("user_id", u == null ? "" : Json.s(u, "user_id"), "type", type, "share_id", id,
                "share_pf", r.p("share_pf"), "time", Data.nowText()));
        if (u != null) UserRoutes.addCoins(u, 2);
        return Json.ok("分享成功", "");
    }

    // ---------------------------------------------------------------- cities, customer service

    /** the cities with the most projects and stores ({id, name}) */
    private JsonObject hotCity(Request r) {
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : d.projects.values()) {
            names.put(Json.s(p, "city_id"), Json.s(p, "city_name"));
            counts.merge(Json.s(p, "city_id"), 1, Integer::sum);
        }
        for (JsonObject s : d.stores.values()) {
            if (!Json.s(s, "pub_status").equals("1") || Json.s(s, "city").isEmpty()) continue;
            names.putIfAbsent(Json.s(s, "city"), Json.s(s, "city_name"));
            counts.merge(Json.s(s, "city"), 1, Integer::sum);
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        ids.remove("");
        ids.sort(Comparator.comparingInt(id -> -counts.get(id)));
        JsonArray list = new JsonArray();
        for (String id : Data.page(ids, 1, 8)) list.add(Json.obj("id", id, "name", names.get(id)));
        return Json.ok(list);
    }

    /** project_id: the project's own customer service (identity 3) if it has one, else the common one (identity 1) */
    private JsonObject customer(Request r) {
        JsonObject chosen = null;
        if (r.has("project_id")) {
            if (!d.projects.containsKey(r.p("project_id"))) return Json.fail(1, "项目不存在");
            for (JsonObject c : d.customerService) {
                if (Json.strings(Json.a(c, "projects")).contains(r.p("project_id"))) chosen = c;
            }
        }
        if (chosen == null) {
            for (JsonObject c : d.customerService) if (Json.i(c, "identity", 0) == 1 && chosen == null) chosen = c;
        }
        if (chosen == null) return Json.fail(1, "暂无在线客服");
        xmpp.ensure(Json.s(chosen, "of_user"), Json.s(chosen, "of_pwd"));
        return Json.ok(Json.obj("user_id", Json.s(chosen, "user_id"), "address", Json.s(chosen, "address"),
                "of_user", Json.s(chosen, "of_user"), "portrait", Json.s(chosen, "portrait"), "sex", Json.s(chosen, "sex"),
                "tel", Json.s(chosen, "tel"), "user_name", Json.s(chosen, "user_name"), "identity", Json.i(chosen, "identity", 1)));
    }
}
