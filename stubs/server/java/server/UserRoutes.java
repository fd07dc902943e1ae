package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Accounts (SMS codes, register, sign-in, password, guest chat accounts), the profile, daily sign-in and coins,
 * prizes, addresses and feedback. Host api.example; the user is the one of the uid cookie (or access_token).
 */
final class UserRoutes {
    private final Data d;
    private final Xmpp xmpp;

    UserRoutes(Data d, Xmpp xmpp) {
        this.d = d;
        this.xmpp = xmpp;
    }

    void register(Routes m) {
        m.add("V3/User/SendSms", this::sendSms);
        m.add("V3/User/UserRegist", this::register);
        m.add("V3/User/UserLogin", this::login);
        m.add("V3/User/FastLogin", this::fastLogin);
        m.add("V3/User/UserFindPassword", this::findPassword);
        m.add("V3/User/DeviceRegist", this::deviceRegister);
        m.add("V3/User/GetUser", this::getUser);
        m.add("V3/User/UpdateUserBaseInfo", this::updateUser);
        m.add("V3/User/UserSign", this::sign);
        m.add("V3/User/GetCoinInfo", this::coinInfo);
        m.add("V3/User/GetPrizeInfo", this::prizeInfo);
        m.add("V3/User/GetRealPrize", this::realPrizes);
        m.add("V3/User/GetRedPackagePrize", this::redbagPrizes);
        m.add("V3/User/GetRedPackageDetail", this::redbagDetail);
        m.add("V3/User/UseRedPackage", this::useRedbag);
        m.add("V3/User/GetAddress", this::getAddress);
        m.add("V3/User/AddAddress", this::addAddress);
        m.add("V3/User/UpdateAddress", this::updateAddress);
        m.add("V3/User/SetPrizeAddress", this::setPrizeAddress);
        m.add("V3/User/UserFeedBack", this::feedback);
    }

    // ---------------------------------------------------------------- accounts

    /** tel, register: 1 = for registering (the number must be new), 2 = for a registered number or fast sign-in */
    private JsonObject sendSms(Request r) {
        String tel = Json.need(r, "tel");
        if (!Data.isMobile(tel)) return Json.fail(1, "手机号格式不正确");
        String type = Json.need(r, "register");
        if (type.equals("1")) {
            if (d.userByTel(tel) != null) return Json.fail(1, "该手机号已注册");
        } else if (!type.equals("2")) {
            return Json.fail(1, "参数错误 register");
        }
        d.sendSms(tel, type);
        return Json.ok("验证码已发送", "");
    }

    /** tel, code, password (md5) */
    private JsonObject register(Request r) {
        String tel = Json.need(r, "tel");
        if (!Data.isMobile(tel)) return Json.fail(1, "手机号格式不正确");
        if (d.userByTel(tel) != null) return Json.fail(1, "该手机号已注册");
        String code = Json.need(r, "code");
        String password = Json.need(r, "password").toLowerCase();
        d.checkSms(tel, code);
        JsonObject u = d.newUser(tel, password);
        return signedIn(u, "注册成功");
    }

    /** tel, password (md5) */
    private JsonObject login(Request r) {
        String tel = Json.need(r, "tel");
        String password = Json.need(r, "password");
        JsonObject u = d.userByTel(tel);
        if (u == null) return Json.fail(1, "该手机号未注册");
        String stored = Json.s(u, "password");
        if (!stored.equalsIgnoreCase(password) && !stored.equals(Data.md5(password))) return Json.fail(1, "密码错误");
        return signedIn(u, "登录成功");
    }

    /** tel, code: signs in with an SMS code; a new number gets an account */
    private JsonObject fastLogin(Request r) {
        String tel = Json.need(r, "tel");
        if (!Data.isMobile(tel)) return Json.fail(1, "手机号格式不正确");
        d.checkSms(tel, Json.need(r, "code"));
        JsonObject u = d.userByTel(tel);
        if (u == null) u = d.newUser(tel, Data.md5(Data.randomHex(8)));
        return signedIn(u, "登录成功");
    }

    /** tel, code, password (md5): sets a new password */
    private JsonObject findPassword(Request r) {
        String tel = Json.need(r, "tel");
        JsonObject u = d.userByTel(tel);
        if (u == null) return Json.fail(1, "该手机号未注册");
        String code = Json.need(r, "code");
        String password = Json.need(r, "password").toLowerCase();
        d.checkSms(tel, code);
        u.addProperty("password", password);
        return signedIn(u, "密码修改成功");
    }

    private JsonObject signedIn(JsonObject u, String msg) {
        xmpp.ensure(Json.s(u, "of_user"), Json.s(u, "of_pwd"));
        return Json.ok(msg, userRes(u, d.newToken(u)));
    }

    /** device_id: the guest chat account of a device (the same one each time) */
    private JsonObject deviceRegister(Request r) {
        String device = Json.need(r, "device_id");
        JsonObject a = d.devices.get(device);
        if (a == null) {
            a = Json.obj("of_user", "dv" + Data.md5(device).substring(0, 12), "of_pwd", Data.randomHex(8));
            d.devices.put(device, a);
        }
        xmpp.ensure(Json.s(a, "of_user"), Json.s(a, "of_pwd"));
        return Json.ok(Json.obj("of_user", Json.s(a, "of_user"), "of_pwd", Json.s(a, "of_pwd"),
                "of_server", Xmpp.SERVER, "of_port", Xmpp.PORT));
    }

    /** the user as the app reads it (UserResBean) */
    private JsonObject userRes(JsonObject u, String token) {
        return Json.obj("user_id", Json.s(u, "user_id"), "user_name", Json.s(u, "user_name"), "sex", Json.s(u, "sex"),
                "portrait", Json.s(u, "portrait"), "tel", Json.s(u, "tel"),
                "signData", Json.s(u, "last_sign_date").equals(Data.today()) ? "1" : "0",
                "integralData", String.valueOf(Json.i(u, "coins", 0)),
                "city_id", Json.s(u, "city_id"), "city_name", Json.s(u, "city_name"),
                "access_token", token, "type", "1",
                "of_user", Json.s(u, "of_user"), "of_pwd", Json.s(u, "of_pwd"),
                "of_server", Xmpp.SERVER, "of_port", Xmpp.PORT);
    }

    // ---------------------------------------------------------------- profile

    private JsonObject getUser(Request r) {
        JsonObject u = d.requireUser(r);
        String token = r.has("access_token") ? r.p("access_token") : r.cookies.getOrDefault("access_token", "");
        return Json.ok(userRes(u, token));
    }

    /** any of: user_name, sex (1 男 2 女), tel + code (a new number), city_id + city_name, file part portrait */
    private JsonObject updateUser(Request r) {
        JsonObject u = d.requireUser(r);
        boolean changed = false;
        if (r.params.containsKey("user_name")) {
            String name = r.p("user_name");
            if (name.isEmpty() || name.length() > 20) return Json.fail(1, "昵称长度应为1-20个字");
            u.addProperty("user_name", name);
            changed = true;
        }
        if (r.params.containsKey("sex")) {
            String sex = r.p("sex").equals("男") ? "1" : r.p("sex").equals("女") ? "2" : r.p("sex");
            if (!sex.equals("1") && !sex.equals("2") && !sex.equals("0")) return Json.fail(1, "性别参数错误");
            u.addProperty("sex", sex);
            changed = true;
        }
        if (r.params.containsKey("tel")) {
            String tel = r.p("tel");
            if (!Data.isMobile(tel)) return Json.fail(1, "手机号格式不正确");
            JsonObject other = d.userByTel(tel);
            if (other != null && other != u) return Json.fail(1, "该手机号已被其他账号绑定");
            d.checkSms(tel, Json.need(r, "code"));
            u.addProperty("tel", tel);
            changed = true;
        }
        if (r.has("city_id")) {
            u.addProperty("city_id", r.p("city_id"));
            u.addProperty("city_name", r.p("city_name"));
            changed = true;
        }
        Request.Upload portrait = r.files.get("portrait");
        if (portrait != null) {
            if (portrait.bytes.length == 0) return Json.fail(1, "头像文件为空");
            u.addProperty("portrait", d.keepUpload(portrait, Data.IMAGE_BASE));
            changed = true;
        }
        if (!changed) return Json.fail(1, "没有要修改的信息");
        return Json.ok("修改成功", userRes(u, ""));
    }

    // ---------------------------------------------------------------- daily sign-in and coins

    /** one sign-in a day: +sign_coins, and +week_bonus on every 7th day in a row */
    private JsonObject sign(Request r) {
        JsonObject u = d.requireUser(r);
        String today = Data.today();
        String last = Json.s(u, "last_sign_date");
        if (last.equals(today)) return Json.fail(1, "今天已经签到过了");
        int days = last.equals(LocalDate.now().minusDays(1).format(Data.DATE)) ? Json.i(u, "sign_days", 0) + 1 : 1;
        int coins = Json.i(d.coinRules, "sign_coins", 5);
        if (days % 7 == 0) coins += Json.i(d.coinRules, "week_bonus", 0);
        u.addProperty("last_sign_date", today);
        u.addProperty("sign_days", days);
        addCoins(u, coins);
        return Json.ok("签到成功，获得" + coins + "金币", Json.obj("signData", "1",
                "integralData", String.valueOf(Json.i(u, "coins", 0)), "days", days));
    }

    static void addCoins(JsonObject u, int n) {
        u.addProperty("coins", Json.i(u, "coins", 0) + n);
    }

    /** Coin: number (coins), days (sign-in days in a row, still running), rule [{name, goal}] */
    private JsonObject coinInfo(Request r) {
        JsonObject u = d.requireUser(r);
        String last = Json.s(u, "last_sign_date");
        boolean running = last.equals(Data.today()) || last.equals(LocalDate.now().minusDays(1).format(Data.DATE));
        return Json.ok(Json.obj("number", Json.i(u, "coins", 0), "days", running ? Json.i(u, "sign_days", 0) : 0,
                "rule", Json.a(d.coinRules, "rule")));
    }

    // ---------------------------------------------------------------- prizes

    private List<JsonObject> mine(List<JsonObject> all, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : all) if (Json.s(x, "user_id").equals(Json.s(u, "user_id"))) list.add(0, x);
        return list;
    }

    /** {real_count, redbag_count} */
    private JsonObject prizeInfo(Request r) {
        JsonObject u = d.requireUser(r);
        return Json.ok(Json.obj("real_count", mine(d.entityPrizes, u).size(), "redbag_count", mine(d.redbagPrizes, u).size()));
    }

    /** the user's prizes in kind, latest first (Entitative) */
    private JsonObject realPrizes(Request r) {
        JsonObject u = d.requireUser(r);
        JsonArray list = new JsonArray();
        for (JsonObject x : Data.page(mine(d.entityPrizes, u), r.page(), r.pageSize(10))) {
            list.add(Json.obj("id", Json.s(x, "id"), "img", Json.s(x, "img"), "reward", Json.s(x, "reward"),
                    "time", Json.s(x, "time"), "user_info", x.get("user_info")));
        }
        return Json.ok(list);
    }

    /** the user's red packet prizes, latest first (RedPackagePrize); project_id is set once used */
    private JsonObject redbagPrizes(Request r) {
        JsonObject u = d.requireUser(r);
        JsonArray list = new JsonArray();
        for (JsonObject x : Data.page(mine(d.redbagPrizes, u), r.page(), r.pageSize(10))) {
            list.add(Json.obj("id", Json.s(x, "id"), "serial_number", Json.s(x, "serial_number"),
                    "reward", Json.s(x, "reward"), "project_id", Json.s(x, "project_id")));
        }
        return Json.ok(list);
    }

    private JsonObject redbag(Request r, JsonObject u) {
        String id = Json.need(r, "id");
        for (JsonObject x : mine(d.redbagPrizes, u)) if (Json.s(x, "id").equals(id)) return x;
        throw Json.error(1, "红包不存在");
    }

    /** id: RedPrizeDetail */
    private JsonObject redbagDetail(Request r) {
        JsonObject x = redbag(r, d.requireUser(r));
        JsonObject p = d.projects.get(Json.s(x, "project_id"));
        return Json.ok(Json.obj("id", Json.s(x, "id"), "serial_number", Json.s(x, "serial_number"), "reward", Json.s(x, "reward"),
                "start_time", Json.s(x, "start_time"), "end_time", Json.s(x, "end_time"),
                "project_id", Json.s(x, "project_id"), "project_name", Json.s(p, "project_name")));
    }

    /** id, project_id: uses a red packet prize on a project of the activity */
    private JsonObject useRedbag(Request r) {
        JsonObject x = redbag(r, d.requireUser(r));
        JsonObject p = d.projects.get(Json.need(r, "project_id"));
        if (p == null) return Json.fail(1, "项目不存在");
        if (!Json.s(x, "project_id").isEmpty()) return Json.fail(1, "该红包已经使用过了");
        if (Json.i(p, "support_hongbao", 0) <= 0) return Json.fail(1, "该项目不支持使用红包");
        if (Data.today().compareTo(Json.s(x, "end_time")) > 0) return Json.fail(1, "红包已过期");
        x.addProperty("project_id", Json.s(p, "project_id"));
        x.addProperty("use_time", Data.nowText());
        return Json.ok("使用成功", "");
    }

    // ---------------------------------------------------------------- addresses

    /** the user's latest address (Address), data "" when there is none */
    private JsonObject getAddress(Request r) {
        List<JsonObject> list = mine(d.addresses, d.requireUser(r));
        return list.isEmpty() ? Json.ok("还没有收货地址", "") : Json.ok(address(list.get(0)));
    }

    private static JsonObject address(JsonObject a) {
        return Json.obj("id", Json.s(a, "id"), "user_name", Json.s(a, "user_name"), "tel", Json.s(a, "tel"),
                "city", Json.s(a, "city"), "address", Json.s(a, "address"));
    }

    /** user_name, tel, city, address checked; a failure reply names what is wrong */
    private JsonObject addressFields(Request r) {
        String name = Json.need(r, "user_name");
        String tel = Json.need(r, "tel");
        if (!Data.isMobile(tel)) throw Json.error(1, "请输入正确的手机号");
        return Json.obj("user_name", name, "tel", tel, "city", Json.need(r, "city"), "address", Json.need(r, "address"));
    }

    private JsonObject addAddress(Request r) {
        JsonObject u = d.requireUser(r);
        JsonObject a = addressFields(r);
        a.addProperty("id", d.newAddressId());
        a.addProperty("user_id", Json.s(u, "user_id"));
        d.addresses.add(a);
        return Json.ok("保存成功", address(a));
    }

    private JsonObject updateAddress(Request r) {
        JsonObject u = d.requireUser(r);
        String id = Json.need(r, "id");
        JsonObject fields = addressFields(r);
        for (JsonObject a : mine(d.addresses, u)) {
            if (Json.s(a, "id").equals(id)) {
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : fields.entrySet()) a.add(e.getKey(), e.getValue());
                return Json.ok("保存成功", address(a));
            }
        }
        return Json.fail(1, "地址不存在");
    }

    /** en_id + address fields: where a prize in kind is sent */
    private JsonObject setPrizeAddress(Request r) {
        JsonObject u = d.requireUser(r);
        String id = Json.need(r, "en_id");
        JsonObject fields = addressFields(r);
        for (JsonObject x : mine(d.entityPrizes, u)) {
            if (Json.s(x, "id").equals(id)) {
                x.add("user_info", fields);
                return Json.ok("收货地址已设置", "");
            }
        }
        return Json.fail(1, "奖品不存在");
    }

    // ---------------------------------------------------------------- feedback

    /** message, type, contact */
    private JsonObject feedback(Request r) {
        String message = Json.need(r, "message");
        if (message.length() > 500) return Json.fail(1, "反馈内容不能超过500字");
        JsonObject u = d.user(r);
        d.feedbacks.add(Json.obj("user_id", u == null ? "" : Json.s(u, "user_id"), "message", message,
                "type", r.p("type"), "contact", r.p("contact"), "time", Data.nowText()));
        return Json.ok("感谢您的反馈", "");
    }
}
