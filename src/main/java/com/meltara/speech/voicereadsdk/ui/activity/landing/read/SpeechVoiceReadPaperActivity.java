/*
 * Hosts a ReadPaperFragment in its fragment container and acts as the fragment's listener: a
 * collected reward sets the result to RESULT_OK, and onAllRead finishes the activity.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.read;

import android.os.Bundle;
import android.view.ViewGroup;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.readpaper.ReadPaperFragment;

/**
 * Takes extra_landing_page_details; RESULT_OK once a reward was collected.
 */
public class SpeechVoiceReadPaperActivity extends BaseActivity implements ReadPaperFragment.ReadPaperListener {

    public ReadPaperFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_read_paper);
        LandingPageDetails details = getIntent().getParcelableExtra("extra_landing_page_details");
        ViewGroup container = findViewById(R.id.xlx_voice_fragment_container);
        fragment = ReadPaperFragment.getOrCreate(getSupportFragmentManager(), container, details, false);
        // Set on every onCreate, so the listener is this activity instance even when getOrCreate
        // returns an existing fragment.
        fragment.listener = this;
    }

    @Override
    public void onRewardCollected() {
        // Only the result is set; the activity stays open, and RESULT_OK is delivered whenever it
        // later finishes.
        setResult(RESULT_OK);
    }

    @Override
    public void onAllRead() {
        finish();
    }
}
