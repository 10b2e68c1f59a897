/*
 * Activity with no behaviour beyond the platform defaults.
 */
package com.bp.module.feedback;

import android.app.Activity;

public class FeedBackActivity extends Activity {
}
