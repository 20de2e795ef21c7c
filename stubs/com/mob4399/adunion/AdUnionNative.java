package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;

import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

/** Stand-in for the ad SDK, which can't be had here. */
public class AdUnionNative {
    /** Loads at once and hands over the ad's view; it counts as seen once it is on screen. */
    public AdUnionNative(Activity activity, String posId, NativeAdSize size, AuNativeAdListener listener) {
        Ad.MAIN.post(() -> {
            if (Ad.noKey(posId)) {
                listener.onNativeAdError(Ad.NO_KEY);
                return;
            }
            View view = Ad.view(activity, 0xFF6A1B9A, "Native ad",
                    v -> listener.onNativeAdClicked(), v -> listener.onNativeAdClosed());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onNativeAdExposure();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onNativeAdLoaded(view);
        });
    }
}
