// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): a full-screen ad.
// No ad network answers here: loadAd() reports "no fill" to the listener on the main thread, so
// show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** No ad network answers here, so the unit id goes nowhere. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * An empty body here; the SDK shows a loaded ad full screen and later calls onAdClosed.
     */
    public void show() {
    }
}
