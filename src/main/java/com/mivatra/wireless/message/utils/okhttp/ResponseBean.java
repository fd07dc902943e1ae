/*
 * Holds a response's numeric code, its message and its data as a string, all in public fields.
 */
package com.mivatra.wireless.message.utils.okhttp;

public class ResponseBean {
    public int code ;
    public String msg ;
    public  String data ;
}
