package com.mob4399.adunion.listener;

import android.view.View;

/** Stand-in for the ad SDK, which can't be had here. */
public interface AuNativeAdListener {
    void onNativeAdLoaded(View adView);

    void onNativeAdError(String msg);

    void onNativeAdExposure();

    void onNativeAdClicked();

    void onNativeAdClosed();
}
