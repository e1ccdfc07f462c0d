/*
 * Loads one AdMob interstitial, with its unit id taken from Prefs, and shows it as soon as it is
 * ready. Load, failure and dismissal are reported through Callback. Each Load call builds a fresh
 * InterstitialAd, so nothing is kept for a later show.
 */
package com.facebook.ads.a;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob interstitial with the "admob_key_full" unit id, shown as soon as it has loaded.
 */
public class LoadAdsGoogle {

    public interface Callback {
        void OnClose();

        void OnFail();

        void OnSuccess();
    }

    public void Load(Context context, final Callback callback) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        // An unset "admob_key_full" gives an empty unit id.
        interstitialAd.setAdUnitId(new Prefs(context).getString("admob_key_full", ""));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // show runs before OnSuccess, so the ad is already on screen when the callback
                // runs.
                interstitialAd.show();
                callback.OnSuccess();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.OnFail();
            }

            @Override
            public void onAdClosed() {
                // Comes after the shown ad is dismissed, so it follows OnSuccess.
                callback.OnClose();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
