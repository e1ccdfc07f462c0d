/*
 * Runs a two-step interstitial waterfall. LoadFanAds goes first, with the placement stored under
 * "fb_f2", and only its failure leads to a single LoadAdsGoogle attempt through LoadGG. Success
 * and close end the chain, and LoadGG ignores every outcome, so one Load makes at most two
 * requests.
 */
package com.facebook.ads.a;

import android.content.Context;

/**
 * Interstitial chains: Load tries Facebook ("fb_f2") and falls back to AdMob; LoadGG goes straight
 * to AdMob.
 */
public class OniMn {

    public void Load(final Context context) {
        new LoadFanAds().onLoad(context, new LoadFanAds.Callback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFail() {
                // Only the Facebook failure path reaches AdMob. Closing the Facebook ad does not.
                LoadGG(context);
            }

            @Override
            public void onSuccess() {
            }
        }, new Prefs(context).getString("fb_f2", ""));
    }

    public void LoadGG(Context context) {
        new LoadAdsGoogle().Load(context, new LoadAdsGoogle.Callback() {
            @Override
            public void OnClose() {
            }

            @Override
            public void OnFail() {
            }

            @Override
            public void OnSuccess() {
            }
        });
    }
}
