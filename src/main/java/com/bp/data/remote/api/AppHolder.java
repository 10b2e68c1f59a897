/*
 * Static accessor for the application object held by BpApplication.
 */
package com.bp.data.remote.api;

import android.app.Application;

import com.bp.BpApplication;

public final class AppHolder {

    public static Application getApp() {
        return BpApplication.getApp();
    }
}
