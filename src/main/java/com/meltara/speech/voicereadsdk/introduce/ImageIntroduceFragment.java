/*
 * Plays an audio track over a scrolling list of poster images and shows timed text in the host
 * activity. Each infoData entry carries a time in seconds, a text and an image-switch flag.
 * onProgressUpdate walks these entries in order through currentIndex, showing the text and
 * scrolling to or preloading posters once the audio reaches each time. syncToPlayerPosition
 * rebuilds currentIndex and the poster position from the player's position when playback is picked
 * up mid-way. accumulatePlayedTime rewinds both when the audio loops.
 */
package com.meltara.speech.voicereadsdk.introduce;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.PosterAdapter;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;
import com.meltara.speech.voicereadsdk.introducepage.CardModeUtil;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.image.ImageLoaders;
import com.meltara.speech.voicereadsdk.player.IMediaPlayer;
import com.meltara.speech.voicereadsdk.strategy.AudioStrategyFactory;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;
import com.meltara.speech.voicereadsdk.util.CollectionUtils;
import com.meltara.speech.voicereadsdk.util.RecyclerViewHelper;

import java.math.BigDecimal;
import java.util.List;

public class ImageIntroduceFragment extends BaseIntroduceFragment {

    public RecyclerView posterList;
    public PosterAdapter posterAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Created in onAttach, before onCreate and onViewCreated, so getMediaPlayer returns it for the
     * base class's lifecycle calls.
     */
    public IAudioStrategy audioPlayer;
    /**
     * Index of the next infoData entry to show; it equals infoData.size() once every entry has
     * been shown.
     */
    public int currentIndex = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.audioPlayer = AudioStrategyFactory.create(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_introduce_meterial_image, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onProgressUpdate(long currentPosition) {
        super.onProgressUpdate(currentPosition);
        List<AdAppIntroduceInfoList> infoData =
                landingDetails.getMaterialConfig().getInfoData();
        // Only one entry is handled per tick, so several entries that are already due catch up
        // over successive ticks.
        if (currentIndex < infoData.size()) {
            AdAppIntroduceInfoList introduceInfo = infoData.get(currentIndex);
            BigDecimal targetTime = new BigDecimal(introduceInfo.getTimeLine())
                    .multiply(BigDecimal.valueOf(1000));
            if (BigDecimal.valueOf(audioPlayer.getCurrentPosition())
                    .compareTo(targetTime) >= 0) {
                showIntroText(introduceInfo.getText());
                int nextPosition = layoutManager.findFirstVisibleItemPosition() + 1;
                // Entries flagged to switch image scroll to the poster after the first visible
                // one, except at index 0; otherwise that next poster's image is only requested
                // from the image loader.
                if (introduceInfo.isSwitchImg() && currentIndex > 0) {
                    posterList.smoothScrollToPosition(nextPosition);
                } else {
                    if (nextPosition < posterAdapter.dataList.size()) {
                        ImageLoaders.getInstance()
                                .loadImage(getContext(),
                                        posterAdapter.dataList.get(nextPosition));
                    }
                }
                currentIndex += 1;
            }
        }
    }

    /**
     * Before layout the manager reports -1 for no position, and the clamp turns that into the
     * first poster.
     */
    @Override
    public String getPosterUrl() {
        // The index is kept between the first and the last poster; with no posters there is none.
        int position = Math.max(0, Math.min(layoutManager.findFirstVisibleItemPosition(),
                posterAdapter.dataList.size() - 1));
        return posterAdapter.dataList.isEmpty() ? null : posterAdapter.dataList.get(position);
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return audioPlayer;
    }

    /**
     * Runs on each loop. Besides adding the clip duration, it rewinds the text index and the
     * poster list, so the timeline replays from its first entry.
     */
    @Override
    public void accumulatePlayedTime(int count) {
        playedDuration += getMediaPlayer().getDuration();
        currentIndex = 0;
        layoutManager.scrollToPosition(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.posterList = view.findViewById(R.id.xlx_voice_rv_ad_poster);
        RecyclerViewHelper.initRecyclerView(getContext(), posterList, null, false);
        // 保存 layoutManager的引用
        layoutManager = (LinearLayoutManager) posterList.getLayoutManager();
        boolean hasCard =
                CardModeUtil.isAnyCardMode(landingDetails.getMaterialConfig().getPageCardMode());
        posterAdapter = new PosterAdapter(hasCard);
        posterAdapter.setData(landingDetails.getMaterialConfig().getPacketImgList());
        posterList.setAdapter(posterAdapter);
        List<AdAppIntroduceInfoList> infoData = landingDetails.getMaterialConfig().getInfoData();
        // The first text is shown at once, before any tick arrives.
        if (!CollectionUtils.isEmpty(infoData)) {
            showIntroText(infoData.get(0).getText());
        }
        super.configureRepeatMode();
        // When opened from the landing page with a player that reports canPlay, the current audio
        // is kept and the posters and text are aligned to it; otherwise the voice URL is loaded.
        if (fromLanding && audioPlayer.canPlay()) {
            syncToPlayerPosition();
        } else {
            audioPlayer.setMediaUrl(landingDetails.getMaterialConfig().getVoiceUrl());
        }
    }

    @Override
    public void restartPlayback() {
        super.restartPlayback();
        syncToPlayerPosition();
    }

    /**
     * Finds the first entry whose time is still ahead of the player, counting image switches in
     * entries after the first, up to and including that entry, to get the poster index. Example:
     * entries at 0, 4 and 9 s, the last two switching, player at 6000 ms: i=1 adds 1 but 4000 has
     * passed; i=2 adds 1, giving poster 2, and 9000 is ahead, so currentIndex becomes 2. If every
     * entry has passed, nothing changes.
     */
    public final void syncToPlayerPosition() {
        List<AdAppIntroduceInfoList> infoData = landingDetails.getMaterialConfig().getInfoData();
        BigDecimal currentPosition = BigDecimal.valueOf(audioPlayer.getCurrentPosition());
        int imageIndex = 0;
        for (int i = 0; i < infoData.size(); i++) {
            AdAppIntroduceInfoList introduceInfo = infoData.get(i);
            BigDecimal playPosition = new BigDecimal(introduceInfo.getTimeLine())
                    .multiply(BigDecimal.valueOf(1000));
            if (i != 0 && introduceInfo.isSwitchImg()) {
                imageIndex += 1;
            }
            if (currentPosition.compareTo(playPosition) < 0) {
                posterList.scrollToPosition(imageIndex);
                showIntroText(introduceInfo.getText());
                currentIndex = i;
                break;
            }
        }
    }

    /**
     * Only a SpeechVoiceMediaIntroduceActivity host has a text view to fill; in any other host, or
     * when detached, the text is dropped.
     */
    public final void showIntroText(String text) {
        if (getActivity() instanceof SpeechVoiceMediaIntroduceActivity) {
            ((SpeechVoiceMediaIntroduceActivity) getActivity()).introduceTextView.setText(text);
        }
    }
}
