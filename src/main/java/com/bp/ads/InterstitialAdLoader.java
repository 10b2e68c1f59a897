/*
 * Static helper that creates an interstitial ad for a unit id, attaches the caller's listener,
 * starts loading, and returns the ad so it can be shown later.
 */
package com.bp.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdLoader {

    private InterstitialAdLoader() {
    }

    public static InterstitialAd load(Context context, String adUnitId, AdListener listener) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(listener);
        ad.loadAd();
        return ad;
    }
}
