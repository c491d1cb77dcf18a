/*
 * Returns a new MediaAudioStrategy on every call, whatever context is passed.
 */
package com.meltara.speech.voicereadsdk.strategy;

import android.content.Context;

import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.component.media.audio.MediaAudioStrategy;

public class AudioStrategyFactory {

    public static IAudioStrategy create(Context context) {
        return new MediaAudioStrategy();
    }
}
