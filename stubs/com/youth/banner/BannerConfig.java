// Stand-in for Banner 1.4 (com.youth.banner), not served by any registry here: the indicator styles
// and the indicator gravity that the app names.
package com.youth.banner;

public class BannerConfig {
    /** Indicator style: none. */
    public static final int NOT_INDICATOR = 0;
    /** Indicator style: "current/total". */
    public static final int NUM_INDICATOR = 2;
    /** Indicator gravity: centred under the pages. */
    public static final int CENTER = 6;
}
