/*
 * Callback that WallpaperUtil.shareBitmap calls when it cannot store the image for sharing.
 */
package com.bp.listener;

public interface ShareCallback {

    void onShareFailed();
}
