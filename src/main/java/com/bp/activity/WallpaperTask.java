/*
 * Downloads a wallpaper's scene archive into a per-package directory, unpacks it, and posts
 * progress and the outcome to a listener on the main thread. start moves state from IDLE to
 * RUNNING, run sets READY once the lwp directory exists, and cancellation or failure returns it to
 * IDLE. A task created when lwp already exists starts as READY. The listener must be set before
 * start, because every posted callback calls it.
 */
package com.bp.activity;

import android.os.Handler;
import android.os.Looper;

import com.bp.BpApplication;
import com.bp.model.WallpaperModel;
import com.bp.util.LogUtil;
import com.bp.util.ThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class WallpaperTask implements Runnable {

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_READY = 2;

    public interface Listener {
        void onProgress(int percent);

        void onSuccess();

        void onFailed();
    }

    public final String dirPath;
    /**
     * Volatile because run writes it on a pool thread while start and WallpaperModel.hasReady read
     * it on other threads.
     */
    public volatile int state;
    public Listener listener;
    private final WallpaperModel model;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public WallpaperTask(int index, WallpaperModel model) {
        this.model = model;
        this.dirPath = BpApplication.rootDir + File.separator + "wallpapers" + File.separator + model.pkgName;
        this.state = new File(dirPath, "lwp").isDirectory() ? STATE_READY : STATE_IDLE;
    }

    public void start() {
        // READY reports success without downloading; RUNNING matches neither branch, so calling
        // start again during a download does nothing.
        if (state == STATE_READY) {
            main.post(() -> listener.onSuccess());
        } else if (state == STATE_IDLE) {
            state = STATE_RUNNING;
            cancelled = false;
            ThreadPool.getInstance().execute(this);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        File zip = new File(dirPath, "scene.zip");
        // Files are unpacked into lwp.tmp and renamed to lwp only when complete, so the directory
        // check never sees a half-written scene.
        File tmp = new File(dirPath, "lwp.tmp");
        try {
            zip.getParentFile().mkdirs();
            URLConnection conn = new URL(model.resPath).openConnection();
            long total = conn.getContentLengthLong();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                byte[] buf = new byte[8192];
                long read = 0;
                for (int n; (n = in.read(buf)) > 0 && !cancelled; ) {
                    out.write(buf, 0, n);
                    read += n;
                    // Math.max covers an unknown length of -1: after 4096 bytes, 4096*100/4096
                    // gives 100. With a total of 10000 and 4096 read, it gives 40.
                    int percent = (int) (read * 100 / Math.max(total, read));
                    main.post(() -> listener.onProgress(percent));
                }
            }
            if (!cancelled) {
                unzip(zip, tmp);
                if (!tmp.renameTo(new File(dirPath, "lwp"))) {
                    throw new IOException("can't move " + tmp);
                }
                state = STATE_READY;
                main.post(() -> listener.onSuccess());
            }
        } catch (IOException e) {
            LogUtil.error(e);
            cancelled = true;
            main.post(() -> listener.onFailed());
        } finally {
            // The archive is removed on every path, leaving only the unpacked directory.
            zip.delete();
        }
        // A cancelled copy and an IOException both end here with state IDLE, so start can try
        // again.
        if (cancelled) {
            state = STATE_IDLE;
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File f = new File(dir, e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                } else {
                    f.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(f)) {
                        in.transferTo(out);
                    }
                }
            }
        }
    }
}
