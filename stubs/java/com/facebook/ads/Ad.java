// Stand-in for the Facebook Audience Network SDK (not served here): an ad that can be requested.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
