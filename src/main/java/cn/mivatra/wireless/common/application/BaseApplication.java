/*
 * Application base that, on start-up, publishes itself as a process-wide context, opens the common
 * preferences, then runs the subclass hooks initInstance and initActionServer in that order.
 */
package cn.mivatra.wireless.common.application;

import android.app.Application;
import android.content.Context;

import cn.mivatra.wireless.common.storage.CommonSharePreference;

/**
 * 项目Application的基类，启动时初始化实例、公共存储和ActionServer
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the hooks run, so getAppContext already works inside them; before onCreate it
        // returns null.
        sApplication = this;
        // Preferences are opened ahead of initInstance, so instances built there may read and
        // write CommonSharePreference.
        CommonSharePreference.init(this);
        initInstance();
        initActionServer();
    }

    /**
     * 取得Application的Context，供没有Context可用的工具类使用
     */
    public static Context getAppContext() {
        return sApplication;
    }

    /**
     * 初始化实例
     */
    protected abstract void initInstance();

    /**
     * 初始化ActionServer，注册各个模块的ActionServerProvider
     */
    protected abstract void initActionServer();
}
