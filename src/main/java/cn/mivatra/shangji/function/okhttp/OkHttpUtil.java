/*
 * Sends requests synchronously through one shared client, so each call blocks the current thread.
 * post and upload both start from the builder RequestUtil provides, attach a form or multipart
 * body, and run it through execute. getBody then turns any status outside 200 to 299 into an
 * IOException and otherwise returns the body text.
 */
package cn.mivatra.shangji.function.okhttp;

import com.mivatra.wireless.message.utils.okhttp.RequestUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步的网络请求（在后台线程中调用），请求都带上默认的请求头（UA、Cookie）
 */
public class OkHttpUtil {
    /**
     * A single static client serves every call, so connections are pooled across requests.
     */
    private static final OkHttpClient sOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * 执行一个请求
     */
    public static Response execute(Request request) throws IOException {
        // On Android's main thread this throws NetworkOnMainThreadException.
        return sOkHttpClient.newCall(request).execute();
    }

    /**
     * 以表单POST参数，返回响应的内容
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        Request request = new RequestUtil().getRequestBuilder()
                .url(url)
                .post(new RequestBodyUtil().getFormRequestBody(params))
                .build();
        return getBody(execute(request));
    }

    /**
     * 以multipart表单上传文件和参数，返回响应的内容
     *
     * @param files  表单字段名 -> 文件
     * @param params 表单字段名 -> 值
     */
    public static String upload(String url, HashMap<String, File> files, HashMap<String, String> params) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Parts with a null name or value are skipped rather than failing the build;
                // params go in before files.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // The type is guessed from the extension: a.png gives image/png, while an unknown
                // extension gives null and falls back to application/octet-stream.
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                if (contentType == null) {
                    contentType = "application/octet-stream";
                }
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(contentType), file));
            }
        }
        Request request = new RequestUtil().getRequestBuilder()
                .url(url)
                .post(builder.build())
                .build();
        return getBody(execute(request));
    }

    private static String getBody(Response response) throws IOException {
        if (!response.isSuccessful()) {
            // Closed before throwing, since the caller never gets this response to close.
            response.close();
            throw new IOException("Unexpected code " + response.code() + " " + response.request().url());
        }
        // string() reads the whole body into memory and closes it.
        return response.body().string();
    }
}
