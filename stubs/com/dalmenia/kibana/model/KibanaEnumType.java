/*
 * Stand-in for the analytics module's event values: the ones this code logs.
 */
package com.dalmenia.kibana.model;

public final class KibanaEnumType {

    public enum ClickActionType {
        HandleCancel, OutSideCancel, BackButtonCancel
    }

    public enum ScreenViews {
        newRTAEntryScreen, newRTAFeedbackScreen
    }
}
