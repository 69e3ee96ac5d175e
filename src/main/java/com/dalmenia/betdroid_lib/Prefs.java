/*
 * Keeps the rate-the-app flags and the cancel count in one private SharedPreferences file. Each
 * method opens the file by name and saves with apply, which updates the in-memory values at once
 * and writes them to disk in the background.
 */
package com.dalmenia.betdroid_lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rate-the-app state, kept in the app's SharedPreferences.
 */
public final class Prefs {

    public static final String PREFS_NAME = "betdroid_prefs";
    public static final String RATE_APP_PENDING = "rate_app_pending";
    public static final String RATING_GIVEN = "rating_given";
    public static final String CANCEL_COUNT = "rate_app_cancel_count";

    private Prefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setRateAppPending(Context context, boolean pending) {
        prefs(context).edit().putBoolean(RATE_APP_PENDING, pending).apply();
    }

    public static void setRatingGiven(Context context, boolean given) {
        prefs(context).edit().putBoolean(RATING_GIVEN, given).apply();
    }

    /**
     * Counts one more cancel of the rate prompt, or starts the count again from 0 when reset.
     */
    public static void incrementCancelCount(Context context, boolean reset) {
        SharedPreferences prefs = prefs(context);
        // For example, a stored count of 2 becomes 3, and with no stored count it becomes 1. When
        // reset is true it writes 0, whatever was stored.
        int count = reset ? 0 : prefs.getInt(CANCEL_COUNT, 0) + 1;
        prefs.edit().putInt(CANCEL_COUNT, count).apply();
    }
}
