/*
 * Parcelable view state that stores three ints, index, offset and length, after the parent's saved
 * state.
 */
package com.meltara.speech.voicereadsdk.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedState extends View.BaseSavedState {
    public int index;
    public int offset;
    public int length;

    public SavedState(Parcelable source) {
        super(source);
    }

    /**
     * Reads the ints in the same order writeToParcel writes them; changing one order without the
     * other swaps the fields.
     */
    public SavedState(Parcel in) {
        super(in);
        index = in.readInt();
        offset = in.readInt();
        length = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(index);
        out.writeInt(offset);
        out.writeInt(length);
    }

    /**
     * The static CREATOR that Parcelable needs to rebuild single instances and arrays from a
     * parcel.
     */
    public static final Creator<SavedState> CREATOR =
            new Creator<SavedState>() {
                @Override
                public SavedState createFromParcel(Parcel in) {
                    return new SavedState(in);
                }

                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };
}
