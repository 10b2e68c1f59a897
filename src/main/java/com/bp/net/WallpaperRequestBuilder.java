package com.bp.net;

import com.bp.model.WallpaperModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WallpaperRequestBuilder extends RequestBuilder {

    public WallpaperRequestBuilder() {
        // The anonymous TypeToken keeps the element type, so Gson builds WallpaperModel items.
        super("wallpaper/list", new TypeToken<List<WallpaperModel>>() {
        }.getType());
    }
}
