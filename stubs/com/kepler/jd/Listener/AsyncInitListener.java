// Stand-in for the JD Kepler SDK: the answer to its initialisation.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
