package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/** Stand-in for the ad SDK, which can't be had here. */
public class AdUnionInterstitial {
    private final Activity activity;
    private final OnAuInterstitialAdListener listener;

    /** Loads at once; show() puts the ad in a dialog. */
    public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        Ad.MAIN.post(() -> {
            if (Ad.noKey(posId)) listener.onInterstitialLoadFailed(Ad.NO_KEY);
            else listener.onInterstitialLoaded();
        });
    }

    public void show() {
        Ad.dialog(activity, 0xFFE65100, "Interstitial ad",
                v -> listener.onInterstitialClicked(), listener::onInterstitialClosed);
    }
}
