// Stand-in for JD Kepler SDK (com.kepler.jd), a vendor shopping service not served by any registry
// here and not rebuilt: extra parameters of a JD page; none are used.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
