/*
 * Singleton that reports sign-in state from AccountServices and records whether a wallpaper has
 * been applied.
 */
package com.bp.account.login;

import com.bp.BpApplication;
import com.bp.stub.AccountServices;
import com.bp.util.SpUtil;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return AccountServices.isSignedIn();
    }

    public void setWallpaperApplied(boolean applied) {
        // Stored as wallpaper_applied in SpUtil's lwp_settings preferences file.
        SpUtil.putBoolean(BpApplication.getApp(), "wallpaper_applied", applied);
    }
}
