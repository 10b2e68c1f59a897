package com.bp.model;

import com.bp.activity.WallpaperTask;

/**
 * One wallpaper of the list. wallpaperType: 0 static, 1 dynamic (a scene), 2 an app card. level: 0
 * free, 1 unlocked by a rewarded ad.
 */
public class WallpaperModel {

    public String id;
    public String pkgName;
    public byte type;
    public byte wallpaperType;
    public byte unLock;
    public int level;
    public boolean isFirstUnLock;
    public String guidePath;
    public String resPath;
    public transient WallpaperTask task;

    /**
     * A dynamic wallpaper is ready when its scene is unzipped.
     */
    public boolean hasReady() {
        return task != null && task.state == WallpaperTask.STATE_READY;
    }
}
