/*
 * Static wrappers send each message straight to android.util.Log at a fixed level; the private
 * constructor stops instances.
 */
package logging;

import android.util.Log;

/**
 * The app's own logging, onto android.util.Log.
 */
public final class Logger {

    private Logger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /**
     * Writes at verbose level, below d.
     */
    public static void log(String tag, String message) {
        Log.v(tag, message);
    }
}
