/*
 * Checks that two generated data bindings show a text from the string resources service, and show
 * an empty text once the service is set to null. setUp takes the inflater's context from a set-up
 * activity and fills the service with the two keys the layouts read.
 */
package com.dalmenia.betdroid_lib.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DepositBindingsTest {

    private LayoutInflater inflater;
    private StringResourcesService service;

    @Before
    public void setUp() {
        inflater = LayoutInflater.from(Robolectric.setupActivity(AppCompatActivity.class));
        Map<String, String> strings = new HashMap<>();
        strings.put("PXPCardDeposit.DepositPaymentInfo", "Card payments are instant.");
        // The keys must match the ones the layouts look up; the values are only test texts.
        strings.put("PXPVIPEnrollment.VIPPreferredDepositInfo2", "VIP deposits need approval.");
        service = new StringResourcesService(strings);
    }

    @Test
    public void depositInfoShowsTheServiceStringOrNothing() {
        FragmentDepositBinding binding = FragmentDepositBinding.inflate(inflater);
        binding.setStringResources(service);
        // Applies the newly set variable at once; without it the view would update only on a later
        // frame, and the assertion would read the old text.
        binding.executePendingBindings();
        assertEquals("Card payments are instant.", binding.depositInfoText.getText().toString());

        // A null service must clear the text rather than leave the earlier string in place.
        binding.setStringResources(null);
        binding.executePendingBindings();
        assertEquals("", binding.depositInfoText.getText().toString());
    }

    @Test
    public void vipImportantDescShowsTheServiceStringOrNothing() {
        FragmentVipDepositWithdrawalBinding binding = FragmentVipDepositWithdrawalBinding.inflate(inflater);
        binding.setStringResources(service);
        binding.executePendingBindings();
        assertEquals("VIP deposits need approval.", binding.vipImportantDesc.getText().toString());

        // Same fallback for the VIP layout: no service means an empty text.
        binding.setStringResources(null);
        binding.executePendingBindings();
        assertEquals("", binding.vipImportantDesc.getText().toString());
    }
}
