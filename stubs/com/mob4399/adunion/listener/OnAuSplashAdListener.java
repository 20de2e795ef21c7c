package com.mob4399.adunion.listener;

/** Stand-in for the ad SDK, which can't be had here. */
public interface OnAuSplashAdListener {
    void onSplashDismissed();

    void onSplashLoadFailed(String msg);

    void onSplashClicked();

    void onSplashExposure();
}
