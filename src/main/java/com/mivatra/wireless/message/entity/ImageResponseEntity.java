/*
 * Plain holder for an image upload reply: a response status string and the returned URL, both null
 * until set.
 */
package com.mivatra.wireless.message.entity;

public class ImageResponseEntity {
    private String response_status;
    private String url;

    public String getResponse_status() {
        return response_status;
    }

    public void setResponse_status(String response_status) {
        this.response_status = response_status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
