/*
 * Keeps user-action records as a timestamp-to-text map in memory and mirrors that map to a
 * serialized file under BaseAppConfig.USER_ACTION_PATH. The static initializer loads the file when
 * the class is first used. Each put or remove rewrites the whole file, and clear deletes the file
 * and empties the map. Callers in UserAction hold STORAGE_LOCK around these changes.
 */
package com.fennolio.bal.useraction;

import android.annotation.SuppressLint;

import com.fennolio.bal.config.BaseAppConfig;
import com.fennolio.bal.util.FileUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 用户行为存储类
 * 
 * <p>
 * 本类自动加载文件并在类加载完毕时初始化
 * </p>
 * <p>
 * 对象保存到指定路径下的USER_ACTION_FILENAME文件
 * </p>
 * <p>
 * 本类存储用户操作行为信息为键值对结构，其中key是一个Long型的数字时间戳，value为String型的用户操作信息，各参数以“&”连接，
 * 末尾为时间戳
 * </p>
 * <p>
 * 本类提供了put和remove操作°
 * </p>
 * 
 * 
 */
public class UserActionStorage {

    private static final String ACTION_PATH = BaseAppConfig.USER_ACTION_PATH;

    private static final String USERACTION_FILENAME = "useraction.obj";

    @SuppressLint("UseSparseArrays")
    static HashMap<Long, String> storage = null;

    static {
        if (storage == null) {
            load();
        }
    }

    /**
     * 将数据保存到文件
     */
    static void flush() {
        try {
            // Write errors are only printed, so the in-memory map stays ahead of the file until a
            // later flush succeeds.
            FileUtil.object2File(ACTION_PATH, USERACTION_FILENAME, storage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从文件加载数据
     */
    @SuppressWarnings("unchecked")
    static void load() {
        try {
            // A missing, unreadable or incompatible file makes file2Object throw, and the catch
            // then starts from an empty map.
            storage = (HashMap<Long, String>) FileUtil.file2Object(ACTION_PATH, USERACTION_FILENAME);
        } catch (Exception e) {
            e.printStackTrace();
            storage = new HashMap<Long, String>();
        }
    }

    static void clear() {
        File f = new File(ACTION_PATH + USERACTION_FILENAME);
        if (f.exists()) {
            f.delete();
        }
        // A fresh map replaces the old one, and the file is written again by the next put or
        // remove.
        storage = new HashMap<Long, String>();
    }

    /**
     * 增加一条记录
     * 
     * @param key
     *            长整数时间戳
     * @param value
     *            用户行为数据
     */
    static void put(Long key, String value) {
        storage.put(key, value);
        flush();
    }

    /**
     * 删除指定记录
     * 
     * @param key
     *            长整数时间戳
     */
    static void remove(Long key) {
        storage.remove(key);
        flush();
    }

}
