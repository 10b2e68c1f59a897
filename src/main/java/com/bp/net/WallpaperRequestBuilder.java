package com.bp.net;

import com.bp.model.WallpaperModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Asks the server for wallpaper/list: a list of WallpaperModel.
 */
public class WallpaperRequestBuilder extends RequestBuilder {

    public WallpaperRequestBuilder() {
        super("wallpaper/list", new TypeToken<List<WallpaperModel>>() {
        }.getType());
    }
}
