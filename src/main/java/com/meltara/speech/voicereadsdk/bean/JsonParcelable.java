/*
 * Serializes a bean into a Parcel as a single fastjson string and parses it back into the same
 * class. Each subclass declares a CREATOR built by creator(Sub.class). Nested objects that are not
 * Parcelable themselves still travel, because they are part of the parent's JSON.
 */
package com.meltara.speech.voicereadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Array;

/**
 * A bean that travels in a Bundle as its JSON text.
 */
public abstract class JsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        // Only a string is written, so there are no file descriptors to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static <T> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                // Builds a new instance of type from the string written by writeToParcel.
                return JSON.parseObject(source.readString(), type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // Java cannot create a generic array directly, so reflection builds an array of
                // the real element class.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
