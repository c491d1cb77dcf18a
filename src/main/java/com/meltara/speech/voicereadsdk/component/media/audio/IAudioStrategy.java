/*
 * Media player contract plus release, to free the player.
 */
package com.meltara.speech.voicereadsdk.component.media.audio;

import com.meltara.speech.voicereadsdk.player.IMediaPlayer;

public interface IAudioStrategy extends IMediaPlayer {

    void release();
}
