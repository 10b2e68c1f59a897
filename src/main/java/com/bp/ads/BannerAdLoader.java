/*
 * Static helper that creates a banner view for an ad unit, passes its load, failure and click
 * events to a Listener, and swaps it into a container.
 */
package com.bp.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public final class BannerAdLoader {

    public interface Listener {
        void onAdLoaded();

        void onAdFailed();

        void onAdClicked();
    }

    /**
     * Places a banner ad in the container and loads it.
     */
    public static void load(Activity activity, String adUnitId, ViewGroup container, final Listener listener) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onAdFailed();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }
        });
        // Earlier children are removed first, so after each call the container holds exactly one
        // view, the new banner.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }
}
