package com.dalmenia.betdroid_lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalmenia.betdroid_lib.databinding.FragBottomsheetRateTheAppBinding;
import com.dalmenia.betdroid_lib.ui.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import androidx.databinding.DataBindingUtil;

@RunWith(RobolectricTestRunner.class)
public class RateTheAppBottomSheetDialogFragmentTest {

    private ActivityController<MainActivity> controller;
    private RateTheAppBottomSheetDialogFragment fragment;

    @Before
    public void setUp() {
        RateTheAppBottomSheetDialogFragment.Companion.setInstance(new RateTheAppBottomSheetDialogFragment());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = RateTheAppBottomSheetDialogFragment.getInstance();
    }

    private FragBottomsheetRateTheAppBinding binding() {
        return DataBindingUtil.getBinding(fragment.requireView());
    }

    @Test
    public void opensExpandedOnEntryScreen() {
        assertTrue(fragment.getDialog().isShowing());
        View sheet = fragment.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        assertEquals(View.VISIBLE, binding().rtaEntryScreen.getVisibility());
        assertEquals("Enjoying the app?", binding().rtaEntryScreenTitle.getText().toString());
    }
}
