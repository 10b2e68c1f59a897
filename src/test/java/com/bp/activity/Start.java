package com.bp.activity;

import android.view.View;

import com.bp.model.WallpaperModel;

import org.junit.Test;

import live.wallpaper.hd.background.waterfall.R;

/**
 * The start: the stand-in server up, the main screen opened from the launcher intent; prints what
 * the screen shows once the server's wallpapers have arrived.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Start extends ScreenTest {

    @Test
    public void start() throws Exception {
        ActMainActivity act = launch(launcherIntent()).get();
        await(() -> act.wallpapers.size() > 1);
        System.out.println("Wallpapers listed:");
        for (WallpaperModel model : act.wallpapers) {
            System.out.println("  " + model.pkgName + (model.wallpaperType == 1 ? " (live)" : "")
                    + (model.level == 1 && model.unLock != 1 ? " (locked)" : ""));
        }
        System.out.println("Current: " + act.currentWallpaper().pkgName);
        System.out.println("Apply shown: " + (act.findViewById(R.id.aplay).getVisibility() == View.VISIBLE));
        System.out.println("Unlock shown: " + (act.findViewById(R.id.btn_unlock).getVisibility() == View.VISIBLE));
    }
}
