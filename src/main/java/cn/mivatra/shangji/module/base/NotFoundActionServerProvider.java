/*
 * Provides an action server provider that handles no actions: the synchronous call returns null,
 * and the callback form returns without invoking the callback.
 */
package cn.mivatra.shangji.module.base;

import android.content.Context;

import cn.mivatra.wireless.common.actionserver.ActionServerCallback;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerProvider;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;

public class NotFoundActionServerProvider implements ActionServerProvider {

    @Override
    public ActionServerResult invokeAction(Context activity, String module,
                                           String action, String params, Object file)
            throws ActionServerException {
        // Callers must handle a null result, since no ActionServerResult is built for any module
        // or action.
        return null;
    }

    @Override
    public void invokeAction(Context activity, String module, String action,
                             String params, Object file, ActionServerCallback callback) {

    }
}
