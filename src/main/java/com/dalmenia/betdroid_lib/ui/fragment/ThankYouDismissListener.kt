package com.dalmenia.betdroid_lib.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper

class ThankYouDismissListener(val fragment: RateTheAppBottomSheetDialogFragment) :
    AnimatorListenerAdapter() {
    /**
     * Holds the thank-you screen for thankYouDismissTime (1000 ms) after it finishes fading in,
     * then dismisses the sheet.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ fragment.dismiss() }, fragment.thankYouDismissTime)
    }
}
