/*
 * Routes actions to providers keyed by target name. A single process-wide instance is created once
 * by init and returned by getInstance, which returns null until then. Each doAction overload
 * narrows its input to the same path: a JSON string is parsed, the object's target, action and
 * data members are read, and then the provider registered for that target is invoked. When no
 * provider is registered, the not-found provider is used instead. The plain form returns the
 * provider's result; the callback form leaves reporting to the provider.
 */
package cn.mivatra.wireless.common.actionserver;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ActionServer，按target把Action分发给对应的ActionServerProvider处理
 *
 * @see ActionServerProvider
 */
public class ActionServer {
    /**
     * The caller's map itself is kept, not a copy, so changes made through put and remove and
     * through the caller's own reference are both seen by dispatch.
     */
    protected HashMap<String, ActionServerProvider> mProviders;
    /**
     * Receives every action whose target has no entry in mProviders.
     */
    protected ActionServerProvider mNotFoundActionProvider;

    private static final String TARGET = "target";
    private static final String ACTION = "action";
    private static final String DATA = "data";

    private static ActionServer sActionServer;

    /**
     * Both arguments are required; a null one makes init throw INPUT_EMPTY and leaves no instance
     * set.
     */
    private ActionServer(HashMap<String, ActionServerProvider> providers, ActionServerProvider notFoundActionProvider) throws ActionServerException {
        mProviders = providers;
        mNotFoundActionProvider = notFoundActionProvider;

        if (mProviders == null || mNotFoundActionProvider == null) {
            throw new ActionServerException(ActionServerException.INPUT_EMPTY, "ActionServer: The parameters of constructor can not be null.");
        }
    }

    /**
     * synchronized so that two concurrent first calls cannot both create an instance; any later
     * call throws INIT_REPEATED.
     */
    public synchronized static void init(HashMap<String, ActionServerProvider> providers, ActionServerProvider notFoundActionProvider) throws ActionServerException {
        if (sActionServer != null) {
            throw new ActionServerException(ActionServerException.INIT_REPEATED, "Initialize repeated.");
        } else {
            sActionServer = new ActionServer(providers, notFoundActionProvider);
        }
    }

    public static ActionServer getInstance() {
        return sActionServer;
    }

    /**
     * 直接将某个Action转成JSON进行执行
     *
     * @param action
     * @return
     */
    public final ActionServerResult doAction(Context context, String action, Object params) throws ActionServerException {
        JSONObject actionJson = null;
        try {
            // For example, an object with target T, action startWeb and data holding the text
            // {"url":"example.org"} reaches the provider registered under T.
            actionJson = new JSONObject(action);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ActionServerException(ActionServerException.INPUT_JSON_EXCEPTION, "The input can not format to json.");
        }

        return doAction(context, actionJson, params);
    }

    public final ActionServerResult doAction(Context context, String target, String action, String data, Object params) throws ActionServerException {
        // An empty or null target or action is rejected before lookup; data is passed through
        // unchecked.
        if (TextUtils.isEmpty(target)) {
            throw new ActionServerException(ActionServerException.INPUT_EMPTY, "The target can not be empty or null.");
        }
        if (TextUtils.isEmpty(action)) {
            throw new ActionServerException(ActionServerException.INPUT_EMPTY, "The action can not be empty or null.");
        }

        ActionServerProvider provider = dispatchAction(target);
        // An unknown target is not an error here; the not-found provider decides what happens.
        if (provider == null) {
            provider = this.mNotFoundActionProvider;
        }

        return provider.invokeAction(context, target, action, data, params);
    }

    /**
     * 执行某个Action
     *
     * @param action
     * @return
     */
    public final ActionServerResult doAction(Context context, JSONObject action, Object params) throws ActionServerException {
        String target = null;
        String doAction = null;
        String data = null;
        try {
            target = action.getString(TARGET);
            doAction = action.getString(ACTION);
            // All three members must be present, or the call fails with INPUT_JSON_EXCEPTION; data
            // is read as a string.
            data = action.getString(DATA);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ActionServerException(ActionServerException.INPUT_JSON_EXCEPTION, "The input json is not valid.");
        }

        return doAction(context, target, doAction, data, params);
    }

    /**
     * 以回调的形式执行某个Action
     *
     * @param context  上下文
     * @param action   满足 JSONObject 格式的字符串
     * @param params   参数列表
     * @param callback 回调函数
     */
    public final void doAction(Context context, String action, Object params, ActionServerCallback callback) throws ActionServerException {
        JSONObject actionJson = null;
        try {
            actionJson = new JSONObject(action);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ActionServerException(ActionServerException.INPUT_JSON_EXCEPTION, "The input can not format to json.");
        }

        doAction(context, actionJson, params, callback);
    }

    /**
     * 以回调的形式执行某个Action
     *
     * @param context  上下文
     * @param action   Action 的 JSON 对象
     * @param params   参数列表
     * @param callback 回调函数
     */
    public final void doAction(Context context, JSONObject action, Object params, ActionServerCallback callback) throws ActionServerException {
        String target = null;
        String doAction = null;
        String data = null;
        try {
            target = action.getString(TARGET);
            doAction = action.getString(ACTION);
            data = action.getString(DATA);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ActionServerException(ActionServerException.INPUT_JSON_EXCEPTION, "The input json is not valid.");
        }

        doAction(context, target, doAction, data, params, callback);
    }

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
    public final void doAction(Context context, String target, String action, String data, Object params, ActionServerCallback callback) throws ActionServerException {
        // Validation failures are thrown to the caller rather than passed to the callback.
        if (TextUtils.isEmpty(target)) {
            throw new ActionServerException(ActionServerException.INPUT_EMPTY, "The target can not be empty or null.");
        }
        if (TextUtils.isEmpty(action)) {
            throw new ActionServerException(ActionServerException.INPUT_EMPTY, "The action can not be empty or null.");
        }

        ActionServerProvider provider = dispatchAction(target);
        if (provider == null) {
            provider = this.mNotFoundActionProvider;
        }

        provider.invokeAction(context, target, action, data, params, callback);
    }

    /**
     * 根据target查找对应的ActionServerProvider
     *
     * @param target
     * @return
     */
    protected ActionServerProvider dispatchAction(String target) {
        // Exact, case-sensitive match on the target string.
        return mProviders.get(target);
    }

    public void put(String extraTarget, ActionServerProvider provider) {
        // Replaces any provider already registered under the same target.
        mProviders.put(extraTarget, provider);
    }

    public void remove(String extraTarget) {
        mProviders.remove(extraTarget);
    }
}
