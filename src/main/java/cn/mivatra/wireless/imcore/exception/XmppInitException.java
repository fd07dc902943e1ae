/*
 * Checked exception with a fixed message, for use before the XMPP helper is initialized.
 */
package cn.mivatra.wireless.imcore.exception;

public class XmppInitException extends Exception {
    private static final String DETAIL_MESSAGE = "The xmpp helper has not initialized.";

    public XmppInitException() {
        super(DETAIL_MESSAGE);
    }
}
