/*
 * Activity with no behaviour beyond the platform defaults.
 */
package com.bp.module.themestore;

import android.app.Activity;

public class MoreAppActivity extends Activity {
}
