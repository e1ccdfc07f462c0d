/*
 * Extends WebView and turns on the settings that an embedded video page relies on as soon as the
 * view is built from XML attributes.
 */
package com.facebook.ads.a;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView set up to play an embedded video page.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        // JavaScript and DOM storage are turned on for every page this view loads.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17 on, so older devices skip it and
        // still need a tap before playback.
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
    }
}
