/*
 * Serves as a RecyclerView holder that looks child views up by id on every call and offers setters
 * for text and visibility that return the holder for chaining.
 */
package com.meltara.speech.voicereadsdk.recycler.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cast is unchecked: a wrong T fails where the caller uses the view, and an id missing
        // from the row gives null.
        return (T) itemView.findViewById(id);
    }

    public CommonViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    /**
     * Hidden views keep their space.
     */
    public CommonViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public CommonViewHolder setGone(int id, boolean gone) {
        // The flag is inverted compared with setVisible: true hides the view without keeping its
        // space, and false shows it.
        getView(id).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }
}
