/*
 * Concrete binding for the VIP deposit and withdrawal screen: it finds the layout's views and
 * keeps vipImportantDesc filled from the stringResources variable. A call to setStringResources
 * records the service, sets dirty bit 0x1 and asks for a rebind. executeBindings swaps the flags
 * out under lock and, when 0x1 or 0x2 was set, writes either the service's string for a fixed key
 * or an empty string. The rest of the views are only handed out as fields, with nothing bound to
 * them.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.BR;
import com.dalmenia.betdroid_lib.R;

public class FragmentVipDepositWithdrawalBindingImpl extends FragmentVipDepositWithdrawalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the id-carrying views with their slots. Slots 0 and 1, the root FrameLayout and
        // vipImportantDesc, have no entry because they are located without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vip_layout, 2);
        sViewsWithIds.put(R.id.vip_logo, 3);
        sViewsWithIds.put(R.id.vip_amount_title, 4);
        sViewsWithIds.put(R.id.vip_outer_layout, 5);
        sViewsWithIds.put(R.id.tv_usd, 6);
        sViewsWithIds.put(R.id.amount_layout, 7);
        sViewsWithIds.put(R.id.edt_amount, 8);
        sViewsWithIds.put(R.id.iv_clear, 9);
        sViewsWithIds.put(R.id.deposit_error_layout, 10);
        sViewsWithIds.put(R.id.deposit_error_image, 11);
        sViewsWithIds.put(R.id.deposit_error_text, 12);
        sViewsWithIds.put(R.id.vip_amount_text, 13);
        sViewsWithIds.put(R.id.vip_state, 14);
        sViewsWithIds.put(R.id.vip_select_bank, 15);
        sViewsWithIds.put(R.id.vip_important, 16);
        sViewsWithIds.put(R.id.lay_terms_conditions, 17);
        sViewsWithIds.put(R.id.amount_vip_terms_checkbox, 18);
        sViewsWithIds.put(R.id.tv_terms_conditions, 19);
        sViewsWithIds.put(R.id.proceed_payment, 20);
        sViewsWithIds.put(R.id.add_bank_acount, 21);
    }
    /**
     * Root view of the layout, kept only for clearing its tag.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentVipDepositWithdrawalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots, indices 0 to 21, the highest being the add bank account button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentVipDepositWithdrawalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot types must match the layout, or the casts throw ClassCastException. The constructor
        // order must match the superclass parameter order.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.CheckBox) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the mapping tags of the two views found without ids, since mapBindings has
        // finished with them.
        this.vipImportantDesc.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules a pass. With no service set
        // yet, that pass writes "" into vipImportantDesc.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment, not an OR. Any pending 0x1 is lost, but 0x2 alone makes the next
                // pass redo everything that 0x1 would.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports a pending pass from the moment a flag is set until executeBindings clears
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.stringResources is handled. Other ids leave state alone and return false, and a
        // wrongly typed value throws ClassCastException.
        boolean variableSet = true;
        if (BR.stringResources == variableId) {
            setStringResources((com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStringResources(@Nullable com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService StringResources) {
        // Written before the flag so the requested pass sees it. Passing null is allowed and
        // blanks the text on the next pass.
        this.mStringResources = StringResources;
        synchronized(this) {
            // Shares the instance lock with executeBindings, so a flag is never set between that
            // method's read and clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stringResources);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count is 0, so no observed field can change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset together: changes arriving mid-pass set new bits for a later pass
        // instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService stringResources = mStringResources;
        java.lang.String javaLangStringEmpty = null;
        java.lang.String textUtilsIsEmptyStringResourcesPxpvipenrollmentVIPPreferredDepositInfo2VipImportantDescAndroidStringRedeemBonusInfoText = null;
        boolean textUtilsIsEmptyStringResourcesPxpvipenrollmentVIPPreferredDepositInfo2 = false;
        java.lang.String stringResourcesGetStringPxpvipenrollmentVIPPreferredDepositInfo2 = null;
        boolean stringResourcesIsNonNull = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // read stringResources != null
                stringResourcesIsNonNull = (stringResources) != (null);
            // Local branch markers: 0x8 for a present service whose string must be fetched, 0x4
            // for the empty fallback.
            if((dirtyFlags & 0x3L) != 0) {
                if(stringResourcesIsNonNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // The lookup runs only on the 0x8 branch with a non-null service, so null never reaches
        // getString.
        if (((dirtyFlags & 0x8L) != 0) && (stringResources != null)) {
                // read stringResources.getString("PXPVIPEnrollment.VIPPreferredDepositInfo2")
                stringResourcesGetStringPxpvipenrollmentVIPPreferredDepositInfo2 = stringResources.getString("PXPVIPEnrollment.VIPPreferredDepositInfo2");
        }

        if ((dirtyFlags & 0x3L) != 0) {

                        // is stringResources != null
                        textUtilsIsEmptyStringResourcesPxpvipenrollmentVIPPreferredDepositInfo2 = stringResourcesIsNonNull;
                    // Decided purely on whether the service is non-null. For example, a set
                    // service yields its string for this key, while a null service yields "".
                    if(textUtilsIsEmptyStringResourcesPxpvipenrollmentVIPPreferredDepositInfo2) {
                        textUtilsIsEmptyStringResourcesPxpvipenrollmentVIPPreferredDepositInfo2VipImportantDescAndroidStringRedeemBonusInfoText = stringResourcesGetStringPxpvipenrollmentVIPPreferredDepositInfo2;
                    }
                    else {
                        textUtilsIsEmptyStringResourcesPxpvipenrollmentVIPPreferredDepositInfo2VipImportantDescAndroidStringRedeemBonusInfoText = "";
                    }
            javaLangStringEmpty = textUtilsIsEmptyStringResourcesPxpvipenrollmentVIPPreferredDepositInfo2VipImportantDescAndroidStringRedeemBonusInfoText;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Skipped on passes where neither 0x1 nor 0x2 was set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipImportantDesc, javaLangStringEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
