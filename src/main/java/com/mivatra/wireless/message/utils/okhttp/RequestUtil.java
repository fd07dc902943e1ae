package com.mivatra.wireless.message.utils.okhttp;

import okhttp3.Request;

public class RequestUtil {

    public Request.Builder getRequestBuilder() {
        Request.Builder requestBuilder = new Request.Builder()
                .headers(HeaderUtil.getDefaultHeader());
        return requestBuilder;
    }
}
