/*
 * Plays an ad's introduce material inside a fragment, and leaves the actual player and poster to
 * subclasses through getMediaPlayer and getPosterUrl. attachFragment reuses the fragment already
 * in the container, or creates a video or image subclass from the landing details. onCreate reads
 * the details back from the arguments, and subclasses call configureRepeatMode from onViewCreated,
 * which installs the media listener and may start playback. While resumed, a TaskScheduler is
 * given a ProgressTicker that feeds onProgressUpdate with the total played time. That method
 * forwards progress to the callback and shows a one-time question dialog that pauses playback
 * until DialogDismissListener resumes it.
 */
package com.meltara.speech.voicereadsdk.introduce;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.control.PlaybackControl;
import com.meltara.speech.voicereadsdk.dialog.DefaultQuestionDialog;
import com.meltara.speech.voicereadsdk.dialog.QuestionDialog;
import com.meltara.speech.voicereadsdk.dialog.TypeOneQuestionDialog;
import com.meltara.speech.voicereadsdk.player.IMediaPlayer;
import com.meltara.speech.voicereadsdk.player.MediaListener;
import com.meltara.speech.voicereadsdk.util.EventTracker;
import com.meltara.speech.voicereadsdk.util.TaskScheduler;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseIntroduceFragment extends Fragment implements PlaybackControl.Listener {

    /**
     * Read from the arguments in onCreate; onProgressUpdate and configureRepeatMode dereference it
     * without a check, so the fragment needs the bundle that attachFragment builds.
     */
    public LandingPageDetails landingDetails;
    public AdvertDistributeDetails advertDetails;
    public boolean fromLanding;
    /**
     * Assigned by attachFragment rather than stored in the arguments, so it stays null until that
     * call; each use checks for null first.
     */
    public PlaybackCallback callback;
    public MediaListener mediaListener;
    /**
     * Holds the result of pause in onPause; onResume calls replay only when that result was true.
     */
    public boolean wasPaused;

    public View bufferingView;
    /**
     * Pending ShowBufferingTask, or null; kept so that a newer buffering event or
     * hideBufferingView can cancel it before it fires.
     */
    public Runnable showBufferingTask;
    public TaskScheduler taskScheduler = new TaskScheduler();
    /**
     * Sum of the clip duration over finished loops, added to the current position by
     * ProgressTicker so progress keeps rising across repeats. Example: a 15000 ms clip on its
     * second loop at 2000 ms reports 17000.
     */
    public long playedDuration = 0L;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays true until the question is either shown or found absent or hidden; once false,
     * onProgressUpdate stops looking at it.
     */
    public AtomicBoolean questionPending = new AtomicBoolean(true);
    /**
     * Read in initMediaListener; when false the listener is still installed but play is not
     * called.
     */
    public boolean autoPlay = true;

    /**
     * Cancels a buffering indicator that has not fired yet and hides one already visible, so a
     * stall that ends within the 800 ms delay never shows it.
     */
    public static void hideBufferingView(BaseIntroduceFragment fragment) {
        if (fragment.showBufferingTask != null) {
            fragment.mainHandler.removeCallbacks(fragment.showBufferingTask);
            fragment.showBufferingTask = null;
        }
        if (fragment.bufferingView != null) {
            fragment.bufferingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Progress ticks stop while the fragment is paused, and the pause result decides whether
        // onResume resumes playback.
        wasPaused = getMediaPlayer().pause();
        taskScheduler.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPaused) {
            getMediaPlayer().replay();
        }
        // A fresh ProgressTicker is handed to the scheduler on each resume, pairing with the stop
        // in onPause.
        taskScheduler.start(new ProgressTicker(this));
    }

    /**
     * Reuses an introduce fragment already in the container, so calling it again adds no second
     * one. Otherwise it builds a VideoIntroduceFragment for material type 1 and an
     * ImageIntroduceFragment for any other type, passes the details and fromLanding as arguments,
     * and adds it. The callback is assigned in both cases.
     */
    public static BaseIntroduceFragment attachFragment(
            FragmentManager fragmentManager, int containerId,
            LandingPageDetails details, PlaybackCallback callback, boolean fromLanding) {
        Fragment fragment = fragmentManager.findFragmentById(containerId);
        BaseIntroduceFragment introduceFragment;
        if (fragment instanceof BaseIntroduceFragment) {
            introduceFragment = (BaseIntroduceFragment) fragment;
        } else {
            if (details.getMaterialConfig().getMaterialType() == 1) {
                Bundle args = new Bundle();
                // These keys must match the ones onCreate reads.
                args.putParcelable("extra_landing_page_details", details);
                args.putBoolean("extra_from_landing", fromLanding);
                introduceFragment = new VideoIntroduceFragment();
                introduceFragment.setArguments(args);
            } else {
                Bundle args = new Bundle();
                args.putParcelable("extra_landing_page_details", details);
                args.putBoolean("extra_from_landing", fromLanding);
                introduceFragment = new ImageIntroduceFragment();
                introduceFragment.setArguments(args);
            }
            // commit is asynchronous, so the returned fragment may not have run onCreate yet when
            // the caller receives it.
            fragmentManager.beginTransaction().add(containerId, introduceFragment).commit();
        }
        introduceFragment.callback = callback;
        return introduceFragment;
    }

    @Override
    public void setMuted(boolean mute) {
        getMediaPlayer().setDeviceMuted(mute);
    }

    public void onProgressUpdate(long currentPosition) {
        if (callback != null) {
            callback.onProgress(currentPosition);
        }
        // currentPosition is total played milliseconds across loops.
        if (questionPending.get()) {
            DuplicatesExcludeQuestion question = landingDetails.getAdvertTypeConfig()
                    .getDuplicatesExcludeQuestion();
            if (question != null && question.isShow()) {
                // The show time is in seconds and is scaled by 1000; a show time of 5 fires on the
                // first tick at or past 5000 ms.
                if (currentPosition >= question.getShowDuplicatesExcludeQuestionTime() * 1000.0F) {
                    // Cleared before the dialog is built, so ticks arriving while it is open
                    // cannot open another.
                    questionPending.set(false);
                    Context context = getContext();
                    String logId = advertDetails.getLogId();
                    String tagId = advertDetails.getAdvertTypeData().getTagId();
                    QuestionDialog dialog;
                    // Question type 1 gets TypeOneQuestionDialog; every other type gets
                    // DefaultQuestionDialog.
                    if (question.getQuestionType() == 1) {
                        dialog = new TypeOneQuestionDialog(context, logId, tagId, question);
                    } else {
                        dialog = new DefaultQuestionDialog(context, logId, tagId, question);
                    }
                    dialog.setOnDismissListener(new DialogDismissListener(this));
                    // Playback pauses while the dialog is up; the dismiss listener calls replay to
                    // continue it.
                    getMediaPlayer().pause();
                    dialog.show();
                }
            } else {
                // With no question to show, the check is switched off for the rest of this
                // fragment's life.
                questionPending.set(false);
            }
        }
    }

    @Override
    public void onReplayRequested() {
        getMediaPlayer().replay();
    }

    /**
     * Adds one full clip duration for each finished loop; ImageIntroduceFragment overrides this to
     * also rewind its posters and text.
     */
    public void accumulatePlayedTime(int repeatCount) {
        playedDuration += getMediaPlayer().getDuration();
    }

    @Override
    public boolean pausePlayback() {
        return getMediaPlayer().pause();
    }

    /**
     * Replaces the player's listener with a new one bound to this fragment, then starts playback
     * when autoPlay is set; VideoIntroduceFragment overrides it to attach its surface first.
     */
    public void initMediaListener() {
        mediaListener = new MediaListener() {
            @Override
            public void onPlayReady() {
                hideBufferingView(BaseIntroduceFragment.this);
            }

            @Override
            public void onPlayRepeat(int count) {
                // Repeat count 0 is tracked with the same finish event as onPlayEnd; every repeat
                // adds to playedDuration.
                if (count == 0) {
                    EventTracker.track("material_page_play_finish", landingDetails);
                }
                accumulatePlayedTime(count);
            }

            @Override
            public void onPlayBuffering() {
                // Any earlier pending task is dropped, so only the latest buffering event shows
                // the indicator, 800 ms later unless onPlayReady cancels it first.
                if (showBufferingTask != null) {
                    mainHandler.removeCallbacks(showBufferingTask);
                }
                showBufferingTask = new ShowBufferingTask(BaseIntroduceFragment.this);
                mainHandler.postDelayed(showBufferingTask, 800);
            }

            @Override
            public void onPlayEnd(int repeatCount) {
                hideBufferingView(BaseIntroduceFragment.this);
                EventTracker.track("material_page_play_finish", landingDetails);
                if (callback != null) {
                    // A repeat count of 0 is reported as a normal finish.
                    callback.onFinished(repeatCount == 0);
                }
            }
        };
        getMediaPlayer().setMediaListener(mediaListener);
        if (autoPlay) {
            getMediaPlayer().play();
        }
    }

    /**
     * Called from onDestroyView, so the listener that touches this fragment's views is detached
     * when those views go away.
     */
    public void removeMediaListener() {
        getMediaPlayer().clearMediaListener(mediaListener);
    }

    public abstract String getPosterUrl();
    public abstract IMediaPlayer getMediaPlayer();

    /**
     * Repeat mode 0 is set when the landing-page flag is 1 or the advert type is any string but
     * "0"; only type "0" without that flag gets mode 1. The listener is installed afterwards, so
     * this must run once the subclass has its player and views.
     */
    public void configureRepeatMode() {
        if (landingDetails.getMaterialConfig().getIsShowLadingPage() == 1
                || !TextUtils.equals("0", advertDetails.getAdvertType())) {
            getMediaPlayer().setRepeatMode(0);
        } else {
            getMediaPlayer().setRepeatMode(1);
        }
        initMediaListener();
    }

    /**
     * Reinstalls the listener, which also starts playback when autoPlay is set.
     */
    public void restartPlayback() {
        initMediaListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must have been given arguments,
        // as attachFragment does.
        landingDetails = getArguments().getParcelable("extra_landing_page_details");
        advertDetails = landingDetails.getAdvertDetails();
        fromLanding = getArguments().getBoolean("extra_from_landing", false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeMediaListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the layout lacks this view, the buffering helpers skip it because they check for
        // null.
        this.bufferingView = view.findViewById(R.id.xlx_voice_layout_buffing);
        // Pivots on the view's center and turns once every 600 ms, repeating forever at constant
        // speed.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 359f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(600);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        view.findViewById(R.id.xlx_voice_iv_buffering).startAnimation(rotateAnimation);
    }

    /**
     * Implemented by the host to receive progress in total played milliseconds and the end of
     * playback; isNormal is true when the end came with repeat count 0.
     */
    public interface PlaybackCallback {

        void onProgress(long currentPosition);
        void onFinished(boolean isNormal);
    }
}
