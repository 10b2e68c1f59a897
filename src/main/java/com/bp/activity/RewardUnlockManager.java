/*
 * Singleton that runs a rewarded-ad unlock flow for numbered slots. A screen attaches its activity
 * and registers one UnlockListener per slot. startUnlock marks a slot pending and either shows an
 * ad that is already loaded or starts a load, with this object as the load callback. On load every
 * listener hears onAdLoaded, but only the pending slot's listener has the ad shown, through a
 * ShowCallback that relays open, reward, close and failure. Closing an ad starts loading the next
 * one.
 */
package com.bp.activity;

import android.app.Activity;
import android.util.SparseArray;

import com.bp.listener.UnlockListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

import live.wallpaper.hd.background.waterfall.R;

public class RewardUnlockManager extends RewardedAdLoadCallback {

    private static final RewardUnlockManager INSTANCE = new RewardUnlockManager();

    private final SparseArray<UnlockListener> listeners = new SparseArray<UnlockListener>();
    /**
     * Weak so the singleton does not keep the activity alive; it starts empty, so init does
     * nothing until attach is called.
     */
    private WeakReference<Activity> activityRef = new WeakReference<Activity>(null);
    private RewardedAd rewardedAd;
    /**
     * -1 means no slot is waiting; SparseArray.get then returns null, so a load only notifies
     * listeners.
     */
    private int pendingSlot = -1;

    public static RewardUnlockManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public void setUnlockListener(int slot, UnlockListener listener) {
        listeners.put(slot, listener);
    }

    public void init() {
        Activity activity = activityRef.get();
        if (activity != null) {
            rewardedAd = new RewardedAd(activity, activity.getString(R.string.reward_ad_id));
            rewardedAd.loadAd(this);
        }
    }

    public void startUnlock(int slot) {
        listeners.get(slot).onUnlockClick(slot);
        listeners.get(slot).onLoadingShow();
        pendingSlot = slot;
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            onRewardedAdLoaded();
        } else {
            init();
        }
    }

    @Override
    public void onRewardedAdLoaded() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.valueAt(i).onAdLoaded();
        }
        UnlockListener listener = listeners.get(pendingSlot);
        // Cleared before the ad is shown so that a later load, such as the one started after
        // close, only notifies and does not show again.
        pendingSlot = -1;
        if (listener != null && activityRef.get() != null) {
            listener.onLoadingDismiss();
            rewardedAd.show(activityRef.get(), new ShowCallback(listener));
        }
    }

    private static class ShowCallback extends RewardedAdCallback {
        private final UnlockListener listener;
        /**
         * Set when the reward is granted so that onRewardedAdClosed can tell the listener whether
         * the user earned it.
         */
        private boolean earned;

        ShowCallback(UnlockListener listener) {
            this.listener = listener;
        }

        @Override
        public void onRewardedAdOpened() {
            listener.onAdOpened();
        }

        @Override
        public void onUserEarnedReward() {
            earned = true;
            listener.onUnlockSuccess();
        }

        @Override
        public void onRewardedAdClosed() {
            listener.onAdClosed(earned);
            INSTANCE.init();
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            listener.onAdFailed();
        }
    }
}
