/*
 * Base binding for the VIP deposit and withdrawal layout: it holds the layout's views as final
 * fields and the stringResources variable, and offers static inflate and bind factories. Every
 * inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.fragment_vip_deposit_withdrawal. Every bind overload reaches ViewDataBinding's bind,
 * which asks the app's mapper for the concrete class. Only the subclass can store the variable,
 * because the setter here is abstract.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * Binding for fragment_vip_deposit_withdrawal. vipImportantDesc shows the stringResources
 * variable's "PXPVIPEnrollment.VIPPreferredDepositInfo2" entry.
 */
public abstract class FragmentVipDepositWithdrawalBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton addBankAcount;

  @NonNull
  public final RelativeLayout amountLayout;

  @NonNull
  public final CheckBox amountVipTermsCheckbox;

  @NonNull
  public final AppCompatImageView depositErrorImage;

  @NonNull
  public final RelativeLayout depositErrorLayout;

  @NonNull
  public final TextView depositErrorText;

  @NonNull
  public final AppCompatEditText edtAmount;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final RelativeLayout layTermsConditions;

  @NonNull
  public final MaterialButton proceedPayment;

  @NonNull
  public final TextView tvTermsConditions;

  @NonNull
  public final TextView tvUsd;

  @NonNull
  public final TextView vipAmountText;

  @NonNull
  public final TextView vipAmountTitle;

  @NonNull
  public final TextView vipImportant;

  @NonNull
  public final TextView vipImportantDesc;

  @NonNull
  public final RelativeLayout vipLayout;

  @NonNull
  public final AppCompatImageView vipLogo;

  @NonNull
  public final RelativeLayout vipOuterLayout;

  @NonNull
  public final TextView vipSelectBank;

  @NonNull
  public final TextView vipState;

  /**
   * Returned by getStringResources. It is public and no code here sets it, so it stays null until
   * another class assigns it.
   */
  public StringResourcesService mStringResources;

  /**
   * Stores the views it is handed. _localFieldCount is passed to ViewDataBinding as the count of
   * observable fields the binding tracks.
   */
  public FragmentVipDepositWithdrawalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addBankAcount, RelativeLayout amountLayout, CheckBox amountVipTermsCheckbox,
      AppCompatImageView depositErrorImage, RelativeLayout depositErrorLayout,
      TextView depositErrorText, AppCompatEditText edtAmount, AppCompatImageView ivClear,
      RelativeLayout layTermsConditions, MaterialButton proceedPayment, TextView tvTermsConditions,
      TextView tvUsd, TextView vipAmountText, TextView vipAmountTitle, TextView vipImportant,
      TextView vipImportantDesc, RelativeLayout vipLayout, AppCompatImageView vipLogo,
      RelativeLayout vipOuterLayout, TextView vipSelectBank, TextView vipState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBankAcount = addBankAcount;
    this.amountLayout = amountLayout;
    this.amountVipTermsCheckbox = amountVipTermsCheckbox;
    this.depositErrorImage = depositErrorImage;
    this.depositErrorLayout = depositErrorLayout;
    this.depositErrorText = depositErrorText;
    this.edtAmount = edtAmount;
    this.ivClear = ivClear;
    this.layTermsConditions = layTermsConditions;
    this.proceedPayment = proceedPayment;
    this.tvTermsConditions = tvTermsConditions;
    this.tvUsd = tvUsd;
    this.vipAmountText = vipAmountText;
    this.vipAmountTitle = vipAmountTitle;
    this.vipImportant = vipImportant;
    this.vipImportantDesc = vipImportantDesc;
    this.vipLayout = vipLayout;
    this.vipLogo = vipLogo;
    this.vipOuterLayout = vipOuterLayout;
    this.vipSelectBank = vipSelectBank;
    this.vipState = vipState;
  }

  /**
   * The subclass supplies this; null is allowed by the annotation.
   */
  public abstract void setStringResources(@Nullable StringResourcesService stringResources);

  @Nullable
  public StringResourcesService getStringResources() {
    return mStringResources;
  }

  /**
   * Takes DataBindingUtil's default component. When attachToRoot is true the new tree becomes a
   * child of root.
   */
  @NonNull
  public static FragmentVipDepositWithdrawalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVipDepositWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed as Object here. This overload and the next are the two that call
   * inflateInternal; the non-deprecated ones delegate to them with the default component.
   */
  @NonNull
  @Deprecated
  public static FragmentVipDepositWithdrawalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVipDepositWithdrawalBinding>inflateInternal(inflater, R.layout.fragment_vip_deposit_withdrawal, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVipDepositWithdrawalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root's XML layout params have no container to be measured
    // against.
    return ViewDataBinding.<FragmentVipDepositWithdrawalBinding>inflateInternal(inflater, R.layout.fragment_vip_deposit_withdrawal, null, false, component);
  }

  /**
   * The view has to be the root of an inflated fragment_vip_deposit_withdrawal layout.
   */
  public static FragmentVipDepositWithdrawalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVipDepositWithdrawalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the app's mapper, which builds FragmentVipDepositWithdrawalBindingImpl
    // for this layout id. If the root tag names a different layout, the mapper returns null and
    // this returns null too.
    return (FragmentVipDepositWithdrawalBinding)bind(component, view, R.layout.fragment_vip_deposit_withdrawal);
  }
}
