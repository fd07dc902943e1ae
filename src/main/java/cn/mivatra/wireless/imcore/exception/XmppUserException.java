/*
 * Checked exception with a fixed message for an empty server URL, user or password.
 */
package cn.mivatra.wireless.imcore.exception;

public class XmppUserException extends Exception {
    private static final String UNALLOW_ENMPT_USER = "serverUrl or ofUser or ofUserPwd is empty";
    public XmppUserException() {
        super(UNALLOW_ENMPT_USER);
    }
}
