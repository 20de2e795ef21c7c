/*
 * Tracks live activities and shows an ad screen when the app comes back from the background.
 * Activity lifecycle callbacks keep the activity list and a count of started activities. When the
 * count falls to zero the time is stored. When the count rises back to one after at least
 * threshold seconds, SplashActivity is started in its awake-ad mode. Manager uses Instance and
 * mainActivity to find the activity on which to run UI work.
 */
package com.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.util.Log;
import com.util.Tool;

import java.util.ArrayList;

public class MApplication extends ApplicationBase {

    /**
     * Filled in creation order and pruned on destroy, so the last entry is the most recently
     * created activity still alive.
     */
    public ArrayList<Activity> activitys = new ArrayList<Activity>();

    private static MApplication instance;
    /**
     * Returns null until onCreate has run.
     */
    public static MApplication Instance() {
        return instance;
    }

    public Activity mainActivity(){
        Log.i("mainActivity: " + activitys.size());
        if(activitys.size() > 0)
            return activitys.get(activitys.size()-1);
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        try{
            RegisterActivityLifecycleCallbacks();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public void Quit()
    {
        Tool.quitDialog(instance.mainActivity());
    }

    private void RegisterActivityLifecycleCallbacks(){
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle){
                activitys.add(activity);
            }
            @Override
            public void onActivityStarted(Activity activity){
                activityCount++;
                // A lastTime of 0 means no background period is pending, so the first start at
                // launch triggers nothing.
                if (activityCount == 1 && lastTime != 0)
                {
                    final long betweenTime = (SystemClock.elapsedRealtime() - lastTime);//从后台切换回前台时间差
                    lastTime = 0;
                    Log.i("duration time：" + betweenTime);
                    // threshold is in seconds and the elapsed time is in milliseconds. With
                    // threshold 10, an absence of 12000 ms passes (12000 >= 10000) and one of 9000
                    // ms does not.
                    if(betweenTime >= threshold*1000){
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ShowAwake();
                            }
                        },500);
                    }
                }
            }
            @Override
            public void onActivityResumed(Activity activity){}
            @Override
            public void onActivityPaused(Activity activity){}
            @Override
            public void onActivityStopped(Activity activity){
                activityCount--;
                if (activityCount == 0)//切回后台
                    lastTime = SystemClock.elapsedRealtime();
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle){}
            @Override
            public void onActivityDestroyed(Activity activity){
                activitys.remove(activity);
            }
        });
    }

    float threshold = 10;//second
    long lastTime = 0;
    int activityCount = 0;
    void ShowAwake(){
        Intent intent = new Intent();
        intent.setClass(this, SplashActivity.class);
        // Starting an activity from the application context rather than from an activity requires
        // the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // SplashActivity reads this extra, and then finishes without starting MainActivity.
        intent.putExtra("Type", "AwakeAd");
        startActivity(intent);
    }
}
