package com.meltara.speech.voicereadsdk.animator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Items also grow from, or shrink to, the type's point while they fade in or out.
 */
public class PlanItemAnimator extends DefaultItemAnimator {

    public final AnimationType type;
    /**
     * Start offsets in ms for the scale, 0 unless set. Set them before the items change.
     */
    public long addDelay;
    public long removeDelay;

    public PlanItemAnimator(AnimationType type) {
        this.type = type;
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder item) {
        // Runs beside DefaultItemAnimator's fade, with the same duration.
        scale(item.itemView, 0f, 1f, addDelay, getAddDuration());
    }

    @Override
    public void onRemoveStarting(RecyclerView.ViewHolder item) {
        scale(item.itemView, 1f, 0f, removeDelay, getRemoveDuration());
    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder item) {
        // A view that still has an animation is drawn on after its removal.
        item.itemView.clearAnimation();
    }

    /**
     * The pivot is a fraction of the view's own size, taken from the type.
     */
    public void scale(View view, float from, float to, long delay, long duration) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, type.pivotX, Animation.RELATIVE_TO_SELF, type.pivotY);
        animation.setStartOffset(delay);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
