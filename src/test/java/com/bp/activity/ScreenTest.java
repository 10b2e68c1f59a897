package com.bp.activity;

import android.content.Intent;
import android.os.Looper;

import com.bp.stub.server.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in API server and the main screen from the launcher intent, as the app is
 * started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(8089);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("live.wallpaper.hd.background.waterfall");
    }

    static ActivityController<ActMainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(ActMainActivity.class, intent).setup();
    }

    /**
     * Runs the main looper, with its clock, until the condition holds (or fails after 10 s).
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
