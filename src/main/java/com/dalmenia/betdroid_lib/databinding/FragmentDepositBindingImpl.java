/*
 * Concrete binding for the deposit screen: it locates the layout's views and fills depositInfoText
 * from the stringResources variable. setStringResources stores the service, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then clears the flags under lock and, when bit 0x1 or 0x2 was
 * set, shows the service's string for a fixed key, or an empty string when no service is set. All
 * other views are only exposed as fields.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.BR;
import com.dalmenia.betdroid_lib.R;

public class FragmentDepositBindingImpl extends FragmentDepositBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table for mapBindings. Slots 0 and 1 are absent because the root FrameLayout
        // and depositInfoText are located without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deposit_info_layout, 2);
        sViewsWithIds.put(R.id.deposit_info_image, 3);
        sViewsWithIds.put(R.id.iv_payment, 4);
        sViewsWithIds.put(R.id.deposit_amount_text, 5);
        sViewsWithIds.put(R.id.deposit_amount_outer_layout, 6);
        sViewsWithIds.put(R.id.deposit_currency, 7);
        sViewsWithIds.put(R.id.deposit_amount_layout, 8);
        sViewsWithIds.put(R.id.deposit_amount, 9);
        sViewsWithIds.put(R.id.iv_clear, 10);
        sViewsWithIds.put(R.id.deposit_error_layout, 11);
        sViewsWithIds.put(R.id.deposit_error_image, 12);
        sViewsWithIds.put(R.id.deposit_error_text, 13);
        sViewsWithIds.put(R.id.deposit_add_layout, 14);
        sViewsWithIds.put(R.id.deposit_amount_value50, 15);
        sViewsWithIds.put(R.id.deposit_amount_value100, 16);
        sViewsWithIds.put(R.id.deposit_amount_value200, 17);
        sViewsWithIds.put(R.id.proceed_payment, 18);
    }
    /**
     * Root of the inflated tree, held only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentDepositBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the bindings array size, covering slots 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentDepositBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its field's type, so the layout's view types must match or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            );
        // The tags on the two views mapped without ids are no longer needed once mapping is done.
        this.depositInfoText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass with bit 0x2. If no service has been set by then,
        // depositInfoText is set to an empty string.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags. 0x2 alone is enough to make executeBindings redo all of
                // its work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only BR.stringResources and returns false for any other id without changing
        // state. A value of another type throws ClassCastException at the cast.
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
        // Stored before the dirty bit so the scheduled pass reads it. Null is allowed and later
        // yields empty text.
        this.mStringResources = StringResources;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the property change, then schedules executeBindings.
        notifyPropertyChanged(BR.stringResources);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0), so there is never anything to refresh here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock means a setter call during this pass sets
        // fresh bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService stringResources = mStringResources;
        java.lang.String javaLangStringEmpty = null;
        java.lang.String textUtilsIsEmptyStringResourcesPxpCardDepositDepositPaymentInfoTextViewAndroidStringDepositInfoText = null;
        boolean textUtilsIsEmptyStringResourcesPxpCardDepositDepositPaymentInfo = false;
        java.lang.String stringResourcesGetStringPxpCardDepositDepositPaymentInfo = null;
        boolean stringResourcesIsNonNull = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // read stringResources != null
                stringResourcesIsNonNull = (stringResources) != (null);
            // 0x8 marks that the service is present and the string must be fetched. 0x4 marks the
            // empty-text branch. Both live only in this local copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(stringResourcesIsNonNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // getString runs only on the 0x8 branch with a non-null service, so a missing service
        // never triggers a lookup.
        if (((dirtyFlags & 0x8L) != 0) && (stringResources != null)) {
                // read stringResources.getString("PXPCardDeposit.DepositPaymentInfo")
                stringResourcesGetStringPxpCardDepositDepositPaymentInfo = stringResources.getString("PXPCardDeposit.DepositPaymentInfo");
        }

        if ((dirtyFlags & 0x3L) != 0) {

                        // is stringResources != null
                        textUtilsIsEmptyStringResourcesPxpCardDepositDepositPaymentInfo = stringResourcesIsNonNull;
                    // The choice depends only on whether the service is non-null. For example, a
                    // service returning some text gives that text, and no service gives "".
                    if(textUtilsIsEmptyStringResourcesPxpCardDepositDepositPaymentInfo) {
                        textUtilsIsEmptyStringResourcesPxpCardDepositDepositPaymentInfoTextViewAndroidStringDepositInfoText = stringResourcesGetStringPxpCardDepositDepositPaymentInfo;
                    }
                    else {
                        textUtilsIsEmptyStringResourcesPxpCardDepositDepositPaymentInfoTextViewAndroidStringDepositInfoText = "";
                    }
            javaLangStringEmpty = textUtilsIsEmptyStringResourcesPxpCardDepositDepositPaymentInfoTextViewAndroidStringDepositInfoText;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Applied only on passes with bit 0x1 or 0x2 set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.depositInfoText, javaLangStringEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
