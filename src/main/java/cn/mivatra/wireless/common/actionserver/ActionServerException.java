/*
 * Checked exception for ActionServer failures. It carries an int error code, such as the constants
 * below, which the constructor sets and setErrorCode can change later.
 */
package cn.mivatra.wireless.common.actionserver;

public class ActionServerException extends Exception {

    public static final int COMMON = 0;
    public static final int INPUT_JSON_EXCEPTION = 1;
    public static final int INPUT_EMPTY = 2;
    public static final int INIT_REPEATED = 3;

    protected int mErrorCode = COMMON;

    public ActionServerException(int errorCode, String s) {
        super(s);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }
}
