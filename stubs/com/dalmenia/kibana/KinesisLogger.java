/*
 * Stand-in for the analytics module's event logger. There is no event stream here: each event is
 * written, with its fields, to the device log.
 */
package com.dalmenia.kibana;

import android.util.Log;

import com.dalmenia.kibana.model.KibanaEventDetails;

public final class KinesisLogger {

    public static final String TAG = "KinesisLogger";

    private static final KinesisLogger INSTANCE = new KinesisLogger();

    public static KinesisLogger getInstance() {
        return INSTANCE;
    }

    public void logKibanaEvent(KibanaEventDetails details) {
        Log.i(TAG, details.toString());
    }
}
