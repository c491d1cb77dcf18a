package com.meltara.speech.voicereadsdk.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {

    /**
     * A list that shows one item a page and stops on whole items; the decoration may be null.
     */
    public static void initRecyclerView(Context context, RecyclerView recyclerView,
                                        RecyclerView.ItemDecoration decoration, boolean vertical) {
        // The final false keeps the items in normal order, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        // The snap helper makes a fling stop on one whole item; a second call on the same list
        // throws, as it already has a fling listener.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }
}
