/*
 * Builds a frame that holds a centred white label and a hidden progress spinner. The click
 * listener set in the constructor disables the view, swaps the label for the spinner and then
 * calls the LoadingButtonListener. setLayoutEnabled, setButtonLabel and setButtonColor let the
 * caller change the state and look afterwards.
 */
package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button with a label (android:text) that shows a progress spinner once tapped. A tap while
 * enabled shows the loading state and calls the listener.
 */
public class LoadingButton extends FrameLayout {

    public interface LoadingButtonListener {
        void LoadingButtonClicked();
    }

    private final TextView label;
    private final ProgressBar progressBar;
    private LoadingButtonListener listener;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        // Reads only android:text from the XML attributes; index 0 is that attribute's place in
        // the array passed here.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        label.setText(attributes.getText(0));
        // The TypedArray must be recycled after use. Its text has already been copied into the
        // label.
        attributes.recycle();
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // The isEnabled check, together with setEnabled(false) before the callback, means that
        // taps after the first do nothing until the caller enables the view again.
        setOnClickListener(view -> {
            if (isEnabled() && listener != null) {
                setEnabled(false);
                label.setVisibility(INVISIBLE);
                progressBar.setVisibility(VISIBLE);
                listener.LoadingButtonClicked();
            }
        });
    }

    public void setButtonLabel(String text) {
        label.setText(text);
    }

    /**
     * Fills the given shape with the colour and makes it the button's background.
     */
    public void setButtonColor(int color, GradientDrawable drawable) {
        drawable.setColor(color);
        setBackground(drawable);
    }

    /**
     * Only the enabled state changes. After a tap, the label stays hidden and the spinner stays
     * visible.
     */
    public void setLayoutEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * With no listener set, a tap does nothing, not even show the loading state.
     */
    public void setListener(LoadingButtonListener listener) {
        this.listener = listener;
    }
}
