/*
 * Sends multipart POST requests that combine UTF-8 text fields with at most one binary part, and
 * returns the response body as text. The stream overload reads its input into a byte array and
 * delegates to the byte-array upload, and uploadFile builds and sends its request the same way as
 * that upload. Each call makes its own HttpClient, from getNewHttpClient for https URLs or
 * otherwise a DefaultHttpClient using the inherited timeout and ua, and shuts its connection
 * manager down in finally, so no connection is reused across calls.
 */
package cn.mivatra.shangji.user.util;

import com.fennolio.bal.util.HttpUtil;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class ZwHttpUtil extends HttpUtil
{
    public static String upload(String url, Map<String, String> params, InputStream is, String contentName,
            String fileName) throws Exception
    {
        byte[] content = null;

        // available() is taken as the full length; a null or empty stream returns null and sends
        // no request.
        if (is != null && is.available() > 0)
        {
            content = new byte[is.available()];
            int offset = 0;
            while (offset < content.length)
            {
                // read may return fewer bytes than asked, so the loop advances the offset until
                // the buffer is full or read reports end of stream with -1.
                int read = is.read(content, offset, content.length - offset);
                if (read < 0)
                {
                    break;
                }
                offset += read;
            }
            return upload(url, params, content, contentName, fileName);
        }
        return null;
    }

    public static String upload(String url, Map<String, String> params, byte[] content, String contentName,
            String fileName) throws Exception
    {
        HttpPost post;
        HttpClient client = null;

        try
        {
            post = new HttpPost(url);

            // Only the URL prefix chooses the client; plain http gets both connect and read
            // timeouts set to the inherited timeout plus the ua user agent.
            if (url.startsWith("https"))
            {
                client = getNewHttpClient();
            }
            else
            {
                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
                HttpConnectionParams.setSoTimeout(httpParams, timeout);
                HttpProtocolParams.setUserAgent(httpParams, ua);

                client = new DefaultHttpClient(httpParams);
            }

            MultipartEntity multEntity = new MultipartEntity();
            if (params != null && params.size() > 0)
            {
                Set<Entry<String, String>> set = params.entrySet();
                for (Entry<String, String> entry : set)
                {
                    // Each map entry becomes one text part named by its key and encoded as UTF-8,
                    // so non-ASCII values arrive intact.
                    StringBody stringBody = new StringBody(entry.getValue(), Charset.forName("UTF-8"));// 文本
                    multEntity.addPart(entry.getKey(), stringBody);
                }
            }

            // The binary part is added only when there are bytes; contentName is its field name
            // and fileName its filename.
            if (content != null && content.length > 0)
            {
                ByteArrayBody byteBody = new ByteArrayBody(content, fileName);
                multEntity.addPart(contentName, byteBody);
            }

            post.setEntity(multEntity);
            HttpResponse response = client.execute(post);

            // Only status 200 counts as success; any other code, other 2xx codes included, raises
            // HttpException carrying that code.
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            }
            else
            {
                throw new HttpException("status code = "
                        + (response == null ? " null " : response.getStatusLine().getStatusCode()));
            }
        }
        catch (Exception e)
        {
            // Printed and rethrown so callers still receive the failure, including the
            // HttpException above.
            e.printStackTrace();
            throw e;
        }
        finally
        {
            if (client != null)
            {
                // Runs after the body has already been read into a String, so shutting down does
                // not affect the returned text.
                client.getConnectionManager().shutdown();
            }
        }
    }

    public static String uploadFile(String url, Map<String, String> params, byte[] content, String contentName,
            String fileName) throws Exception
    {
        HttpPost post;
        HttpClient client = null;

        try
        {
            post = new HttpPost(url);

            // Same client choice as upload: the https prefix picks getNewHttpClient, anything else
            // a DefaultHttpClient with timeout and ua.
            if (url.startsWith("https"))
            {
                client = getNewHttpClient();
            }
            else
            {
                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
                HttpConnectionParams.setSoTimeout(httpParams, timeout);
                HttpProtocolParams.setUserAgent(httpParams, ua);

                client = new DefaultHttpClient(httpParams);
            }

            MultipartEntity multEntity = new MultipartEntity();
            if (params != null && params.size() > 0)
            {
                Set<Entry<String, String>> set = params.entrySet();
                for (Entry<String, String> entry : set)
                {
                    StringBody stringBody = new StringBody(entry.getValue(), Charset.forName("UTF-8"));// 文本
                    multEntity.addPart(entry.getKey(), stringBody);
                }
            }

            // As in upload, an empty or null byte array sends a request with text fields only.
            if (content != null && content.length > 0)
            {
                ByteArrayBody byteBody = new ByteArrayBody(content, fileName);
                multEntity.addPart(contentName, byteBody);
            }

            post.setEntity(multEntity);
            HttpResponse response = client.execute(post);

            // A null response or any status other than 200 ends in HttpException, which the catch
            // below prints and rethrows.
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            }
            else
            {
                throw new HttpException("status code = "
                        + (response == null ? " null " : response.getStatusLine().getStatusCode()));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            if (client != null)
            {
                // Runs on success and failure alike, so the client this call created is released
                // even when execute throws.
                client.getConnectionManager().shutdown();
            }
        }
    }
}
