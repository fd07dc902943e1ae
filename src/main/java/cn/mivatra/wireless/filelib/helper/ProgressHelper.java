/*
 * Adds byte-level progress reporting to OkHttp uploads and downloads. For uploads, the request
 * body is wrapped so its writeTo passes every write through a counting sink. For downloads, the
 * client is copied with a network interceptor that replaces each response body with one whose
 * source counts the bytes read. The listener is called on the thread doing the I/O, once per
 * chunk, with the bytes so far, the total and a done flag.
 */
package cn.mivatra.wireless.filelib.helper;

import cn.mivatra.wireless.filelib.listener.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * 为上传和下载加上进度监听
 */
public class ProgressHelper {

    /**
     * 包装请求体，上传时回调进度
     *
     * @param requestBody 原请求体
     * @param listener    进度监听
     * @return 包装后的请求体
     */
    public static RequestBody addProgressRequestListener(RequestBody requestBody, ProgressListener listener) {
        return new ProgressRequestBody(requestBody, listener);
    }

    /**
     * 包装OkHttpClient，下载时回调进度
     *
     * @param client   原OkHttpClient
     * @param listener 进度监听
     * @return 加了进度拦截器的OkHttpClient
     */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, final ProgressListener listener) {
        // The new client keeps the original's settings, and the one listener receives the progress
        // of every response fetched through it.
        return client.newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), listener))
                                .build();
                    }
                })
                .build();
    }

    /**
     * 带进度的请求体
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody requestBody;
        private final ProgressListener listener;

        ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
            this.requestBody = requestBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Flushing makes the buffered bytes reach the real sink, and be counted, before
            // writeTo returns.
            BufferedSink bufferedSink = Okio.buffer(sink(sink));
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();
        }

        private Sink sink(Sink sink) {
            return new ForwardingSink(sink) {
                // The counters belong to one sink, so each writeTo call, such as a retry, starts
                // counting from 0.
                long bytesWritten = 0L;
                long contentLength = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The length is read on the first write. It stays 0 only for an empty body,
                    // and OkHttp reports -1 for an unknown length, in which case done is never
                    // true.
                    if (contentLength == 0) {
                        contentLength = contentLength();
                    }
                    bytesWritten += byteCount;
                    // Done is true when the written bytes reach the stated length exactly.
                    listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            };
        }
    }

    /**
     * 带进度的响应体
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Cached so repeated source calls share one counting stream instead of wrapping the
            // body again.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // The -1 end-of-stream marker is not added to the total, and that final call
                    // is the one that reports done.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
