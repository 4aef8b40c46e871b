// Stand-in for the Banner library's OnBannerListener: told the 0-based index of a clicked image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
