/*
 * Reuses the poster adapter's cropping image holders and binding, but shrinks each item to a 48dp
 * square with an 8dp gap.
 */
package com.meltara.speech.voicereadsdk.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.recycler.holder.CommonViewHolder;

import java.util.List;

/**
 * The sign pictures as small squares in a row or column.
 */
public class SignPictureAdapter extends PosterAdapter {

    public SignPictureAdapter(List<String> pictures) {
        super(false);
        setData(pictures);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = super.onCreateViewHolder(parent, viewType);
        int size = parent.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_48);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        int margin = parent.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_8);
        // Margins go only on the right and bottom, so items in a row or a column are spaced
        // without a leading gap.
        params.setMargins(0, 0, margin, margin);
        holder.itemView.setLayoutParams(params);
        return holder;
    }
}
