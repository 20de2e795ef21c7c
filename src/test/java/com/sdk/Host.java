package com.sdk;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.store.Billing;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Plays Android's part under Robolectric: launches the app from its manifest, starts the
 * activities that it starts, destroys those that it finishes, and keeps what the game receives.
 */
public class Host {
    public static final List<ActivityController<?>> running = new ArrayList<>();
    /** Intents for other apps (browser, store, settings), in the order they were started. */
    public static final List<Intent> opened = new ArrayList<>();
    /** What the engine stand-in printed for the game. */
    static final StringBuilder game = new StringBuilder();

    static {
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                game.append(line).append('\n');
                super.println(line);
            }
        });
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets one of the manifest's meta-data values before the app reads it. */
    public static void meta(String key, String value) {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** Starts the launcher activity, as a fresh process would, with the given permissions granted. */
    public static Activity open(String... granted) throws Exception {
        Field manager = Manager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        Billing.setPaid(false);
        running.clear();
        opened.clear();
        game.setLength(0);
        shadowOf(app()).grantPermissions(granted);
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Launches the app with its permissions granted and lets the splash end; returns MainActivity. */
    public static Activity launch() throws Exception {
        open(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        run(4000);
        return MApplication.Instance().mainActivity();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Activity start(Intent intent) throws Exception {
        ActivityController<?> controller = Robolectric.buildActivity(
                (Class) Class.forName(intent.getComponent().getClassName()), intent).setup();
        running.add(controller);
        return controller.get();
    }

    /** Lets the main looper run for ms, in steps of 100 ms, doing Android's part after each. */
    public static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            shadowMainLooper().idleFor(Duration.ofMillis(100));
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    start(intent);
                } else {
                    opened.add(intent);
                    System.out.println("Opens " + intent);
                }
            }
            for (ActivityController<?> controller : new ArrayList<>(running)) {
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                    running.remove(controller);
                }
            }
        }
    }

    /** How many times the game received sdk|type. */
    public static int received(String event) {
        return game.toString().split(Pattern.quote("Callback(" + event + ")"), -1).length - 1;
    }
}
