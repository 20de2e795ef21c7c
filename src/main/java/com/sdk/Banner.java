/*
 * Shows one banner ad in a container pinned to the bottom center of the activity. Init stores the
 * activity and ad position and adds the empty container. Show then builds a fresh ad object whose
 * loaded view replaces the container's content, and Close destroys it and empties the container.
 * Load failures, clicks and closes go to Manager's Callback under the Banner tag, and a close from
 * the ad runs the same Close path.
 */
package com.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.util.Log;

public class Banner {
    final String TAG = "Banner";
    private AdUnionBanner bannerAd;
    Activity activity;
    String posId;
    private FrameLayout mExpressContainer;

    /**
     * The context must be an Activity, since it is cast here and later used to add views. Init
     * must run before Show or Close, because both use the container it creates.
     */
    public void Init(Context context, String key){
        Log.i(TAG+"|"+"Init|" + key);
        this.activity = (Activity) context;
        posId = key;
        initView();
    }

    private void initView(){
        Log.i(TAG+"|"+"initView");
        mExpressContainer = new FrameLayout(activity);

        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,  // 宽度：根据广告物料内容确定
                FrameLayout.LayoutParams.WRAP_CONTENT); // 高度：根据广告物料内容确定
        bannerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        // addContentView adds the container on top of the existing content rather than replacing
        // it, so the app's own view stays behind the banner.
        activity.addContentView(mExpressContainer, bannerParams);
    }

    void Show(){
        // Each call destroys the earlier ad object and builds a new one, whose loaded view
        // replaces the container's content, so Close clears what was shown.
        if (bannerAd != null)
            bannerAd.onDestroy();
        bannerAd = new AdUnionBanner(activity, posId, new OnAuBannerAdListener() {
            @Override
            public void onBannerLoaded(final View view) {
                Log.i( TAG+"|"+ "onAdReady");

                // Clearing first keeps a single ad view in the container when a later load
                // delivers another view.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }

            @Override
            public void onBannerFailed(final String error) {
                Log.i(TAG+"|"+"onAdFailed = " + error);
                Manager.Instance().Callback(TAG,"Error");
            }

            @Override
            public void onBannerClicked() {
                Log.i(TAG+"|"+"onAdClick");
                Manager.Instance().Callback(TAG,"Click");
            }

            @Override
            public void onBannerClosed() {
                Log.i(TAG+"|"+ "onAdClose");
                // A close started by the ad itself goes through Close, so the bridge gets a Close
                // event in this case too.
                Close();
            }
        });
        if (bannerAd != null) {
            bannerAd.loadAd();
        }
    }

    public void Close(){
        Log.i(TAG+"|"+"Close");
        if (bannerAd != null)
        {
            bannerAd.onDestroy();
        }
        mExpressContainer.removeAllViews();
        Manager.Instance().Callback(TAG,"Close");
    }
}
