/*
 * Creates an OkHttp request builder already filled with the default headers, and leaves the URL
 * and method to the caller.
 */
package com.mivatra.wireless.message.utils.okhttp;

import okhttp3.Request;

public class RequestUtil {

    public Request.Builder getRequestBuilder() {
        return new Request.Builder()
                .headers(HeaderUtil.getDefaultHeader());
    }
}
