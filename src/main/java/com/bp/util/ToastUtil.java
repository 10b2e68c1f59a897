/*
 * Shows a short toast for a string resource using the application context.
 */
package com.bp.util;

import android.widget.Toast;

import com.bp.BpApplication;

public final class ToastUtil {

    public static void show(int resId) {
        Toast.makeText(BpApplication.getApp(), resId, Toast.LENGTH_SHORT).show();
    }
}
