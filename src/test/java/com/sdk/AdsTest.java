package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 5 to 10, 16 and 17: the ads that the game shows through Manager, and their events. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    Manager manager;
    Activity main;

    @Before
    public void launch() throws Exception {
        // Host.launch clears Manager's instance field and runs 4 s so the splash has ended, which
        // means every test starts with a fresh Manager.
        main = Host.launch();
        manager = Manager.Instance();
    }

    /** Clicks the placeholder ad (0) or its "Close" button (1). */
    static void tap(ViewGroup ad, int child) throws Exception {
        // The placeholder is a vertical layout: the coloured ad text is child 0 and the Close
        // button is child 1. The 100 ms run lets the posted callbacks land.
        ad.getChildAt(child).performClick();
        Host.run(100);
    }

    static ViewGroup dialogAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // AlertDialog puts the view given to setView inside android.R.id.custom, so child 0 there
        // is the placeholder layout.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    /** Asks Manager from another thread, as the game's scripts do, before the UI thread runs. */
    static <T> T fromGame(Callable<T> call) throws Exception {
        // task.get blocks this thread without running the main looper, so the posted load answers
        // have not arrived yet. The result is what the game sees straight after launch.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    static long logged(String text) {
        return ShadowLog.getLogsForTag("SDK").stream().filter(l -> l.msg.equals(text)).count();
    }

    @Test
    public void initBuildsEachAdOnceWithItsKey() throws Exception {
        // The second Init comes before any looper step. Each key's Init line is still expected
        // once, so the second call must not build a second set of ads.
        manager.CallFunction("Init");
        manager.CallFunction("Init");
        Host.run(100);
        assertEquals(1, logged("Banner|Init|banner-key"));
        assertEquals(1, logged("Insert|Init|insert-key"));
        assertEquals(1, logged("InsertNative|Init|insert-native-key"));
        assertEquals(1, logged("Video|Init|video-key"));
    }

    @Test
    public void bannerShowsBottomCentreAndClosesByCallOrUser() throws Exception {
        manager.CallFunction("Init");
        manager.CallFunction("ShowBanner");
        Host.run(100);
        ViewGroup content = main.findViewById(android.R.id.content);
        // The banner's slot is taken to be the last view added to the content frame.
        FrameLayout slot = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) slot.getLayoutParams()).gravity);
        tap((ViewGroup) slot.getChildAt(0), 0);
        assertEquals(1, Host.received("Banner|Click"));
        tap((ViewGroup) slot.getChildAt(0), 1);
        assertEquals(0, slot.getChildCount());
        assertEquals(1, Host.received("Banner|Close"));

        // The same slot object is reused. CloseBanner empties it with no Host.run, so the removal
        // and the second Close event happen during the call.
        manager.CallFunction("ShowBanner");
        Host.run(100);
        assertEquals(1, slot.getChildCount());
        manager.CallFunction("CloseBanner");
        assertEquals(0, slot.getChildCount());
        assertEquals(2, Host.received("Banner|Close"));
    }

    @Test
    public void bannerWithoutKeyReportsError() throws Exception {
        // A blank banner key is expected to give Error, where the insert ads report Fail.
        Host.meta("banner_key", "");
        manager.CallFunction("ShowBanner");
        Host.run(100);
        assertEquals(1, Host.received("Banner|Error"));
    }

    @Test
    public void showInsertPrefersTheNativeAdThenTheInterstitial() throws Exception {
        assertEquals("false", fromGame(() -> manager.CallFunctionForValue("IsInsertEnable")));
        Host.run(100);
        assertEquals("true", manager.CallFunctionForValue("IsInsertEnable"));
        manager.CallFunction("ShowInsert");
        Host.run(100);
        ViewGroup nativeAd = dialogAd();
        assertEquals(1, Host.received("Insert|Show"));
        tap(nativeAd, 0);
        tap(nativeAd, 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, Host.received("Insert|Click"));
        assertEquals(1, Host.received("Insert|Close"));

        manager.CallFunction("ShowInsert");
        Host.run(100);
        // Only 200 ms have passed since the native ad closed, and that is less than the 1 s
        // reload, so this second show has to fall back to a different view, the interstitial.
        ViewGroup interstitial = dialogAd();
        assertTrue(interstitial != nativeAd);
        tap(interstitial, 1);
        assertEquals(2, Host.received("Insert|Close"));
    }

    @Test
    public void showInsertNativeShowsTheLoadedNativeAd() throws Exception {
        // This method answers a boolean directly, where CallFunctionForValue answers the strings
        // "true" and "false".
        assertFalse(fromGame(manager::IsInsertNativeEnable));
        Host.run(100);
        assertTrue(manager.IsInsertNativeEnable());
        manager.ShowInsertNative();
        Host.run(100);
        tap(dialogAd(), 1);
        assertFalse(manager.IsInsertNativeEnable());
        Host.run(1000);
        assertTrue(manager.IsInsertNativeEnable());
    }

    @Test
    public void failedLoadsReportFailAndRetryAfterFiveSeconds() throws Exception {
        // With both insert keys blank, the interstitial load and the native load each fail once at
        // start.
        Host.meta("insert_key", "");
        Host.meta("insertNative_key", "");
        manager.CallFunction("Init");
        Host.run(100);
        assertEquals(2, Host.received("Insert|Fail"));
        assertEquals("false", manager.CallFunctionForValue("IsInsertEnable"));
        // Timing trace: the failures land within the first 100 ms and each one schedules a retry
        // 5000 ms later. At 4900 ms the count is still 2, and by 5100 ms both retries have failed,
        // which makes 4.
        Host.run(4800);
        assertEquals(2, Host.received("Insert|Fail"));
        Host.run(200);
        assertEquals(4, Host.received("Insert|Fail"));

        // With nothing loaded, no dialog opens. The two further Fail events arrive by 6200 ms,
        // well before the pending retries at about 10100 ms.
        manager.CallFunction("ShowInsert");
        Host.run(1100);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(6, Host.received("Insert|Fail"));
    }

    @Test
    public void repeatedLoadReplacesThePendingOne() throws Exception {
        // A bare Insert with an empty key, outside Manager, still reports to the game under
        // Insert.
        Insert insert = new Insert();
        insert.Init(main, "");
        insert.Load(1000);
        insert.Load(1000);
        // If the first Load had not been dropped, two Fail events would have arrived by 1100 ms,
        // not one.
        Host.run(1100);
        assertEquals(1, Host.received("Insert|Fail"));
    }

    @Test
    public void videoLoadsShowsRewardsAndReloadsAfterClose() throws Exception {
        assertEquals("false", manager.CallFunctionForValue("IsVideoEnable"));
        Host.run(100);
        assertEquals("true", manager.CallFunctionForValue("IsVideoEnable"));
        manager.CallFunction("ShowVideo");
        Host.run(100);
        ViewGroup video = dialogAd();
        tap(video, 0);
        // Reward is checked only after a further 3 s; the click alone is counted first.
        Host.run(3000);
        assertEquals(1, Host.received("Video|Click"));
        assertEquals(1, Host.received("Video|Reward"));
        tap(video, 1);
        assertEquals(1, Host.received("Video|Close"));
        assertEquals("false", manager.CallFunctionForValue("IsVideoEnable"));
        Host.run(1000);
        assertEquals("true", manager.CallFunctionForValue("IsVideoEnable"));
    }

    @Test
    public void unknownNamesAreIgnored() throws Exception {
        manager.CallFunction("Nothing");
        manager.CallFunctionWithParam("Nothing", "x");
        Host.run(100);
        // An unknown name answers "false". The empty game output also proves that no event and no
        // "Opens" line was printed.
        assertEquals("false", manager.CallFunctionForValue("Nothing"));
        assertEquals("", Host.game.toString());
    }
}
