package com.dalmenia.betdroid_lib.tracking;

import android.content.Context;

import logging.Logger;

/**
 * The app's Tag Manager events. Tag Manager itself is not part of this code: each event is recorded
 * through the app's logger.
 */
public final class GTMTracker {

    public static final String TAG = "GTMTracker";

    private static GTMTracker instance;

    public enum RateTheApp {
        RateTheAppSubmit, RateTheAppClose, RateTheAppFbClose
    }

    private GTMTracker() {
    }

    public static synchronized GTMTracker getInstance(Context context) {
        if (instance == null) {
            instance = new GTMTracker();
        }
        return instance;
    }

    public void onRateTheAppEvent(RateTheApp event) {
        Logger.i(TAG, "onRateTheAppEvent: " + event.name());
    }
}
