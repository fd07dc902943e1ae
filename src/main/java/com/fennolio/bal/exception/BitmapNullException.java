/*
 * Plain checked exception offering the four usual Exception constructors.
 */
package com.fennolio.bal.exception;

/**
 * 当Bitmap对象加载后为空就抛出这个异常
 * 
 * 
 */
public class BitmapNullException extends Exception {

    private static final long serialVersionUID = 2014063010570000L;

    public BitmapNullException() {
        super();
    }

    public BitmapNullException(String detailMessage) {
        super(detailMessage);
    }

    public BitmapNullException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BitmapNullException(Throwable throwable) {
        // Uses the cause's toString as the message, or null when the cause is null, so a null
        // cause does not throw here.
        super(throwable == null ? null : throwable.toString(), throwable);
    }

}
