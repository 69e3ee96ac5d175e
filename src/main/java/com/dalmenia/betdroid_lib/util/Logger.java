package com.dalmenia.betdroid_lib.util;

import android.util.Log;

/**
 * The app's error logging, onto android.util.Log.
 */
public final class Logger {

    private Logger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
