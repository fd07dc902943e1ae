/*
 * Builds one request record from an HttpExchange in its constructor. It reads the host without its
 * port and lowercased, the path, the query parameters and the cookies split on semicolons, and
 * then reads the whole body at once. The body is parsed by Content-Type: multipart parts with a
 * filename go into files and other parts into params, a JSON object body adds each top-level key,
 * and any other non-empty body is read as urlencoded. Body values are put after query values, so a
 * body field overrides the same query key, and route is read only after both. The accessors p,
 * has, page and pageSize then read params, falling back to empty text, page 1 or the caller's
 * default when a value is missing or not a number.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** One parsed request: query, form (urlencoded or multipart, or a JSON object body), uploaded files, cookies. */
final class Request {
    /** an uploaded file part */
    static final class Upload {
        final String field;
        final String filename;
        final String contentType;
        final byte[] bytes;

        Upload(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String scheme;
    final int port;
    final String host;
    final String path;
    final String route; // the r query parameter, or "" when the URL has none
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();
    final Map<String, String> cookies = new LinkedHashMap<>();
    private final HttpExchange exchange;

    Request(HttpExchange ex, String scheme) throws IOException {
        this.exchange = ex;
        this.scheme = scheme;
        this.method = ex.getRequestMethod();
        this.port = ex.getLocalAddress().getPort();
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        URI uri = ex.getRequestURI();
        this.path = uri.getPath() == null ? "/" : uri.getPath();
        parseUrlEncoded(uri.getRawQuery(), params);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String type = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            parseMultipart(body, boundary(ct));
        } else if (type.contains("json")) {
            JsonElement e = Json.parse(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    params.put(en.getKey(), Json.s(e.getAsJsonObject(), en.getKey()));
                }
            }
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        }
        this.route = params.getOrDefault("r", "");
    }

    /** a request parameter, trimmed; "" when absent */
    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    boolean has(String name) {
        return !p(name).isEmpty();
    }

    /** page number as the app sends it (first page = 1) */
    int page() {
        try {
            return Math.max(1, Integer.parseInt(p("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** page size: pagesize / page_size / size if given, else the list's own size */
    int pageSize(int def) {
        for (String k : new String[]{"pagesize", "page_size", "size"}) {
            try {
                if (has(k)) return Math.max(1, Integer.parseInt(p(k)));
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    String describe() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equals("r")) continue;
            String v = e.getKey().equals("password") ? "***" : e.getValue();
            if (v.length() > 40) v = v.substring(0, 40) + "...";
            sb.append(sb.length() == 0 ? "" : " ").append(e.getKey()).append('=').append(v);
        }
        for (Upload u : files.values()) {
            sb.append(sb.length() == 0 ? "" : " ").append(u.field).append("=<").append(u.bytes.length).append(" bytes>");
        }
        return sb.toString();
    }

    JsonObject paramsJson() {
        return (JsonObject) Json.el(params);
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = part.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return "";
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary.isEmpty()) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) return;
        pos += delim.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            pos = skipLineEnd(body, pos);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headerEnd < 0) return;
            String headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
            int start = headerEnd + 4;
            int end = indexOf(body, next, start);
            if (end < 0) return;
            byte[] content = java.util.Arrays.copyOfRange(body, start, end);
            String name = null;
            String filename = null;
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Upload(name, filename, type, content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + next.length;
        }
    }

    private static int skipLineEnd(byte[] b, int pos) {
        if (pos < b.length && b[pos] == '\r') pos++;
        if (pos < b.length && b[pos] == '\n') pos++;
        return pos;
    }

    /** value of name="..." in a Content-Disposition line (exact attribute name, so "name" does not match "filename") */
    private static String attribute(String line, String attr) {
        for (String part : line.split(";")) {
            part = part.trim();
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(attr)) {
                String v = part.substring(eq + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                return v.replace("\\\"", "\"");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
