/*
 * Forces the height from the width whenever aspectRatio is positive, by replacing the height spec
 * with an exact size before the normal FrameLayout measuring.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Height from width and aspect ratio (width / height); 0 keeps the laid-out height.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    public float aspectRatio;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        // Equal values skip requestLayout, so setting the same ratio again causes no relayout.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: 1080 px wide at a ratio of 16/9 gives 1080 / 1.777… = 607.5, and the int
            // cast truncates it to 607 px. Negative ratios are passed over, just like 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        }
        // The width spec passes through unchanged, and children are measured against the forced
        // exact height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
