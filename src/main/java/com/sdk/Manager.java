/*
 * Central entry point that the bridge calls by method name to drive ads, payment, store links and
 * quitting; results go back through Bridge. It lazily creates one object per ad kind (banner,
 * interstitial, native interstitial and video). Each is built on the UI thread of the activity
 * MApplication reports as current, with its position key read through Tool.getMetaString. Show
 * methods either create a missing ad and return, show a ready one, or schedule a reload; readiness
 * queries are answered from the ad objects' own state. Calls need a live activity, since every UI
 * step goes through mainActivity.
 */
package com.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.store.Billing;
import com.util.Bridge;
import com.util.Log;
import com.util.Tool;

import java.util.List;

/**
 * 管理器
 */
public class Manager {

    private static Manager instance;

    /**
     * Created lazily on first use, without locking, and the same instance is returned afterwards.
     */
    public static Manager Instance() {
        if(instance == null)
        {
            instance = new Manager();
        }
        return instance;
    }

    /**
     * Set by the first Init, so later Init calls do nothing.
     */
    private boolean hasInit = false;
    private Banner banner = null;
    private Insert insert = null;
    private InsertNative insertNative = null;
    private Video video = null;

    public Activity mainActivity()
    {
        // Returns null when no activity is alive, so UI calls need at least one activity.
        return MApplication.Instance().mainActivity();
    }


    //===================================Common=======================================

    public void CallFunction(final String methodName){
        Log.i("CallFunction:" + methodName);
        // Names that match no case fall through and are ignored.
        switch (methodName){
            case "Init":
                Instance().Init();
                break;
            case "ShowBanner":
                Instance().ShowBanner();
                break;
            case "CloseBanner":
                Instance().CloseBanner();
                break;
            case "ShowInsert":
                Instance().ShowInsert();
                break;
            case "ShowVideo":
                Instance().ShowVideo();
                break;
            case "Quit":
                Instance().Quit();
                break;
            case "Jump":
                Instance().Jump();
                break;
        }
    }

    public void CallFunctionWithParam(final String methodName,final String param){
        Log.i("CallFunctionWithParam:" + methodName + "," +param);
        switch (methodName){
            case "Pay":
                // param is parsed as the price, and a non-numeric value makes parseFloat throw.
                // The product name is the app's name from Tool.
                Instance().Purchase(Float.parseFloat(param),Tool.getAppName(mainActivity()));
                break;
            case "OpenUrl":
                Instance().OpenUrl(param);
                break;
            case "Promo":
                Instance().Promo(param);
                break;
        }
    }

    public String CallFunctionForValue(final String methodName){
        Log.i("CallFunctionForValue:" + methodName);
        // Names that match no case return the default string "false".
        String value = "false";
        switch (methodName){
            case "IsVideoEnable":
                value = Instance().IsVideoEnable()?"true":"false";
                break;
            case "IsInsertEnable":
                value = Instance().IsInsertEnable()?"true":"false";
                break;
        }
        return value;
    }

    public void Quit()
    {
        runInUI(new Runnable() {
            @Override
            public void run() {
                MApplication.Instance().Quit();
            }
        });
    }

    private void runInUI(Runnable runnable)
    {
        // runOnUiThread runs the task at once when called on the UI thread and posts it otherwise.
        // Several methods below rely on this.
        Instance().mainActivity().runOnUiThread(runnable);
    }

    //===================================Specific=======================================

    public void Init(){
        if(!hasInit){
            hasInit = true;
            Log.i("Manager Init");
            // Each Init method posts its creation, so the ad objects exist only after the UI
            // thread has run those posts.
            InitBanner();
            InitInsert();
            InitInsertNative();
            InitVideo();
        }
    }

    public void Jump(){
        // Opens the store page of this app's own package.
        Promo(mainActivity().getPackageName());
    }

    public void Purchase(final float value,final String productName){
        runInUI(new Runnable() {
            @Override
            public void run() {
                Billing.pay(Manager.Instance().mainActivity(), value, productName, new Billing.Listener() {
                    @Override
                    public void onResult(boolean paid) {
                        Log.i("Purchase|" + value + "|" + productName + "|" + paid);
                        // The bridge receives Pay with either Success or Fail.
                        Callback("Pay", paid ? "Success" : "Fail");
                    }
                });
            }
        });
    }

    public void InitBanner(){
        // The key is read on the calling thread. Only the construction needs the UI thread.
        final String posId = Tool.getMetaString(MApplication.Instance(),"banner_key");
        runInUI(new Runnable() {
            @Override
            public void run() {
                banner = new Banner();
                banner.Init(Manager.Instance().mainActivity(), posId);
            }
        });
    }

    public void ShowBanner(){
        runInUI(new Runnable() {
            @Override
            public void run() {
                // This already runs on the UI thread, so InitBanner's runOnUiThread runs at once
                // and banner is set before Show.
                if(banner == null)
                    InitBanner();
                banner.Show();
            }
        });
    }

    public void CloseBanner(){
        runInUI(new Runnable() {
            @Override
            public void run() {
                if(banner == null)
                    InitBanner();
                banner.Close();
            }
        });
    }

    public void InitInsert(){
        final String posId = Tool.getMetaString(MApplication.Instance(),"insert_key");
        runInUI(new Runnable() {
            @Override
            public void run() {
                insert = new Insert();
                insert.Init(Manager.Instance().mainActivity(), posId);
            }
        });
    }

    public boolean IsInsertEnable(){
        if(insert == null)
            InitInsert();
        if(insertNative == null)
            InitInsertNative();
        // The result is true when either the interstitial or the native ad is ready. Off the UI
        // thread the posted creation may not have run yet, and a missing ad counts as not ready.
        return (insert != null && insert.IsEnable()) || (insertNative != null && insertNative.IsEnable());
    }

    public void ShowInsert(){
        runInUI(new Runnable() {
            @Override
            public void run() {
                // The call that creates a missing ad shows nothing. The caller has to ask again
                // after the ad has loaded.
                if(insert == null){
                    InitInsert();
                    return;
                }
                if(insertNative == null){
                    InitInsertNative();
                    return;
                }
                // The native ad takes priority. When it is not ready, a reload is queued and the
                // interstitial is tried. If the interstitial is not ready either, it is reloaded
                // after 1000 ms and nothing is shown on this call.
                if(insertNative.IsEnable()) {
                    insertNative.Show();
                }else{
                    insertNative.Load(1000);
                    if (insert.IsEnable()) {
                        insert.Show();
                    } else {
                        insert.Load(1000);
                    }
                }
            }
        });
    }

    public void InitInsertNative(){
        final String posId = Tool.getMetaString(MApplication.Instance(),"insertNative_key");
        runInUI(new Runnable() {
            @Override
            public void run() {
                insertNative = new InsertNative();
                insertNative.Init(Manager.Instance().mainActivity(), posId);
            }
        });
    }

    public boolean IsInsertNativeEnable(){
        if(insertNative == null)
            InitInsertNative();
        // Off the UI thread the posted creation may not have run yet, so a null object counts as
        // not ready.
        return insertNative != null && insertNative.IsEnable();
    }

    public void ShowInsertNative(){
        runInUI(new Runnable() {
            @Override
            public void run() {
                if(insertNative == null){
                    InitInsertNative();
                    return;
                }
                if (insertNative.IsEnable()) {
                    insertNative.Show();
                } else {
                    insertNative.Load(1000);
                }
            }
        });
    }

    public void InitVideo(){
        final String posId = Tool.getMetaString(MApplication.Instance(),"video_key");
        runInUI(new Runnable() {
            @Override
            public void run() {
                video = new Video();
                video.Init(Manager.Instance().mainActivity(), posId);
            }
        });
    }

    public boolean IsVideoEnable(){
        // The call that starts creation answers false without asking the new object.
        if(video == null)
        {
            InitVideo();
            return false;
        }
        return video.IsEnable();
    }

    public void ShowVideo(){
        runInUI(new Runnable() {
            @Override
            public void run() {
                if(video == null){
                    InitVideo();
                    return;
                }
                if (video.IsEnable()) {
                    video.Show();
                } else {
                    video.Load(1000);
                }
            }
        });
    }

    public void OpenUrl(final String url){
        runInUI(new Runnable() {
            @Override
            public void run() {
                Tool.openUrl(Manager.Instance().mainActivity(),url);
            }
        });
    }

    public void Promo(final String packageName){
        runInUI(new Runnable() {
            @Override
            public void run() {
                // Opens the package's store page only where an installed app can take the intent.
                Activity activity = Manager.Instance().mainActivity();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                if (isIntentAvailable(activity, intent))
                    activity.startActivity(intent);
                else
                    Log.i("Promo|no store app for " + packageName);
            }
        });
    }

    //=========================================Extension======================================

    @SuppressLint("WrongConstant")
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // Returns true when at least one installed activity resolves the intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    //===========================================Message=========================================
    public void Callback(String sdk,String type){
        // sdk is the ad kind or Pay, and type is the event, such as Click, Close, Fail or Success.
        Bridge.Callback(sdk,type);
    }
}
