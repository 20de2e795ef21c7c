package com.mob4399.adunion.listener;

/** Stand-in for the ad SDK, which can't be had here. */
public interface OnAuInitListener {
    void onFailed(String msg);

    void onSucceed();
}
