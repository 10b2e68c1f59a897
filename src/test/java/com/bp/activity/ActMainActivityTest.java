/*
 * Exercises the main wallpaper screen end to end under Robolectric, against the local test server.
 * It covers loading, selection, unlocking by rewarded ad, applying static and live wallpapers,
 * sharing, purchase state, the side panels, back handling, launch extras and the rate prompt. Most
 * tests open the screen through open, which waits for five wallpapers and the categories. They
 * then click views and check visibility, started intents and the saved local JSON. AccountServices
 * is reset to unpaid after every test, so purchase state set by one test does not leak into the
 * next.
 */
package com.bp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bp.BpApplication;
import com.bp.event.FinishEvent;
import com.bp.launcher.activity.HomeActivity;
import com.bp.model.WallpaperModel;
import com.bp.module.feedback.FeedBackActivity;
import com.bp.module.themestore.MoreAppActivity;
import com.bp.stub.AccountServices;
import com.bp.util.CommonUtil;
import com.bp.util.SpUtil;
import com.bp.widget.appsuccess.ApplySuccessActivityForAd;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import live.wallpaper.hd.background.waterfall.R;

public class ActMainActivityTest extends ScreenTest {

    /**
     * The store link prefix; appending a package name gives the URLs the tests expect.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @After
    public void unpaid() {
        // Runs after each test, whether it passed or failed.
        AccountServices.answerForTest(false, false, false);
    }

    private static ActMainActivity open() throws Exception {
        return open(launcherIntent());
    }

    private static ActMainActivity open(Intent intent) throws Exception {
        ActMainActivity act = launch(intent).get();
        // Five wallpapers and a non-empty category list mean both loads are done; tests index into
        // wallpapers up to 4.
        await(() -> act.wallpapers.size() == 5 && !act.classifies.isEmpty());
        return act;
    }

    private static void select(ActMainActivity act, int index) throws Exception {
        act.bannerRecycler.smoothScrollToPosition(index);
        // Waits until the screen itself reports the new index, not just until the scroll has been
        // issued.
        await(() -> act.currentIndex == index);
    }

    private static boolean shown(Activity act, int id) {
        // Checks only the view's own visibility, not its parents'.
        return act.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent started(Activity act) {
        // Pops the next started activity, so each call consumes one intent and two calls see two
        // different starts.
        return shadowOf(act).getNextStartedActivity();
    }

    private static boolean opened(Activity act, Class<?> screen) {
        // Throws NullPointerException rather than returning false when nothing was started.
        return started(act).getComponent().getClassName().equals(screen.getName());
    }

    private static String saved() throws Exception {
        // Reads the locally saved wallpaper list as plain text, for substring checks.
        return Files.readString(new File(BpApplication.rootDir, "wallpapers/local_data_json.txt").toPath());
    }

    @Test
    public void opensWithAdsConfigAndBothLoads() throws Exception {
        ActMainActivity act = open();
        // Once the ads config has loaded, the ad container holds exactly one child.
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.rl_linear)).getChildCount());
        assertTrue(shown(act, R.id.btn_more) && shown(act, R.id.aplay));
        assertEquals("wallpaper.demo.store", act.wallpapers.get(4).pkgName);
        // The saved list holds a loaded wallpaper but not this app's own package.
        assertTrue(saved().contains("wallpaper.demo.fire") && !saved().contains("background.waterfall"));
    }

    @Test
    public void dynamicWallpaperDownloadsUnzipsAndShowsScene() throws Exception {
        ActMainActivity act = open();
        // Index 2 is a live wallpaper; its surface appears only after its package has been
        // downloaded and unzipped.
        select(act, 2);
        await(() -> shown(act, R.id.frame_surfaceview));
        WallpaperModel model = act.currentWallpaper();
        assertTrue(model.hasReady() && new File(model.task.dirPath, "lwp/scene.json").exists());
        assertEquals(model.task.dirPath + "/lwp/", act.currentShowPath);
    }

    @Test
    public void rewardUnlocksLockedWallpaper() throws Exception {
        ActMainActivity act = open();
        // Index 1 is locked, so unlock replaces apply.
        select(act, 1);
        assertTrue(shown(act, R.id.btn_unlock) && !shown(act, R.id.aplay));
        act.findViewById(R.id.btn_unlock).performClick();
        // The stub rewarded ad grants its reward inside show, so the unlock can be checked right
        // after the click with no wait.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(act.currentWallpaper().isFirstUnLock && shown(act, R.id.aplay));
        // The unlock is persisted as unLock 1 in the saved JSON.
        assertTrue(saved().contains("\"unLock\":1"));
    }

    @Test
    public void applyStaticSetsWallpaperThenGoesHome() throws Exception {
        ActMainActivity act = open();
        act.findViewById(R.id.aplay).performClick();
        Intent next = started(act);
        // The apply click only records an intent, so the test builds the apply screen from that
        // same intent itself.
        ApplySuccessActivityForAd apply = Robolectric.buildActivity(ApplySuccessActivityForAd.class, next).setup().get();
        // It finishes on the UI thread after the pool thread has set the wallpaper.
        await(apply::isFinishing);
        assertNotNull(shadowOf(WallpaperManager.getInstance(act)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Hands the apply screen's result back by hand, since Robolectric does not pass results
        // between activities on its own.
        shadowOf(act).receiveResult(next, shadowOf(apply).getResultCode(), null);
        assertEquals(act.getString(R.string.hint_set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertTrue(opened(act, HomeActivity.class) && act.isFinishing());
    }

    @Test
    public void applyDynamicOpensLivePickerButNotFromLauncher() throws Exception {
        // Launched with fromLauncher so the test can check that even a successful picker result
        // leaves the screen open.
        ActMainActivity act = launch(launcherIntent().putExtra("fromLauncher", true)).get();
        select(act, 2);
        await(() -> shown(act, R.id.frame_surfaceview));
        act.findViewById(R.id.aplay).performClick();
        // Live wallpapers go through the system picker, which is started for a result.
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, null);
        assertFalse(act.isFinishing());
    }

    @Test
    public void shareAppSendsStoreLinkWithReferrer() throws Exception {
        ActMainActivity act = open();
        act.findViewById(R.id.share).performClick();
        // The send intent is wrapped in a chooser, so the payload sits in EXTRA_INTENT.
        Intent send = started(act).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(STORE + act.getPackageName() + "&referrer=utm"));
    }

    @Test
    public void shareImageDownloadsOnceThenUsesCache() throws Exception {
        ActMainActivity act = open();
        // The first call downloads the image and shares later, which is why the test awaits the
        // start.
        act.loadShareImage("wallpaper.demo.forest", null);
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertNotNull(started(act).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
        // The second call must share from the cache at once, so no await comes before its check.
        act.loadShareImage("wallpaper.demo.forest", null);
        assertNotNull(started(act));
    }

    @Test
    public void buyersGetNoAdsNoUnlockAndApplyEverywhere() throws Exception {
        // Set before open so the screen reads the purchased state when it is created.
        AccountServices.answerForTest(true, false, false);
        ActMainActivity act = open();
        assertFalse(shown(act, R.id.yfb) || shown(act, R.id.rl_linear));
        // Buyers get no unlock manager at all, not just a hidden button.
        assertTrue(act.unlockManager == null);
        select(act, 1);
        assertTrue(shown(act, R.id.aplay) && !shown(act, R.id.btn_unlock));
    }

    @Test
    public void buyMoreAppsAndHelpOpen() throws Exception {
        ActMainActivity act = open();
        // Each click's started intent is popped and checked before the next click.
        act.findViewById(R.id.yfb).performClick();
        assertTrue(opened(act, BillingActivity.class));
        act.findViewById(R.id.getmore).performClick();
        assertTrue(opened(act, MoreAppActivity.class));
        act.findViewById(R.id.faq).performClick();
        assertTrue(opened(act, FeedBackActivity.class));
    }

    @Test
    public void categoriesPanelOpensListsAndCloses() throws Exception {
        ActMainActivity act = open();
        assertTrue(shown(act, R.id.iv_red_dot));
        act.findViewById(R.id.type_image).performClick();
        // Back closes the open panel first instead of finishing the screen.
        act.onBackPressed();
        assertFalse(shown(act, R.id.rl_more) || act.isFinishing());
        act.findViewById(R.id.type_image).performClick();
        act.findViewById(R.id.classify_back).performClick();
        assertFalse(shown(act, R.id.rl_more));
        act.findViewById(R.id.type_image).performClick();
        View panel = act.findViewById(R.id.rl_more);
        // A rightward swipe: x goes from 10 to 200 while y moves only 2. The short times between
        // events give a high velocity, which MoreContainer treats as a close.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 150, 52, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 200, 52, 0));
        assertFalse(shown(act, R.id.rl_more));
        act.findViewById(R.id.type_image).performClick();
        ViewGroup list = act.findViewById(R.id.classify_recycle);
        // The test server supplies three categories.
        await(() -> list.getChildCount() == 3);
        // Tapping the second category closes the panel and opens that app's store page.
        list.getChildAt(1).performClick();
        assertFalse(shown(act, R.id.rl_more));
        assertEquals(STORE + "app.demo.keyboard", started(act).getDataString());
    }

    @Test
    public void backShowsExitRecommendationElseFinishes() throws Exception {
        ActMainActivity act = open();
        // The exit recommendation needs both images, so the test waits for them before pressing
        // back.
        await(() -> act.recommBitmap1 != null && act.recommBitmap2 != null);
        act.onBackPressed();
        assertFalse(act.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(act.isFinishing());
        ActMainActivity fromLauncher = launch(launcherIntent().putExtra("fromLauncher", true)).get();
        // Started from the launcher, back finishes without showing the dialog.
        fromLauncher.onBackPressed();
        assertTrue(fromLauncher.isFinishing());
    }

    @Test
    public void extrasAndLastPositionSelectWallpaper() throws Exception {
        // A full open first saves the list, so the later launches are checked without awaiting the
        // load.
        open();
        // param_name selects by package, and wallpaper.demo.rain sits at index 2.
        assertEquals(2, launch(launcherIntent().putExtra("param_name", "wallpaper.demo.rain")).get().currentIndex);
        ActMainActivity act = launch(launcherIntent().putExtra("push_type", "103")
                .putExtra("push_data", "{\"pkgName\":\"wallpaper.demo.ocean\"}")).pause().get();
        assertEquals(1, act.currentIndex);
        assertEquals(1, launch(launcherIntent()).get().currentIndex);
        // Moving the saved destroy time back by 600001 ms, ten minutes plus 1 ms, makes the last
        // position expire, so the next launch starts at 0.
        SpUtil.putLong(act, "wallpaper_list_destroy_time", System.currentTimeMillis() - 600001);
        assertEquals(0, launch(launcherIntent()).get().currentIndex);
        // Malformed push data falls back to index 0 instead of failing.
        assertEquals(0, launch(launcherIntent().putExtra("push_type", "103").putExtra("push_data", "{bad")).get().currentIndex);
    }

    @Test
    public void ratePopUpOnLaterLaunches() throws Exception {
        // Marks the app as started before, because the rate prompt only appears on later launches.
        SpUtil.putBoolean(BpApplication.getApp(), "wallpaper_first_start", false);
        ActMainActivity act = open();
        await(() -> act.popShown);
        // Pressing the positive button opens this app's own store page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(STORE + act.getPackageName(), started(act).getDataString());
    }

    @Test
    public void finishEventAndSceneBroadcast() throws Exception {
        ActMainActivity act = open();
        select(act, 2);
        await(() -> shown(act, R.id.frame_surfaceview));
        // The path is cleared so that its return shows the load_sence broadcast reloaded the
        // scene.
        act.currentShowPath = null;
        act.sendBroadcast(new Intent("load_sence"));
        await(() -> act.currentShowPath != null);
        EventBus.getDefault().post(new FinishEvent());
        // Checked straight after posting, with no wait, because the finish happens during the
        // post.
        assertTrue(act.isFinishing());
    }

    @Test
    public void serverDownLeavesAnEmptyScreen() throws Exception {
        // Stops the class-wide server; finally restarts it so the remaining tests can still load.
        stopServer();
        try {
            ActMainActivity act = launch(launcherIntent()).get();
            // Nothing can be awaited here, so the test sleeps 500 ms for the failed calls and then
            // runs 2 s of looper time.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(act.wallpapers.isEmpty() && !shown(act, R.id.iv_red_dot) && !shown(act, R.id.aplay));
        } finally {
            startServer();
        }
    }

    @Test
    public void viewLevelAndThrottleRules() {
        WallpaperModel model = new WallpaperModel();
        model.level = 1;
        // Level 1 means locked until unLock is set, which drops the view level to 0.
        assertEquals(1, CommonUtil.getViewLevel(model));
        model.unLock = 1;
        assertEquals(0, CommonUtil.getViewLevel(model));
        // With a 300000 ms window, 299 s ago has not elapsed, while time 0 has.
        assertFalse(CommonUtil.isTimeElapsed(System.currentTimeMillis() - 299000, 300000L));
        assertTrue(CommonUtil.isTimeElapsed(0, 300000L));
    }
}
