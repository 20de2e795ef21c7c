/*
 * Launch screen that obtains runtime permissions, initializes the ad SDK and shows a splash ad
 * before moving on. On API 23 and later it requests the phone-state and storage permissions but
 * insists only on phone state, sending the user to the app's settings page until that permission
 * is granted. Older versions go straight to SDK init. A successful init loads the splash ad into a
 * full-screen container, and an init failure, a load failure or the ad's dismissal all lead to
 * goToMainActivity. When MApplication starts it after a return from the background, it only
 * finishes, revealing the activity already underneath instead of opening MainActivity.
 */
package com.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.util.Log;
import com.util.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含广告的启动页
 */

public class SplashActivity extends Activity {
    private final String TAG = "Splash";
    /** 权限请求码 */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /** 需要进行检测的权限数组 */
    private List<String> mNeedRequestPMSList = new ArrayList<String>();
    /**
     * Set from the Type extra that MApplication.ShowAwake adds.
     */
    private boolean isAwakeAd = false;
    /** True while the settings page opened for the missing permission is in front. */
    private boolean isInSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null && "AwakeAd".equals(bundle.getString("Type")))
            isAwakeAd = true;

        // LOLLIPOP_MR1 is API 22, so this branch covers API 23 and later, where permissions are
        // granted at runtime.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 6.0才用动态权限
            checkAndRequestPermissions();
        } else {
            initSDK();
        }
    }

    private void initSDK() {
        // 广友联盟 SDK 初始化
        initAdSdk();
    }

    private void initAdSdk() {
        final String appId = Tool.getMetaString(this,"app_id");
        // Either init outcome moves on. A failure skips the splash ad and a success loads it.
        AdUnionSDK.init(this, appId, new OnAuInitListener() {
            @Override
            public void onFailed(String msg) {
                Log.e("init onFailed = " + msg);
                // 到主界面
                goToMainActivity();
            }

            @Override
            public void onSucceed() {
                Log.i("init onSucceed");
                // 加载 SSAd
                LoadAd();
            }
        });
    }

    FrameLayout splashView;
    void LoadAd(){
        final String posId = Tool.getMetaString(MApplication.Instance(),"splash_key");
        splashView = new FrameLayout(this);
        // The empty container becomes the whole screen, and the SDK places the splash ad into it.
        setContentView(splashView);

        AdUnionSplash adUnionSplash = new AdUnionSplash();
        adUnionSplash.loadSplashAd(this, splashView, posId, new OnAuSplashAdListener() {
            @Override
            public void onSplashDismissed() {
                Log.i(TAG+"|"+"onAdDismissed");
                goToMainActivity();
            }

            @Override
            public void onSplashLoadFailed(String s) {
                Log.i(TAG+"|"+"onSplashLoadFailed = " + s);
                goToMainActivity();
            }

            @Override
            public void onSplashClicked() {
                Log.i(TAG+"|"+"onAdClick");
            }

            @Override
            public void onSplashExposure() {
                Log.i(TAG+"|"+"onAdExposure");
            }
        });
    }

    /**
     * 到主界面
     */
    private void goToMainActivity() {
        Log.i("goToMainActivity" + isAwakeAd);
        // For an awake ad the earlier activities still exist, so finishing alone returns to them.
        if(!isAwakeAd) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 禁用返回键和HOME键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user from leaving the splash before it moves on by
        // itself.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isInSettings) {
            isInSettings = false;
            // Clearing first keeps a permission from being listed twice on the recheck.
            mNeedRequestPMSList.clear();
            checkAndRequestPermissions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    private void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (mNeedRequestPMSList.size() == 0) {
            // 初始化 SDK
            initSDK();
        } else {
            // requestPermissions takes an array, so the list is copied into one of the same size.
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // Only READ_PHONE_STATE decides the outcome, so a denied storage permission still lets
            // the SDK start.
            if (hasNecessaryPMSGranted()) {// 必要的权限都被授权，初始化SDK
                initSDK();
            } else {
                Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                // Opens this app's details page in system settings so the user can grant the
                // missing permission; onRestart checks again on the return.
                isInSettings = true;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
    }

    /** 是否有必要权限被授权 */
    private boolean hasNecessaryPMSGranted() {
        // The storage permission is not checked here.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
