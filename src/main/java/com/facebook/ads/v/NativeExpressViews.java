/*
 * Fills its own inflated banner slot with ads from two loader classes. initView inflates
 * layout_banner_ads_small into this view, looks up the target views and calls Load. Load then
 * either clears contentLayout or walks one of two fixed fallback chains. Facebook steps render
 * through FacebookNative into adLayout and make rootView visible, while Google steps append an
 * AdView to contentLayout through GoogleBannerADs. Every step shares the fields that initView
 * sets, so initView must run before Load.
 */
package com.facebook.ads.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.a.FacebookNative;
import com.facebook.ads.a.GoogleBannerADs;
import com.facebook.ads.a.Prefs;
import com.google.android.ads.nativetemplates.TemplateView;
import com.lion.flix.R;

/**
 * Custom view that inflates layout_banner_ads_small into itself and fills it with one banner or
 * native ad, trying Facebook native and Google banner loaders in a fixed retry order until one
 * succeeds or the chain ends.
 */
public class NativeExpressViews extends RelativeLayout {
    /**
     * Used for Prefs and FacebookNative. The getContext() passed to GoogleBannerADs returns the
     * same object, since both come from the constructor argument.
     */
    private Context context;
    /**
     * Built in each constructor and used only by initView.
     */
    private LayoutInflater inflater;
    /**
     * Null until initView runs. FacebookNative sets it VISIBLE on success, which shows this whole
     * view, because inflate returned the view itself. A Google success never changes its
     * visibility.
     */
    private View rootView;

    /**
     * Each Facebook success clears this layout first, so only the latest native ad stays in it.
     */
    NativeAdLayout adLayout;
    /**
     * Google successes append here without clearing it, and both ads-off branches empty it.
     */
    LinearLayout contentLayout;
    TemplateView template;
    FrameLayout adsContainer;

    /**
     * This constructor does not call initView, so rootView, adLayout and contentLayout stay null.
     * Load dereferences them, so initView must run before Load when the view is built from code.
     */
    public NativeExpressViews(Context context) {
        super(context);
        this.context = context;
        // The inflater is ready, so calling initView later is all a view built from code needs.
        this.inflater = LayoutInflater.from(context);


    }

    /**
     * The constructor used when the view is inflated from XML.
     */
    public NativeExpressViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // initView ends by calling Load, so an XML-inflated view starts requesting ads right here.
        // Calling Load again from outside starts a second, independent chain next to this one, and
        // that chain can add a second AdView to contentLayout.
        this.initView();

    }

    /**
     * The style-aware variant. It behaves like the two-argument constructor, including starting
     * Load.
     */
    public NativeExpressViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.initView();
    }


    /**
     * Decides whether any ad is shown, then starts one of two fallback chains. Each step starts
     * only from the previous step's failure callback. A success or close callback ends the chain,
     * because those bodies are empty. Every Prefs value is read again at the moment its step
     * starts, so a preference changed mid-chain affects the later steps.
     */
    public void  Load(){
        // A stored "vip" flag, false when absent, skips all ad requests and empties contentLayout.
        if(new Prefs(context).getBoolean("vip",false)){
            // Only contentLayout is emptied. adLayout and rootView keep whatever an earlier Load
            // left in them.
            contentLayout.removeAllViews();

        }else{
            // The build-time string resource must be exactly "1" for ads to load. Any other value,
            // including "0", takes the else branch at the bottom and empties contentLayout.
            if(context.getResources().getString(R.string.ads).equals("1")) {
                // The stored "ads" value picks the chain, and an absent key counts as "1". "1"
                // starts with Facebook. Any other value starts with the Google banner chain below.
                if (new Prefs(context).getString("ads", "1").equals("1")) {
                    // Facebook-first chain, nine attempts at most: fb_b1, Google, fb_b2, and that
                    // triple repeated twice more. The Facebook slot keys default to an empty
                    // string when not stored.
                    new FacebookNative(context, adLayout,rootView,new Prefs(context).getString("fb_b1", "")).loadNativeAd(new FacebookNative.Callback() {
                        // Step 1 (fb_b1) succeeded: the native ad is already in adLayout and
                        // rootView is visible, so nothing is left to do.
                        @Override
                        public void onSuccess() {

                        }

                        // Step 1 failed, and step 2 is a Google banner.
                        @Override
                        public void onFail() {
                            // Google banners load into contentLayout, while Facebook natives get
                            // adLayout and rootView. Both loaders work on the same inflated
                            // layout, and nothing is cleared between attempts.
                            new GoogleBannerADs().Load(getContext(),contentLayout,new GoogleBannerADs.Callback(){
                                // Step 2 succeeded: the AdView is already in contentLayout, and
                                // the chain stops here.
                                @Override
                                public void OnSuccess() {

                                }

                                // Step 2's banner failed. A failed banner adds nothing to
                                // contentLayout.
                                @Override
                                public void OnFail() {
                                    // Second Facebook attempt of the cycle, using the other slot
                                    // key fb_b2 rather than retrying fb_b1.
                                    new FacebookNative(context, adLayout,rootView,new Prefs(context).getString("fb_b2", "")).loadNativeAd(new FacebookNative.Callback() {
                                        // Step 3 succeeded, so the fb_b2 ad stays in adLayout and
                                        // the chain ends.
                                        @Override
                                        public void onSuccess() {

                                        }

                                        // Step 3 failed after three network round trips, and the
                                        // second cycle begins at step 4.
                                        @Override
                                        public void onFail() {
                                            // The second cycle starts with fb_b1 again.
                                            new FacebookNative(context, adLayout,rootView,new Prefs(context).getString("fb_b1", "")).loadNativeAd(new FacebookNative.Callback() {
                                                // Step 4 succeeded, and the chain ends with a fb_b1
                                                // ad showing.
                                                @Override
                                                public void onSuccess() {

                                                }

                                                // Step 4 failed, which leads to step 5.
                                                @Override
                                                public void onFail() {
                                                    // Step 5 is the chain's second Google banner. Step 2
                                                    // added nothing when it failed, so a success here
                                                    // leaves exactly one AdView in contentLayout.
                                                    new GoogleBannerADs().Load(getContext(),contentLayout,new GoogleBannerADs.Callback(){
                                                        // Step 5 succeeded, and the chain ends.
                                                        @Override
                                                        public void OnSuccess() {

                                                        }

                                                        // Step 5 failed, which leads to step 6.
                                                        @Override
                                                        public void OnFail() {
                                                            // Step 6 uses fb_b2 again, closing the second cycle.
                                                            // The key is read from Prefs afresh, so a value
                                                            // stored since step 3 is used.
                                                            new FacebookNative(context, adLayout,rootView,new Prefs(context).getString("fb_b2", "")).loadNativeAd(new FacebookNative.Callback() {
                                                                // Step 6 succeeded, and the chain ends.
                                                                @Override
                                                                public void onSuccess() {

                                                                }

                                                                // Step 6 failed, and the third cycle follows.
                                                                @Override
                                                                public void onFail() {
                                                                    // Third and last cycle: fb_b1, Google, then fb_b2.
                                                                    new FacebookNative(context, adLayout,rootView,new Prefs(context).getString("fb_b1", "")).loadNativeAd(new FacebookNative.Callback() {
                                                                        // Step 7 succeeded, and the chain ends.
                                                                        @Override
                                                                        public void onSuccess() {

                                                                        }

                                                                        // Step 7 failed, which leads to step 8.
                                                                        @Override
                                                                        public void onFail() {
                                                                            // Step 8 is the third and last Google banner of the
                                                                            // Facebook-first chain.
                                                                            new GoogleBannerADs().Load(getContext(),contentLayout,new GoogleBannerADs.Callback(){
                                                                                // Step 8 succeeded, and the chain ends.
                                                                                @Override
                                                                                public void OnSuccess() {

                                                                                }

                                                                                // Reached only after eight straight failures.
                                                                                @Override
                                                                                public void OnFail() {
                                                                                    // Ninth and last step of the Facebook-first chain.
                                                                                    new FacebookNative(context, adLayout,rootView,new Prefs(context).getString("fb_b2", "")).loadNativeAd(new FacebookNative.Callback() {
                                                                                        // A success on the ninth try ends the chain like any
                                                                                        // other success.
                                                                                        @Override
                                                                                        public void onSuccess() {

                                                                                        }

                                                                                        // Empty body, so after nine failures the view keeps
                                                                                        // whatever the failed loaders left and no further
                                                                                        // request is made.
                                                                                        @Override
                                                                                        public void onFail() {
                                                                                        }
                                                                                    });
                                                                                }

                                                                                // The user came back from step 8's loaded banner.
                                                                                // This body is empty, so no retry follows and the
                                                                                // banner stays.
                                                                                @Override
                                                                                public void onClose() {

                                                                                }
                                                                            });
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                        }

                                                        // Closing step 5's banner ends the chain without a
                                                        // retry.
                                                        @Override
                                                        public void onClose() {

                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }

                                // Closing step 2's banner ends the chain without a retry.
                                @Override
                                public void onClose() {

                                }
                            });
                        }
                    });
                } else{
                    // Google-first chain, fifteen attempts at most: nine Google banners and six
                    // Facebook natives. The order is G, fb_b1, G, G, fb_b2, and then the last four
                    // of those steps repeat as G, fb_b1, G, G, fb_b2 twice more. fb_b1 and fb_b2
                    // alternate across the Facebook steps.
                    new GoogleBannerADs().Load(getContext(),contentLayout,new GoogleBannerADs.Callback(){
                        @Override
                        public void OnSuccess() {

                        }

                        // Step 1 failed, which leads to fb_b1 at step 2.
                        @Override
                        public void OnFail() {
                            // Step 2. In this chain the first Facebook try comes second, after a
                            // Google banner.
                            new FacebookNative(context, adLayout,rootView,new Prefs(context).getString("fb_b1", "")).loadNativeAd(new FacebookNative.Callback() {
                                // Step 2 succeeded: adLayout holds the native ad and rootView is
                                // visible.
                                @Override
                                public void onSuccess() {

                                }

                                // Step 2 failed, which leads to step 3.
                                @Override
                                public void onFail() {
                                    // Two Google attempts in a row follow each fb_b1 failure.
                                    // Removing one changes the Google-to-Facebook ratio of the
                                    // whole chain.
                                    new GoogleBannerADs().Load(getContext(),contentLayout,new GoogleBannerADs.Callback(){
                                        // Step 3 succeeded, and the chain ends.
                                        @Override
                                        public void OnSuccess() {

                                        }

                                        // Step 3 failed, which leads to step 4, a second Google
                                        // try in a row.
                                        @Override
                                        public void OnFail() {
                                            // Step 4 sends a new request with the same
                                            // "admob_key_banner" unit id, which GoogleBannerADs
                                            // reads from Prefs again.
                                            new GoogleBannerADs().Load(getContext(),contentLayout,new GoogleBannerADs.Callback(){
                                                // Step 4 succeeded, and the chain ends.
                                                @Override
                                                public void OnSuccess() {

                                                }

                                                // Step 4 failed, so fb_b2 comes next.
                                                @Override
                                                public void OnFail() {
                                                    // The fb_b2 step of the first cycle.
                                                    new FacebookNative(context, adLayout,rootView,new Prefs(context).getString("fb_b2", "")).loadNativeAd(new FacebookNative.Callback() {
                                                        // Step 5 succeeded, and the chain ends.
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        // Step 5 failed, which leads to step 6.
                                                        @Override
                                                        public void onFail() {
                                                            // Step 6 closes the first cycle.
                                                            new GoogleBannerADs().Load(getContext(),contentLayout,new GoogleBannerADs.Callback(){
                                                                // Step 6 succeeded, and the chain ends.
                                                                @Override
                                                                public void OnSuccess() {

                                                                }

                                                                // Reached after six straight failures.
                                                                @Override
                                                                public void OnFail() {
                                                                    // The second cycle starts here, with the same
                                                                    // pattern as the lines above.
                                                                    new FacebookNative(context, adLayout,rootView,new Prefs(context).getString("fb_b1", "")).loadNativeAd(new FacebookNative.Callback() {
                                                                        // Step 7 (fb_b1) succeeded, and the chain ends.
                                                                        @Override
                                                                        public void onSuccess() {

                                                                        }

                                                                        // Step 7 failed, which leads to steps 8 and 9, both
                                                                        // Google.
                                                                        @Override
                                                                        public void onFail() {
                                                                            // Step 8.
                                                                            new GoogleBannerADs().Load(getContext(),contentLayout,new GoogleBannerADs.Callback(){
                                                                                // Step 8 succeeded, and the chain ends.
                                                                                @Override
                                                                                public void OnSuccess() {

                                                                                }

                                                                                // Step 8 failed.
                                                                                @Override
                                                                                public void OnFail() {
                                                                                    // Step 9 is the second Google attempt in a row of
                                                                                    // this cycle.
                                                                                    new GoogleBannerADs().Load(getContext(),contentLayout,new GoogleBannerADs.Callback(){
                                                                                        // Step 9 succeeded, and the chain ends.
                                                                                        @Override
                                                                                        public void OnSuccess() {

                                                                                        }

                                                                                        // Step 9 failed, so fb_b2 comes next.
                                                                                        @Override
                                                                                        public void OnFail() {
                                                                                            // Step 10.
                                                                                            new FacebookNative(context, adLayout,rootView,new Prefs(context).getString("fb_b2", "")).loadNativeAd(new FacebookNative.Callback() {
                                                                                                // Step 10 succeeded, and the chain ends.
                                                                                                @Override
                                                                                                public void onSuccess() {

                                                                                                }

                                                                                                // Step 10 failed.
                                                                                                @Override
                                                                                                public void onFail() {
                                                                                                    // Step 11 is the last step of the second cycle.
                                                                                                    new GoogleBannerADs().Load(getContext(),contentLayout,new GoogleBannerADs.Callback(){
                                                                                                        // Step 11 succeeded, and the chain ends.
                                                                                                        @Override
                                                                                                        public void OnSuccess() {

                                                                                                        }

                                                                                                        // Reached after eleven straight failures.
                                                                                                        @Override
                                                                                                        public void OnFail() {
                                                                                                            // The third cycle starts here.
                                                                                                            new FacebookNative(context, adLayout,rootView,new Prefs(context).getString("fb_b1", "")).loadNativeAd(new FacebookNative.Callback() {
                                                                                                                // Step 12 (fb_b1) succeeded, and the chain ends.
                                                                                                                @Override
                                                                                                                public void onSuccess() {

                                                                                                                }

                                                                                                                // Step 12 failed, which leads to steps 13 and 14,
                                                                                                                // both Google.
                                                                                                                @Override
                                                                                                                public void onFail() {
                                                                                                                    // Step 13.
                                                                                                                    new GoogleBannerADs().Load(getContext(),contentLayout,new GoogleBannerADs.Callback(){
                                                                                                                        // Step 13 succeeded, and the chain ends.
                                                                                                                        @Override
                                                                                                                        public void OnSuccess() {

                                                                                                                        }

                                                                                                                        // Step 13 failed.
                                                                                                                        @Override
                                                                                                                        public void OnFail() {
                                                                                                                            // Step 14 is the ninth and last Google banner
                                                                                                                            // request of this chain.
                                                                                                                            new GoogleBannerADs().Load(getContext(),contentLayout,new GoogleBannerADs.Callback(){
                                                                                                                                // Step 14 succeeded, and the chain ends.
                                                                                                                                @Override
                                                                                                                                public void OnSuccess() {

                                                                                                                                }

                                                                                                                                // Step 14 failed, so only the fb_b2 step remains.
                                                                                                                                @Override
                                                                                                                                public void OnFail() {
                                                                                                                                    // Fifteenth and last step of the Google-first chain.
                                                                                                                                    new FacebookNative(context, adLayout,rootView,new Prefs(context).getString("fb_b2", "")).loadNativeAd(new FacebookNative.Callback() {
                                                                                                                                        // A success on the fifteenth try ends the chain like
                                                                                                                                        // any other success.
                                                                                                                                        @Override
                                                                                                                                        public void onSuccess() {

                                                                                                                                        }

                                                                                                                                        // Empty body, so the chain stops after this failure
                                                                                                                                        // with no further request.
                                                                                                                                        @Override
                                                                                                                                        public void onFail() {
                                                                                                                                        }
                                                                                                                                    });
                                                                                                                                }

                                                                                                                                // Closing step 14's banner ends the chain without a
                                                                                                                                // retry.
                                                                                                                                @Override
                                                                                                                                public void onClose() {

                                                                                                                                }
                                                                                                                            });
                                                                                                                        }

                                                                                                                        // Closing step 13's banner ends the chain without a
                                                                                                                        // retry.
                                                                                                                        @Override
                                                                                                                        public void onClose() {

                                                                                                                        }
                                                                                                                    });
                                                                                                                }
                                                                                                            });
                                                                                                        }

                                                                                                        // Closing step 11's banner ends the chain without a
                                                                                                        // retry.
                                                                                                        @Override
                                                                                                        public void onClose() {

                                                                                                        }
                                                                                                    });
                                                                                                }
                                                                                            });
                                                                                        }

                                                                                        // Closing step 9's banner ends the chain without a
                                                                                        // retry.
                                                                                        @Override
                                                                                        public void onClose() {

                                                                                        }
                                                                                    });
                                                                                }

                                                                                // Closing step 8's banner ends the chain without a
                                                                                // retry.
                                                                                @Override
                                                                                public void onClose() {

                                                                                }
                                                                            });
                                                                        }
                                                                    });
                                                                }

                                                                // Closing step 6's banner ends the chain without a
                                                                // retry.
                                                                @Override
                                                                public void onClose() {

                                                                }
                                                            });
                                                        }
                                                    });
                                                }

                                                // Closing step 4's banner ends the chain without a
                                                // retry.
                                                @Override
                                                public void onClose() {

                                                }
                                            });
                                        }

                                        // Closing step 3's banner ends the chain without a retry.
                                        @Override
                                        public void onClose() {

                                        }
                                    });
                                }
                            });
                        }

                        // Closing step 1's banner ends the chain before any Facebook request is
                        // made.
                        @Override
                        public void onClose() {

                        }
                    });
                }
            } else {
                // With the resource flag off, contentLayout is emptied the same way as for vip
                // users.
                contentLayout.removeAllViews();
            }
        }

    }

    /**
     * Inflates the layout and looks up the ad views, then starts loading at once. All four lookups
     * must finish before Load, because its callbacks read adLayout, contentLayout and rootView.
     */
    public void initView() {
        // With attachToRoot set to true, inflate adds the layout as children of this view and
        // returns this view, so rootView is the view itself.
        this.rootView = this.inflater.inflate(R.layout.layout_banner_ads_small, this, true);
        // adsvuew is the view id as it stands in the layout, and every Facebook step replaces its
        // children.
        adLayout=rootView.findViewById(R.id.adsvuew);
        // The content view receives every Google banner and is the one the ads-off branches empty.
        contentLayout=rootView.findViewById(R.id.content);
        template=rootView.findViewById(R.id.my_template);
        adsContainer=rootView.findViewById(R.id.content_ads);
        // Loading starts during construction, so an inflated view requests ads before it is
        // attached to a window.
        Load();

    }
}
