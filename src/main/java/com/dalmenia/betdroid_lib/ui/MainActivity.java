/*
 * Shows the rate-the-app bottom sheet when the launcher activity first starts.
 */
package com.dalmenia.betdroid_lib.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppBottomSheetDialogFragment;

/**
 * The launcher: shows the rate-the-app bottom sheet.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation, the fragment manager restores the sheet it already shows, so showing
        // it again would add a second sheet.
        if (savedInstanceState == null) {
            RateTheAppBottomSheetDialogFragment.getInstance()
                    .show(getSupportFragmentManager(), "rate_the_app");
        }
    }
}
