package cn.mivatra.wireless.common.actionserver;

/**
 * 对应 ActionServer 中带回调的 doAction 方法
 *
 */
public interface ActionServerCallback {
    /**
     * Providers call one of these; for an action they do not handle they may call neither.
     */
    public void onSuccess(ActionServerResult result);

    public void onError(ActionServerException exception);
}
