/*
 * Requests one AdMob banner, with the unit id read from Prefs at call time, and appends the AdView
 * to the caller's LinearLayout only after it loads. Load, failure and close events go to a
 * three-method Callback.
 */
package com.facebook.ads.a;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * AdMob banner with the "admob_key_banner" unit id, added to the container once it has loaded.
 */
public class GoogleBannerADs {

    public interface Callback {
        void OnSuccess();

        void OnFail();

        void onClose();
    }

    public void Load(Context context, final LinearLayout container, final Callback callback) {
        final AdView adView = new AdView(context);
        // When "admob_key_banner" has never been stored, the unit id is an empty string.
        adView.setAdUnitId(new Prefs(context).getString("admob_key_banner", ""));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is not cleared, so each successful Load adds one more AdView
                // beside the earlier ones. A failed load adds nothing.
                container.addView(adView);
                callback.OnSuccess();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.OnFail();
            }

            @Override
            public void onAdClosed() {
                // onAdClosed fires when the user comes back to the app after tapping the banner.
                callback.onClose();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
