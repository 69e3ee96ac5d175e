/*
 * Shows a rate-the-app bottom sheet with three screens, entry, feedback and thank-you, and moves
 * between them with fade animations. View model events and the entry buttons move the sheet to the
 * feedback screen, to in-app rating or to dismissal. On the feedback screen, sliding over the
 * rating icons enables the submit button. A click waits, submits the comment and rating through
 * the view model, then fades in the thank-you screen, which closes itself after a delay. Back
 * press, swiping the sheet hidden and tapping outside all log the close through handleDismiss, and
 * isDismissHandled keeps one close from being logged twice.
 */
package com.dalmenia.betdroid_lib.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.dalmenia.betdroid_lib.BetdroidApplication
import com.dalmenia.betdroid_lib.Prefs
import com.dalmenia.betdroid_lib.R
import com.dalmenia.betdroid_lib.brandconfig.AppConfig
import com.dalmenia.betdroid_lib.databinding.FragBottomsheetRateTheAppBinding
import com.dalmenia.betdroid_lib.pos.SiteCoreData
import com.dalmenia.betdroid_lib.tracking.GTMTracker
import com.dalmenia.betdroid_lib.ui.view.FavouriteIconView
import com.dalmenia.betdroid_lib.ui.view.LoadingButton
import com.dalmenia.betdroid_lib.ui.view.RatingContainer
import com.dalmenia.betdroid_lib.util.Logger
import com.dalmenia.betdroid_lib.util.UiHelper
import com.dalmenia.betdroid_lib.viewModel.RateTheAppViewModel
import com.dalmenia.kibana.model.KibanaEnumType
import com.dalmenia.kibana.model.KibanaEventTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/*
This fragment is used for showing rate the app bottom sheet dialog.
 */
class RateTheAppBottomSheetDialogFragment : BottomSheetDialogFragment(), LoadingButton.LoadingButtonListener {

    /**
     * Assigned in onCreateView, so every method that touches a view must run after it.
     */
    private lateinit var binding: FragBottomsheetRateTheAppBinding
    private lateinit var rateTheAppViewModel: RateTheAppViewModel

    /**
     * Filled icon count from the last slide, reset to 0 in each onCreateView. Submission counts
     * checked icons through getCurrentRating instead of reading this field.
     */
    private var currentRating = 0
    /**
     * Stays false unless the style guide config turns it on. It is read in onCreateView before any
     * button drawable is built.
     */
    private var roundedCorners = false
    /**
     * Each screen change takes 750 ms to fade out, 200 ms of delay and 750 ms to fade in, 1700 ms
     * in all.
     */
    private var animDuration = 750L
    private var animDelay = 200L
    /**
     * Time in ms the thank-you screen stays fully shown before ThankYouDismissListener dismisses
     * the sheet.
     */
    internal var thankYouDismissTime = 1000L
    // Runs the delayed submit and dismiss; cleared in onDestroyView so nothing runs on a closed sheet.
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Delay in ms between a submit button click and the actual submit.
     */
    private var submitBtnAnimTime = 2000L

    // minimum lines of the feedback edit text per orientation
    private var potraitMinLines = 8
    /**
     * Applied by setAlignment, so the feedback box is half as tall in landscape.
     */
    private var landscapeMinLines = 4

    // indicate whether user has already handled dismiss or not
    internal var isDismissHandled = false

    // SiteCore key constants for New RateTheApp
    val RTA_ENTRY_SCREEN_TITLE = "good_time_title"
    /**
     * Each key is looked up in setSiteCoreStringsForRateTheApp. A key with no localized string
     * leaves the text from the layout.
     */
    val RTA_ENTRY_SCREEN_PRIMARY_DESC = "good_time_primary_title"
    val RTA_ENTRY_SCREEN_SECONDARY_DESC = "good_time_secondary_title"
    val RTA_ENTRY_SCREEN_POSITIVE_BTN = "good_time_secondary_button_title"
    val RTA_ENTRY_SCREEN_NEGATIVE_BTN = "good_time_primary_button_title"
    val FEEDBACK_DIALOG_TITLE = "feedback_title"
    val FEEDBACK_DIALOG_DESC = "feedback_sub_title"
    val FEEDBACK_SUBMIT_BTN = "feedback_button_title"
    val THANKYOU_DIALOG_TITLE = "feedback_success_title"
    val THANKYOU_DIALOG_DESC = "feedback_success_sub_title"
    val FEEDBACK_PLACEHOLDER_TEXT = "feedback_comment_placeholder_title"


    companion object {
        /**
         * One shared fragment. getInstance returns the same object until setInstance replaces it or
         * its view is destroyed.
         */
        private var instance: RateTheAppBottomSheetDialogFragment? = null

        /**
         * Creates a fragment when none is held, either on the first call or after onDestroyView
         * cleared the held one.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): RateTheAppBottomSheetDialogFragment {
            if (instance == null) {
                setInstance(RateTheAppBottomSheetDialogFragment())
            }
            return instance!!
        }

        fun setInstance(fragment: RateTheAppBottomSheetDialogFragment) {
            instance = fragment
        }
    }


    // add observers to rateTheAppViewModel and handle the case based on observed Event
    private fun addObservers() {
        // Each observed value is ignored except for showInAppRating. Every emission triggers its
        // step.
        rateTheAppViewModel.dialogDismiss.observe(this) {
            dismiss()
        }
        rateTheAppViewModel.showFeedBack.observe(this) {
            showFeedBack()
        }
        rateTheAppViewModel.showInAppRating.observe(this) {
            // Null and false emissions do nothing. The view is made invisible rather than
            // dismissed, so the dialog and these observers stay alive while the view model runs
            // the in-app rating on the activity.
            if (it == true) {
                KibanaEventTracker.getInstance()
                    .logNewRTAInAppRating()
                val view: View = requireView()
                view.visibility = View.INVISIBLE
                // app is able to show inAppRating dailog
                rateTheAppViewModel.inAppRating(requireActivity())
            }
        }
        // Each emission fetches the rating through the view model and logs a like event.
        rateTheAppViewModel.showRTAFromPS.observe(this) {
            rateTheAppViewModel.getRatingFromPS()
            KibanaEventTracker.getInstance()
                .logNewRTADialogLikeEvent()
        }
    }


    // simply count the icons which are selected and return it
    private fun getCurrentRating(): Int {
        // The slide listener checks icons 0 through index, so sliding to the third icon checks
        // three and this returns 3.
        var like = 0
        val cnt: Int = binding.ratingBar.childCount
        for (i in 0 until cnt) {
            val image: FavouriteIconView = binding.ratingBar.getChildAt(i) as FavouriteIconView
            if (image.isChecked) like++
        }
        return like
    }


    // get the width of the device
    private fun getDeviceWidth(): Float {
        val displayMetrics = this.resources.displayMetrics
        return displayMetrics.widthPixels.toFloat()
    }


    // get the positive button color from playmarket config
    private fun getPositiveButtonColor(): Int {
        // Falls back to the resource colour only when the config or the style guide is null. A
        // present colour string is passed to Color.parseColor, which throws
        // IllegalArgumentException if the string does not parse.
        val playMarketConfig = AppConfig.instance().playMarketConfig
        if (playMarketConfig != null && playMarketConfig.newRateMyAppStyleGuideConfig != null) {
            return Color.parseColor(playMarketConfig.newRateMyAppStyleGuideConfig.rtaPositiveButtonColor)
        }
        return ContextCompat.getColor(
            requireContext(),
            R.color.feedback_positive_button
        )
    }


    // get the rating color from playmarket config
    private fun getRatingFillColor(): Int {
        // Same fallback rule as getPositiveButtonColor, using the rating fill colour.
        val playMarketConfig = AppConfig.instance().playMarketConfig
        if (playMarketConfig != null && playMarketConfig.newRateMyAppStyleGuideConfig != null) {
            return Color.parseColor(playMarketConfig.newRateMyAppStyleGuideConfig.ratingFillColor)
        }
        return ContextCompat.getColor(
            requireContext(),
            R.color.feedback_rating_fill_color
        )
    }


    // returns the rounded corner Drawable
    private fun getRoundedCornerDrawable(drawable: Int): GradientDrawable {
        // mutate gives this drawable its own state, so setting its corner radius does not change
        // other users of the same resource. A missing drawable or one that is not a
        // GradientDrawable makes the cast throw.
        val gradientDrawable =
            ContextCompat.getDrawable(
                requireContext(),
                drawable
            )?.mutate() as GradientDrawable
        gradientDrawable.cornerRadius =
            resources.getDimensionPixelSize(R.dimen.rta_rounded_corners)
                .toFloat()
        return gradientDrawable
    }


    // set the dialog width based on the orientation
    private fun handleBottomSheetWidth() {
        // Runs from onStart and onConfigurationChanged. It copies the window's current attributes
        // so that only width and height change. On a 1920 px wide landscape screen the width
        // becomes 1536 px, while portrait uses the full width.
        val currentOrientation: Int = resources.configuration.orientation
        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog?.window?.attributes)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = getDeviceWidth().toInt()
            setAlignment(true)
        } else {
            params.width = (getDeviceWidth() * 0.8).toInt()
            setAlignment(false)
        }
        dialog?.window?.attributes = params
    }


    // show the entry screen in which user can click on negative and positive button to see next screens
    private fun handleRTAEntryScreen() {
        // Both drawables read binding.isEpcotEnabled, so setEpcotEnabled has to run first. The
        // positive button defers to the view model, while the negative button goes straight to the
        // feedback screen.
        setRTAPositiveButtonDrawable()
        setRTANegativeButtonDrawable()
        binding.rtaEntryScreenPositiveBtn.setOnClickListener {
            rateTheAppViewModel.handleRTAPositiveButtonClick()
        }
        binding.rtaEntryScreenNegativeBtn.setOnClickListener {
            showFeedBack()
        }
    }


    // sets the xml variable
    private fun setEpcotEnabled() {
        // Starts at false, so any exception while reading the feature config leaves the non-Epcot
        // styling in place.
        binding.isEpcotEnabled = false
        try {
            if (AppConfig.instance().featuresConfig.isEnableEpcotFeature)
                binding.isEpcotEnabled = true
        } catch (e: Exception) {
            Logger.e("exception", "message" + e.message)
        }
    }


    // provides potrait or landscape alignment
    private fun setAlignment(isPortrait: Boolean) {
        // The cast requires ratingBar to sit in a ConstraintLayout. A horizontal bias of 0 pins
        // the bar to the start, and 0.5 centres it.
        val layoutParams = binding.ratingBar.layoutParams as ConstraintLayout.LayoutParams
        val textAlignment: Int
        if (isPortrait) {
            textAlignment = Gravity.LEFT or Gravity.START
            binding.feedbackEditText.minLines = potraitMinLines
            layoutParams.horizontalBias = 0.0f
        } else {
            textAlignment = Gravity.CENTER
            binding.feedbackEditText.minLines = landscapeMinLines
            layoutParams.horizontalBias = 0.5f
        }
        binding.rtaEntryScreenTitle.gravity = textAlignment
        binding.rtaEntryScreenDesc.gravity = textAlignment
        binding.rtaEntryScreenDesc2.gravity = textAlignment
        binding.feedbackTitle.gravity = textAlignment
        binding.feedbackDesc.gravity = textAlignment
        binding.thankyouScreenTitle.gravity = textAlignment
        binding.thankyouScreenDesc.gravity = textAlignment
    }


    // set the color of submit button in feedback screen
    private fun setFeedBackSubmitButtonColor(color: Int) {
        // Each call builds a fresh mutated drawable, so recolouring the button never changes the
        // shared resource. Epcot uses its own background, and the other styles use positive_btn,
        // rounded when roundedCorners is set.
        if (binding.isEpcotEnabled == true) {
            binding.feedbackSubmitBtn.setButtonColor(
                color, ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.epcot_feedback_submit_btn
                )?.mutate() as GradientDrawable
            )
        } else {
            var gradientDrawable: GradientDrawable
            if (roundedCorners) {
                gradientDrawable = getRoundedCornerDrawable(R.drawable.positive_btn)
            } else {
                gradientDrawable = ContextCompat.getDrawable(
                    requireContext(), R.drawable.positive_btn
                )?.mutate() as GradientDrawable
            }
            binding.feedbackSubmitBtn.setButtonColor(color, gradientDrawable)
        }
    }


    // set the drawable of negative button of entry screen
    private fun setRTANegativeButtonDrawable() {
        // When roundedCorners is false, the background from the layout is kept unchanged.
        if (roundedCorners) {
            binding.rtaEntryScreenNegativeBtn.background =
                getRoundedCornerDrawable(R.drawable.transparent_bordered_btn)
        }
    }


    // set the drawable of positive button of entry screen
    private fun setRTAPositiveButtonDrawable() {
        // The Epcot background is used as is. The other styles are tinted with the configured
        // positive colour.
        if (binding.isEpcotEnabled == true) {
            binding.rtaEntryScreenPositiveBtn.background = ContextCompat.getDrawable(
                requireContext(), R.drawable.epcot_positive_button_bg
            )
        } else {
            var gradientDrawable: GradientDrawable
            if (roundedCorners) {
                gradientDrawable = getRoundedCornerDrawable(R.drawable.positive_btn)
            } else {
                gradientDrawable =
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.positive_btn
                    )?.mutate() as GradientDrawable
            }
            gradientDrawable.setTint(getPositiveButtonColor())
            binding.rtaEntryScreenPositiveBtn.background = gradientDrawable
        }
    }


    // edit text will have character limit set to 300
    // remove keyboard on clicking outside the edit text
    private fun setUpFeedBackEditText() {
        // LengthFilter cuts typed or pasted text at 300 characters. A view holds only one focus
        // listener, so calling this again replaces the previous one.
        binding.feedbackEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(300));

        binding.feedbackEditText.setOnFocusChangeListener { view, isFocused ->
            if (!isFocused) {
                UiHelper.hideVirtualKeyboard(binding.feedbackEditText, 0)
            }
        }
    }


    // initialize the rating bar view
    private fun setupRatingView(container: RatingContainer) {
        // The cast assumes every child is a FavouriteIconView, and the child count is read once
        // here.
        val itemsCount: Int = container.childCount
        val fillColor: Int
        val activeButtonColor: Int
        if (binding.isEpcotEnabled == true) {
            fillColor = ContextCompat.getColor(
                requireContext(), R.color.epcot_golden_color
            )
            activeButtonColor = ContextCompat.getColor(
                requireContext(), R.color.epcot_golden_color
            )
        } else {
            fillColor = getRatingFillColor()
            activeButtonColor = getPositiveButtonColor()
        }
        for (i in 0 until itemsCount) {
            val image: FavouriteIconView = container.getChildAt(i) as FavouriteIconView
            image.setFavouriteIconFillColor(fillColor)
        }
        // index is zero-based. For example, index 2 gives a rating of 3, checks icons 0 to 2 and
        // unchecks the rest. Icons are only rewritten when the rating changes.
        container.setSlideListener { index ->
            if (currentRating != index + 1) {
                currentRating = index + 1
                for (i in 0 until itemsCount) {
                    val image: FavouriteIconView = container.getChildAt(i) as FavouriteIconView
                    image.setChecked(i <= index)
                }
            }
            // Any index of 0 or more gives a rating of at least 1 and enables submit. Index -1
            // unchecks every icon and gives 0, which disables submit and greys it out.
            if (currentRating >= 1) {
                binding.feedbackSubmitBtn.setLayoutEnabled(true)
                setFeedBackSubmitButtonColor(activeButtonColor)
            } else {
                binding.feedbackSubmitBtn.setLayoutEnabled(false)
                setFeedBackSubmitButtonColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.button_disabled_color
                    )
                )
            }
        }
    }


    // starting from here all the fade in,fade out animations are run
    // it will show the Feedback screen
    private fun showFeedBack() {
        // Clears the pending flag and records that a rating was given before any animation starts.
        Prefs.setRateAppPending(activity, false)
        Prefs.setRatingGiven(activity, true)
        KibanaEventTracker.getInstance().logNewRTADialogDisLikeEvent()
        // The entry screen stays VISIBLE until the fade ends, so a dismissal during the 750 ms
        // fade is logged as an entry screen close. At the end of the fade the feedback screen
        // starts at alpha 0 and fades in after animDelay.
        binding.rtaEntryScreen.animate().alpha(0.0f).setDuration(animDuration)
            .setInterpolator(LinearInterpolator())
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.rtaEntryScreen.visibility = View.GONE
                        binding.feedbackScreen.visibility = View.VISIBLE
                        binding.feedbackScreen.alpha = 0.0f
                        binding.feedbackScreen.animate().alpha(1.0f)
                            .setDuration(animDuration)
                            .setInterpolator(LinearInterpolator()).setStartDelay(animDelay).start()
                    }
                }).start()
        setUpFeedBackEditText()
        // Submit starts disabled and grey until the first slide. Registering this fragment as the
        // listener routes clicks to LoadingButtonClicked.
        binding.feedbackSubmitBtn.setLayoutEnabled(false)
        setFeedBackSubmitButtonColor(
            ContextCompat.getColor(
                requireContext(), R.color.button_disabled_color
            )
        )
        binding.feedbackSubmitBtn.setListener(this)
    }


    // it will show the thankyou screen for which it will fade out the feedback screen and fade in the thankyou screen
    private fun showThankYouPage() {
        // hide the button
        binding.feedbackSubmitBtn.animate().alpha(0.0f).setDuration(animDuration)
            .setInterpolator(LinearInterpolator()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Once the feedback screen is GONE, neither branch in handleDismiss matches,
                    // so closing the thank-you screen logs nothing.
                    binding.feedbackScreen.visibility = View.GONE
                    binding.thankYouScreen.visibility = View.VISIBLE
                    binding.thankYouScreen.alpha = 0.0f
                    // show the thankyou screen with animation
                    binding.thankYouScreen.animate().alpha(1.0f).setDuration(animDuration)
                        .setInterpolator(LinearInterpolator()).setStartDelay(animDelay)
                        .setListener(
                            ThankYouDismissListener(this@RateTheAppBottomSheetDialogFragment)
                        ).start()
                }
            }).start()
    }


    /*
    loading button listener
     */
    override fun LoadingButtonClicked() {
        // Runs on the shared handler, so onDestroyView drops it if the sheet closes within the
        // 2000 ms, and nothing is submitted. The rating and text are read when it runs, not at
        // click time.
        handler.postDelayed({
            val rating: Int = getCurrentRating()
            KibanaEventTracker.getInstance().logNewRTAFeedBackSubmittedEvent(rating.toString())
            GTMTracker.getInstance(activity)
                .onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppSubmit)
            rateTheAppViewModel.submitFeedback(binding.feedbackEditText.text.toString(), rating)
            showThankYouPage()
            Prefs.setRateAppPending(activity, false)
        }, submitBtnAnimTime)
    }


    // returns italic Spanned text generated by Html or HtmlCompat
    fun getItalicText(text: String): Spanned {
        // Html.fromHtml with flags exists from API 24. Older devices go through HtmlCompat. Any
        // markup inside text is parsed along with the added italic tags.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml("<i>" + text + "</i>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        } else {
            HtmlCompat.fromHtml("<i>" + text + "</i>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }


    // handle the dismiss event of the bottom sheet
    // based on the visible screen kibana events get logged
    fun handleDismiss(kibanaClickAction: String) {
        // Branches on which screen is VISIBLE. On the entry screen it also clears the pending flag
        // and increments the cancel count. On the feedback screen it only logs. On the thank-you
        // screen it does nothing.
        if (binding.rtaEntryScreen.visibility == View.VISIBLE) {
            Prefs.setRateAppPending(activity, false)
            Prefs.incrementCancelCount(context, false)

            KibanaEventTracker.getInstance().logNewRTACloseEvent(
                kibanaClickAction,
                KibanaEnumType.ScreenViews.newRTAEntryScreen.name
            )
            GTMTracker.getInstance(activity)
                .onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppClose)
        } else if (binding.feedbackScreen.visibility == View.VISIBLE) {

            KibanaEventTracker.getInstance().logNewRTACloseEvent(
                kibanaClickAction,
                KibanaEnumType.ScreenViews.newRTAFeedbackScreen.name
            )
            GTMTracker.getInstance(activity)
                .onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppFbClose)
        }
    }


    /**
     * The back key and the hidden-state callback call handleDismiss and set the flag before cancel
     * arrives. This skips a second log and resets the flag for the next cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // this is called when user press outside of the rateTheApp bottom sheet or he swipes down the bottom sheet
        if (!isDismissHandled) {
            // user cancels the sheet by clicking on outside part of the bottom sheet
            handleDismiss(KibanaEnumType.ClickActionType.OutSideCancel.name)
        } else {
            isDismissHandled = false
        }
    }


    /**
     * Reapplies width, alignment and minimum lines for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        handleBottomSheetWidth()
        // handle the configuration change event
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no context the dialog is null, and the final dialog!! throws.
        val dialog = context?.let {
            BottomSheetDialog(
                it, R.style.BottomSheetDialog
            )
        }
        // Runs on every show. It forces the sheet fully expanded and adds a new hide callback each
        // time.
        dialog?.setOnShowListener {
            val d = it as BottomSheetDialog
            val bottomSheet: FrameLayout? = d.findViewById(R.id.design_bottom_sheet)

            // Throws if the dialog has no design_bottom_sheet view.
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

            // add the bottomSheet callback
            bottomSheetBehavior.addBottomSheetCallback(RateTheAppBottomSheetCallback(this))
        }
        // handling the android back press button event
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Acting only on ACTION_UP logs one press once. Returning true consumes the key,
                // so the dialog does not also cancel through its default back handling.
                handleDismiss(KibanaEnumType.ClickActionType.BackButtonCancel.name)
                isDismissHandled = true
                dismiss()
                return@OnKeyListener true
            }
            false
        })
        return dialog!!
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.frag_bottomsheet_rate_the_app,
            container,
            false
        )
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        rateTheAppViewModel = ViewModelProvider(this).get(RateTheAppViewModel::class.java)
        if (AppConfig.instance().playMarketConfig != null
            && AppConfig.instance().playMarketConfig.newRateMyAppStyleGuideConfig != null
        ) {
            roundedCorners =
                AppConfig.instance().playMarketConfig.newRateMyAppStyleGuideConfig.isRoundedCornersForButtons
        }
        // The shared instance can be shown again, so rating and dismiss state are reset here.
        // setEpcotEnabled must come before the entry screen and rating setup, because both read
        // isEpcotEnabled.
        setSiteCoreStringsForRateTheApp()
        addObservers()
        currentRating = 0
        isDismissHandled = false
        setEpcotEnabled()
        handleRTAEntryScreen()
        setupRatingView(binding.ratingBar)
        return binding.root
    }


    override fun onStart() {
        super.onStart()
        // The dialog window exists by now, so its width can be set.
        handleBottomSheetWidth()
    }


    // add a top margin to the bottom sheet container
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent must use CoordinatorLayout params or the cast throws. The 20 top margin is in
        // raw pixels.
        val parent = view.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(0, 20, 0, 0)
        parent.layoutParams = params
    }


    // SiteCore strings set to UI
    fun setSiteCoreStringsForRateTheApp() {
        // Null site core data or a missing key leaves the layout's own text. Only the thank-you
        // description and the placeholder are set in italics.
        val siteCoreData: SiteCoreData? = BetdroidApplication.instance().getSiteCoreData()

        var localizedContent =
            siteCoreData?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_TITLE)
        if (localizedContent != null) {
            binding.rtaEntryScreenTitle.text = localizedContent
        }
        localizedContent = siteCoreData?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_PRIMARY_DESC)
        if (localizedContent != null) {
            binding.rtaEntryScreenDesc.text = localizedContent
        }

        localizedContent = siteCoreData?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_SECONDARY_DESC)
        if (localizedContent != null) {
            binding.rtaEntryScreenDesc2.text = localizedContent
        }

        localizedContent = siteCoreData?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_NEGATIVE_BTN)
        if (localizedContent != null) {
            binding.rtaEntryScreenNegativeBtn.text = localizedContent
        }

        localizedContent = siteCoreData?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_POSITIVE_BTN)
        if (localizedContent != null) {
            binding.rtaEntryScreenPositiveBtn.text = localizedContent
        }

        localizedContent = siteCoreData?.getLocalizationStringsContent(FEEDBACK_DIALOG_TITLE)
        if (localizedContent != null) {
            binding.feedbackTitle.text = localizedContent
        }

        localizedContent = siteCoreData?.getLocalizationStringsContent(FEEDBACK_DIALOG_DESC)
        if (localizedContent != null) {
            binding.feedbackDesc.text = localizedContent
        }

        localizedContent = siteCoreData?.getLocalizationStringsContent(FEEDBACK_SUBMIT_BTN)
        if (localizedContent != null) {
            binding.feedbackSubmitBtn.setButtonLabel(localizedContent)
        }

        localizedContent = siteCoreData?.getLocalizationStringsContent(THANKYOU_DIALOG_TITLE)
        if (localizedContent != null) {
            binding.thankyouScreenTitle.text = localizedContent
        }


        localizedContent = siteCoreData?.getLocalizationStringsContent(THANKYOU_DIALOG_DESC)
        if (localizedContent != null) {
            binding.thankyouScreenDesc.text = getItalicText(localizedContent)
        }

        localizedContent = siteCoreData?.getLocalizationStringsContent(FEEDBACK_PLACEHOLDER_TEXT)
        if (localizedContent != null) {
            binding.feedbackEditText.hint = getItalicText(localizedContent)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending submit and the thank-you dismiss. The shared instance is cleared only
        // when it is this fragment, so a fragment set later through setInstance is kept.
        handler.removeCallbacksAndMessages(null)
        if (instance === this) instance = null
    }
}
