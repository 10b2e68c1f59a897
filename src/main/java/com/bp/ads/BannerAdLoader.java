package com.bp.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Places a banner ad in a container and loads it.
 */
public final class BannerAdLoader {

    public interface Listener {
        void onAdLoaded();

        void onAdFailed();

        void onAdClicked();
    }

    private BannerAdLoader() {
    }

    public static void load(Activity activity, String adUnitId, ViewGroup container, Listener listener) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new BannerListener(listener));
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }

    private static class BannerListener extends AdListener {
        private final Listener listener;

        BannerListener(Listener listener) {
            this.listener = listener;
        }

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
    }
}
