package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's data: the seed file (read once at start) plus everything the app writes, kept in memory
 * (users, sessions, SMS codes, collections, history, leave-words, red packets, stores, addresses, uploads ...).
 * Route code runs with this object's lock held.
 */
final class Data {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String IMAGE_BASE = "https://img.app.example";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** an SMS code the stand-in "sent" */
    static final class Sms {
        final String code;
        final String type;
        final long time;

        Sms(String code, String type, long time) {
            this.code = code;
            this.type = type;
            this.time = time;
        }
    }

    // seed data, read-only
    final List<JsonObject> categories;
    final List<JsonObject> moneyRanges;
    final List<JsonObject> banners;
    final JsonObject homeAd;
    final JsonObject startAdvert;
    final List<JsonObject> activities;
    final List<JsonObject> news;
    final List<JsonObject> discoverBanners;
    final List<String> hotWords;
    final List<JsonObject> videos;
    final List<JsonObject> storeMoneyRanges;
    final JsonObject appVersion;
    final List<JsonObject> customerService;
    final JsonObject coinRules;

    // data the app reads and writes
    final Map<String, JsonObject> projects = new LinkedHashMap<>();
    final Map<String, JsonObject> stores = new LinkedHashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    /** the last code texted to each number (kept after use, for tests) */
    final Map<String, String> sentSms = new ConcurrentHashMap<>();
    final Map<String, LinkedHashMap<String, Long>> collections = new HashMap<>();
    final Map<String, LinkedHashMap<String, Long>> history = new HashMap<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    final List<JsonObject> leaveWords = new ArrayList<>();
    final List<JsonObject> hongbaoReceived = new ArrayList<>();
    final List<JsonObject> redbagPrizes;
    final List<JsonObject> entityPrizes;
    final List<JsonObject> addresses;
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> calls = new ArrayList<>();
    final List<JsonObject> recalls = new ArrayList<>();
    final List<JsonObject> shares = new ArrayList<>();
    final List<JsonObject> claims = new ArrayList<>();
    final Map<String, Request.Upload> uploads = new ConcurrentHashMap<>();

    private int nextUserId = 10001;
    private int nextStoreId = 1;
    private int nextAddressId = 1;
    private int serial = 1;

    Data(Path seedFile) throws IOException {
        JsonObject seed = Json.parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        categories = Json.objects(seed.get("categories"));
        moneyRanges = Json.objects(seed.get("money_ranges"));
        banners = Json.objects(seed.get("banners"));
        homeAd = Json.o(seed, "home_ad");
        startAdvert = Json.o(seed, "start_advert");
        activities = Json.objects(seed.get("activities"));
        news = Json.objects(seed.get("news"));
        discoverBanners = Json.objects(seed.get("discover_banners"));
        hotWords = Json.strings(Json.a(seed, "hot_words"));
        videos = Json.objects(seed.get("videos"));
        storeMoneyRanges = Json.objects(seed.get("store_money_ranges"));
        appVersion = Json.o(seed, "app_version");
        customerService = Json.objects(seed.get("customer_service"));
        coinRules = Json.o(seed, "coin_rules") == null ? new JsonObject() : Json.o(seed, "coin_rules");
        redbagPrizes = Json.objects(seed.get("redbag_prizes"));
        entityPrizes = Json.objects(seed.get("entity_prizes"));
        addresses = Json.objects(seed.get("addresses"));
        for (JsonObject p : Json.objects(seed.get("projects"))) {
            projects.put(Json.s(p, "project_id"), p);
        }
        for (JsonObject s : Json.objects(seed.get("stores"))) {
            if (!s.has("status")) s.addProperty("status", "1");
            if (!s.has("modify_date")) s.addProperty("modify_date", Json.s(s, "add_date"));
            stores.put(Json.s(s, "id"), s);
            nextStoreId = Math.max(nextStoreId, Json.i(s, "id", 0) + 1);
        }
        for (JsonObject u : Json.objects(seed.get("users"))) {
            // the seed holds the plain password; the app sends and the stand-in keeps md5(password)
            u.addProperty("password", md5(Json.s(u, "password")));
            users.put(Json.s(u, "user_id"), u);
            nextUserId = Math.max(nextUserId, Json.i(u, "user_id", 0) + 1);
        }
        for (JsonObject a : addresses) nextAddressId = Math.max(nextAddressId, Json.i(a, "id", 0) + 1);
        for (JsonObject h : Json.objects(seed.get("hongbao_received"))) {
            h.addProperty("serial_id", nextSerial("HB"));
            hongbaoReceived.add(h);
        }
    }

    // ---------------------------------------------------------------- locations of the stand-in's files

    /** the project folder: -Dbackend.root, else the working directory if it holds stubs/server, else ${basedir} */
    static Path root() {
        String p = System.getProperty("backend.root");
        if (p != null && !p.isEmpty()) return Paths.get(p).toAbsolutePath();
        Path cwd = Paths.get("").toAbsolutePath();
        if (Files.isDirectory(cwd.resolve("stubs/server"))) return cwd;
        String basedir = System.getProperty("basedir");
        if (basedir != null && Files.isDirectory(Paths.get(basedir, "stubs/server"))) return Paths.get(basedir).toAbsolutePath();
        return cwd;
    }

    /** the seed file: -Dbackend.seed, else stubs/server/seed.json under root() */
    static Path seedFile() {
        String p = System.getProperty("backend.seed");
        return p != null && !p.isEmpty() ? Paths.get(p) : root().resolve("stubs/server/seed.json");
    }

    // ---------------------------------------------------------------- users and sessions

    /** the signed-in user of a request: access_token (header, cookie or parameter), else the uid cookie the app sends */
    JsonObject user(Request r) {
        for (String k : new String[]{"access_token", "token"}) {
            String t = r.has(k) ? r.p(k) : !r.header(k).isEmpty() ? r.header(k) : r.cookies.getOrDefault(k, "");
            if (!t.isEmpty() && tokens.containsKey(t)) return users.get(tokens.get(t));
        }
        String uid = r.cookies.getOrDefault("uid", "");
        if (uid.isEmpty()) uid = r.p("uid");
        if (uid.isEmpty()) uid = r.p("user_id");
        return uid.isEmpty() ? null : users.get(uid);
    }

    /** the signed-in user, or a failure reply "请先登录" */
    JsonObject requireUser(Request r) {
        JsonObject u = user(r);
        if (u == null) throw Json.error(2, "请先登录");
        return u;
    }

    JsonObject userByTel(String tel) {
        for (JsonObject u : users.values()) {
            if (Json.s(u, "tel").equals(tel)) return u;
        }
        return null;
    }

    JsonObject newUser(String tel, String passwordMd5) {
        String id = String.valueOf(nextUserId++);
        JsonObject u = Json.obj("user_id", id, "tel", tel, "password", passwordMd5, "user_name", "", "sex", "",
                "portrait", "", "city_id", "", "city_name", "", "coins", 0, "sign_days", 0, "last_sign_date", "",
                "of_user", "u" + id, "of_pwd", randomHex(8), "add_date", nowText());
        users.put(id, u);
        return u;
    }

    String newToken(JsonObject u) {
        String t = randomHex(16);
        tokens.put(t, Json.s(u, "user_id"));
        return t;
    }

    // ---------------------------------------------------------------- SMS codes

    String sendSms(String tel, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sms.put(tel, new Sms(code, type, System.currentTimeMillis()));
        sentSms.put(tel, code);
        System.out.println("[backend] SMS to " + tel + ": 您的验证码是 " + code + " (10分钟内有效)");
        return code;
    }

    /** checks (and uses up) the last code sent to tel; a failure reply when it is wrong or older than 10 minutes */
    void checkSms(String tel, String code) {
        Sms s = sms.get(tel);
        if (s == null || !s.code.equals(code)) throw Json.error(3, "验证码错误");
        if (System.currentTimeMillis() - s.time > 10 * 60 * 1000L) throw Json.error(3, "验证码已过期，请重新获取");
        sms.remove(tel);
    }

    // ---------------------------------------------------------------- collections and history

    LinkedHashMap<String, Long> collectionsOf(String userId) {
        return collections.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    boolean isCollected(JsonObject user, String type, String id) {
        return user != null && collectionsOf(Json.s(user, "user_id")).containsKey(type + ":" + id);
    }

    /** ids of one type collected by the user, newest first */
    List<String> collectedIds(String userId, String type) {
        List<String> ids = new ArrayList<>();
        for (String key : collectionsOf(userId).keySet()) {
            if (key.startsWith(type + ":")) ids.add(0, key.substring(type.length() + 1));
        }
        return ids;
    }

    void addHistory(JsonObject user, String projectId) {
        LinkedHashMap<String, Long> h = history.computeIfAbsent(Json.s(user, "user_id"), k -> new LinkedHashMap<>());
        h.remove(projectId);
        h.put(projectId, System.currentTimeMillis());
    }

    /** viewed project ids, latest first */
    List<String> historyOf(String userId) {
        List<String> ids = new ArrayList<>(history.getOrDefault(userId, new LinkedHashMap<>()).keySet());
        java.util.Collections.reverse(ids);
        return ids;
    }

    // ---------------------------------------------------------------- red packets of projects

    /** how many users received the red packet of a project */
    int hongbaoCount(String hbId) {
        int n = 0;
        for (JsonObject h : hongbaoReceived) {
            if (Json.s(h, "hb_id").equals(hbId)) n++;
        }
        return n;
    }

    /** a project's red packet can be received now: it exists, is in its time window and not all taken */
    boolean hongbaoActive(JsonObject project) {
        JsonObject hb = Json.o(project, "hb");
        if (hb == null) return false;
        long now = System.currentTimeMillis();
        return now >= dateMs(Json.s(hb, "start_date")) && now < dateMs(Json.s(hb, "end_date")) + 24 * 3600 * 1000L
                && hongbaoCount(Json.s(hb, "id")) < Json.i(hb, "total", Integer.MAX_VALUE);
    }

    // ---------------------------------------------------------------- ids, times, helpers

    synchronized String nextSerial(String prefix) {
        return prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", serial++);
    }

    String newStoreId() {
        return String.valueOf(nextStoreId++);
    }

    String newAddressId() {
        return String.valueOf(nextAddressId++);
    }

    /** keeps an uploaded file and gives the URL the stand-in serves it under */
    String keepUpload(Request.Upload u, String base) {
        String ext = "";
        int dot = u.filename == null ? -1 : u.filename.lastIndexOf('.');
        if (dot >= 0 && u.filename.length() - dot <= 6) ext = u.filename.substring(dot).toLowerCase(Locale.ROOT);
        if (ext.isEmpty()) ext = u.contentType.contains("png") ? ".png" : ".jpg";
        String name = System.currentTimeMillis() + "_" + randomHex(4) + ext;
        uploads.put(name, u);
        return base + "/uploads/" + name;
    }

    static String nowText() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    static String today() {
        return LocalDate.now().format(DATE);
    }

    /** "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" in milliseconds (local time); 0 when empty */
    static long dateMs(String text) {
        if (text == null || text.isEmpty()) return 0;
        LocalDateTime t = text.length() > 10 ? LocalDateTime.parse(text, DATE_TIME) : LocalDate.parse(text, DATE).atStartOfDay();
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static boolean isMobile(String tel) {
        return tel.matches("1\\d{10}");
    }

    /** one page of a list (page 1 first); an empty list past the end */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = (page - 1) * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /**
     * whether an area id sent by the app covers a place: "" / "000000" / "111111" mean the whole country, a province id
     * (xx0000) covers its cities and districts, a city id (xxxx00) its districts, a district id itself.
     */
    static boolean areaCovers(String areaId, String province, String city, String district) {
        if (areaId.isEmpty() || areaId.equals("000000") || areaId.equals("111111")) return true;
        if (areaId.equals(province) || areaId.equals(city) || areaId.equals(district)) return true;
        if (areaId.length() == 6 && areaId.endsWith("0000")) return prefix(province, 2).equals(areaId.substring(0, 2))
                || prefix(city, 2).equals(areaId.substring(0, 2)) || prefix(district, 2).equals(areaId.substring(0, 2));
        if (areaId.length() == 6 && areaId.endsWith("00")) return prefix(city, 4).equals(areaId.substring(0, 4))
                || prefix(district, 4).equals(areaId.substring(0, 4));
        return false;
    }

    private static String prefix(String s, int n) {
        return s.length() >= n ? s.substring(0, n) : "#";
    }

    static JsonElement orEmpty(JsonElement e) {
        return e == null ? Json.el("") : e;
    }
}
