package com.bp.module.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import live.wallpaper.hd.background.waterfall.R;

/**
 * Help and feedback.
 */
public class FeedBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.faq_title);
        setContentView(title);
    }
}
