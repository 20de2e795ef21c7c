package com.mob4399.adunion.model;

/** Stand-in for the ad SDK, which can't be had here: the placeholder ads take their own size. */
public class NativeAdSize {
    public NativeAdSize(int width, int height) {
    }
}
