/*
 * Implements both action entry points with no behaviour of their own: the synchronous form returns
 * null for every uri and method, and the callback form returns at once without ever calling the
 * callback.
 */
package cn.mivatra.shangji.common.provider;

import android.content.Context;

import cn.mivatra.wireless.common.actionserver.ActionServerCallback;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerProvider;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;

public class App28ActionServerProvider implements ActionServerProvider {
    @Override
    public ActionServerResult invokeAction(Context context, String uri, String method, String data, Object toolBar) throws ActionServerException {
        return null;
    }

    @Override
    public void invokeAction(Context context, String uri, String method, String data, Object toolbar, ActionServerCallback callback) {
    }
}
