package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * What is asked by path rather than by r: images (the seed's, drawn on demand, and uploaded files), the web pages
 * the app opens in its WebView (project, news, activity, customer service) and the chat's image upload servlet.
 */
final class Pages {
    static final String CHAT_UPLOAD = "/plugins/zwchatlogplugin/fileuploadservlet";

    /** a reply by path */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply html(int status, String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                    + "</title></head><body style=\"font-family:sans-serif;margin:16px\"><h2>" + esc(title) + "</h2>"
                    + body + "</body></html>";
            return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(JsonObject o) {
            return new Reply(200, "application/json; charset=utf-8", Json.text(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Pattern PAGE = Pattern.compile("/(wap/project|wap/store|wap/news|wap/activity|kefu)/([^/]+?)(\\.html)?");
    private final Data d;
    private final Map<String, byte[]> drawn = new ConcurrentHashMap<>();

    Pages(Data d) {
        this.d = d;
    }

    Reply handle(Request r) throws IOException {
        String path = r.path;
        if (path.startsWith("/static/") && path.endsWith(".png")) return new Reply(200, "image/png", draw(path));
        if (path.startsWith("/uploads/")) {
            Request.Upload u = d.uploads.get(path.substring("/uploads/".length()));
            if (u != null) return new Reply(200, u.contentType, u.bytes);
            return Reply.html(404, "文件不存在", "");
        }
        if (path.equals(CHAT_UPLOAD)) return chatUpload(r);
        if (path.equals("/version.json")) return Reply.json(version());
        if (path.equals("/") || path.equals("/index.php")) return Reply.json(Json.fail(404, "缺少参数 r"));
        Matcher m = PAGE.matcher(path);
        if (m.matches()) {
            synchronized (d) {
                Reply page = page(m.group(1), m.group(2));
                if (page != null) return page;
            }
        }
        return Reply.html(404, "页面不存在", "<p>" + esc(r.host + path) + "</p>");
    }

    /** the older version's update check (update.UpdateLogic): the release in its CheckUpdateBean's form, content a JSON array of lines */
    private JsonObject version() {
        synchronized (d) {
            JsonObject v = d.appVersion;
            return Json.obj("verCode", Json.s(v, "version_code"), "versionNo", Json.s(v, "version_name"),
                    "downLoadUrl", Json.s(v, "down_url"), "content", Json.text(Json.el(Arrays.asList(Json.s(v, "content").split("\n")))));
        }
    }

    private Reply page(String kind, String id) {
        switch (kind) {
            case "wap/project": {
                JsonObject p = d.projects.get(id);
                if (p == null) return null;
                return Reply.html(200, Json.s(p, "project_name"), "<p>投资金额：" + esc(Json.s(p, "money")) + "</p><p>"
                        + esc(Json.s(p, "province_name") + " " + Json.s(p, "city_name")) + "</p><h3>项目介绍</h3><p>"
                        + esc(Json.s(p, "description")) + "</p><h3>项目优势</h3><p>" + esc(Json.s(p, "advantage"))
                        + "</p><h3>加盟流程</h3><p>" + esc(Json.s(p, "join_strategy")) + "</p><p>咨询电话："
                        + esc(Json.s(p, "tel")) + "</p>");
            }
            case "wap/store": {
                JsonObject s = d.stores.get(id);
                if (s == null || !Json.s(s, "pub_status").equals("1") || Json.s(s, "status").equals("-1")) return null;
                return Reply.html(200, Json.s(s, "name"), "<img src=\"" + esc(Json.s(s, "simage")) + "\" width=\"100%\"><p>"
                        + esc(Json.s(s, "address")) + "</p><p>面积：" + esc(Json.s(s, "area")) + "㎡　租金：" + esc(Json.s(s, "month_price"))
                        + "元/月</p><p>" + esc(Json.s(s, "introduce")) + "</p><p>联系人：" + esc(Json.s(s, "contact_name")) + " "
                        + esc(Json.s(s, "telephone")) + "</p>");
            }
            case "wap/news":
                for (JsonObject n : d.news) {
                    if (Json.s(n, "id").equals(id)) {
                        return Reply.html(200, Json.s(n, "title"), "<p>" + esc(Json.s(n, "typename") + " " + Json.s(n, "pubdate"))
                                + "</p><img src=\"" + esc(Json.s(n, "pic")) + "\" width=\"100%\"><p>" + esc(Json.s(n, "body")) + "</p>");
                    }
                }
                return null;
            case "wap/activity":
                for (JsonObject a : d.activities) {
                    if (Json.s(a, "id").equals(id)) {
                        return Reply.html(200, Json.s(a, "title"), "<img src=\"" + esc(Json.s(a, "pic"))
                                + "\" width=\"100%\"><p>" + esc(Json.s(a, "description")) + "</p>");
                    }
                }
                return null;
            default: { // kefu/<project_id>: the customer service of a project
                JsonObject p = d.projects.get(id);
                if (p == null) return null;
                JsonObject service = null;
                for (JsonObject c : d.customerService) {
                    if (Json.strings(Json.a(c, "projects")).contains(id)) service = c;
                }
                if (service == null) {
                    for (JsonObject c : d.customerService) if (Json.i(c, "identity", 0) == 1 && service == null) service = c;
                }
                return Reply.html(200, Json.s(p, "project_name") + " 在线咨询", "<p>客服：" + esc(Json.s(service, "user_name"))
                        + "</p><p>电话：" + esc(Json.s(service, "tel")) + "</p><p>项目电话：" + esc(Json.s(p, "tel")) + "</p>");
            }
        }
    }

    /** multipart file, sender, filetype: keeps the file; {response_status, url} */
    private Reply chatUpload(Request r) {
        Request.Upload file = r.files.get("file");
        if (!r.method.equals("POST") || file == null || file.bytes.length == 0) {
            return Reply.json(Json.obj("response_status", "fail", "msg", "没有上传文件"));
        }
        String url = d.keepUpload(file, "http://wx.example:9090");
        return Reply.json(Json.obj("response_status", "success", "url", url, "sender", r.p("sender"), "filetype", r.p("filetype")));
    }

    /** a placeholder picture for a seed image name, its colour and shape taken from the name */
    private byte[] draw(String path) throws IOException {
        byte[] cached = drawn.get(path);
        if (cached != null) return cached;
        String name = path.substring(path.lastIndexOf('/') + 1);
        int w = 400;
        int h = 300;
        if (name.contains("banner") || name.contains("advert") || name.contains("_ad")) {
            w = 720;
            h = 300;
        } else if (name.contains("logo") || name.contains("portrait") || name.contains("kefu") || name.contains("cate_")) {
            w = 200;
            h = 200;
        }
        int hash = name.hashCode();
        Color a = Color.getHSBColor((hash & 0xff) / 255f, 0.45f, 0.9f);
        Color b = Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.55f, 0.7f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, a, w, h, b));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(255, 255, 255, 90));
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        drawn.put(path, out.toByteArray());
        return out.toByteArray();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
