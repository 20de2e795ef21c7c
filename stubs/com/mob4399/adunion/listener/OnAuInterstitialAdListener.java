package com.mob4399.adunion.listener;

/** Stand-in for the ad SDK, which can't be had here. */
public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialLoadFailed(String msg);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
