/*
 * Fills an in-app promotion card from a JSON object served at Constant.getAds. Glide loads the
 * icon and banner images, the title, description and call-to-action texts are set, and the install
 * button opens the URI given under packagename. Load issues the request and, for a non-null body
 * longer than 100 characters, posts the parsing and binding to the activity's UI thread, then
 * reports success straight away. Each field is bound in its own try block, so one missing key only
 * leaves that widget unchanged. The widgets come from initView, which only the XML constructors
 * call.
 */
package com.facebook.ads.v;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.a.RequestUtil;
import com.facebook.ads.m.Constant;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class MyAds extends RelativeLayout {
    private ArrayList<MoviesModel> movies = new ArrayList<>();
    private RecyclerView recyclerView;
    TextView ctaButton;
    ImageView iconImage;
    ImageView bannerImage;
    TextView titleView;
    TextView descriptionView;
    LinearLayout installButton;
    private View rootView;
    private Context context;
    private LayoutInflater inflater;

    /**
     * onSuccess means the body passed the length check and the binding was posted, not that the
     * JSON parsed or any field was bound.
     */
    public interface Callback {
        void onSuccess();

        void onFail();
    }

    /**
     * Does not call initView, so every widget field stays null; Load still parses the body, but
     * its per-field null checks then skip all binding.
     */
    public MyAds(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public MyAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView(attrs);
    }

    public MyAds(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView(attrs);
    }

    public void Load(final Activity activity, final Callback callback) {
        try {
            RequestUtil requestUtil = new RequestUtil();
            // Takes a fixed endpoint with no parameters, so every card loads the same ad object.
            requestUtil.Get(Constant.getAds, new RequestUtil.CallbackRequest() {
                public void onFail() {
                    callback.onFail();
                }

                public void onSuccess(final String result) {
                    if(result!=null) {
                        try {
                            // Bodies of 100 characters or fewer are treated as no ad, and a null
                            // body is too; for example, a 60-character reply ends here with
                            // neither callback called.
                            if(result.length()>100) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // A body that is not a JSON object throws here, and
                                            // the exception is only printed; success has already
                                            // been reported by then.
                                            JSONObject jsonObject = new JSONObject(result);
                                            try {
                                                // getString throws JSONException when the key is
                                                // absent, so a missing icon lands in this catch and
                                                // the remaining fields still bind.
                                                if (jsonObject.getString("icon") != null && MyAds.this.iconImage != null) {
                                                    Glide.with(MyAds.this.getContext()).load(jsonObject.getString("icon")).into(MyAds.this.iconImage);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                // Fills the large banner image from the thumb URL,
                                                // in the same way as the icon.
                                                if (jsonObject.getString("thumb") != null && MyAds.this.bannerImage != null) {
                                                    Glide.with(MyAds.this.getContext()).load(jsonObject.getString("thumb")).into(MyAds.this.bannerImage);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                if (jsonObject.getString("title") != null && MyAds.this.titleView != null) {
                                                    MyAds.this.titleView.setText(jsonObject.getString("title"));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                if (jsonObject.getString("description") != null && MyAds.this.descriptionView != null) {
                                                    MyAds.this.descriptionView.setText(jsonObject.getString("description"));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                if (jsonObject.getString("ctatitle") != null && MyAds.this.ctaButton != null) {
                                                    MyAds.this.ctaButton.setText(jsonObject.getString("ctatitle"));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                // Read into a final local so the click listener can
                                                // capture it; the value is parsed as a URI and
                                                // opened with ACTION_VIEW, so any app that handles
                                                // that URI can respond.
                                                final String packageName = jsonObject.getString("packagename");
                                                if (packageName != null && MyAds.this.installButton != null) {
                                                    MyAds.this.installButton.setOnClickListener(new OnClickListener() {
                                                        public void onClick(View v) {
                                                            Intent intent =new Intent(Intent.ACTION_VIEW);
                                                            intent.setData(Uri.parse(packageName));
                                                            // Started from the passed activity rather than
                                                            // getContext, so no NEW_TASK flag is needed.
                                                            activity.startActivity(intent);
                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // Called right after posting, before the posted binding has
                                // necessarily run.
                                callback.onSuccess();
                            }
                        } catch (Exception e) {
                            // Reached when posting to the UI thread or the caller's onSuccess
                            // throws.
                            callback.onFail();
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Errors while issuing the request are only printed, and no callback is called from
            // here.
            e.printStackTrace();
        }
    }

    public void initView(AttributeSet attrs) {
        // Inflates the card layout into this view; findViewById returns null for any id missing
        // from it, and Load's null checks allow for that.
        rootView = inflater.inflate(R.layout.layout_ad_inapp, this, true);
        recyclerView = rootView.findViewById(R.id.rcMovie);
        titleView = rootView.findViewById(R.id.tvTitleAD);
        descriptionView = rootView.findViewById(R.id.tvDescriptionAD);
        ctaButton = rootView.findViewById(R.id.ctaBtn);
        installButton = rootView.findViewById(R.id.btnInstallAD);
        iconImage = rootView.findViewById(R.id.imgIconAD);
        bannerImage = rootView.findViewById(R.id.imgBannerAD);
    }
}
