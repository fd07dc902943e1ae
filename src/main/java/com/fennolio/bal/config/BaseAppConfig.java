/*
 * Static, mutable app settings: a project name and context left for other code to set, the
 * external-storage folder for BAL data and its user-action subfolder, and the host and port that
 * user actions are sent to.
 */
package com.fennolio.bal.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用基础信息
 * 
 * 
 */
public class BaseAppConfig {

    public static String PROJECT_NAME;

    public static Context mContext;

    public static String SD_CARD_PATH = Environment.getExternalStorageDirectory().toString() + File.separator + "BAL" + File.separator;

    public static String USER_ACTION_PATH = SD_CARD_PATH + "USER_ACTION" + File.separator;

    public static String USER_ACTION_IP = "203.0.113.10";
    public static int USER_ACTION_PORT = 10004;

}
