// Stand-in for the JD Kepler SDK: the scheme address a page was opened with.
package com.kepler.jd.Listener;

public interface OpenSchemeCallback {
    void callback(String scheme);
}
