package com.bp.util.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bp.util.LogUtil;

/**
 * Reads a push message from the extras of the intent it opened: "push_type" and "push_data".
 */
public final class PushHelper {

    /**
     * The push type, or 0 when the intent carries none.
     */
    public static int getType(Intent intent) {
        Bundle bd = intent.getExtras();
        if (bd == null || !bd.containsKey("push_type")) {
            return 0;
        }
        try {
            return Integer.parseInt(String.valueOf(bd.get("push_type")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getData(Intent intent) {
        return intent.getStringExtra("push_data");
    }

    /**
     * The other push types carry a link, which is opened.
     */
    public static void handle(Activity activity, Intent intent) {
        String data = getData(intent);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }
}
