package com.dalmenia.betdroid_lib.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ThankYouDismissListener(val fragment: RateTheAppBottomSheetDialogFragment) :
    AnimatorListenerAdapter() {
    /**
     * Holds the thank-you screen for thankYouDismissTime (1000 ms) after it finishes fading in,
     * then dismisses the sheet, also where the activity's state was saved in the meantime.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.handler.postDelayed({ fragment.dismissAllowingStateLoss() }, fragment.thankYouDismissTime)
    }
}
