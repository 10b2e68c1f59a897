/*
 * Singleton that keeps the wallpaper list as JSON in local_data_json.txt under rootDir. refresh
 * reads the file and hands the list to the registered listener. update marks a model unlocked,
 * applies that to the matching saved entries, and writes the list back. Each call rereads the
 * file; nothing is cached.
 */
package com.bp.manager;

import com.bp.BpApplication;
import com.bp.model.WallpaperModel;
import com.bp.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class WallpaperDataManager {

    public interface Listener {
        void onLoad(List<WallpaperModel> list);
    }

    private static final WallpaperDataManager INSTANCE = new WallpaperDataManager();
    /**
     * Gson needs this captured generic type to build WallpaperModel objects rather than untyped
     * maps.
     */
    private static final Type LIST_TYPE = new TypeToken<List<WallpaperModel>>() {
    }.getType();

    private Listener listener;

    public static WallpaperDataManager getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void refresh() {
        List<WallpaperModel> list = read();
        if (listener != null) {
            listener.onLoad(list);
        }
    }

    public void update(WallpaperModel model) {
        model.unLock = 1;
        List<WallpaperModel> list = read();
        for (WallpaperModel saved : list) {
            // Entries are matched by pkgName. If none match, the list is written back unchanged,
            // and a missing file is written as an empty list.
            if (model.pkgName.equals(saved.pkgName)) {
                saved.unLock = 1;
                saved.isFirstUnLock = model.isFirstUnLock;
            }
        }
        CommonUtil.writeToFile(new Gson().toJson(list, LIST_TYPE), file().getPath());
    }

    private static File file() {
        return new File(BpApplication.rootDir, "wallpapers" + File.separator + "local_data_json.txt");
    }

    private static List<WallpaperModel> read() {
        try {
            List<WallpaperModel> list = new Gson().fromJson(Files.readString(file().toPath()), LIST_TYPE);
            return list != null ? list : new ArrayList<WallpaperModel>();
        } catch (IOException | RuntimeException e) {
            return new ArrayList<WallpaperModel>();
        }
    }
}
