// Stand-in for the Facebook Audience Network SDK (not served here): renders a loaded native banner.
// No ad ever loads here, so what it gives is an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_120
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        // An empty view here; the SDK's render draws the ad into it.
        return new View(context);
    }
}
