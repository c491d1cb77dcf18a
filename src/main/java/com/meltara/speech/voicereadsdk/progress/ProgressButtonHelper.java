/*
 * Puts a rounded bar of the given color, inset from every edge, as a second layer over the view's
 * current background, and clips the bar's width to the progress. clearProgress restores the first
 * layer.
 */
package com.meltara.speech.voicereadsdk.progress;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;

/**
 * Draws a download's progress as a bar growing inside the button's own background, which must be
 * set and not a LayerDrawable.
 */
public class ProgressButtonHelper {

    public static void drawProgress(View view, int progress, int color, int inset, int radius) {
        // Unwraps an earlier bar first, so repeated calls do not nest layers.
        clearProgress(view);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(color);
        bar.setCornerRadius(radius);
        ClipDrawable clip = new ClipDrawable(bar, Gravity.START, ClipDrawable.HORIZONTAL);
        // ClipDrawable levels run from 0 to 10000, so 45 percent gives level 4500 and shows 45% of
        // the bar's width.
        clip.setLevel(progress * 100);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{view.getBackground(), clip});
        layers.setLayerInset(1, inset, inset, inset, inset);
        view.setBackground(layers);
    }

    public static void clearProgress(View view) {
        if (view.getBackground() instanceof LayerDrawable) {
            view.setBackground(((LayerDrawable) view.getBackground()).getDrawable(0));
        }
    }
}
