/*
 * An image view that keeps the Checkable contract. setChecked, toggle and the fill colour setter
 * all repaint through refreshColor, so the tint follows the latest checked state and colour.
 */
package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A rating icon: drawn in the fill colour while checked, in its own colour otherwise.
 */
public class FavouriteIconView extends AppCompatImageView implements Checkable {

    private boolean checked;
    /**
     * Stays 0, a fully transparent colour, until setFavouriteIconFillColor is called.
     */
    private int fillColor;

    public FavouriteIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFavouriteIconFillColor(int fillColor) {
        this.fillColor = fillColor;
        refreshColor();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshColor();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void refreshColor() {
        if (checked) {
            // SRC_IN keeps the drawable's shape and alpha but replaces its colour, so a checked
            // icon with a fill colour of 0 draws nothing.
            setColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
        } else {
            clearColorFilter();
        }
    }
}
