/*
 * Launches the main screen against the test server and prints each listed wallpaper, marked live
 * or locked. It then prints the current wallpaper and whether the apply and unlock buttons are
 * visible.
 */
package com.bp.activity;

import com.bp.model.WallpaperModel;
import com.bp.util.CommonUtil;

import org.junit.Test;

import live.wallpaper.hd.background.waterfall.R;

/** The start (see README). */
public class Start extends ScreenTest {

    @Test
    public void start() throws Exception {
        ActMainActivity act = launch(launcherIntent()).get();
        // More than one wallpaper is enough here, unlike the five that the other tests wait for.
        await(() -> act.wallpapers.size() > 1);
        for (WallpaperModel model : act.wallpapers) {
            System.out.println("Listed: " + model.pkgName + (model.wallpaperType == 1 ? " (live)" : "")
                    + (CommonUtil.getViewLevel(model) == 1 ? " (locked)" : ""));
        }
        System.out.println("Current: " + act.currentWallpaper().pkgName + ", apply shown: "
                + act.findViewById(R.id.aplay).isShown() + ", unlock shown: " + act.findViewById(R.id.btn_unlock).isShown());
    }
}
