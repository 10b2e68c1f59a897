package com.bp.launcher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import live.wallpaper.hd.background.waterfall.R;

/**
 * The launcher's home screen.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.home_title);
        setContentView(title);
    }
}
