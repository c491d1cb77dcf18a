/*
 * Rounds the image's corners through an outline provider that builds a rounded rectangle from the
 * view's current size, then clips drawing to that outline.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to round corners, a fifth of its width.
 */
public class XzVoiceRoundImageView extends AppCompatImageView {

    public XzVoiceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius follows the width, so a 100 px wide view gets 20 px corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getWidth() / 5f);
            }
        });
        // Without clipping, the outline would only shape the shadow and leave the image square.
        setClipToOutline(true);
    }
}
