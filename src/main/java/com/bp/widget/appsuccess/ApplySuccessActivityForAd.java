package com.bp.widget.appsuccess;

import android.app.Activity;
import android.os.Bundle;

import com.bp.util.LogUtil;
import com.bp.util.ThreadPool;
import com.bp.util.WallpaperUtil;

/**
 * Sets the image of "img_url" as the system wallpaper and returns RESULT_OK, or RESULT_CANCELED
 * when that fails.
 */
public class ApplySuccessActivityForAd extends Activity implements Runnable {

    private int result = RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThreadPool.getInstance().execute(this);
    }

    @Override
    public void run() {
        try {
            WallpaperUtil.setWallpaper(this, getIntent().getStringExtra("img_url"));
            result = RESULT_OK;
        } catch (Exception e) {
            LogUtil.error(e);
        }
        runOnUiThread(new Finish(this));
    }

    private static class Finish implements Runnable {
        private final ApplySuccessActivityForAd activity;

        Finish(ApplySuccessActivityForAd activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.setResult(activity.result);
            activity.finish();
        }
    }
}
