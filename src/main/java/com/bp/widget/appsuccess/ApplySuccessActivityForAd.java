/*
 * Sets the wallpaper on a pool thread, away from the main thread, then finishes on the UI thread
 * whether or not that worked.
 */
package com.bp.widget.appsuccess;

import android.app.Activity;
import android.os.Bundle;

import com.bp.util.LogUtil;
import com.bp.util.ThreadPool;
import com.bp.util.WallpaperUtil;

/**
 * Sets the image of "img_url" as the system wallpaper; RESULT_OK once it is set.
 */
public class ApplySuccessActivityForAd extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThreadPool.getInstance().execute(() -> {
            try {
                WallpaperUtil.setWallpaper(this, getIntent().getStringExtra("img_url"));
                // Reached only if setWallpaper returns normally; on failure no result is set, so
                // the caller gets RESULT_CANCELED.
                setResult(RESULT_OK);
            } catch (Exception e) {
                LogUtil.error(e);
            }
            // Runs after both success and failure, so the screen always closes.
            runOnUiThread(this::finish);
        });
    }
}
