/*
 * Uploads a local file as a multipart form and downloads a URL, both asynchronously through one
 * static OkHttp client built when the class loads. When a ProgressListener is given, the upload
 * body or the download client is first wrapped by ProgressHelper so the listener can be told about
 * progress. Results and failures arrive on the caller's OkHttp Callback, because every call is
 * enqueued rather than executed.
 */
package cn.mivatra.wireless.filelib;

import android.support.annotation.NonNull;

import cn.mivatra.wireless.filelib.helper.ProgressHelper;
import cn.mivatra.wireless.filelib.listener.ProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 封装文件上传下载
 */

public class FileManager {
    private static FileManager instance = null;

    /**
     * Creates the instance on the first call, rechecking inside the class lock so concurrent first
     * callers do not each build one.
     */
    public static FileManager getInstance() {
        if (null == instance) {
            synchronized (FileManager.class) {
                if (null == instance) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }


    /**
     * Connect, read and write timeouts are each 1000 minutes, so long transfers are not cut off by
     * short timeouts.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(1000, TimeUnit.MINUTES)//设置连接超时时间
            .readTimeout(1000, TimeUnit.MINUTES)//设置读取超时时间
            .writeTimeout(1000, TimeUnit.MINUTES)//设置写入超时时间
            .build();

    /**
     * Uploads with the filetype form field set to "image".
     */
    public void uploadImage(String uploadUrl, String uploadFilePath, String sender, ProgressListener listener, Callback callback) throws FileNotFoundException {
        uploadFile(uploadUrl, uploadFilePath, sender, "image", listener, callback);
    }

    public void uploadFile(String uploadUrl, String uploadFilePath, String sender, String fielType, ProgressListener listener, Callback callback) throws FileNotFoundException {
        File file = new File(uploadFilePath);
        // A missing file fails right away with FileNotFoundException, before any request is built
        // or enqueued.
        if (!file.exists()) {
            throw new FileNotFoundException("指定文件未找到");
        }
        RequestBody requestBody = getRequestBody(file, fielType, sender);
        Request request;
        //设置上传进度监听器
        if (null != listener) {
            // The body is wrapped by ProgressHelper so the listener can receive upload progress.
            request = new Request.Builder()
                    .url(uploadUrl)
                    .post(ProgressHelper.addProgressRequestListener(requestBody, listener))
                    .build();
        } else {
            request = new Request.Builder()
                    .url(uploadUrl)
                    .post(requestBody)
                    .build();
        }
        // enqueue returns immediately, and OkHttp invokes the callback on its own dispatcher
        // thread rather than the caller's thread.
        client.newCall(request).enqueue(callback);
    }

    @NonNull
    private RequestBody getRequestBody(File file, String fileType, String sender) {
        // Form parts are "file" (sent with the file's name and a null media type), "sender" and
        // "filetype".
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(null, file))
                .addFormDataPart("sender", sender)
                .addFormDataPart("filetype", fileType)
                .build();
    }


    public void downloadFile(String downloadUrl, ProgressListener listener, Callback callback) {
        Request downloadRequest = new Request.Builder()
                .url(downloadUrl)
                .build();
        //设置下载进度监听器
        if (null != listener) {
            // With a listener, the download runs on a client that ProgressHelper derives from the
            // shared one; without a listener, the shared client is used directly.
            ProgressHelper.addProgressResponseListener(client, listener).newCall(downloadRequest).enqueue(callback);
        } else {
            client.newCall(downloadRequest).enqueue(callback);
        }
    }
}
