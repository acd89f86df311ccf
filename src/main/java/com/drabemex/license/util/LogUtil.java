/*
 * Thin wrappers that pass tag, message and throwable straight to android.util.Log at info or error
 * level.
 */
package com.drabemex.license.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
