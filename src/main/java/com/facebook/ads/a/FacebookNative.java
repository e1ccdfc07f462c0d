/*
 * Loads one Facebook native banner ad for a placement id and renders it into the given
 * NativeAdLayout, then shows a root view and reports back through a two-method Callback. Each
 * loadNativeAd call builds a new NativeBannerAd, so repeated calls send independent requests into
 * the same layout.
 */
package com.facebook.ads.a;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Facebook native banner for the given placement, rendered into the NativeAdLayout once loaded.
 */
public class FacebookNative {

    public interface Callback {
        void onSuccess();

        void onFail();
    }

    private final Context context;
    private final NativeAdLayout adLayout;
    /**
     * Made visible only after a successful render. A failed load leaves its visibility as it was.
     */
    private final View root;
    private final String placementId;

    public FacebookNative(Context context, NativeAdLayout adLayout, View root, String placementId) {
        this.context = context;
        this.adLayout = adLayout;
        this.root = root;
        this.placementId = placementId;
    }

    public void loadNativeAd(final Callback callback) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, placementId);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Failure touches no view, so whatever adLayout held before stays in place.
                callback.onFail();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing first keeps a single ad in the layout when the same layout is reused
                // across loads.
                adLayout.removeAllViews();
                // The SDK renders the ad into its fixed HEIGHT_120 template, and that view is the
                // layout's only child.
                adLayout.addView(NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120));
                root.setVisibility(View.VISIBLE);
                callback.onSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        // The request runs asynchronously, and its result arrives later through the listener set
        // above.
        nativeBannerAd.loadAd();
    }
}
