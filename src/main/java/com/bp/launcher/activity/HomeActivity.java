/*
 * Activity with no behaviour beyond the platform defaults.
 */
package com.bp.launcher.activity;

import android.app.Activity;

public class HomeActivity extends Activity {
}
