// Stand-in for Banner 1.4 (com.youth.banner), not served by any registry here: told which page
// (0-based, in the order of setImages) was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
