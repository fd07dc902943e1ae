package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores to sell (handle_type 2) and to rent (handle_type 1): the public list, details, publishing, claiming, and the
 * user's own stores (take down, delete, publish again). Host api.example.
 * pub_status: 1 published, 2 waiting for review, 0 taken down by the user, 3 review failed; status -1 = deleted.
 */
final class StoreRoutes {
    private final Data d;
    /** area names by id, from the app's own assets/ssx (province, city, district) */
    private final Map<String, String> areaNames = new HashMap<>();
    private final Map<String, String[]> districtParents = new HashMap<>();

    StoreRoutes(Data d, Path root) {
        this.d = d;
        Path ssx = root.resolve("src/main/assets/ssx");
        try {
            if (Files.isRegularFile(ssx)) {
                for (JsonObject p : Json.objects(Json.parse(new String(Files.readAllBytes(ssx), StandardCharsets.UTF_8)))) {
                    areaNames.put(Json.s(p, "id"), Json.s(p, "name"));
                    for (JsonObject c : Json.objects(p.get("level_1"))) {
                        areaNames.put(Json.s(c, "id"), Json.s(c, "name"));
                        for (JsonObject x : Json.objects(c.get("level_2"))) {
                            areaNames.put(Json.s(x, "id"), Json.s(x, "name"));
                            districtParents.put(Json.s(x, "id"), new String[]{Json.s(p, "id"), Json.s(c, "id")});
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[backend] cannot read " + ssx + ": " + e);
        }
    }

    void register(Routes m) {
        m.add("V3/Common/GetMoney", this::money);
        m.add("V3/Store/Store", this::list);
        m.add("V3/Store/Detail", this::detail);
        m.add("V3/Store/OtherAttention", this::others);
        m.add("V3/Store/Publish", this::publish);
        m.add("V3/Store/Claim", this::claim);
        m.add("V3/User/MyStore", this::myStores);
        m.add("V3/User/StoreShelves", this::takeDown);
        m.add("V3/User/StoreDel", this::delete);
        m.add("V3/User/ReAudit", this::publishAgain);
    }

    /** one store as the app reads it (Store) */
    static JsonObject storeItem(Data d, JsonObject s) {
        double month = Json.d(s, "month_price", -1);
        return Json.obj("id", Json.s(s, "id"), "name", Json.s(s, "name"), "simage", Json.s(s, "simage"),
                "images", Json.a(s, "gallery"), "address", Json.s(s, "address"), "area", Json.s(s, "area"),
                "year_price", month < 0 ? null : plain(month * 12), "month_price", month < 0 ? null : Json.s(s, "month_price"),
                "day_price", month < 0 ? null : plain(Math.round(month / 30 * 100) / 100.0),
                "store_type", Json.i(s, "store_type", 0), "handle_type", Json.i(s, "handle_type", 1),
                "introduce", Json.s(s, "introduce"), "certification", Json.a(s, "certification"),
                "contact_name", Json.s(s, "contact_name"), "telephone", Json.s(s, "telephone"), "identity", Json.s(s, "identity"),
                "province", Json.s(s, "province"), "province_name", Json.s(s, "province_name"),
                "city", Json.s(s, "city"), "city_name", Json.s(s, "city_name"),
                "amount", month < 0 ? null : Json.s(s, "month_price"), "hot_value", Json.s(s, "hot_value"),
                "is_claim", Json.s(s, "is_claim"), "user_id", Json.s(s, "user_id"), "pub_status", Json.s(s, "pub_status"),
                "status", Json.s(s, "status"), "modify_date", Json.s(s, "modify_date"), "modify_user", Json.s(s, "modify_user"),
                "add_date", Json.s(s, "add_date"));
    }

    private static String plain(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private boolean visible(JsonObject s) {
        return Json.s(s, "pub_status").equals("1") && !Json.s(s, "status").equals("-1");
    }

    private JsonObject money(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject m : d.storeMoneyRanges) list.add(Json.obj("id", Json.i(m, "id", 0), "name", Json.s(m, "name")));
        return Json.ok(list);
    }

    /**
     * handle_type (2 sell, 1 rent), city (area id, 000000 = all), amount_range (GetMoney id, 0 = all),
     * hot_value (sort: 1 most viewed, 2 cheapest, 3 dearest, 5 largest, 6 smallest, else newest),
     * is_claim (0 all, 1 claimed, 2 not claimed), page (10 a page)
     */
    private JsonObject list(Request r) {
        JsonObject range = null;
        String rangeId = r.has("amount_range") ? r.p("amount_range") : "0";
        if (!rangeId.equals("0")) {
            for (JsonObject m : d.storeMoneyRanges) if (Json.s(m, "id").equals(rangeId)) range = m;
            if (range == null) return Json.fail(1, "参数错误 amount_range");
        }
        String claim = r.has("is_claim") ? r.p("is_claim") : "0";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : d.stores.values()) {
            if (!visible(s)) continue;
            if (r.has("handle_type") && !Json.s(s, "handle_type").equals(r.p("handle_type"))) continue;
            if (!Data.areaCovers(r.p("city"), Json.s(s, "province"), Json.s(s, "city"), Json.s(s, "district"))) continue;
            if (range != null) {
                double price = Json.d(s, "month_price", -1);
                if (price < Json.d(range, "low", 0) || price >= Json.d(range, "high", 0)) continue;
            }
            if (claim.equals("1") && !Json.s(s, "is_claim").equals("1")) continue;
            if (claim.equals("2") && Json.s(s, "is_claim").equals("1")) continue;
            list.add(s);
        }
        Comparator<JsonObject> order;
        switch (r.p("hot_value")) {
            case "1": order = Comparator.comparingDouble(s -> -Json.d(s, "hot_value", 0)); break;
            case "2": order = Comparator.comparingDouble(s -> Json.d(s, "month_price", Double.MAX_VALUE)); break;
            case "3": order = Comparator.comparingDouble(s -> -Json.d(s, "month_price", -1)); break;
            case "5": order = Comparator.comparingDouble(s -> -Json.d(s, "area", 0)); break;
            case "6": order = Comparator.comparingDouble(s -> Json.d(s, "area", Double.MAX_VALUE)); break;
            default: order = Comparator.comparing((JsonObject s) -> Json.s(s, "add_date")).reversed();
        }
        list.sort(order);
        JsonArray out = new JsonArray();
        for (JsonObject s : Data.page(list, r.page(), r.pageSize(10))) out.add(storeItem(d, s));
        return Json.ok(out);
    }

    private JsonObject store(String id) {
        JsonObject s = d.stores.get(id);
        if (s == null || Json.s(s, "status").equals("-1")) throw Json.error(1, "商铺不存在");
        return s;
    }

    /** id: StoreDetail (Store + gallery, img_claim, isCollected, wap_url: the page shared); counts the view in hot_value */
    private JsonObject detail(Request r) {
        JsonObject s = store(Json.need(r, "id"));
        JsonObject u = d.user(r);
        boolean own = u != null && Json.s(u, "user_id").equals(Json.s(s, "user_id"));
        if (!visible(s) && !own) return Json.fail(1, "商铺未发布");
        if (visible(s)) s.addProperty("hot_value", String.valueOf(Json.i(s, "hot_value", 0) + 1));
        JsonObject out = storeItem(d, s);
        out.add("gallery", Json.a(s, "gallery"));
        out.add("img_claim", Json.a(s, "img_claim"));
        out.addProperty("isCollected", d.isCollected(u, "5", Json.s(s, "id")));
        out.addProperty("wap_url", ProjectRoutes.WAP + "/wap/store/" + Json.s(s, "id") + ".html");
        return Json.ok(out);
    }

    /** 其他关注: the most viewed published stores */
    private JsonObject others(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : d.stores.values()) if (visible(s)) list.add(s);
        list.sort(Comparator.comparingDouble(s -> -Json.d(s, "hot_value", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject s : Data.page(list, 1, 5)) out.add(storeItem(d, s));
        return Json.ok(out);
    }

    /**
     * multipart: id (when editing), name, handle_type, store_type, address, area, month_price, introduce, contact_name,
     * telephone, identity, province, city, district; files simage, images[i], certification[i].
     * A new or edited store waits for review (pub_status 2).
     */
    private JsonObject publish(Request r) {
        JsonObject u = d.requireUser(r);
        JsonObject s;
        boolean isNew = !r.has("id");
        if (isNew) {
            s = new JsonObject();
        } else {
            s = store(r.p("id"));
            if (!Json.s(s, "user_id").equals(Json.s(u, "user_id"))) return Json.fail(1, "无权修改该商铺");
        }
        String name = Json.need(r, "name");
        String handle = Json.need(r, "handle_type");
        if (!handle.equals("1") && !handle.equals("2")) return Json.fail(1, "参数错误 handle_type");
        String address = Json.need(r, "address");
        String contact = Json.need(r, "contact_name");
        String tel = Json.need(r, "telephone");
        if (r.has("month_price") && Json.d(Json.obj("v", r.p("month_price")), "v", -1) < 0) return Json.fail(1, "请输入正确的价格");
        Request.Upload cover = r.files.get("simage");
        if (isNew && cover == null) return Json.fail(1, "请上传封面照片");

        s.addProperty("name", name);
        s.addProperty("handle_type", Integer.parseInt(handle));
        s.addProperty("store_type", Json.i(Json.obj("v", r.p("store_type")), "v", 0));
        s.addProperty("address", address);
        s.addProperty("area", r.p("area"));
        s.addProperty("month_price", r.p("month_price"));
        s.addProperty("introduce", r.p("introduce"));
        s.addProperty("contact_name", contact);
        s.addProperty("telephone", tel);
        s.addProperty("identity", r.has("identity") ? r.p("identity") : "0");
        String district = r.p("district");
        String city = r.p("city");
        String province = r.p("province");
        String[] parents = districtParents.get(city);
        if (district.isEmpty() && parents != null) {  // the city parameter names a district
            district = city;
            province = parents[0];
            city = parents[1];
        }
        s.addProperty("province", province);
        s.addProperty("province_name", areaNames.getOrDefault(province, ""));
        s.addProperty("city", city);
        s.addProperty("city_name", areaNames.getOrDefault(city, ""));
        s.addProperty("district", district);
        if (cover != null) s.addProperty("simage", d.keepUpload(cover, Data.IMAGE_BASE));
        List<String> gallery = uploads(r, "images");
        if (isNew || !gallery.isEmpty()) s.add("gallery", Json.el(gallery));
        List<String> certs = uploads(r, "certification");
        if (isNew || !certs.isEmpty()) s.add("certification", Json.el(certs));
        s.addProperty("pub_status", "2");
        s.addProperty("modify_date", Data.nowText());
        s.addProperty("modify_user", Json.s(u, "user_id"));
        if (isNew) {
            s.addProperty("id", d.newStoreId());
            s.addProperty("user_id", Json.s(u, "user_id"));
            s.addProperty("is_claim", "1");
            s.addProperty("hot_value", "0");
            s.addProperty("status", "1");
            s.addProperty("add_date", Data.nowText());
            d.stores.put(Json.s(s, "id"), s);
        }
        return Json.ok(isNew ? "发布成功，请等待审核" : "修改成功，请等待审核", Json.obj("id", Json.s(s, "id")));
    }

    /** the files name[0], name[1] ... (or a single part "name") kept as uploads, in order */
    private List<String> uploads(Request r, String name) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; r.files.containsKey(name + "[" + i + "]"); i++) {
            urls.add(d.keepUpload(r.files.get(name + "[" + i + "]"), Data.IMAGE_BASE));
        }
        if (urls.isEmpty() && r.files.containsKey(name)) urls.add(d.keepUpload(r.files.get(name), Data.IMAGE_BASE));
        return urls;
    }

    /** store_id, telephone, files img_claim[0..3] (shop front, location, letter of commitment, ID card) */
    private JsonObject claim(Request r) {
        JsonObject u = d.requireUser(r);
        JsonObject s = store(Json.need(r, "store_id"));
        String tel = Json.need(r, "telephone");
        if (!Data.isMobile(tel)) return Json.fail(1, "请输入正确的手机号");
        if (!visible(s)) return Json.fail(1, "商铺未发布");
        if (Json.s(s, "is_claim").equals("1")) return Json.fail(1, "该商铺已被认领");
        List<String> photos = uploads(r, "img_claim");
        if (photos.isEmpty()) return Json.fail(1, "请上传认领资料");
        d.claims.add(Json.obj("store_id", Json.s(s, "id"), "user_id", Json.s(u, "user_id"), "telephone", tel,
                "img_claim", photos, "time", Data.nowText()));
        s.addProperty("is_claim", "1");
        s.add("img_claim", Json.el(photos));
        if (Json.s(s, "user_id").isEmpty() || Json.s(s, "user_id").equals("0")) s.addProperty("user_id", Json.s(u, "user_id"));
        s.addProperty("modify_date", Data.nowText());
        s.addProperty("modify_user", Json.s(u, "user_id"));
        return Json.ok("认领成功", "");
    }

    /** type: 1 published, 2 in review (waiting or failed), 0 taken down; latest change first */
    private JsonObject myStores(Request r) {
        JsonObject u = d.requireUser(r);
        String type = Json.need(r, "type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : d.stores.values()) {
            if (Json.s(s, "status").equals("-1") || !Json.s(s, "user_id").equals(Json.s(u, "user_id"))) continue;
            String pub = Json.s(s, "pub_status");
            boolean in = type.equals("1") ? pub.equals("1") : type.equals("2") ? pub.equals("2") || pub.equals("3")
                    : type.equals("0") && pub.equals("0");
            if (in) list.add(s);
        }
        list.sort(Comparator.comparing((JsonObject s) -> Json.s(s, "modify_date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject s : Data.page(list, r.page(), r.pageSize(10))) out.add(storeItem(d, s));
        return Json.ok(out);
    }

    private JsonObject own(Request r) {
        JsonObject u = d.requireUser(r);
        JsonObject s = store(Json.need(r, "id"));
        if (!Json.s(s, "user_id").equals(Json.s(u, "user_id"))) throw Json.error(1, "无权操作该商铺");
        return s;
    }

    private static void changed(JsonObject s) {
        s.addProperty("modify_date", Data.nowText());
        s.addProperty("modify_user", Json.s(s, "user_id"));
    }

    /** id: 下架 (published → taken down) */
    private JsonObject takeDown(Request r) {
        JsonObject s = own(r);
        if (!Json.s(s, "pub_status").equals("1")) return Json.fail(1, "商铺未发布，不能下架");
        s.addProperty("pub_status", "0");
        changed(s);
        return Json.ok("下架成功", "");
    }

    /** id: 删除 */
    private JsonObject delete(Request r) {
        JsonObject s = own(r);
        s.addProperty("status", "-1");
        changed(s);
        return Json.ok("删除成功", "");
    }

    /** id: 重新发布 (taken down or failed review → waiting for review) */
    private JsonObject publishAgain(Request r) {
        JsonObject s = own(r);
        String pub = Json.s(s, "pub_status");
        if (pub.equals("1")) return Json.fail(1, "商铺已经发布");
        if (pub.equals("2")) return Json.fail(1, "商铺正在审核中");
        s.addProperty("pub_status", "2");
        changed(s);
        return Json.ok("已重新提交，请等待审核", "");
    }
}
