/*
 * Base binding for the deposit layout: it holds the layout's views as final fields and the
 * stringResources variable, and offers static inflate and bind entry points. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_deposit. The bind
 * overloads go through ViewDataBinding's bind, which asks the app's mapper for the concrete
 * subclass. Storing the variable is left to the subclass that the mapper builds, since the setter
 * here is abstract.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_deposit. depositInfoText shows the stringResources variable's
 * "PXPCardDeposit.DepositPaymentInfo" entry.
 */
public abstract class FragmentDepositBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout depositAddLayout;

  @NonNull
  public final AppCompatEditText depositAmount;

  @NonNull
  public final RelativeLayout depositAmountLayout;

  @NonNull
  public final RelativeLayout depositAmountOuterLayout;

  @NonNull
  public final TextView depositAmountText;

  @NonNull
  public final TextView depositAmountValue100;

  @NonNull
  public final TextView depositAmountValue200;

  @NonNull
  public final TextView depositAmountValue50;

  @NonNull
  public final TextView depositCurrency;

  @NonNull
  public final AppCompatImageView depositErrorImage;

  @NonNull
  public final RelativeLayout depositErrorLayout;

  @NonNull
  public final TextView depositErrorText;

  @NonNull
  public final AppCompatImageView depositInfoImage;

  @NonNull
  public final RelativeLayout depositInfoLayout;

  @NonNull
  public final TextView depositInfoText;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivPayment;

  @NonNull
  public final MaterialButton proceedPayment;

  /**
   * Returned by getStringResources. Nothing in this class assigns it, so it reads null until
   * something else does.
   */
  public StringResourcesService mStringResources;

  /**
   * Receives each view ready-made and stores it. _localFieldCount goes to ViewDataBinding, which
   * uses it as the number of observable fields the binding tracks.
   */
  public FragmentDepositBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout depositAddLayout, AppCompatEditText depositAmount,
      RelativeLayout depositAmountLayout, RelativeLayout depositAmountOuterLayout,
      TextView depositAmountText, TextView depositAmountValue100, TextView depositAmountValue200,
      TextView depositAmountValue50, TextView depositCurrency,
      AppCompatImageView depositErrorImage, RelativeLayout depositErrorLayout,
      TextView depositErrorText, AppCompatImageView depositInfoImage,
      RelativeLayout depositInfoLayout, TextView depositInfoText, AppCompatImageView ivClear,
      AppCompatImageView ivPayment, MaterialButton proceedPayment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.depositAddLayout = depositAddLayout;
    this.depositAmount = depositAmount;
    this.depositAmountLayout = depositAmountLayout;
    this.depositAmountOuterLayout = depositAmountOuterLayout;
    this.depositAmountText = depositAmountText;
    this.depositAmountValue100 = depositAmountValue100;
    this.depositAmountValue200 = depositAmountValue200;
    this.depositAmountValue50 = depositAmountValue50;
    this.depositCurrency = depositCurrency;
    this.depositErrorImage = depositErrorImage;
    this.depositErrorLayout = depositErrorLayout;
    this.depositErrorText = depositErrorText;
    this.depositInfoImage = depositInfoImage;
    this.depositInfoLayout = depositInfoLayout;
    this.depositInfoText = depositInfoText;
    this.ivClear = ivClear;
    this.ivPayment = ivPayment;
    this.proceedPayment = proceedPayment;
  }

  /**
   * The subclass supplies this. The annotation allows null.
   */
  public abstract void setStringResources(@Nullable StringResourcesService stringResources);

  @Nullable
  public StringResourcesService getStringResources() {
    return mStringResources;
  }

  /**
   * Uses the default component that DataBindingUtil holds. With attachToRoot true, the inflated
   * tree is added to root.
   */
  @NonNull
  public static FragmentDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component arrives as an untyped Object. This overload and the next are the only ones that
   * call inflateInternal; the others pass the default component to them.
   */
  @NonNull
  @Deprecated
  public static FragmentDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDepositBinding>inflateInternal(inflater, R.layout.fragment_deposit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the XML root's layout params are not resolved against a container.
    return ViewDataBinding.<FragmentDepositBinding>inflateInternal(inflater, R.layout.fragment_deposit, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_deposit layout.
   */
  public static FragmentDepositBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDepositBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the app's mapper builds FragmentDepositBindingImpl for this layout
    // id. Where the view's root tag names another layout the mapper gives null, and so does this
    // method.
    return (FragmentDepositBinding)bind(component, view, R.layout.fragment_deposit);
  }
}
