/*
 * The base for the Robolectric screen tests. It starts an ApiServer on port 8089 once per test
 * class, builds launch intents for the app's package, and creates ActMainActivity through its full
 * setup. await advances the main looper's clock in 50 ms steps and sleeps 20 ms of real time
 * between them, so both background threads and posted callbacks get to finish.
 */
package com.bp.activity;

import static org.robolectric.Shadows.shadowOf;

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

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(8089);
    }

    @AfterClass
    public static void stopServer() {
        // Tests that need the server down call this directly, then call startServer to replace it.
        server.stop();
    }

    static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("live.wallpaper.hd.background.waterfall");
    }

    static ActivityController<ActMainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(ActMainActivity.class, intent).setup();
    }

    /** Runs the main looper and its clock until the condition holds, for 10 s at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds: the 10 s is looper time, 500 × 50 ms, plus up to 10 s of real
        // sleeping.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A final check, so a condition met on the last step still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
