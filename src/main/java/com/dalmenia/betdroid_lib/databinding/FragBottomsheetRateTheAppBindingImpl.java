/*
 * Concrete binding for the rate-the-app bottom sheet: it locates each view of the inflated tree
 * and keeps the negative entry button's background in step with isEpcotEnabled. Setting the
 * variable sets a dirty bit and requests a rebind. executeBindings later takes and clears the
 * dirty bits under the instance lock and, if a relevant bit was set, picks one of two drawables
 * and applies it. invalidateAll forces the same pass without a variable change. No observable
 * fields are watched, so changes arrive only through the setter.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.BR;
import com.dalmenia.betdroid_lib.R;

public class FragBottomsheetRateTheAppBindingImpl extends FragBottomsheetRateTheAppBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 have no entry here,
        // because the root scroll view and the negative entry button are located by the library
        // without an id mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomSheet, 2);
        sViewsWithIds.put(R.id.img_handle, 3);
        sViewsWithIds.put(R.id.rtaEntryScreen, 4);
        sViewsWithIds.put(R.id.rtaEntryScreen_title, 5);
        sViewsWithIds.put(R.id.rtaEntryScreen_desc, 6);
        sViewsWithIds.put(R.id.rtaEntryScreen_desc2, 7);
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.rtaEntryScreen_positive_btn, 9);
        sViewsWithIds.put(R.id.feedbackScreen, 10);
        sViewsWithIds.put(R.id.feedback_title, 11);
        sViewsWithIds.put(R.id.rating_bar, 12);
        sViewsWithIds.put(R.id.feedback_desc, 13);
        sViewsWithIds.put(R.id.feedback_edit_text, 14);
        sViewsWithIds.put(R.id.feedback_submit_btn, 15);
        sViewsWithIds.put(R.id.thankYouScreen, 16);
        sViewsWithIds.put(R.id.thankyou_screen_title, 17);
        sViewsWithIds.put(R.id.thankyou_screen_desc, 18);
        sViewsWithIds.put(R.id.img_success, 19);
    }
    /**
     * Root of the inflated tree, kept so its tag can be cleared after mapping.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragBottomsheetRateTheAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the size of the bindings array, covering slots 0 to 19, the highest slot used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragBottomsheetRateTheAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type its field expects. A layout whose view types differ fails
        // here with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.dalmenia.betdroid_lib.ui.view.LoadingButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (com.dalmenia.betdroid_lib.ui.view.RatingContainer) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The tags on the two views mapped without ids are only needed during mapBindings, so they
        // are cleared. setRootTag then links this binding to root.
        this.mboundView0.setTag(null);
        this.rtaEntryScreenNegativeBtn.setTag(null);
        setRootTag(root);
        // The field initialiser left mDirtyFlags at all ones. invalidateAll replaces that with 0x2
        // and schedules the first pass, so the background is applied even if setIsEpcotEnabled is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Bits 0x1 and 0x2 lead to the same work through the
                // 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set, which is from a setter or invalidateAll until the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.isEpcotEnabled is accepted and routed to the typed setter. Any other id changes
     * nothing and returns false, and a non-Boolean value for that id throws ClassCastException at
     * the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isEpcotEnabled == variableId) {
            setIsEpcotEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsEpcotEnabled(@Nullable java.lang.Boolean IsEpcotEnabled) {
        // The field is written before the dirty bit, so the pass this call schedules reads the new
        // value.
        this.mIsEpcotEnabled = IsEpcotEnabled;
        synchronized(this) {
            // Bit 0x1 records a change of isEpcotEnabled. The lock matches the one executeBindings
            // uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isEpcotEnabled);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the binding observes no fields (local field count 0).
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one step means a setter call during this pass sets
        // fresh bits and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEpcotEnabled = mIsEpcotEnabled;
        android.graphics.drawable.Drawable isEpcotEnabledRtaEntryScreenNegativeBtnAndroidDrawableTransparentBorderedBtnRtaEntryScreenNegativeBtnAndroidDrawableEpcotNegitiveButtonBg = null;
        boolean javaLangBooleanBooleanValueIsEpcotEnabledRtaEntryScreenNegativeBtnAndroidDrawableTransparentBorderedBtnRtaEntryScreenNegativeBtnAndroidDrawableEpcotNegitiveButtonBgJavaLangBooleanIsEpcotEnabled = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEpcotEnabledJavaLangBooleanIsEpcotEnabled = false;

        // The 0x3 mask covers both a variable change (0x1) and invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isEpcotEnabled)
                    androidxDatabindingViewDataBindingSafeUnboxIsEpcotEnabledJavaLangBooleanIsEpcotEnabled = androidx.databinding.ViewDataBinding.safeUnbox(isEpcotEnabled);

                    // read !safeUnbox(isEpcotEnabled)
                    javaLangBooleanBooleanValueIsEpcotEnabledRtaEntryScreenNegativeBtnAndroidDrawableTransparentBorderedBtnRtaEntryScreenNegativeBtnAndroidDrawableEpcotNegitiveButtonBgJavaLangBooleanIsEpcotEnabled = !androidxDatabindingViewDataBindingSafeUnboxIsEpcotEnabledJavaLangBooleanIsEpcotEnabled;
                // safeUnbox turns a null Boolean into false, so an unset variable counts as not
                // enabled. Bits 0x8 and 0x4 only record, in the local copy, which branch of the
                // condition was taken.
                if((dirtyFlags & 0x3L) != 0) {
                    if(javaLangBooleanBooleanValueIsEpcotEnabledRtaEntryScreenNegativeBtnAndroidDrawableTransparentBorderedBtnRtaEntryScreenNegativeBtnAndroidDrawableEpcotNegitiveButtonBgJavaLangBooleanIsEpcotEnabled) {
                        dirtyFlags |= 0x8L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                    }
                }
            // !isEpcotEnabled ? transparent_bordered_btn : epcot_negitive_button_bg
            isEpcotEnabledRtaEntryScreenNegativeBtnAndroidDrawableTransparentBorderedBtnRtaEntryScreenNegativeBtnAndroidDrawableEpcotNegitiveButtonBg = javaLangBooleanBooleanValueIsEpcotEnabledRtaEntryScreenNegativeBtnAndroidDrawableTransparentBorderedBtnRtaEntryScreenNegativeBtnAndroidDrawableEpcotNegitiveButtonBgJavaLangBooleanIsEpcotEnabled ? AppCompatResources.getDrawable(rtaEntryScreenNegativeBtn.getContext(), R.drawable.transparent_bordered_btn) : AppCompatResources.getDrawable(rtaEntryScreenNegativeBtn.getContext(), R.drawable.epcot_negitive_button_bg);
        }
        // For example, null or false gives transparent_bordered_btn and true gives
        // epcot_negitive_button_bg. Both are loaded through the button's own context.
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes with no bit from 0x3 set skip this, leaving the current background in place.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rtaEntryScreenNegativeBtn, isEpcotEnabledRtaEntryScreenNegativeBtnAndroidDrawableTransparentBorderedBtnRtaEntryScreenNegativeBtnAndroidDrawableEpcotNegitiveButtonBg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
