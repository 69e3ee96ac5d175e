/*
 * Resolves the app's three data-binding layouts for DataBindingUtil. getLayoutId turns a root view
 * tag into a layout id, and getDataBinder checks that tag against the requested id before it
 * builds the matching binding class. convertBrIdToString names binding variable ids from BR, and
 * collectDependencies adds the base adapters mapper so that a merged mapper also consults it.
 */
package com.dalmenia.betdroid_lib;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.databinding.FragBottomsheetRateTheAppBindingImpl;
import com.dalmenia.betdroid_lib.databinding.FragmentDepositBindingImpl;
import com.dalmenia.betdroid_lib.databinding.FragmentVipDepositWithdrawalBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the app's data-binding layouts, by layout id and root tag, to their bindings, as the
 * data-binding generator would write it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by BR id and filled once by the static block below.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.isEpcotEnabled, "isEpcotEnabled");
        BR_NAMES.put(BR.stringResources, "stringResources");
    }

    /**
     * Null where the view's root tag doesn't name the given layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is the one the binding layout writes on its root, such as
        // "layout/fragment_deposit_0". A view with no tag, or whose tag maps to another layout,
        // gets no binding.
        Object tag = view.getTag();
        if (tag == null || layoutId != getLayoutId(tag.toString())) {
            return null;
        }
        // The checks run in order, so any layout id that is neither of the first two reaches the
        // VIP binding at the end.
        if (layoutId == R.layout.frag_bottomsheet_rate_the_app) {
            return new FragBottomsheetRateTheAppBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_deposit) {
            return new FragmentDepositBindingImpl(component, view);
        }
        return new FragmentVipDepositWithdrawalBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the app's binding layouts has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/frag_bottomsheet_rate_the_app_0".equals(tag)) {
            return R.layout.frag_bottomsheet_rate_the_app;
        }
        if ("layout/fragment_deposit_0".equals(tag)) {
            return R.layout.fragment_deposit;
        }
        if ("layout/fragment_vip_deposit_withdrawal_0".equals(tag)) {
            return R.layout.fragment_vip_deposit_withdrawal;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get gives null for an id that the static block did not put, such as 3.
        return BR_NAMES.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
