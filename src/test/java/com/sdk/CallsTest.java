package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.store.Billing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 11 to 15: Quit, OpenUrl, Pay, Promo and Jump as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    Manager manager;
    Activity main;

    @Before
    public void launch() throws Exception {
        main = Host.launch();
        manager = Manager.Instance();
    }

    /** Tells the package manager of an installed store app that takes market:// links. */
    static void installStore() {
        // The package manager resolves only these two market URIs to the fake store. Any other
        // market link still resolves to nothing.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.store";
        store.activityInfo.name = "com.store.Details";
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.other.game")), store);
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sdk")), store);
    }

    @Test
    public void quitAsksAndClosesOnlyWhenConfirmed() throws Exception {
        manager.CallFunction("Quit");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.run(100);
        // After Cancel the dialog closes and the game keeps running.
        assertFalse(main.isFinishing());
        manager.CallFunction("Quit");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(100);
        // Confirming finishes the activities, and Host.run then destroys every finishing
        // controller, so none stays running.
        assertTrue(main.isDestroyed());
        assertEquals(0, Host.running.size());
    }

    @Test
    public void openUrlStartsTheViewIntent() throws Exception {
        manager.CallFunctionWithParam("OpenUrl", "https://example.com/game");
        Host.run(100);
        // The view intent carries no component, so Host records it in opened and does not start
        // it.
        assertEquals(Intent.ACTION_VIEW, Host.opened.get(0).getAction());
        assertEquals("https://example.com/game", Host.opened.get(0).getDataString());
    }

    @Test
    public void payReportsFailUnlessTheTestSetsItPaid() throws Exception {
        manager.CallFunctionWithParam("Pay", "6");
        Host.run(100);
        assertEquals(1, Host.received("Pay|Fail"));
        // The expected log shows the param "6" parsed into the number 6.0 and the app's manifest
        // label passed as the product name.
        assertEquals("pay 6.0 for 小游戏: unpaid", ShadowLog.getLogsForTag("Billing").get(0).msg);
        Billing.setPaid(true);
        manager.CallFunctionWithParam("Pay", "6");
        Host.run(100);
        assertEquals(1, Host.received("Pay|Success"));
    }

    @Test
    public void promoAndJumpOpenTheStorePageOnlyWhereAStoreAppIs() throws Exception {
        manager.CallFunctionWithParam("Promo", "com.other.game");
        manager.CallFunction("Jump");
        Host.run(100);
        // Before any store app is registered, neither Promo nor Jump starts anything.
        assertEquals(0, Host.opened.size());
        installStore();
        manager.CallFunctionWithParam("Promo", "com.other.game");
        Host.run(100);
        manager.CallFunction("Jump");
        Host.run(100);
        assertEquals("market://details?id=com.other.game", Host.opened.get(0).getDataString());
        // Jump targets this app's own package, com.sdk, while Promo targets the package it was
        // given.
        assertEquals("market://details?id=com.sdk", Host.opened.get(1).getDataString());
    }
}
