/*
 * Download intro variant whose layout holds a tag row, filled in code after base binding. It adds
 * one rounded, coloured TextView per entry of the material config's page tags.
 */
package com.meltara.speech.voicereadsdk.introducepage;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;

import java.util.Arrays;
import java.util.List;

public class TagFragment extends IntroduceDownloadFragment {

    public static final int DEFAULT_CARD_MODE = 0;

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);

        LinearLayout layoutTag = rootView.findViewById(R.id.xlx_voice_layout_tag);
        // Clearing first keeps a repeated bindView from stacking duplicate tags.
        layoutTag.removeAllViews();
        int paddingH = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_3);
        int marginH = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_8);
        // Background and text colours are parallel lists indexed by i % 3, so tag i = 3 reuses tag
        // 0's pair, i = 4 reuses tag 1's, and so on.
        List<String> bgList = Arrays.asList("#FFF3E8", "#EBF7FF", "#FFECEC");
        List<String> textColorList = Arrays.asList("#FF7800", "#009CFF", "#FF3058");
        // An empty tag list leaves the row empty.
        List<String> pageTags = landingDetails.getMaterialConfig().getPageTags();
        for (int i = 0; i < pageTags.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(pageTags.get(i));
            textView.setPadding(paddingH, 0, paddingH, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor(textColorList.get(i % textColorList.size())));
            // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
            // second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_11));
            // Each tag is as wide as its text and as tall as the row. Margins on both sides put 2
            // × marginH between neighbouring tags.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(marginH, 0, marginH, 0);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(getResources().getDimension(R.dimen.xlx_voice_dp_3));
            drawable.setColor(Color.parseColor(bgList.get(i % bgList.size())));
            textView.setBackground(drawable);
            layoutTag.addView(textView, layoutParams);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.xlx_voice_fragment_introduce_interact_download_tag,
                container,
                false
        );
    }
}
