/*
 * Application subclass that, on startup, stores itself and its private files directory in static
 * fields and sets up remote config with a default value. Other classes then reach these through
 * the static getters.
 */
package com.bp;

import android.app.Application;

import com.bp.model.RecommdModel;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class BpApplication extends Application {

    public static String rootDir;
    private static BpApplication app;
    private static FirebaseRemoteConfig remoteConfig;
    private static RecommdModel exitRecommend;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // rootDir is the base for wallpaper downloads, the local list file and share images, and
        // it stays null until onCreate runs.
        rootDir = getFilesDir().getAbsolutePath();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<String, Object>();
        defaults.put("hide_more_button", false);
        remoteConfig.setDefaultsAsync(defaults);
    }

    public static BpApplication getApp() {
        return app;
    }

    public static FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public static RecommdModel getExitRecommend() {
        return exitRecommend;
    }
}
