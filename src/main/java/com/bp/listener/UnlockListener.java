/*
 * Per-slot receiver for the loading, ad and reward events of RewardUnlockManager's unlock flow.
 */
package com.bp.listener;

public interface UnlockListener {

    void onAdFailed();

    void onLoadingShow();

    void onLoadingDismiss();

    void onUnlockClick(int index);

    void onUnlockSuccess();

    void onAdClosed(boolean flag);

    void onAdOpened();

    void onAdLoaded();
}
