/*
 * Stand-in for the SDK 36 class that Robolectric's WallpaperManager shadow names and the SDK 35
 * jar lacks; WallpaperManager.setBitmap needs it to exist.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
