/*
 * Data for one wallpaper as parsed by Gson, plus a download task attached at runtime.
 */
package com.bp.model;

import com.bp.activity.WallpaperTask;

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
    /**
     * transient keeps the task out of JSON, so after every read it is null and must be attached
     * again.
     */
    public transient WallpaperTask task;

    public boolean hasReady() {
        return task != null && task.state == WallpaperTask.STATE_READY;
    }
}
