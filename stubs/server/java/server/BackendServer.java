package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in of the app's backend: HTTPS on 443, HTTP on 80 and on 9090 (chat
 * uploads), all on 127.0.0.1, for every host name in stubs/server/hosts. Requests carry the route in the r query
 * parameter (index.php?r=V3/Area/Action) and a form (urlencoded or multipart); replies are {code, msg, data} with
 * code 0 for success. Paths without r serve images, uploaded files, web pages and the chat upload servlet.
 * The data comes from stubs/server/seed.json (or -Dbackend.seed) and what the app writes is kept in memory.
 *
 * Tests: {@code BackendServer.start()} (once per JVM), {@code lastSmsCode(mobile)}, {@code offerVersion(code, name)},
 * {@code stop()}.
 * Command line: {@code java -cp <test classpath> server.BackendServer} (runs until killed).
 */
public final class BackendServer implements BackendServerMBean {
    private static final String MBEAN_NAME = "server:type=BackendServer";
    private static BackendServer running;

    /** set when the server runs in another class loader of this JVM: calls go to it through the MBean server */
    private final ObjectName remote;
    private Data data;
    private Routes routes;
    private Pages pages;
    private ExecutorService pool;
    private final List<HttpServer> servers = new ArrayList<>();

    private BackendServer(ObjectName remote) {
        this.remote = remote;
    }

    /** starts the stand-in, or returns the one already running in this JVM */
    public static synchronized BackendServer start() {
        try {
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName(MBEAN_NAME);
            if (running != null && (running.remote == null || mbs.isRegistered(name))) return running;
            running = null;
            if (mbs.isRegistered(name)) {
                running = new BackendServer(name);
                return running;
            }
            BackendServer s = new BackendServer(null);
            s.open();
            mbs.registerMBean(s, name);
            running = s;
            return s;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start: " + e, e);
        }
    }

    /** the last SMS code the stand-in "sent" to a mobile number, or null */
    @Override
    public String lastSmsCode(String mobile) {
        if (remote != null) {
            try {
                return (String) ManagementFactory.getPlatformMBeanServer().invoke(remote, "lastSmsCode",
                        new Object[]{mobile}, new String[]{String.class.getName()});
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return data.sentSms.get(mobile);
    }

    /** publishes a release: the version routes (V3/AppService/version, /version.json) offer it from now on */
    @Override
    public void offerVersion(long versionCode, String versionName) {
        if (remote != null) {
            try {
                ManagementFactory.getPlatformMBeanServer().invoke(remote, "offerVersion",
                        new Object[]{versionCode, versionName}, new String[]{long.class.getName(), String.class.getName()});
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        synchronized (data) {
            data.appVersion.addProperty("version_code", versionCode);
            data.appVersion.addProperty("version_name", versionName);
        }
    }

    /** stops the stand-in (a later start() begins again from the seed) */
    @Override
    public void stop() {
        synchronized (BackendServer.class) {
            if (running == this) running = null;
        }
        if (remote != null) {
            try {
                ManagementFactory.getPlatformMBeanServer().invoke(remote, "stop", new Object[0], new String[0]);
            } catch (Exception ignored) {
                // already stopped
            }
            return;
        }
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
        if (pool != null) pool.shutdownNow();
        try {
            ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName(MBEAN_NAME));
        } catch (Exception ignored) {
            // not registered
        }
        System.out.println("[backend] stopped");
    }

    /** starts the stand-in and keeps it running */
    public static void main(String[] args) throws Exception {
        BackendServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }

    private void open() throws Exception {
        Path root = Data.root();
        Path seed = Data.seedFile();
        data = new Data(seed);
        Xmpp xmpp = new Xmpp(root);
        routes = new Routes();
        new ProjectRoutes(data, xmpp).register(routes);
        new UserRoutes(data, xmpp).register(routes);
        new StoreRoutes(data, root).register(routes);
        new NewsRoutes(data).register(routes);
        pages = new Pages(data);

        String keystore = System.getProperty("backend.keystore", root.resolve("stubs/server/server.p12").toString());
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(keystore))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        AtomicInteger n = new AtomicInteger();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        InetAddress local = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 100);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            listen(https, "https");
            listen(HttpServer.create(new InetSocketAddress(local, 80), 100), "http");
            listen(HttpServer.create(new InetSocketAddress(local, 9090), 100), "http");
        } catch (IOException e) {
            for (HttpServer s : servers) s.stop(0);
            pool.shutdownNow();
            throw new IllegalStateException("backend stand-in: cannot listen on 127.0.0.1:443/80/9090 (" + e.getMessage()
                    + "; another stand-in running?)", e);
        }
        // chat accounts of the seed's users and customer service, in the background
        for (JsonObject u : data.users.values()) xmpp.ensureLater(Json.s(u, "of_user"), Json.s(u, "of_pwd"));
        for (JsonObject c : data.customerService) xmpp.ensureLater(Json.s(c, "of_user"), Json.s(c, "of_pwd"));
        System.out.println("[backend] up on 127.0.0.1 :443 (https) :80 :9090 (http), seed " + seed + ", "
                + routes.map.size() + " routes");
    }

    private void listen(HttpServer server, String scheme) {
        server.createContext("/", ex -> handle(ex, scheme));
        server.setExecutor(pool);
        server.start();
        servers.add(server);
    }

    private void handle(HttpExchange ex, String scheme) {
        try {
            Request r = new Request(ex, scheme);
            Pages.Reply reply;
            if (!r.route.isEmpty()) {
                JsonObject json = route(r);
                reply = Pages.Reply.json(json);
                JsonObject u = null;
                synchronized (data) {
                    u = data.user(r);
                }
                System.out.println("[backend] " + r.route + (u == null ? "" : " (user " + Json.s(u, "user_id") + ")")
                        + (r.describe().isEmpty() ? "" : " " + r.describe()) + " -> " + Json.s(json, "code")
                        + (Json.s(json, "code").equals("0") ? "" : " " + Json.s(json, "msg")));
            } else {
                reply = pages.handle(r);
                if (reply.status != 200 || r.method.equals("POST")) {
                    System.out.println("[backend] " + r.method + " " + r.host + r.path + " -> " + reply.status);
                }
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            boolean head = r.method.equals("HEAD");
            ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
            if (!head) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(reply.body);
                }
            }
        } catch (Throwable t) {
            System.out.println("[backend] error on " + ex.getRequestURI() + ": " + t);
            t.printStackTrace(System.out);
            try {
                byte[] body = Json.text(Json.fail(500, "服务器错误")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(500, body.length);
                ex.getResponseBody().write(body);
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject route(Request r) throws Exception {
        Routes.Route route = routes.get(r.route);
        if (route == null) return Json.fail(404, "接口不存在: " + r.route);
        if (!signatureOk(r)) return Json.fail(1, "签名错误");
        synchronized (data) {
            try {
                return route.handle(r);
            } catch (Json.Fail f) {
                return Json.fail(f.code, f.getMessage());
            }
        }
    }

    /**
     * A signed request (a 32-digit sign with nonce_str and deviceid) must carry
     * sign = MD5(the non-empty form parameters sorted by name as key=value& + "key=" + MD5(deviceid)), in capitals.
     * Requests with the placeholder or empty signing values of most of the app's calls are not checked.
     */
    private static boolean signatureOk(Request r) {
        String sign = r.p("sign");
        String device = r.p("deviceid");
        if (!sign.matches("[0-9A-Fa-f]{32}") || device.isEmpty() || !r.has("nonce_str")) return true;
        StringBuilder sb = new StringBuilder();
        for (String k : new java.util.TreeSet<>(r.params.keySet())) {
            if (k.equals("sign") || k.equals("r") || r.params.get(k).isEmpty()) continue;
            sb.append(k).append('=').append(r.params.get(k)).append('&');
        }
        for (String key : new String[]{Data.md5(device).toUpperCase(), Data.md5(device)}) {
            if (Data.md5(sb + "key=" + key).equalsIgnoreCase(sign)) return true;
        }
        return false;
    }
}
