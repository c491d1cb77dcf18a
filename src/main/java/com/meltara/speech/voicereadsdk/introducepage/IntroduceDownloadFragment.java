/*
 * Shows an ad's icon, name, intro text and a download button, and ties the button to a shared
 * DownloadTaskManager. onCreate reads LandingPageDetails from the arguments. onViewCreated calls
 * bindView and then adds a DownloadButtonListener holding the button to the manager. onDestroyView
 * removes that listener again. A click records an event, sets downloadClicked and calls
 * onDownloadAction(0), which either defers to the host activity or starts the download. Subclasses
 * supply onCreateView and may extend bindView.
 */
package com.meltara.speech.voicereadsdk.introducepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.download.DownloadTaskManager;
import com.meltara.speech.voicereadsdk.helper.DownloadButtonListener;
import com.meltara.speech.voicereadsdk.image.ImageLoaders;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;
import com.meltara.speech.voicereadsdk.util.DownloadHelper;
import com.meltara.speech.voicereadsdk.util.EventTracker;
import com.meltara.speech.voicereadsdk.util.ViewClickListener;
import com.meltara.speech.voicereadsdk.util.ViewUtils;

public class IntroduceDownloadFragment extends BaseIntroduceFragment {

    public LandingPageDetails landingDetails;
    public AdvertDistributeDetails advertDetails;
    public XlxVoiceVerticalTextSwitcher downloadButton;
    public DownloadTaskManager downloadManager;
    public DownloadButtonListener downloadButtonListener;
    /**
     * Set only by a button click and never cleared; isDownloadClicked reports it.
     */
    public boolean downloadClicked = false;

    public void bindView(View rootView) {
        ImageView adIconImg = rootView.findViewById(R.id.xlx_voice_iv_ad_icon);
        ImageLoaders.getInstance().loadImage(getContext(), advertDetails.getIconUrl(), adIconImg);

        TextView adNameTxt = rootView.findViewById(R.id.xlx_voice_tv_ad_name);
        adNameTxt.setText(advertDetails.getAdName());

        TextView adIntroduceTxt = rootView.findViewById(R.id.xlx_voice_tv_ad_introduce);

        // When the landing page's advert type is "3", the intro text comes from the advert type
        // config; otherwise it comes from the material config's page introduce.
        boolean isBannerFormat = TextUtils.equals(landingDetails.getAdvertDetails().getAdvertType(), "3");
        adIntroduceTxt.setText(isBannerFormat
                ? landingDetails.getAdvertTypeConfig().getAdIntroduce()
                : landingDetails.getMaterialConfig().getPageIntroduce());

        downloadButton = rootView.findViewById(R.id.xlx_voice_tv_download);
        downloadButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                EventTracker.track("material_page_click", landingDetails);

                downloadClicked = true;
                onDownloadAction(0);
            }
        });

        // Button text comes from the material config's button list and is set after the click
        // listener.
        downloadButton.setTextList(landingDetails.getMaterialConfig().getButtons());
        ViewUtils.applyButtonEffects(downloadButton, landingDetails.getMaterialConfig().getButtonEffects());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindView(view);

        // This runs after bindView, so downloadButton already exists when the listener below is
        // built around it.
        downloadManager = DownloadTaskManager.getInstance(
                getContext(),
                advertDetails.getAdId(),
                advertDetails.getLogId(),
                advertDetails.getPackageName()
        );

        downloadButtonListener = new DownloadButtonListener(downloadButton, landingDetails.getAdvertTypeConfig().getPageConfig());
        downloadManager.addListener(downloadButtonListener);

    }

    @Override
    public void onDownloadAction(int type) {
        // This checks advertDetails against "1", while bindView compares the landing page's advert
        // type with "3".
        boolean isBannerFormat = TextUtils.equals(advertDetails.getAdvertType(), "1");

        // For type "1" the host activity takes over, so the fragment must sit in
        // SpeechVoiceMediaIntroduceActivity or the cast throws.
        if (isBannerFormat) {
            ((SpeechVoiceMediaIntroduceActivity) getActivity()).handleDownloadAction(false);
        } else {
            // A call with type 1 is dropped while a download is running. The button's own click
            // passes 0, so it always reaches startDownload.
            if (type == 1 && downloadManager.isDownloading()) {
                return;
            }

            DownloadHelper.startDownload(getContext(), downloadManager, landingDetails, "broadcast_download_click");
        }

    }

    @Override
    public boolean isDownloadClicked() {
        return downloadClicked;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the "extra_landing_page_details" argument. advertDetails is taken from it once
        // here and then used by bindView and onViewCreated.
        landingDetails = getArguments().getParcelable("extra_landing_page_details");
        advertDetails = landingDetails.getAdvertDetails();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops the manager from calling into the button of a destroyed
        // view.
        downloadManager.removeListener(downloadButtonListener);
    }

}
