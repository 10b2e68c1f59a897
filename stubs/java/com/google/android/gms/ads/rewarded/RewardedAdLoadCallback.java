/*
 * Stand-in for AdMob's RewardedAdLoadCallback.
 */
package com.google.android.gms.ads.rewarded;

/**
 * No failed-to-load callback here, unlike AdMob's.
 */
public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }
}
