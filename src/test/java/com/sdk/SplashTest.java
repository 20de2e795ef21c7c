/*
 * Robolectric tests for the launch activity. Host.open starts the launcher with a chosen set of
 * permissions, and Host.run advances time in 100 ms steps, so the timing checks here are accurate
 * to 100 ms. The tests check whether SplashActivity holds an ad in splashView, which activities
 * Host still has running, and the toast and settings intents that appear when the phone-state
 * permission is refused.
 */
package com.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 4: launch, permissions, the back key and the awake ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void launchShowsTheSplashAdThenMainActivity() throws Exception {
        SplashActivity splash = (SplashActivity) Host.open(PHONE, STORAGE);
        // After 1 s the splash shows the ad's view and has not yet started MainActivity.
        Host.run(1000);
        assertEquals(1, splash.splashView.getChildCount());
        assertEquals(1, Host.running.size());
        // By 4 s in all, the splash has finished and been destroyed, and MainActivity has started.
        Host.run(3000);
        assertTrue(splash.isDestroyed());
        assertTrue(MApplication.Instance().mainActivity() instanceof MainActivity);
    }

    @Test
    public void failedSdkInitGoesStraightToMainActivity() throws Exception {
        // A blank app_id makes the SDK init fail. No ad is ever placed, and MainActivity follows
        // within 200 ms.
        Host.meta("app_id", "");
        SplashActivity splash = (SplashActivity) Host.open(PHONE, STORAGE);
        Host.run(200);
        assertNull(splash.splashView);
        assertTrue(MApplication.Instance().mainActivity() instanceof MainActivity);
    }

    @Test
    public void missingPermissionsAreRequestedAndPhoneStateStartsTheSdk() throws Exception {
        SplashActivity splash = (SplashActivity) Host.open();
        // With neither permission granted, both are requested in this order as soon as the splash
        // opens. Until an answer comes, nothing loads.
        assertArrayEquals(new String[]{PHONE, STORAGE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        Host.run(500);
        assertNull(splash.splashView);

        // Only the phone-state permission is granted. The storage denial does not stop the SDK
        // from starting.
        shadowOf(Host.app()).grantPermissions(PHONE);
        splash.onRequestPermissionsResult(100, new String[]{PHONE, STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Host.run(4000);
        assertTrue(MApplication.Instance().mainActivity() instanceof MainActivity);
    }

    @Test
    public void refusedPhoneStateOpensSettingsAndTheReturnChecksAgain() throws Exception {
        SplashActivity splash = (SplashActivity) Host.open();
        splash.onRequestPermissionsResult(100, new String[]{PHONE, STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Host.run(100);
        // The toast names the refused permission, and the app's details page in Settings is opened
        // for the package com.sdk.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("READ_PHONE_STATE"));
        assertTrue(Host.opened.stream().anyMatch(intent -> Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                .equals(intent.getAction()) && "package:com.sdk".equals(intent.getDataString())));
        assertNull(splash.splashView);

        shadowOf(Host.app()).grantPermissions(PHONE);
        // Coming back from Settings restarts the splash, which checks the permission again and now
        // carries on.
        Host.running.get(0).pause().stop().restart().resume();
        Host.run(4000);
        assertTrue(MApplication.Instance().mainActivity() instanceof MainActivity);
    }

    @Test
    public void backKeyIsConsumed() throws Exception {
        Activity splash = Host.open(PHONE, STORAGE);
        // Both the down and the up events of the back key are sent; the splash must not finish on
        // either.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void awakeAdAfterTenSecondsInTheBackgroundOnly() throws Exception {
        Activity main = Host.launch();
        ActivityController<?> controller = Host.running.get(0);
        controller.pause().stop();
        // 9.8 s in the background is below the threshold, so no second activity appears after the
        // return.
        Host.run(9800);
        controller.restart().resume();
        Host.run(1000);
        assertEquals(1, Host.running.size());

        controller.pause().stop();
        // After a full 10 s, the awake ad is not started within 400 ms of the return but is
        // running by 600 ms.
        Host.run(10000);
        controller.restart().resume();
        Host.run(400);
        assertEquals(1, Host.running.size());
        Host.run(200);
        Activity awake = Host.running.get(1).get();
        // The awake ad is another SplashActivity, marked with the extra Type = AwakeAd and holding
        // an ad view.
        assertEquals("AwakeAd", awake.getIntent().getStringExtra("Type"));
        assertEquals(1, ((SplashActivity) awake).splashView.getChildCount());
        // It ends by itself within 4 s and leaves the same MainActivity as the only one running.
        Host.run(4000);
        assertEquals(1, Host.running.size());
        assertEquals(main, Host.running.get(0).get());
    }
}
