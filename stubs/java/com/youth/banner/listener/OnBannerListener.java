// Stand-in for Banner 1.4 (com.youth.banner.listener): called with the index of the tapped image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
