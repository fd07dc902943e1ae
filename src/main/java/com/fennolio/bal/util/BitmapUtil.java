/*
 * Stores the Context passed to init in a static field.
 */
package com.fennolio.bal.util;

import android.content.Context;

/**
 * 位图工具
 * 
 * 
 */
public class BitmapUtil {

    protected static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }
}
