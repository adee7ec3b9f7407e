/*
 * Thin wrappers that send messages to Android's log at the debug, info and error levels, all under
 * the single tag "ShoppingGuide".
 */
package com.zenvalia.shoppingguide.util.common;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
