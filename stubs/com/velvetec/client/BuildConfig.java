/*
 * Stand-in for the client's encoded class lookup, which CancelWorkRunnable uses to report an error.
 * It decodes nothing: every lookup gives this class, whose CancelReason writes the report to the
 * device log.
 */
package com.velvetec.client;

import android.util.Log;

import java.text.MessageFormat;

public final class BuildConfig {

    public static Object valueOf(int first, char second, int third) {
        return BuildConfig.class;
    }

    public static void CancelReason(Throwable throwable, String pattern, Object[] details) {
        Log.e("CancelWorkRunnable", MessageFormat.format(pattern, details), throwable);
    }
}
