/*
 * Download intro variant that adds a RecyclerView of the material config's sign pictures and, for
 * card mode 202, a tip over them. Card mode 105 inflates a vertical clock layout, and any other
 * mode the standard clock layout. Base binding runs first, so the icon, name and button are set
 * before these extras.
 */
package com.meltara.speech.voicereadsdk.introducepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.SignPictureAdapter;

public class SignPictureFragment extends IntroduceDownloadFragment {

    public static final int DEFAULT_CARD_MODE = 0;

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        RecyclerView signPictureList = rootView.findViewById(R.id.xlx_voice_rv_red_envelope);
        signPictureList.setAdapter(new SignPictureAdapter(landingDetails.getMaterialConfig().getSignPictures()));

        TextView redEnvelopeTxt = rootView.findViewById(R.id.xlx_voice_tv_red_envelope);
        // Only mode 202 overwrites this text; other modes keep the text the layout gives it.
        if (landingDetails.getMaterialConfig().getPageCardMode() == 202){
            redEnvelopeTxt.setText(landingDetails.getMaterialConfig().getOverPicTips());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId;
        if (landingDetails.getMaterialConfig().getPageCardMode() == 105) {
            layoutId = R.layout.xlx_voice_fragment_introduce_interact_download_clock_vertical;
        } else {
            layoutId = R.layout.xlx_voice_fragment_introduce_interact_download_clock;
        }
        return inflater.inflate(
                layoutId,
                container,
                false
        );
    }
}
