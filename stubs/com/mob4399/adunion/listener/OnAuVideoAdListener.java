package com.mob4399.adunion.listener;

/** Stand-in for the ad SDK, which can't be had here. */
public interface OnAuVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdFailed(String msg);

    void onVideoAdClicked();

    void onVideoAdComplete();

    void onVideoAdClosed();
}
