package com.bp.manager;

import com.bp.BpApplication;
import com.bp.model.WallpaperModel;
import com.bp.util.CommonUtil;
import com.bp.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved wallpaper list, wallpapers/local_data_json.txt under the app's folder.
 */
public class WallpaperDataManager {

    public interface Listener {
        void onLoad(List<WallpaperModel> list);
    }

    private static final WallpaperDataManager INSTANCE = new WallpaperDataManager();
    private static final Type LIST_TYPE = new TypeToken<List<WallpaperModel>>() {
    }.getType();

    private Listener listener;

    public static WallpaperDataManager getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Hands the saved list to the listener as the first load.
     */
    public void refresh() {
        List<WallpaperModel> list = read();
        if (listener != null) {
            listener.onLoad(list);
        }
    }

    /**
     * Marks the wallpaper unlocked, in memory and in the saved list.
     */
    public void update(WallpaperModel model) {
        model.unLock = 1;
        List<WallpaperModel> list = read();
        for (WallpaperModel saved : list) {
            if (saved.pkgName != null && saved.pkgName.equals(model.pkgName)) {
                saved.unLock = 1;
                saved.isFirstUnLock = model.isFirstUnLock;
            }
        }
        CommonUtil.writeToFile(new Gson().toJson(list, LIST_TYPE), file().getPath());
    }

    private static File file() {
        return new File(BpApplication.rootDir + File.separator + "wallpapers", "local_data_json.txt");
    }

    private static List<WallpaperModel> read() {
        List<WallpaperModel> list = null;
        try {
            if (file().exists()) {
                String json = new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8);
                list = new Gson().fromJson(json, LIST_TYPE);
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.error(e);
        }
        return list != null ? list : new ArrayList<WallpaperModel>();
    }
}
