package com.util;

/**
 * The app's log, under one tag.
 */
public class Log {
    static final String TAG = "SDK";

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
