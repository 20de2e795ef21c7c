package com.mob4399.adunion;

import android.app.Activity;
import android.app.AlertDialog;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

/** Stand-in for the ad SDK, which can't be had here. */
public class AdUnionVideo {
    private final Activity activity;
    private final OnAuVideoAdListener listener;

    /** Loads at once; show() plays the video in a dialog, which ends after 3 s. */
    public AdUnionVideo(Activity activity, String posId, OnAuVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        Ad.MAIN.post(() -> {
            if (Ad.noKey(posId)) listener.onVideoAdFailed(Ad.NO_KEY);
            else listener.onVideoAdLoaded();
        });
    }

    public void show() {
        AlertDialog dialog = Ad.dialog(activity, 0xFFC62828, "Video ad",
                v -> listener.onVideoAdClicked(), listener::onVideoAdClosed);
        Ad.MAIN.postDelayed(() -> {
            if (dialog.isShowing()) listener.onVideoAdComplete();
        }, 3000);
    }
}
