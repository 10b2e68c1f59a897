/*
 * Activity whose whole screen is one text view, showing the paid or unpaid string depending on
 * whether BillingUtil reports a purchase.
 */
package com.bp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bp.util.billing.BillingUtil;

import live.wallpaper.hd.background.waterfall.R;

public class BillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView state = new TextView(this);
        state.setText(BillingUtil.isPurchased() ? R.string.billing_paid : R.string.billing_unpaid);
        setContentView(state);
    }
}
