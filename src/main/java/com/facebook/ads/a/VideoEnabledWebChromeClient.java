/*
 * Swaps a WebView page for its full-screen video. onShowCustomView mounts the video view in
 * videoLayout and hides nonVideoLayout, and onHideCustomView reverses both steps. An optional
 * ToggledFullscreenCallback hears each change. videoView and videoViewCallback carry the
 * full-screen state between the two calls, and a null videoView means nothing is shown.
 */
package com.facebook.ads.a;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Plays a page's video full screen: the video's custom view goes into videoLayout in place of
 * nonVideoLayout, and back out when the page leaves full screen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private View videoView;
    /**
     * Kept so that onHideCustomView can tell the WebView that full screen has ended.
     */
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    /**
     * Can be set or replaced at any time, and null turns the notifications off.
     */
    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        // MATCH_PARENT makes the video fill all of videoLayout.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // INVISIBLE rather than GONE keeps the page's layout size, so nothing behind the video
        // reflows.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Guards against a hide with no matching show, so repeated calls do nothing.
        if (videoView == null) {
            return;
        }
        videoLayout.removeView(videoView);
        videoLayout.setVisibility(View.INVISIBLE);
        nonVideoLayout.setVisibility(View.VISIBLE);
        // Cleared before the callbacks run, so a hide they trigger in turn returns early at the
        // guard above.
        videoView = null;
        if (videoViewCallback != null) {
            // Tells the WebView the custom view is gone, so it can leave full-screen playback.
            videoViewCallback.onCustomViewHidden();
        }
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    /**
     * Stands while the video loads.
     */
    @Override
    public View getVideoLoadingProgressView() {
        // Without a loadingView, the WebChromeClient default is used.
        if (loadingView == null) {
            return super.getVideoLoadingProgressView();
        }
        // The same loadingView instance is made visible and returned for every request.
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;
    }
}
