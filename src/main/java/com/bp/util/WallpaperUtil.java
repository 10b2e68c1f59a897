/*
 * Static helpers for wallpapers and sharing. They name the app's live wallpaper service and share
 * image path, check whether that service is active, and open the system picker for it after saving
 * the scene path. They also set a static wallpaper from a URL and share images through a chooser.
 */
package com.bp.util;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.bp.BpApplication;
import com.bp.activity.ActMainActivity;
import com.bp.data.local.store.WallpaperStore;
import com.bp.listener.ShareCallback;
import com.bp.service.LiveWallpaperService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class WallpaperUtil {

    public static String getServiceName(Context context) {
        return LiveWallpaperService.class.getName();
    }

    public static String getShareImagePath(String pkg) {
        return BpApplication.rootDir + File.separator + "share" + File.separator + pkg + ".png";
    }

    /**
     * Whether the service is the live wallpaper in effect.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // getWallpaperInfo returns null when the current wallpaper is not live, which counts as
        // not running.
        return info != null && info.getServiceName().equals(serviceName);
    }

    public static void setLiveWallpaper(Context context, String path, String serviceName) {
        // Saved before the picker opens, because the service's engine reads this path from
        // WallpaperStore when its surface is created.
        WallpaperStore.get(context).savePath(false, path);
        // context must be an Activity, since it is cast to start the picker; the result returns
        // with request code ActMainActivity.RESULT_SET.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, serviceName));
        ((Activity) context).startActivityForResult(intent, ActMainActivity.RESULT_SET);
    }

    public static void setWallpaper(Context context, String url) throws IOException {
        // Blocking download and decode, so call this off the main thread.
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot read as an image; that case becomes an
            // IOException here.
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        }
    }

    public static void shareBitmap(Activity activity, Bitmap bitmap, ShareCallback listener) {
        // Inserts the bitmap into the shared media store; a null result means the insert failed,
        // which is reported through the optional callback.
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", null);
        if (uri != null) {
            share(activity, Uri.parse(uri));
        } else if (listener != null) {
            listener.onShareFailed();
        }
    }

    public static void shareFile(Activity activity, String path, String authority) {
        // authority must match a FileProvider the app declares, and the path must lie under that
        // provider's configured roots.
        share(activity, FileProvider.getUriForFile(activity, authority, new File(path)));
    }

    private static void share(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
