/*
 * Fills a banner slot with an ad as soon as the view is inflated from XML, because initView
 * inflates the layout and then calls Load. Load first checks a stored vip flag and the ads string
 * resource. When ads are allowed, it requests a native banner ad and renders it into adContainer.
 * On error, or on any exception during setup, it hands the same container to GoogleBannerADs,
 * retries that once, and finally clears the container. When ads are not allowed, the whole content
 * area is emptied instead, and whichever path succeeds hides loadingIndicator.
 */
package com.facebook.ads.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.ads.a.GoogleBannerADs;
import com.facebook.ads.a.Prefs;
import com.lion.flix.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BannerExpress extends RelativeLayout {
    LinearLayout adContainer;
    LinearLayout contentLayout;
    AVLoadingIndicatorView loadingIndicator;
    private View rootView;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Only stores the context and inflater, so the view fields stay null until initView is called;
     * no ad is requested from this constructor.
     */
    public BannerExpress(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Used when the view is inflated from XML; initView here also starts the ad load, so the
     * request is made during construction.
     */
    public BannerExpress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    public BannerExpress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    public void Load() {
        try {
            // A stored vip value of true skips ads entirely; a missing key counts as not vip.
            boolean isCheckVip =new Prefs(context).getBoolean("vip",false);
            if(!isCheckVip) {
                // Ads are shown only when the ads string resource is exactly "1"; any other value
                // clears contentLayout, the same as the vip case.
                if (context.getResources().getString(R.string.ads).equals("1")) {
                    // The placement id is read from the preference key fb_nt on every call, so a
                    // newly saved value takes effect on the next Load.
                    final NativeBannerAd bannerAd = new NativeBannerAd(getContext(), new Prefs(context).getString("fb_nt", ""));
                    bannerAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // On a native ad error the slot falls back to GoogleBannerADs: a first
                            // failure triggers one more attempt, and only a second failure removes
                            // everything from adContainer, so at most two fallback requests follow
                            // one error.
                            new GoogleBannerADs().Load(getContext(), adContainer, new GoogleBannerADs.Callback() {
                                @Override
                                public void OnSuccess() {
                                    loadingIndicator.hide();
                                }

                                @Override
                                public void OnFail() {
                                    new GoogleBannerADs().Load(BannerExpress.this.getContext(), adContainer, new GoogleBannerADs.Callback() {
                                        @Override
                                        public void OnSuccess() {
                                            loadingIndicator.hide();
                                        }

                                        @Override
                                        public void OnFail() {
                                            BannerExpress.this.adContainer.removeAllViews();
                                        }

                                        @Override
                                        public void onClose() {
                                        }
                                    });
                                }

                                @Override
                                public void onClose() {

                                }
                            });
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Render the Native Banner Ad
                            View adView = NativeBannerAdView.render(BannerExpress.this.context, bannerAd, NativeBannerAdView.Type.HEIGHT_120);
                            // The spinner is hidden before the rendered view is added, so the
                            // container switches straight from loading to the ad.
                            loadingIndicator.hide();
                            adContainer.addView(adView);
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
                    // Results arrive through the listener above, which is attached before this
                    // request starts so that no callback is missed.
                    bannerAd.loadAd();
                } else {
                    contentLayout.removeAllViews();
                }
            }else {
                contentLayout.removeAllViews();
            }
        }catch (Exception e){
            // Any exception in the setup above, including one thrown while building the native ad,
            // takes the same two-step GoogleBannerADs fallback that onError uses.
            new GoogleBannerADs().Load(getContext(), adContainer, new GoogleBannerADs.Callback() {
                @Override
                public void OnSuccess() {
                    loadingIndicator.hide();
                }

                @Override
                public void OnFail() {
                    new GoogleBannerADs().Load(BannerExpress.this.getContext(), adContainer, new GoogleBannerADs.Callback() {
                        @Override
                        public void OnSuccess() {
                            loadingIndicator.hide();
                        }

                        @Override
                        public void OnFail() {
                            BannerExpress.this.adContainer.removeAllViews();
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                }

                @Override
                public void onClose() {

                }
            });
        }

    }

    public void initView() {
        // Inflates into this view itself, so the layout's children become children of
        // BannerExpress and the lookups below search that tree.
        rootView = inflater.inflate(R.layout.layout_bieungu, this, true);
        adContainer = rootView.findViewById(R.id.native_banner_ad_container);
        contentLayout = rootView.findViewById(R.id.content);
        loadingIndicator = rootView.findViewById(R.id.aviLoad);
        //Load Quảng cáo
        Load();
    }
}
