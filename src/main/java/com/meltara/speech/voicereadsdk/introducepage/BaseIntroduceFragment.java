/*
 * Abstract intro page fragment requiring a download action handler and a download-clicked flag.
 */
package com.meltara.speech.voicereadsdk.introducepage;

import androidx.fragment.app.Fragment;

public abstract class BaseIntroduceFragment extends Fragment {

    public abstract void onDownloadAction(int type);

    public abstract boolean isDownloadClicked();
}
