/*
 * Plays the page given by the link extra in a full-screen web view and shows interstitial ads over
 * it on a repeating schedule. onCreate sets up an immersive window and wires a chrome client that
 * moves the page into a separate layout when a video goes full screen. It then loads the link and
 * starts the adsChecker runnable on the main-thread handler. adsChecker tries one ad loader and
 * falls back to a second. It pauses the web view while an ad shows and resumes it afterwards
 * unless the user paused with the button. The paused field is the shared state that keeps ad
 * callbacks from overriding that choice.
 */
package com.facebook.ads.b;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.a.LoadAdsGoogle;
import com.facebook.ads.a.LoadFanAds;
import com.facebook.ads.a.Prefs;
import com.facebook.ads.a.VideoEnabledWebChromeClient;
import com.facebook.ads.a.VideoEnabledWebView;
import com.lion.flix.R;

public class WatchActivity extends Activity implements View.OnClickListener {
    VideoEnabledWebView webView;
    Context appContext;
    Uri linkUri = Uri.parse("");
    // Miscellaneous
    Handler handler = new Handler();
    /**
     * Moves the page between nonVideoLayout and videoLayout when a video enters or leaves full
     * screen; it is created and attached in onCreate.
     */
    private VideoEnabledWebChromeClient chromeClient;
    private RelativeLayout nonVideoLayout;
    private TextView loadingText;
    private Button pauseButton;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and hides the status and navigation bars; IMMERSIVE_STICKY lets the
        // bars show briefly on a swipe and then hide again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        
        setContentView(R.layout.activity_watch);

        // The application context is kept for adsChecker, which passes it to the ad loaders and
        // the prefs on every run long after onCreate.
        appContext = getApplicationContext();

        // Save the web view
        webView = findViewById(R.id.webView);
        nonVideoLayout = findViewById(R.id.nonVideoLayout);

        loadingText = findViewById(R.id.tvLoadAds);

        pauseButton = findViewById(R.id.btnPause);
        // Taps go to onClick in this activity.
        pauseButton.setOnClickListener(this);

        // Runs the first ad check at once; each run posts the next one itself.
        handler.postDelayed(adsChecker, 0);

        try {
            String link = getIntent().getStringExtra("link");
            // Appends a fixed query suffix to the link. A missing extra gives the text null
            // followed by the suffix, not an exception. Any exception in this block leaves the
            // page unloaded and shows a toast.
            linkUri = Uri.parse(link + "&e=a/");

            // This local lookup shadows the field of the same name; both refer to the same view.
            View nonVideoLayout = findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = findViewById(R.id.videoLayout);
            View loadingView = new ProgressBar(this);
            // onProgressChanged is overridden with an empty body, so page load progress has no
            // effect in this activity.
            chromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
                @Override
                public void onProgressChanged(WebView view, int progress) {

                }
            };


            // Indicates if the video is being displayed using a custom view (typically full-screen)
            chromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                @Override
                public void toggledFullscreen(boolean fullscreen) {

                    // Entering full screen adds FLAG_FULLSCREEN and keep-screen-on through the
                    // window attributes. Leaving clears both, which also drops the keep-screen-on
                    // flag added at the top of onCreate.
                    if (fullscreen) {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        // The API level 14 check guards the system UI call; LOW_PROFILE only dims
                        // the bars rather than hiding them.
                        if (android.os.Build.VERSION.SDK_INT >= 14) {
                            //noinspection all
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    } else {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (android.os.Build.VERSION.SDK_INT >= 14) {
                            //noinspection all
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }

                    }

                }
            });
            webView.setWebChromeClient(chromeClient);
            webView.loadUrl(linkUri.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error ! Cant get server ! Please try another movies", Toast.LENGTH_SHORT).show();
        }


        // Hides the loading text 3789 ms after onCreate, whatever the page's load state is by
        // then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingText.setVisibility(View.GONE);
            }
        }, 3789);

    }

    /**
     * Tracks only the pause button's state. The ad callbacks pause the web view without changing
     * it, and resume it only when the user has not paused.
     */
    boolean paused = false;

    @Override
    public void onClick(View view) {
        // The first tap pauses the web view and the second resumes it. paused records which state
        // is current, and the ad callbacks read it so that closing an ad does not restart playback
        // the user stopped.
        if (view.getId() == R.id.btnPause) {
            if (!paused) {
                webView.onPause();
                paused = true;
            } else {
                paused = false;
                webView.onResume();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops adsChecker from firing or reposting after the activity is gone. Exceptions
            // here and below are ignored so that teardown goes on.
            handler.removeCallbacks(adsChecker);
        } catch (Exception e) {
        }
        try {
            webView.destroy();
        } catch (Exception e) {
        }

    }

    /**
     * Runs on the main thread through handler: once at once from onCreate, then every 13666666 ms,
     * about 3.8 hours, while it keeps reposting.
     */
    private Runnable adsChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // VIP users skip ad loading, but the runnable still reaches the repost below, so
                // the check keeps repeating.
                boolean isvip = new Prefs(appContext).getBoolean("vip", false);
                //vip users dont need to load ads on this screen
                if (!isvip) {
                    // Ads load only when the ads string resource is exactly 1.
                    if (appContext.getResources().getString(R.string.ads).equals("1")) {
                        // LoadFanAds is tried first, with the fb_f1 pref, or an empty string, as
                        // its last argument. On its failure LoadAdsGoogle is tried. A success
                        // pauses the web view, and a close or failure resumes it only when paused
                        // is false.
                        new LoadFanAds().onLoad(
                                appContext,
                                new LoadFanAds.Callback() {
                                    @Override
                                    public void onClose() {

                                        try {
                                            if (!paused) {
                                                webView.onResume();
                                            }
                                        } catch (Exception e) {
                                        }

                                    }

                                    @Override
                                    public void onFail() {
                                        // This is the fallback loader. If it also fails, the web
                                        // view is resumed just as after a close, so a failed ad
                                        // leaves playback as the user had it.
                                        new LoadAdsGoogle().Load( appContext, new LoadAdsGoogle.Callback() {
                                            @Override
                                            public void OnClose() {

                                                try {
                                                    if (!paused) {
                                                        webView.onResume();
                                                    }
                                                } catch (Exception e) {
                                                }

                                            }

                                            @Override
                                            public void OnFail() {

                                                try {
                                                    if (!paused) {
                                                        webView.onResume();
                                                    }
                                                } catch (Exception e) {
                                                }

                                            }

                                            @Override
                                            public void OnSuccess() {
                                                try {
                                                    webView.onPause();
                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess() {
                                        try {
                                            webView.onPause();
                                        } catch (Exception e) {
                                        }
                                    }
                                },
                                new Prefs(appContext).getString("fb_f1", "")
                        );
                    }
                }
                // Reached only when nothing above threw. An exception skips this repost, and that
                // ends the checks for this activity.
                handler.postDelayed(this, 13666666);
            } catch (Exception e) {

            }

        }
    };


}
