/*
 * Thin wrapper over SpUtil that keeps one scene path for preview and one for the applied
 * wallpaper.
 */
package com.bp.data.local.store;

import android.content.Context;

import com.bp.util.SpUtil;

public class WallpaperStore {

    private final Context context;

    private WallpaperStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WallpaperStore get(Context context) {
        return new WallpaperStore(context);
    }

    public String getPath(boolean preview) {
        // The boolean becomes part of the key, giving wallpaper_path_true and
        // wallpaper_path_false.
        return SpUtil.getString(context, "wallpaper_path_" + preview, "");
    }

    public void savePath(boolean preview, String path) {
        SpUtil.putString(context, "wallpaper_path_" + preview, path);
    }
}
