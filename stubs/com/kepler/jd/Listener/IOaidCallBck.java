// Stand-in for the JD Kepler SDK: gives the SDK the device's OAID.
package com.kepler.jd.Listener;

public interface IOaidCallBck {
    String getOaid();
}
