package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.control.PlaybackControl;
import com.meltara.speech.voicereadsdk.download.DownloadTaskManager;
import com.meltara.speech.voicereadsdk.introduce.BaseIntroduceFragment;
import com.meltara.speech.voicereadsdk.introduce.ImageIntroduceFragment;
import com.meltara.speech.voicereadsdk.introducepage.CardDownloadFragment;
import com.meltara.speech.voicereadsdk.introducepage.CardModeUtil;
import com.meltara.speech.voicereadsdk.introducepage.SignPictureFragment;
import com.meltara.speech.voicereadsdk.introducepage.TagFragment;
import com.meltara.speech.voicereadsdk.introducepage.WebIntroduceFragment;
import com.meltara.speech.voicereadsdk.util.DownloadHelper;

/**
 * The media introduce page: the ad's video or voiced posters with its text, and below them the
 * download card the material config asks for.
 */
public class SpeechVoiceMediaIntroduceActivity extends BaseActivity implements BaseIntroduceFragment.PlaybackCallback {

    public LandingPageDetails landingDetails;
    public TextView introduceTextView;
    public BaseIntroduceFragment introduceFragment;
    public com.meltara.speech.voicereadsdk.introducepage.BaseIntroduceFragment cardFragment;
    public PlaybackControl playbackControl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_media_introduce);
        landingDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        introduceTextView = findViewById(R.id.xlx_voice_tv_introduce);
        FragmentManager fragmentManager = getSupportFragmentManager();
        introduceFragment = BaseIntroduceFragment.attachFragment(fragmentManager, R.id.xlx_voice_layout_media,
                landingDetails, this, getIntent().getBooleanExtra("extra_from_landing", false));
        // After a restore, the card fragment is already attached; reusing it keeps a second one
        // from being added over it.
        cardFragment = (com.meltara.speech.voicereadsdk.introducepage.BaseIntroduceFragment)
                fragmentManager.findFragmentById(R.id.xlx_voice_layout_card);
        if (cardFragment == null) {
            cardFragment = createCard(landingDetails.getMaterialConfig());
            Bundle args = new Bundle();
            args.putParcelable("extra_landing_page_details", landingDetails);
            // The arguments are set before the fragment is added.
            cardFragment.setArguments(args);
            fragmentManager.beginTransaction().add(R.id.xlx_voice_layout_card, cardFragment).commit();
        }
        // Made after the media fragment, which it controls.
        playbackControl = new PlaybackControl(findViewById(R.id.xlx_voice_tv_mute),
                findViewById(R.id.xlx_voice_tv_replay), introduceFragment);
    }

    /**
     * A shown landing page is the web card; the special mode has tags, the other card modes sign
     * pictures, and the rest the plain download card.
     */
    public static com.meltara.speech.voicereadsdk.introducepage.BaseIntroduceFragment createCard(
            LandingPageDetails.MaterialConfig config) {
        int mode = config.getPageCardMode();
        // The landing page check comes first and wins over any card mode.
        if (config.getIsShowLadingPage() == 1) {
            return new WebIntroduceFragment();
        } else if (CardModeUtil.isSpecialMode(mode)) {
            return new TagFragment();
        } else if (CardModeUtil.isAnyCardMode(mode)) {
            return new SignPictureFragment();
        }
        return new CardDownloadFragment();
    }

    /**
     * Advert type "1": the card hands its download here, and the media stops for it. The card's
     * flag is taken but changes nothing.
     */
    public void handleDownloadAction(boolean flag) {
        // The media pauses before the download starts.
        playbackControl.pause();
        AdvertDistributeDetails details = landingDetails.getAdvertDetails();
        // The download uses the advert's ad id, log id and package name from the landing details.
        DownloadHelper.startDownload(this, DownloadTaskManager.getInstance(this, details.getAdId(), details.getLogId(),
                details.getPackageName()), landingDetails, "broadcast_download_click");
    }

    /**
     * Position updates are not used on this page.
     */
    @Override
    public void onProgress(long currentPosition) {
    }

    /**
     * The replay control shows; a first play that ends with no tap on download starts it.
     */
    @Override
    public void onFinished(boolean isNormal) {
        playbackControl.showReplay();
        // A play that did not end normally never starts the download. After a tap on download, it
        // is not started again.
        if (isNormal && !cardFragment.isDownloadClicked()) {
            cardFragment.onDownloadAction(1);
        }
    }

    /**
     * The video player is shared by the screens; the voice player is this page's own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (introduceFragment instanceof ImageIntroduceFragment) {
            ((ImageIntroduceFragment) introduceFragment).audioPlayer.release();
        }
    }
}
