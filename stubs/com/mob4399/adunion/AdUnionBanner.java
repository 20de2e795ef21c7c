package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

/** Stand-in for the ad SDK, which can't be had here. */
public class AdUnionBanner {
    private final Activity activity;
    private final String posId;
    private final OnAuBannerAdListener listener;
    private boolean destroyed;

    public AdUnionBanner(Activity activity, String posId, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        Ad.MAIN.post(() -> {
            if (destroyed) return;
            if (Ad.noKey(posId)) listener.onBannerFailed(Ad.NO_KEY);
            else listener.onBannerLoaded(Ad.view(activity, 0xFF2E7D32, "Banner ad",
                    v -> listener.onBannerClicked(), v -> listener.onBannerClosed()));
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
