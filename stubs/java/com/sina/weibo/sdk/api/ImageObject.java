// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.api.ImageObject: the image of a Weibo share.
package com.sina.weibo.sdk.api;

public class ImageObject {

    public byte[] imageData;
}
