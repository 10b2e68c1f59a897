package com.bp.util;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.bp.model.WallpaperModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class CommonUtil {

    /**
     * The store referrer of a link shared from this app, already encoded for a URL query.
     */
    public static String getReferrer(Context context, String campaign) {
        return Uri.encode("utm_source=" + context.getPackageName() + "&utm_campaign=" + campaign);
    }

    /**
     * 0: can be applied (free or unlocked); 1: unlocked by a rewarded ad; 2: can't be viewed.
     */
    public static int getViewLevel(WallpaperModel model) {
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

    public static boolean writeToFile(String content, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            LogUtil.error(e);
            return false;
        }
    }
}
