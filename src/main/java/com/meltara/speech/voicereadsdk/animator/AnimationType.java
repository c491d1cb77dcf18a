package com.meltara.speech.voicereadsdk.animator;

/**
 * Where items grow from, as fractions of their size.
 */
public enum AnimationType {
    /**
     * 0.5, 0.5 is the middle of the item.
     */
    CENTER(0.5f, 0.5f);

    public final float pivotX;
    public final float pivotY;

    AnimationType(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }
}
