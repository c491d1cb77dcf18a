/*
 * Gives every item the same left, top, right and bottom offsets, adds firstTop above the item at
 * adapter position 0, and adds lastBottom below the item at the last position.
 */
package com.meltara.speech.voicereadsdk.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around each item of a vertical list, and more above the first and below the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int firstTop;
    public final int lastBottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom, int firstTop, int lastBottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.firstTop = firstTop;
        this.lastBottom = lastBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with top 8 and firstTop 16: the first item gets 24 above it, and every other
        // item gets 8.
        outRect.set(left, top + (position == 0 ? firstTop : 0), right,
                bottom + (position == state.getItemCount() - 1 ? lastBottom : 0));
    }
}
