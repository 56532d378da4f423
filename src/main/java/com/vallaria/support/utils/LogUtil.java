/*
 * Writes error and info messages to Logcat, all under the one tag McSdk.
 */
package com.vallaria.support.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "McSdk";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
