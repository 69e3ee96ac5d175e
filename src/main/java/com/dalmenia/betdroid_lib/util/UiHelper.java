package com.dalmenia.betdroid_lib.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class UiHelper {

    private UiHelper() {
    }

    /**
     * Hides the soft keyboard shown for the view's window; flags as for
     * InputMethodManager.hideSoftInputFromWindow.
     */
    public static void hideVirtualKeyboard(View view, int flags) {
        InputMethodManager manager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }
}
