/*
 * Download intro card that chooses one of four card layouts from the material config's page card
 * mode and inflates it. Binding, click handling and download wiring all come from
 * IntroduceDownloadFragment.
 */
package com.meltara.speech.voicereadsdk.introducepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;

public class CardDownloadFragment extends IntroduceDownloadFragment {

    public static final int DEFAULT_CARD_MODE = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @LayoutRes int layoutId;
        // landingDetails is filled from the arguments in the parent's onCreate, which the fragment
        // lifecycle runs before onCreateView.
        int pageCardMode = landingDetails.getMaterialConfig().getPageCardMode();
        // Modes 101, 102 and 103 each pick their own layout; any other value, including
        // DEFAULT_CARD_MODE 0, falls through to style4.
        if (pageCardMode == 101) {
            layoutId = R.layout.xlx_voice_fragment_introduce_interact_download_card;
        } else if (pageCardMode == 102) {
            layoutId = R.layout.xlx_voice_fragment_introduce_interact_download_card_style2;
        } else if (pageCardMode == 103) {
            layoutId = R.layout.xlx_voice_fragment_introduce_interact_download_card_style3;
        } else {
            layoutId = R.layout.xlx_voice_fragment_introduce_interact_download_card_style4;
        }
        return inflater.inflate(
                layoutId,
                container,
                false
        );
    }

}
