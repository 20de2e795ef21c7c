package com.mob4399.adunion.model;

/** Stand-in for the ad SDK, which can't be had here. */
public class NativeAdSize {
    public final int width;
    public final int height;

    public NativeAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
