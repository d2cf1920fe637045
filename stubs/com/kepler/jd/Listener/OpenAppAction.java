// Stand-in for JD Kepler SDK (com.kepler.jd), a vendor shopping service not served by any registry
// here and not rebuilt: told how opening a page in the JD app went (3: the JD app is not
// installed).
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String msg);
}
