package com.dalmenia.betdroid_lib.viewModel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import logging.Logger;

/**
 * Decides what the rate-the-app sheet does next: Play's in-app review where it can be had, else the
 * app's Play Store page; the sheet is dismissed when either is done.
 */
public class RateTheAppViewModel extends AndroidViewModel {

    public static final String TAG = "RateTheAppViewModel";

    public final MutableLiveData<Boolean> dialogDismiss = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showFeedBack = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showInAppRating = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showRTAFromPS = new MutableLiveData<>();

    /**
     * Play's in-app review service; a test may hand in the review package's FakeReviewManager.
     */
    public ReviewManager reviewManager;
    private ReviewInfo reviewInfo;

    public RateTheAppViewModel(@NonNull Application application) {
        super(application);
        reviewManager = ReviewManagerFactory.create(application);
    }

    /**
     * Asks Play for a review flow: in-app rating when it gives one, the Play Store route otherwise.
     */
    public void handleRTAPositiveButtonClick() {
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
                showInAppRating.setValue(true);
            } else {
                showRTAFromPS.setValue(true);
            }
        });
    }

    public void inAppRating(Activity activity) {
        reviewManager.launchReviewFlow(activity, reviewInfo)
                .addOnCompleteListener(task -> dialogDismiss.setValue(true));
    }

    /**
     * Opens the app's Play Store page.
     */
    public void getRatingFromPS() {
        Application application = getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=" + application.getPackageName()));
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        dialogDismiss.setValue(true);
    }

    public void submitFeedback(String comment, int rating) {
        Logger.i(TAG, "Feedback submitted: rating=" + rating + ", comment=" + comment);
    }
}
