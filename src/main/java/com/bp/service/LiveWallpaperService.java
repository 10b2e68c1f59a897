/*
 * Wallpaper service that loads the native cocos2dcpp library when the class loads. Whenever an
 * engine's surface is created, it asks native code to show the non-preview scene path saved in
 * WallpaperStore.
 */
package com.bp.service;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bp.coc.extra.NativeCallbackCenter;
import com.bp.data.local.store.WallpaperStore;

/**
 * The app's live wallpaper: its engine shows the scene saved in WallpaperStore.
 */
public class LiveWallpaperService extends WallpaperService {

    static {
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onSurfaceCreated(SurfaceHolder holder) {
                NativeCallbackCenter.replaceScene(WallpaperStore.get(LiveWallpaperService.this).getPath(false));
            }
        };
    }
}
