/*
 * Reads a push message's type and data from an Intent's string extras, and opens the data as a URI
 * in whatever activity handles ACTION_VIEW for it.
 */
package com.bp.util.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bp.util.LogUtil;

public final class PushHelper {

    public static int getType(Intent intent) {
        try {
            return Integer.parseInt(intent.getStringExtra("push_type"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getData(Intent intent) {
        return intent.getStringExtra("push_data");
    }

    public static void handle(Activity activity, Intent intent) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getData(intent))));
        } catch (RuntimeException e) {
            LogUtil.error(e);
        }
    }
}
