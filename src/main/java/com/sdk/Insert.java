/*
 * Keeps one interstitial ad loaded and shows it on request. Load schedules creation of the ad
 * object on a handler, the SDK listener sets loaded when the ad is ready, and IsEnable reports
 * that flag to Manager. A failed load retries after 5000 ms, and a close clears the flag and
 * reloads after 1000 ms, so a new ad is requested after each use.
 */
package com.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.util.Log;

public class Insert {
    final String TAG = "Insert";
    /**
     * Bound to the thread that constructs the object. Manager builds Insert inside runInUI, so
     * posts run on the UI thread.
     */
    Handler loadHandler = new Handler();
    Activity activity;
    String posId;
    boolean loaded;
    AdUnionInterstitial interstitialAd;

    public void Init(Context context, String key){
        Log.i(TAG+"|"+"Init|" + key);
        this.activity = (Activity) context;
        posId = key;
        Load(10);
    }

    public void Load(long delay){
        // Dropping pending posts means only the latest requested load runs. For example,
        // Load(1000) followed by Load(5000) leaves just the 5000 ms one.
        loadHandler.removeCallbacksAndMessages(null);
        loadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new ad object replaces the previous one. loaded keeps its old value until this
                // listener reports.
                interstitialAd = new AdUnionInterstitial(activity, posId, new OnAuInterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded() {
                        Log.i( TAG+"|"+ "onAdReady");
                        loaded = true;
                    }

                    @Override
                    public void onInterstitialLoadFailed(String errMsg) {
                        Log.i(TAG+"|"+"onAdFailed = " + errMsg);
                        Manager.Instance().Callback(TAG,"Fail");
                        Load(5000);
                    }

                    @Override
                    public void onInterstitialClicked() {
                        Log.i(TAG+"|"+"onAdClick");
                        Manager.Instance().Callback(TAG,"Click");
                    }

                    @Override
                    public void onInterstitialClosed() {
                        Log.i(TAG+"|"+ "onAdClose");
                        Manager.Instance().Callback(TAG,"Close");
                        loaded = false;
                        Load(1000);
                    }
                });
            }
        }, delay);
    }

    public boolean IsEnable(){
        Log.i(TAG+"|"+"IsEnable|" + loaded);
        return loaded;
    }

    public void Show(){
        Log.i(TAG+"|"+"Show");
        if(interstitialAd != null){
            interstitialAd.show();
        }
    }
}
