/*
 * Singleton whose checkTheme sends a package name to the theme/check endpoint and delivers the
 * Boolean result to the callback on the main thread.
 */
package com.bp.module.themestore.api;

import com.bp.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

public class ThemeStoreApi {

    private static final ThemeStoreApi INSTANCE = new ThemeStoreApi();

    public static ThemeStoreApi getInstance() {
        return INSTANCE;
    }

    public void checkTheme(String pkgName, RequestBuilder.Callback<Boolean> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pkgName", pkgName);
        // The empty anonymous subclass is needed because RequestBuilder is abstract.
        RequestBuilder builder = new RequestBuilder("theme/check", Boolean.class) {
        };
        builder.setParams(params);
        builder.build(callback);
    }
}
