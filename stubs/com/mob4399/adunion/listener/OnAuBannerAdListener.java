package com.mob4399.adunion.listener;

import android.view.View;

/** Stand-in for the ad SDK, which can't be had here. */
public interface OnAuBannerAdListener {
    void onBannerLoaded(View view);

    void onBannerFailed(String msg);

    void onBannerClicked();

    void onBannerClosed();
}
