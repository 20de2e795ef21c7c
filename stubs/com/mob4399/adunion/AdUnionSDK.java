package com.mob4399.adunion;

import android.content.Context;

import com.mob4399.adunion.listener.OnAuInitListener;

/** Stand-in for the ad SDK, which can't be had here. */
public class AdUnionSDK {
    public static void init(Context context, final String appId, final OnAuInitListener listener) {
        Ad.MAIN.post(() -> {
            if (Ad.noKey(appId)) listener.onFailed(Ad.NO_KEY);
            else listener.onSucceed();
        });
    }
}
