/*
 * A TextSwitcher that is its own view factory and its own Runnable. setTextList shows the first
 * text and calls restartSwitching, which posts the view onto itself when there are two or more
 * texts. Each run then advances index with wrap-around, slides the next text in, and posts itself
 * again 3 s later. setSingleText and detaching from the window cancel that chain. textList and
 * index are the state that run reads.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.meltara.speech.voicereadsdk.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its texts one after another, each sliding up in place of the last every 3 s.
 */
public class XlxVoiceVerticalTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory, Runnable {
    /**
     * Holds the caller's own list when it is non-empty, so the cycle reads whatever that list
     * holds at each step.
     */
    public List<String> textList = new ArrayList<>();
    public int index;

    public XlxVoiceVerticalTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory has to be set before any text is shown, because TextSwitcher builds its two
        // child TextViews through makeView.
        setFactory(this);
        // The new text rises from one view height below into place while the old one moves one
        // height up and out.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300L);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return textView;
    }

    public void setTextList(List<String> texts) {
        // A null or empty list becomes a fresh empty list, so the later size checks never meet
        // null.
        textList = CollectionUtils.isEmpty(texts) ? new ArrayList<String>() : texts;
        index = 0;
        // setCurrentText shows the first text without the slide animation.
        setCurrentText(textList.isEmpty() ? "" : textList.get(0));
        restartSwitching();
    }

    public void setSingleText(CharSequence text) {
        removeCallbacks(this);
        setCurrentText(text);
    }

    public void restartSwitching() {
        // Cancelling first keeps two self-posting chains from running at once, which would switch
        // texts twice as often.
        removeCallbacks(this);
        // With zero or one text there is nothing to cycle, so run is never posted and its modulo
        // never divides by zero.
        if (textList.size() > 1) {
            postDelayed(this, 3000L);
        }
    }

    @Override
    public void run() {
        // With three texts, index goes 0, 1, 2 and then back to 0.
        index = (index + 1) % textList.size();
        setText(textList.get(index));
        // Reposting keeps the cycle going until removeCallbacks cancels it.
        postDelayed(this, 3000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }
}
