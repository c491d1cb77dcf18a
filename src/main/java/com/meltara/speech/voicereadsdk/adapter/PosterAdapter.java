/*
 * Feeds a RecyclerView one full-size ImageView per image URL. The image is fitted inside when a
 * card covers the page and cropped to fill it otherwise; setData swaps the list and redraws.
 */
package com.meltara.speech.voicereadsdk.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.image.ImageLoaders;
import com.meltara.speech.voicereadsdk.recycler.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One poster a page; with a card over the page the posters are fitted whole, otherwise they fill
 * it.
 */
public class PosterAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Fixed at construction, since every new holder reads it to pick the scale type.
     */
    public final boolean hasCard;
    public List<String> dataList = new ArrayList<>();

    public PosterAdapter(boolean hasCard) {
        this.hasCard = hasCard;
    }

    public void setData(List<String> data) {
        // A null list becomes an empty one, so neither the count nor binding sees null.
        dataList = data == null ? new ArrayList<String>() : data;
        notifyDataSetChanged();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // -1 is MATCH_PARENT for both width and height.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        imageView.setScaleType(hasCard ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        return new CommonViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Binds by position, so dataList must not change without a notify call.
        ImageLoaders.getInstance().loadImage(holder.itemView.getContext(), dataList.get(position), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
