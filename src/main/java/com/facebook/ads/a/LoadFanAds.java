/*
 * Loads one Facebook interstitial for the placement id passed as the last argument and displays it
 * the moment it loads. Dismissal, failure and success go to Callback, while display, click and
 * impression events are dropped.
 */
package com.facebook.ads.a;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook interstitial for the given placement, shown as soon as it has loaded.
 */
public class LoadFanAds {

    public interface Callback {
        void onClose();

        void onFail();

        void onSuccess();
    }

    public void onLoad(Context context, final Callback callback, String placementId) {
        // A new InterstitialAd is built for each call, so every onLoad is an independent request.
        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Fires when the user closes the shown interstitial, after onSuccess has already
                // run.
                callback.onClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                callback.onFail();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown before onSuccess, the same order LoadAdsGoogle uses.
                interstitialAd.show();
                callback.onSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
