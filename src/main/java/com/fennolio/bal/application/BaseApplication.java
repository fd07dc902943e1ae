/*
 * Abstract application base that runs two subclass setup hooks and keeps a map of live activities,
 * which BaseActivity fills and empties. shutdown uses that map to finish every registered activity
 * and then end the process.
 */
package com.fennolio.bal.application;

import android.app.Activity;
import android.app.Application;

import com.fennolio.bal.system.BaseSystem;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 项目的Application类，主要用来管理ActivityList方便对Activity的统一操作
 * 
 * 
 */
public abstract class BaseApplication extends Application {

    /* 所有存活的Activity */
    protected HashMap<String, Activity> aliveHashMap;

    /* 系统级功能 */
    protected BaseSystem baseSystem;

    public void onCreate() {
        super.onCreate();

        // initInstance runs before initSystem, and both run before the map exists, so
        // getAliveHashMap returns null inside either hook.
        initInstance();

        initSystem();

        aliveHashMap = new HashMap<String, Activity>();
    }

    /**
     * 初始化实例
     */
    abstract protected void initInstance();

    /**
     * 初始化与系统相关组件
     */
    abstract protected void initSystem();

    /**
     * @return the aliveHashMap
     */
    public HashMap<String, Activity> getAliveHashMap() {
        return aliveHashMap;
    }

    /**
     * @return the baseSystem
     */
    public BaseSystem getBaseSystem() {
        return baseSystem;
    }

    /* 关机 */
    public void shutdown() {
        // Finishes each mapped activity, swaps in an empty map, then System.exit(0) ends the
        // process. Only the last-registered instance of a given class name is finished here.
        Iterator<Activity> iterator = aliveHashMap.values().iterator();
        Activity activity;
        while (iterator.hasNext()) {
            activity = iterator.next();
            activity.finish();
        }
        aliveHashMap = new HashMap<String, Activity>();
        System.exit(0);
    }

    /* 重启 */
    public void reboot() {
    }

}
