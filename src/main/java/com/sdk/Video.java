/*
 * Keeps one rewarded video ad ready for the game. Init stores the activity and key and schedules
 * the first load. Each scheduled load builds a new AdUnionVideo into videoAd, and its listener
 * sets or clears loaded and passes every event to Manager under the tag Video. IsEnable reads
 * loaded and Show shows whichever ad was built last. Init must come first, because a load reads
 * activity and posId when it runs.
 */
package com.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.util.Log;

/**
 * Rewarded video that reloads itself like Insert: after a failure it retries in 5 s, and after a
 * close it fetches the next one in 1 s.
 */
public class Video {
    final String TAG = "Video";
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs
     * Video, and every load runs on that thread.
     */
    Handler loadHandler = new Handler();
    Activity activity;
    String posId;
    boolean loaded;
    AdUnionVideo videoAd;

    public void Init(Context context, String key){
        Log.i(TAG+"|"+"Init|" + key);
        this.activity = (Activity) context;
        posId = key;
        Load(10);
    }

    public void Load(long delay){
        // Drops any load still waiting, so two Load calls within the delay build one ad, not two,
        // and the later schedule wins.
        loadHandler.removeCallbacksAndMessages(null);
        loadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoAd = new AdUnionVideo(activity, posId, new OnAuVideoAdListener() {
                    @Override
                    public void onVideoAdLoaded() {
                        Log.i(TAG+"|"+"onAdReady");
                        loaded = true;
                    }

                    @Override
                    public void onVideoAdFailed(String errMsg) {
                        Log.i(TAG+"|"+"onAdFailed = " + errMsg);
                        Manager.Instance().Callback(TAG,"Fail");
                        Load(5000);
                    }

                    @Override
                    public void onVideoAdClicked() {
                        Log.i(TAG+"|"+"onAdClick");
                        Manager.Instance().Callback(TAG,"Click");
                    }

                    @Override
                    public void onVideoAdComplete() {
                        Log.i(TAG+"|"+"onAdComplete");
                        Manager.Instance().Callback(TAG,"Reward");
                    }

                    @Override
                    public void onVideoAdClosed() {
                        Log.i(TAG+"|"+"onAdClose");
                        Manager.Instance().Callback(TAG,"Close");
                        // Cleared before the reload, so IsEnable answers false for the 1 s until
                        // the next ad reports it has loaded.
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
        // videoAd stays null until the first scheduled load has run, 10 ms after Init, and Show
        // does nothing before then. Show does not look at loaded.
        if(videoAd != null){
            videoAd.show();
        }
    }
}
