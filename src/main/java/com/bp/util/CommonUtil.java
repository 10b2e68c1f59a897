/*
 * Assorted static helpers: referrer encoding, lock level, elapsed-time checks, toasts and writing
 * text to a file.
 */
package com.bp.util;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.bp.model.WallpaperModel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class CommonUtil {

    public static String getReferrer(Context context, String campaign) {
        // The whole query string is URL-encoded, so its = and & are escaped and it can serve as a
        // single parameter value.
        return Uri.encode("utm_source=" + context.getPackageName() + "&utm_campaign=" + campaign);
    }

    public static int getViewLevel(WallpaperModel model) {
        // Level 0, or any unlocked model, gives 0; level 1 gives 1; any other level, such as 2 or
        // -1, gives 2.
        if (model.level == 0 || model.unLock == 1) {
            return 0;
        }
        return model.level == 1 ? 1 : 2;
    }

    public static boolean isTimeElapsed(long since, long duration) {
        return System.currentTimeMillis() - since >= duration;
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void writeToFile(String content, String path) {
        try {
            new File(path).getParentFile().mkdirs();
            Files.writeString(new File(path).toPath(), content);
        } catch (IOException e) {
            // Write failures are only logged, so callers cannot tell whether the file was written.
            LogUtil.error(e);
        }
    }
}
