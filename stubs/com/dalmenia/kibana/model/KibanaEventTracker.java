/*
 * Stand-in for the analytics module's tracker: each event is handed, with its fields, to the
 * module's KinesisLogger.
 */
package com.dalmenia.kibana.model;

import com.dalmenia.kibana.KinesisLogger;

public final class KibanaEventTracker {

    private static final KibanaEventTracker INSTANCE = new KibanaEventTracker();

    public static KibanaEventTracker getInstance() {
        return INSTANCE;
    }

    private static void log(String eventName, String... keysAndValues) {
        KibanaEventDetails details = new KibanaEventDetails(eventName);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            details.fields.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    public void logNewRTAInAppRating() {
        log("newRTAInAppRating");
    }

    public void logNewRTADialogLikeEvent() {
        log("newRTADialogLike");
    }

    public void logNewRTADialogDisLikeEvent() {
        log("newRTADialogDisLike");
    }

    public void logNewRTAFeedBackSubmittedEvent(String rating) {
        log("newRTAFeedBackSubmitted", "rating", rating);
    }

    public void logNewRTACloseEvent(String clickAction, String screen) {
        log("newRTAClose", "clickAction", clickAction, "screen", screen);
    }

    public void sendWebViewError(String url, String code, String description) {
        log("webViewError", "url", url, "code", code, "description", description);
    }
}
