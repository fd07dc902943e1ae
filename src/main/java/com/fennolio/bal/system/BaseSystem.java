package com.fennolio.bal.system;

import android.content.Context;

import com.fennolio.bal.log.BALLog;
import com.fennolio.bal.util.BitmapUtil;
import com.fennolio.bal.util.ConnectivityUtil;
import com.fennolio.bal.util.FileUtil;
import com.fennolio.bal.util.PackageUtil;
import com.fennolio.bal.util.TelephoneUtil;
import com.fennolio.bal.util.WiFiUtil;

/**
 * 系统基础组件
 * 
 * 
 */
public class BaseSystem {

    /**
     * 初始化操作
     * 
     * @param context
     */
    public void init(Context context) {

        // 日志工具
        BALLog.init(context);

        // 位图工具
        BitmapUtil.init(context);

        // 网络连接工具
        ConnectivityUtil.init(context);

        // 包工具
        PackageUtil.init(context);

        // 电话工具
        TelephoneUtil.init(context);

        // WiFi工具
        WiFiUtil.init(context);

        // 文件工具
        FileUtil.init(context);

    }

}
