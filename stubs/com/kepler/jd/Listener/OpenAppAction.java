// Stand-in for the JD Kepler SDK: what happened when a JD page was to be opened.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String msg);
}
