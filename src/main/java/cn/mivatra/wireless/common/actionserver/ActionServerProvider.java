package cn.mivatra.wireless.common.actionserver;

import android.content.Context;

/**
 * 处理ActionServer中Action的接口，不同的ActionServerProvider处理不同的Action
 *
 * @see ActionServer
 */
public interface ActionServerProvider {

    /**
     * 处理Action
     *
     * @param context 上下文
     * @param target  目标
     * @param action  目标行为
     * @param data    数据
     * @param params  参数列表
     */
    public ActionServerResult invokeAction(Context context, String target, String action, String data, Object params) throws ActionServerException;

    /**
     * 以回调的形式执行某个Action
     *
     * @param context  上下文
     * @param target   目标
     * @param action   目标行为
     * @param data     数据
     * @param params   参数列表
     * @param callback 回调函数
     */
    public void invokeAction(Context context, String target, String action, String data, Object params, ActionServerCallback callback);
}
