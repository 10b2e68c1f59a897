package com.bp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bp.util.billing.BillingUtil;

import live.wallpaper.hd.background.waterfall.R;

/**
 * The purchase screen: shows whether the app is bought, as the billing service reports it.
 */
public class BillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView state = new TextView(this);
        state.setText(BillingUtil.isPurchased() ? R.string.billing_paid : R.string.billing_unpaid);
        setContentView(state);
    }
}
