package com.bp.data.local.store;

import android.content.Context;

import com.bp.util.SpUtil;

/**
 * The scene path of the live wallpaper (or of its preview), kept across restarts.
 */
public class WallpaperStore {

    private final Context context;

    private WallpaperStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WallpaperStore get(Context context) {
        return new WallpaperStore(context);
    }

    public String getPath(boolean preview) {
        return SpUtil.getString(context, key(preview), "");
    }

    public void savePath(boolean preview, String path) {
        SpUtil.putString(context, key(preview), path);
    }

    private static String key(boolean preview) {
        return preview ? "wallpaper_preview_path" : "wallpaper_path";
    }
}
