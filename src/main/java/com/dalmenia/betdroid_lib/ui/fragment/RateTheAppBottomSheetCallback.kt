/*
 * Reacts to the bottom sheet being swiped fully hidden by logging it on the fragment as a user
 * cancel and flagging the dismiss as handled.
 */
package com.dalmenia.betdroid_lib.ui.fragment

import android.view.View

import com.dalmenia.kibana.model.KibanaEnumType
import com.google.android.material.bottomsheet.BottomSheetBehavior

class RateTheAppBottomSheetCallback(var fragment: RateTheAppBottomSheetDialogFragment) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.handleDismiss(KibanaEnumType.ClickActionType.HandleCancel.name)
            // onCancel reads this flag, skips its own logging and resets it, so the swipe is
            // logged once and the next cancel logs again.
            fragment.isDismissHandled = true
        }
    }
}
