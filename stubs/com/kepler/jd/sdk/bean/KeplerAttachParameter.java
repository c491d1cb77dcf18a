// Stand-in for the JD Kepler SDK: extra parameters for an opened page (none are set here).
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
