package com.mob4399.adunion;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

/** Stand-in for the ad SDK, which can't be had here. */
public class AdUnionSplash {
    /** Shows a placeholder splash in container, which dismisses itself after 3 s. */
    public void loadSplashAd(Activity activity, ViewGroup container, String posId, OnAuSplashAdListener listener) {
        Ad.MAIN.post(() -> {
            if (Ad.noKey(posId)) {
                listener.onSplashLoadFailed(Ad.NO_KEY);
                return;
            }
            container.addView(Ad.view(activity, 0xFF1565C0, "Splash ad", v -> listener.onSplashClicked(), null));
            listener.onSplashExposure();
            Ad.MAIN.postDelayed(listener::onSplashDismissed, 3000);
        });
    }
}
