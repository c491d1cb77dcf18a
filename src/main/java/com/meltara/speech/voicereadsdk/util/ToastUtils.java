/*
 * Static UI helpers: toasts, HTML tips turned into styled text, a top margin that clears the
 * status bar, and underlined text.
 */
package com.meltara.speech.voicereadsdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.meltara.speech.voicereadsdk.b1.ActivityStack;

public class ToastUtils {

    public static void show(String text, boolean longDuration) {
        // Uses the application context kept by ActivityStack, so callers need no Context of their
        // own.
        Toast.makeText(ActivityStack.Holder.INSTANCE.appContext, text,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The configured tips are HTML text.
     */
    public static CharSequence formatTips(Context context, String tips) {
        return HtmlCompat.fromHtml(tips, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Sets the view's top margin to the status bar height plus margin, for pages drawn under the
     * status bar.
     */
    public static void adjustTopMargin(View view, int margin) {
        Resources resources = view.getResources();
        // The system dimension is looked up by name; when it is missing the id is 0 and only the
        // margin is used.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The cast requires margin layout params, so the view must already sit in a parent whose
        // params support margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // For example, a margin of 10 with a 72 px status bar gives a top margin of 82.
        params.topMargin = margin + (id > 0 ? resources.getDimensionPixelSize(id) : 0);
        // Setting the params again is what makes the view lay out with the new margin.
        view.setLayoutParams(params);
    }

    public static void underline(TextView textView) {
        // OR keeps the paint flags already set and only adds underlining.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
