/*
 * Drives the rate-the-app bottom sheet inside a Robolectric MainActivity and checks its screens,
 * styling, buttons, logged events, saved preferences and layout after rotation. Each test resets
 * the shared config and the fragment's static instance before start builds the activity, which is
 * expected to show the sheet. Helpers then advance the main looper by set delays, read button
 * fills, filter logged events by name and press a finger onto one rating icon.
 */
package com.dalmenia.betdroid_lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.databinding.FragBottomsheetRateTheAppBinding;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.ui.MainActivity;
import com.dalmenia.betdroid_lib.ui.view.FavouriteIconView;
import com.dalmenia.betdroid_lib.viewModel.RateTheAppViewModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RateTheAppBottomSheetDialogFragmentTest {

    private ActivityController<MainActivity> controller;
    /**
     * The instance the activity shows, read only after start.
     */
    private RateTheAppBottomSheetDialogFragment fragment;
    private FragBottomsheetRateTheAppBinding binding;

    @Before
    public void resetConfig() throws ReflectiveOperationException {
        // The view model factory keeps the first Application it sees; each test has a new one.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // The field is static, so it is set on a null target; the next provider then builds a
        // factory on this test's Application.
        factory.set(null, null);
        // No Play config, so tests get the default style unless they set one.
        AppConfig.instance().playMarketConfig = null;
        // Epcot stays off unless a test turns it on.
        AppConfig.instance().featuresConfig.isEnableEpcotFeature = false;
        // A new fragment for each test, since the instance is kept in a static companion and would
        // otherwise carry over.
        RateTheAppBottomSheetDialogFragment.Companion.setInstance(new RateTheAppBottomSheetDialogFragment());
    }

    private void start() {
        // setup runs the activity through create, start and resume, during which the sheet is
        // expected to be shown.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the tasks already due, so the fragment has its view before it is read.
        idle(0);
        fragment = RateTheAppBottomSheetDialogFragment.getInstance();
        // The binding is looked up from the fragment's root view, so that view must already exist.
        binding = DataBindingUtil.getBinding(fragment.requireView());
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs whatever falls due, so
        // delayed UI steps such as fades happen without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int color(int id) {
        return ContextCompat.getColor(controller.get(), id);
    }

    private static int fill(View view) {
        // Assumes the background is a GradientDrawable and reads its fill in the default state.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    /**
     * Collects messages logged under the event tag that begin with the name; for example, a logged
     * line "newRTAClose {...}" is found by events("newRTAClose").
     */
    private static List<String> events(String name) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KinesisLogger")) {
            if (item.msg.startsWith(name)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the tests expect the fragment's flags in this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Prefs.PREFS_NAME, 0);
    }

    private void toFeedback() {
        // The negative button starts the move to the feedback screen; 2000 ms covers the switch,
        // after which the entry screen is gone.
        binding.rtaEntryScreenNegativeBtn.performClick();
        idle(2000);
    }

    private void slideTo(int index) {
        View icon = binding.ratingBar.getChildAt(index);
        // Horizontal middle of the icon; child left and right are relative to the bar, which is
        // the frame the touch is given in.
        float x = (icon.getLeft() + icon.getRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at y 5 with no up event; the tests expect this alone to set the
        // rating, for example index 2 checks icons 0 to 2.
        binding.ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
    }

    @Test
    public void opensExpandedOnEntryScreenWithLayoutTextsAndResourceStyle() {
        start();
        assertTrue(fragment.getDialog().isShowing());
        View sheet = fragment.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The sheet opens fully expanded rather than at its peek height.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        assertEquals(View.VISIBLE, binding.rtaEntryScreen.getVisibility());
        assertEquals(View.GONE, binding.feedbackScreen.getVisibility());
        assertEquals("Enjoying the app?", binding.rtaEntryScreenTitle.getText().toString());
        assertEquals("Not really", binding.rtaEntryScreenNegativeBtn.getText().toString());
        // With no style config, the positive fill comes from the color resource.
        assertEquals(color(R.color.feedback_positive_button), fill(binding.rtaEntryScreenPositiveBtn));
        // A zero radius: square buttons are the default when rounded corners are not turned on.
        assertEquals(0f, ((GradientDrawable) binding.rtaEntryScreenNegativeBtn.getBackground()).getCornerRadius(), 0f);
    }

    @Test
    public void siteCoreTextsAndBrandConfigStyleTheSheet() {
        // SiteCore strings override the layout texts key by key; a text with no key given, such as
        // the description, keeps its layout value.
        Map<String, String> strings = new HashMap<>();
        strings.put("good_time_title", "Having fun?");
        strings.put("good_time_secondary_button_title", "Love it");
        strings.put("feedback_button_title", "Send");
        BetdroidApplication.instance().setSiteCoreData(new SiteCoreData(strings));
        AppConfig.NewRateMyAppStyleGuideConfig style = new AppConfig.NewRateMyAppStyleGuideConfig();
        // A six-digit color string gets full alpha: "#123456" is expected as 0xFF123456 below.
        style.rtaPositiveButtonColor = "#123456";
        style.ratingFillColor = "#654321";
        // With rounded corners on, the buttons take the rounded-corners dimension as their radius.
        style.isRoundedCornersForButtons = true;
        AppConfig.instance().playMarketConfig = new AppConfig.PlayMarketConfig();
        AppConfig.instance().playMarketConfig.newRateMyAppStyleGuideConfig = style;
        start();

        assertEquals("Having fun?", binding.rtaEntryScreenTitle.getText().toString());
        assertEquals("Love it", binding.rtaEntryScreenPositiveBtn.getText().toString());
        assertEquals("Your opinion helps us make it better.", binding.rtaEntryScreenDesc.getText().toString());
        assertEquals("Send", ((TextView) binding.feedbackSubmitBtn.getChildAt(0)).getText().toString());
        // Compared with the rounded whole-pixel size and no tolerance.
        float radius = controller.get().getResources().getDimensionPixelSize(R.dimen.rta_rounded_corners);
        assertEquals(radius, ((GradientDrawable) binding.rtaEntryScreenPositiveBtn.getBackground()).getCornerRadius(), 0f);

        toFeedback();
        // A rating must be picked before the submit button takes the configured color; until then
        // it shows the disabled color.
        slideTo(0);
        assertEquals(0xFF123456, fill(binding.feedbackSubmitBtn));
        FavouriteIconView icon = (FavouriteIconView) binding.ratingBar.getChildAt(0);
        // The checked icon is tinted with the rating fill in SRC_IN mode; the check relies on the
        // filter comparing by color and mode.
        assertEquals(new PorterDuffColorFilter(0xFF654321, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
    }

    @Test
    public void epcotStyleUsesItsGoldenButtons() {
        // Turned on before start, so the style is picked while the sheet is built.
        AppConfig.instance().featuresConfig.isEnableEpcotFeature = true;
        start();
        assertEquals(color(R.color.epcot_golden_color), fill(binding.rtaEntryScreenPositiveBtn));
        // Here the float dimension is the one compared, not the rounded pixel size.
        float radius = controller.get().getResources().getDimension(R.dimen.rta_rounded_corners);
        assertEquals(radius, ((GradientDrawable) binding.rtaEntryScreenNegativeBtn.getBackground()).getCornerRadius(), 0f);
        toFeedback();
        slideTo(1);
        assertEquals(color(R.color.epcot_golden_color), fill(binding.feedbackSubmitBtn));
    }

    @Test
    public void positiveButtonTakesInAppRatingWhereReviewFlowIsHad() {
        start();
        // Asked from the fragment as owner, so this returns the fragment's own view model, whose
        // review manager is replaced with the Play testing fake.
        RateTheAppViewModel viewModel = new ViewModelProvider(fragment).get(RateTheAppViewModel.class);
        viewModel.reviewManager = new FakeReviewManager(controller.get());
        View content = fragment.requireView();
        binding.rtaEntryScreenPositiveBtn.performClick();
        idle(0);
        // INVISIBLE, not GONE: the content is hidden while the review flow runs.
        assertEquals(View.INVISIBLE, content.getVisibility());
        assertEquals(1, events("newRTAInAppRating").size());
        assertFalse(fragment.isAdded());
        // No activity is started: the in-app flow replaces the store page.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void positiveButtonOpensStorePageWithoutReviewFlow() throws InterruptedException {
        start();
        binding.rtaEntryScreenPositiveBtn.performClick();
        // Play's review service answers from its own thread.
        for (int i = 0; i < 100 && fragment.isAdded(); i++) {
            // Roughly 5 s at most, with the looper idled each time so the answer's callback runs
            // on the main thread.
            Thread.sleep(50);
            idle(0);
        }
        // Without the fake, the test expects the fallback path: a view intent for the app's store
        // page.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalmenia.betdroid_lib",
                intent.getDataString());
        assertEquals(1, events("newRTADialogLike").size());
        assertFalse(fragment.isAdded());
    }

    @Test
    public void negativeButtonFadesToFeedbackWithSubmitDisabled() {
        start();
        binding.rtaEntryScreenNegativeBtn.performClick();
        // The flags change at once on the click, before any delay; each default is the opposite of
        // the expected value, so a missing key fails.
        assertFalse(prefs().getBoolean(Prefs.RATE_APP_PENDING, true));
        assertTrue(prefs().getBoolean(Prefs.RATING_GIVEN, false));
        // Straight after the click the entry screen still shows; the switch waits for the delay.
        assertEquals(View.VISIBLE, binding.rtaEntryScreen.getVisibility());
        idle(2000);
        assertEquals(View.GONE, binding.rtaEntryScreen.getVisibility());
        assertEquals(View.VISIBLE, binding.feedbackScreen.getVisibility());
        // Alpha 1 means the fade-in has finished.
        assertEquals(1f, binding.feedbackScreen.getAlpha(), 0f);
        // Submit stays disabled and grey until a rating is picked.
        assertFalse(binding.feedbackSubmitBtn.isEnabled());
        assertEquals(color(R.color.button_disabled_color), fill(binding.feedbackSubmitBtn));
        assertEquals(1, events("newRTADialogDisLike").size());
    }

    @Test
    public void ratingSlideChecksIconsUpToTheTouchedOneAndEnablesSubmit() {
        start();
        toFeedback();
        slideTo(2);
        // slideTo(2) checks icons 0, 1 and 2 and leaves 3 and 4 unchecked.
        for (int i = 0; i < 5; i++) {
            assertEquals(i <= 2, ((FavouriteIconView) binding.ratingBar.getChildAt(i)).isChecked());
        }
        assertTrue(binding.feedbackSubmitBtn.isEnabled());
        assertEquals(color(R.color.feedback_positive_button), fill(binding.feedbackSubmitBtn));
        // Sliding back to the first icon unchecks the higher ones, so the rating can go down as
        // well as up.
        slideTo(0);
        assertFalse(((FavouriteIconView) binding.ratingBar.getChildAt(1)).isChecked());
    }

    @Test
    public void submitHandsOnRatingAndCommentThenThanksAndDismisses() {
        start();
        toFeedback();
        slideTo(2);
        binding.feedbackEditText.setText("More tables please");
        binding.feedbackSubmitBtn.performClick();
        // 1900 ms after submit nothing has been logged, but by 2900 ms the feedback has been
        // handed on, so the submit delay lies between the two.
        idle(1900);
        assertTrue(ShadowLog.getLogsForTag(RateTheAppViewModel.TAG).isEmpty());
        idle(1000);
        // The rating is the icon index plus one: index 2 gives 3.
        assertEquals("Feedback submitted: rating=3, comment=More tables please",
                ShadowLog.getLogsForTag(RateTheAppViewModel.TAG).get(0).msg);
        assertEquals("newRTAFeedBackSubmitted {rating=3}", events("newRTAFeedBackSubmitted").get(0));
        assertEquals(View.VISIBLE, binding.thankYouScreen.getVisibility());
        assertEquals(View.GONE, binding.feedbackScreen.getVisibility());
        // The thank-you screen stays up for a while; 2000 ms more dismisses the sheet.
        assertTrue(fragment.isAdded());
        idle(2000);
        assertFalse(fragment.isAdded());
    }

    @Test
    public void closingDuringTheSubmitWaitSubmitsNothing() {
        start();
        toFeedback();
        slideTo(2);
        binding.feedbackSubmitBtn.performClick();
        // Back is pressed while the submit is still waiting, so the pending submission must be
        // dropped.
        fragment.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // 5000 ms is past both the submit delay and the thank-you delay.
        idle(5000);
        assertTrue(ShadowLog.getLogsForTag(RateTheAppViewModel.TAG).isEmpty());
        assertEquals(View.GONE, binding.thankYouScreen.getVisibility());
    }

    @Test
    public void thankYouDismissesAfterTheActivityStopped() {
        start();
        toFeedback();
        slideTo(2);
        binding.feedbackSubmitBtn.performClick();
        // 4000 ms is past the submit delay, while the thank-you screen is still showing.
        idle(4000);
        assertEquals(View.VISIBLE, binding.thankYouScreen.getVisibility());
        // Stopping the activity must not keep the sheet from dismissing once its delay runs out.
        controller.pause().stop();
        idle(1000);
        assertFalse(fragment.isAdded());
    }

    private void assertClosedOnce(String action, String screen) {
        // After 1 s, exactly one close event with the given action and screen must be logged, even
        // where more than one close path fires, and the dialog must be gone or hidden.
        idle(1000);
        assertEquals(List.of("newRTAClose {clickAction=" + action + ", screen=" + screen + "}"),
                events("newRTAClose"));
        // The dialog may already be null once dismissed, hence the null check.
        assertFalse(fragment.getDialog() != null && fragment.getDialog().isShowing());
    }

    @Test
    public void backKeyOnEntryScreenLogsCloseOnceAndCountsCancel() {
        start();
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Both down and up are sent, as with a real key press; the close must still be logged only
        // once.
        fragment.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        fragment.getDialog().dispatchKeyEvent(up);
        assertClosedOnce("BackButtonCancel", "newRTAEntryScreen");
        // Back on the entry screen adds one to the cancel count and clears the pending flag.
        assertEquals(1, prefs().getInt(Prefs.CANCEL_COUNT, 0));
        assertFalse(prefs().getBoolean(Prefs.RATE_APP_PENDING, true));
    }

    @Test
    public void swipeDownLogsCloseOnce() {
        start();
        View sheet = fragment.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Hiding the sheet through its behavior plays the part of a swipe down.
        BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_HIDDEN);
        assertClosedOnce("HandleCancel", "newRTAEntryScreen");
    }

    @Test
    public void tapOutsideOnFeedbackScreenLogsCloseOnceWithoutCountingCancel() {
        start();
        toFeedback();
        // touch_outside is the view around the sheet, so a click on it is a tap outside.
        fragment.getDialog().findViewById(com.google.android.material.R.id.touch_outside).performClick();
        assertClosedOnce("OutSideCancel", "newRTAFeedbackScreen");
        // Closing from the feedback screen leaves the cancel count at 0.
        assertEquals(0, prefs().getInt(Prefs.CANCEL_COUNT, 0));
    }

    @Test
    public void rotationChangesWidthAndAlignment() {
        start();
        int width = controller.get().getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, fragment.getDialog().getWindow().getAttributes().width);
        // The mask keeps only the horizontal part of the gravity, START and END included.
        assertEquals(Gravity.START, binding.rtaEntryScreenTitle.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);

        // The qualifiers switch the resources first, then a copy of the new configuration goes
        // through the controller.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        controller.configurationChange(landscape);
        width = controller.get().getResources().getDisplayMetrics().widthPixels;
        // In landscape the window is 80% of the screen width, truncated to an int: 1000 px gives
        // 800.
        assertEquals((int) (width * 0.8), fragment.getDialog().getWindow().getAttributes().width);
        assertEquals(Gravity.CENTER_HORIZONTAL, binding.feedbackTitle.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        // A bias of 0.5 centres the rating bar between its constraints.
        assertEquals(0.5f, ((ConstraintLayout.LayoutParams) binding.ratingBar.getLayoutParams()).horizontalBias, 0f);
        // The landscape layout gives the comment field at least four lines.
        assertEquals(4, binding.feedbackEditText.getMinLines());
    }
}
