package com.telnolia.zqt_gasstation._view.banner;

/**
 * Receives the data index of a tapped banner image.
 */
public interface OnBannerItemClickListener {
     void onBannerItemClick(int position);
}
