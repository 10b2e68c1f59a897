/*
 * Static wrappers over android.util.Log using the single tag lwp; error logs the exception's text
 * and its stack trace.
 */
package com.bp.util;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "lwp";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
