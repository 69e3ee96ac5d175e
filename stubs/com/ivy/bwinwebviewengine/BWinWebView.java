/*
 * Stand-in for the web view engine library, which can't be had here: a plain WebView.
 */
package com.ivy.bwinwebviewengine;

import android.content.Context;
import android.webkit.WebView;

public class BWinWebView extends WebView {

    public BWinWebView(Context context) {
        super(context);
    }
}
