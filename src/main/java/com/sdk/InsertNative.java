/*
 * Supplies a native ad that is shown inside a non-cancelable dialog as an interstitial. Load
 * schedules a request on a handler, the loaded view is kept in adview, and IsEnable is true while
 * one is held. Show wraps that view in a dialog. Close dismisses the dialog and drops both it and
 * the view, and a close from the ad also schedules the next load after 1000 ms. Events go to
 * Manager's Callback under the Insert tag, so the receiver sees them as interstitial events.
 */
package com.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;
import com.util.Log;

public class InsertNative {
    final String TAG = "InsertNative";
    Handler loadHandler = new Handler();
    Activity activity;
    String posId;
    View adview;
    AlertDialog ad;

    public void Init(Context context, String key){
        Log.i(TAG+"|"+"Init|" + key);
        this.activity = (Activity) context;
        posId = key;
        Load(10);
    }

    public void Load(long delay){
        // Clears any pending request so that only the latest scheduled load runs.
        loadHandler.removeCallbacksAndMessages(null);
        loadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Width passed to the ad size. The existing comment below covers the height.
                int dp = 310;

                // 高度自适应
                NativeAdSize size = new NativeAdSize(dp, -2);
                AuNativeAdListener listener = new AuNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(View adView) {
                        adview = adView;
                        Log.i(TAG+"|onAdReady");
                    }

                    @Override
                    public void onNativeAdError(String errMsg) {
                        // A failed request retries after 5000 ms. Any view held from an earlier
                        // load stays in adview.
                        Load(5000);
                        Log.i(TAG+"|onAdFailed = " + errMsg);
                        Manager.Instance().Callback("Insert","Fail");
                    }

                    @Override
                    public void onNativeAdExposure() {
                        Log.i(TAG+"|"+"onAdSuccess");
                        Manager.Instance().Callback("Insert","Show");
                    }

                    @Override
                    public void onNativeAdClicked() {
                        Log.i(TAG+"|onAdClick");
                        Manager.Instance().Callback("Insert","Click");
                    }

                    @Override
                    public void onNativeAdClosed() {
                        Close();
                        Load(1000);
                        Log.i(TAG+"|onAdClose");
                        Manager.Instance().Callback("Insert","Close");
                    }
                };
                // The view arrives only through the listener, so the ad object itself is not kept.
                new AdUnionNative(activity, posId, size, listener);
            }
        }, delay);
    }

    public boolean IsEnable(){
        return adview != null;
    }

    public void Show(){
        Log.i(TAG+"|"+"Show");
        // While a dialog is open a second Show does nothing, until Close clears ad.
        if(ad != null)
            return;
        ad = new AlertDialog.Builder(activity).create();
        ad.setCancelable(false);//可否按关闭
        ad.setView(adview);
        ad.show();
    }

    public void Close(){
        if(ad != null) {
            ad.dismiss();
            ad = null;
            // Dropping the view makes IsEnable false until the next load delivers a new one.
            adview = null;
        }
    }

}
