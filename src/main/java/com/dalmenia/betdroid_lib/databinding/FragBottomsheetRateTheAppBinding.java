/*
 * Holds typed references to the views of the rate-the-app bottom sheet layout and the single
 * isEpcotEnabled binding variable, and offers the static entry points that build a binding from
 * that layout. Every inflate and bind call passes through to the data binding library with
 * R.layout.frag_bottomsheet_rate_the_app. The library hands back a concrete subclass, which
 * implements setIsEpcotEnabled and applies the variable to the views. The view fields are final,
 * so one instance stays tied to one inflated view tree.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.view.LoadingButton;
import com.dalmenia.betdroid_lib.ui.view.RatingContainer;

public abstract class FragBottomsheetRateTheAppBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatTextView feedbackDesc;

  @NonNull
  public final EditText feedbackEditText;

  @NonNull
  public final ConstraintLayout feedbackScreen;

  @NonNull
  public final LoadingButton feedbackSubmitBtn;

  @NonNull
  public final AppCompatTextView feedbackTitle;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgHandle;

  @NonNull
  public final ImageView imgSuccess;

  @NonNull
  public final RatingContainer ratingBar;

  @NonNull
  public final ConstraintLayout rtaEntryScreen;

  @NonNull
  public final TextView rtaEntryScreenDesc;

  @NonNull
  public final TextView rtaEntryScreenDesc2;

  @NonNull
  public final Button rtaEntryScreenNegativeBtn;

  @NonNull
  public final Button rtaEntryScreenPositiveBtn;

  @NonNull
  public final AppCompatTextView rtaEntryScreenTitle;

  @NonNull
  public final ConstraintLayout thankYouScreen;

  @NonNull
  public final AppCompatTextView thankyouScreenDesc;

  @NonNull
  public final AppCompatTextView thankyouScreenTitle;

  /**
   * Backing value for getIsEpcotEnabled, null until something sets it. A direct write to this
   * public field skips the dirty-flag marking that setIsEpcotEnabled does, so the views are not
   * refreshed by such a write.
   */
  public Boolean mIsEpcotEnabled;

  /**
   * Only stores the views it is given. _localFieldCount tells the base class how many observable
   * fields to track, and the concrete subclass passes 0 because it observes none.
   */
  public FragBottomsheetRateTheAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomSheet, AppCompatTextView feedbackDesc, EditText feedbackEditText,
      ConstraintLayout feedbackScreen, LoadingButton feedbackSubmitBtn, AppCompatTextView feedbackTitle,
      Guideline guideline, ImageView imgHandle, ImageView imgSuccess, RatingContainer ratingBar,
      ConstraintLayout rtaEntryScreen, TextView rtaEntryScreenDesc, TextView rtaEntryScreenDesc2,
      Button rtaEntryScreenNegativeBtn, Button rtaEntryScreenPositiveBtn,
      AppCompatTextView rtaEntryScreenTitle, ConstraintLayout thankYouScreen,
      AppCompatTextView thankyouScreenDesc, AppCompatTextView thankyouScreenTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.feedbackDesc = feedbackDesc;
    this.feedbackEditText = feedbackEditText;
    this.feedbackScreen = feedbackScreen;
    this.feedbackSubmitBtn = feedbackSubmitBtn;
    this.feedbackTitle = feedbackTitle;
    this.guideline = guideline;
    this.imgHandle = imgHandle;
    this.imgSuccess = imgSuccess;
    this.ratingBar = ratingBar;
    this.rtaEntryScreen = rtaEntryScreen;
    this.rtaEntryScreenDesc = rtaEntryScreenDesc;
    this.rtaEntryScreenDesc2 = rtaEntryScreenDesc2;
    this.rtaEntryScreenNegativeBtn = rtaEntryScreenNegativeBtn;
    this.rtaEntryScreenPositiveBtn = rtaEntryScreenPositiveBtn;
    this.rtaEntryScreenTitle = rtaEntryScreenTitle;
    this.thankYouScreen = thankYouScreen;
    this.thankyouScreenDesc = thankyouScreenDesc;
    this.thankyouScreenTitle = thankyouScreenTitle;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, after which the negative
   * entry button's background follows it.
   */
  public abstract void setIsEpcotEnabled(@Nullable Boolean isEpcotEnabled);

  @Nullable
  public Boolean getIsEpcotEnabled() {
    return mIsEpcotEnabled;
  }

  @NonNull
  public static FragBottomsheetRateTheAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil. With attachToRoot true, the
    // inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragBottomsheetRateTheAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragBottomsheetRateTheAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The component is given explicitly. inflateInternal inflates the layout and returns the
    // binding created for it.
    return ViewDataBinding.<FragBottomsheetRateTheAppBinding>inflateInternal(inflater, R.layout.frag_bottomsheet_rate_the_app, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragBottomsheetRateTheAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with a null parent and attachToRoot fixed to false.
    return ViewDataBinding.<FragBottomsheetRateTheAppBinding>inflateInternal(inflater, R.layout.frag_bottomsheet_rate_the_app, null, false, component);
  }

  public static FragBottomsheetRateTheAppBinding bind(@NonNull View view) {
    // Binds a view that is already inflated. The view must come from
    // frag_bottomsheet_rate_the_app, because the lookup below is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragBottomsheetRateTheAppBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the lookup being made for this layout id, so the binding it returns is of
    // this type.
    return (FragBottomsheetRateTheAppBinding)bind(component, view, R.layout.frag_bottomsheet_rate_the_app);
  }
}
