package com.bp.module.themestore;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import live.wallpaper.hd.background.waterfall.R;

/**
 * More apps and themes.
 */
public class MoreAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.more_apps_title);
        setContentView(title);
    }
}
