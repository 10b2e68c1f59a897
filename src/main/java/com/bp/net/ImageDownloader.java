/*
 * Fetches a package's PNG from the files/ path under the API base URL on the shared pool, then
 * posts either the bytes or a failure to the listener on the main thread.
 */
package com.bp.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bp.util.ThreadPool;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import live.wallpaper.hd.background.waterfall.R;

public final class ImageDownloader {

    public interface Listener {
        void onDownloaded(byte[] data);

        void onFailed();
    }

    public static void download(Context context, String pkg, final Listener listener) {
        // The base string is joined with no separator, so it must end in a slash; pkg abc then
        // gives base + files/abc.png.
        final String url = context.getString(R.string.api_base_url) + "files/" + pkg + ".png";
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPool.getInstance().execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                byte[] data = in.readAllBytes();
                main.post(() -> listener.onDownloaded(data));
            } catch (IOException e) {
                main.post(listener::onFailed);
            }
        });
    }
}
