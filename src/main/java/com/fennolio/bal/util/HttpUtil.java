/*
 * Blocking HTTP helpers built on HttpURLConnection that run on the calling thread. get and post
 * each first require ConnectivityUtil.isWiFiActive or isEdgeActive to be true, then open a
 * connection with the current timeout and User-Agent, require a 200 status, and read the whole
 * body as a UTF-8 string. Only the network check, timeouts and non-200 replies are turned into
 * BaseException; any other exception passes through as thrown, and the connection is disconnected
 * in finally on every path. timeout and ua are public statics read at each call, so changing them
 * affects later requests and later clients from getNewHttpClient.
 */
package com.fennolio.bal.util;

import android.os.Build;

import com.fennolio.bal.exception.BaseException;
import com.fennolio.bal.exception.EXCEPTION_ENUM;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;

/**
 * HTTP请求工具
 * 
 * <p>
 * 请求前检查网络，网络未连接时抛出"net is not Active"，超时抛出"connect time out"，
 * 服务器返回非200时抛出"post error"/"get error"。返回内容按UTF-8解码。
 * </p>
 * 
 * 
 */
public class HttpUtil {

    /**
     * Used both to URL-encode form fields and to decode every response body.
     */
    private static final String CHARSET = "UTF-8";

    /* 连接和读取的超时时间（毫秒） */
    public static int timeout = 15000;

    /* 请求的User-Agent */
    public static String ua = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";

    /**
     * GET请求
     * 
     * @param url
     *            地址
     * @return 返回的内容
     * @throws Exception
     */
    public static String get(String url) throws Exception {
        // Runs before any connection is made, so with no network the call fails with
        // NET_NOT_ACTIVE without opening the URL.
        checkNetwork();

        // Declared outside try so finally can disconnect it; it stays null if open throws, for
        // example on a malformed URL.
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("GET");

            // getResponseCode sends the request; any status but 200, even 201 or 204, becomes
            // GET_ERROR and the body is not read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new BaseException(EXCEPTION_ENUM.GET_ERROR);
            }
            return read(conn.getInputStream());
        } catch (SocketTimeoutException e) {
            // Only socket timeouts, on connect or read, become CONNECT_TIME_OUT, with the original
            // exception kept as the cause.
            throw new BaseException(e, EXCEPTION_ENUM.CONNECT_TIME_OUT);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * POST请求，参数以表单（application/x-www-form-urlencoded）提交
     * 
     * @param url
     *            地址
     * @param params
     *            参数
     * @return 返回的内容
     * @throws Exception
     */
    public static String post(String url, Map<String, String> params) throws Exception {
        checkNetwork();

        // The body is built before connecting; for example {a=1, b=x y} gives a=1&b=x+y, with
        // pairs in the map's iteration order.
        StringBuilder body = new StringBuilder();
        // A null map sends an empty body rather than failing.
        if (params != null) {
            for (Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every pair but the first, so there is no leading or
                // trailing &.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), CHARSET));
                body.append('=');
                // A null value is sent as key= with an empty value.
                body.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), CHARSET));
            }
        }

        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("POST");
            // Must be set before getOutputStream, which refuses to give a stream for a request
            // body otherwise.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);

            // The body is written and the stream closed before getResponseCode, which completes
            // the request and reads the reply.
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes(CHARSET));
            os.flush();
            os.close();

            // Same 200-only rule as get, reported as POST_ERROR.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new BaseException(EXCEPTION_ENUM.POST_ERROR);
            }
            return read(conn.getInputStream());
        } catch (SocketTimeoutException e) {
            throw new BaseException(e, EXCEPTION_ENUM.CONNECT_TIME_OUT);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 支持https的HttpClient（证书由系统的信任库校验），超时和User-Agent与本类的请求相同
     * 
     * @return HttpClient
     */
    public static HttpClient getNewHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpProtocolParams.setUserAgent(params, ua);

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // The thread-safe manager lets one returned client be shared across threads; each call
        // builds a new client and connection pool.
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
        return new DefaultHttpClient(ccm, params);
    }

    /* 网络未连接时抛出异常 */
    private static void checkNetwork() throws BaseException {
        if (!(ConnectivityUtil.isWiFiActive() || ConnectivityUtil.isEdgeActive())) {
            throw new BaseException(EXCEPTION_ENUM.NET_NOT_ACTIVE);
        }
    }

    /**
     * Every request gets the same timeouts, no caching and the shared User-Agent; the cast holds
     * for http and https URLs.
     */
    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        conn.setRequestProperty("User-Agent", ua);
        return conn;
    }

    /**
     * Reads the stream fully into memory in 4 KB chunks and closes it even if a read fails.
     * Decoding the whole array once keeps multi-byte UTF-8 characters that straddle chunks intact.
     */
    private static String read(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        return new String(bos.toByteArray(), CHARSET);
    }
}
