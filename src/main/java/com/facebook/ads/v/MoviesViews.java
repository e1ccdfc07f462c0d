/*
 * Shows one horizontal row of movies for a category. Load builds a request URL from a stored
 * domain, the category and a fixed count of 20, then fetches it through RequestUtil. The body is
 * deciphered when a stored encode flag is "1", bound into MoviesModel items, and handed to a
 * MoviesAdapter on the activity's UI thread, where the spinner is then hidden. The caller learns
 * the outcome through the nested Callback, and the more button opens QuerryActivity for the same
 * category. Load relies on the views that initView looks up, which only the XML constructors call.
 */
package com.facebook.ads.v;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.a.BindData;
import com.facebook.ads.a.Prefs;
import com.facebook.ads.a.RequestUtil;
import com.facebook.ads.a.StringCipher;
import com.facebook.ads.b.QuerryActivity;
import com.facebook.ads.c.MoviesAdapter;
import com.facebook.ads.m.Constant;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class MoviesViews extends RelativeLayout {
    /**
     * Replaced wholesale by each successful bind; each load hands its own new list to a new
     * adapter.
     */
    ArrayList<MoviesModel> movies = new ArrayList<>();
    RecyclerView recyclerView;
    AVLoadingIndicatorView loadingIndicator;

    private TextView titleView;

    private ImageView moreButton;
    private View rootView;
    private Context context;
    private LayoutInflater inflater;
    String domain;
    /**
     * Reports a load's outcome; onSuccess is called from the request callback, not after the UI
     * thread has filled the row.
     */
    public interface Callback {
        void onSuccess();

        void onFail();
    }

    /**
     * Does not inflate the layout, so recyclerView, titleView and moreButton stay null unless
     * initView is called.
     */
    public MoviesViews(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public MoviesViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    public MoviesViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    public void Load(final Activity activity, final String category, String title, final Callback callback) {
        try {
            Prefs prefs = new Prefs(activity);
            // The server base comes from the stored domain, with a built-in default when none has
            // been saved.
            domain = prefs.getString("domain","https://media-host.example/");

            RequestUtil requestUtil = new RequestUtil();
            // For example, a category of "action" yields domain + Constant.getCat +
            // "action&count=20".
            requestUtil.Get(domain + Constant.getCat + category + "&count=20", new RequestUtil.CallbackRequest() {
                @Override
                public void onFail() {
                    callback.onFail();
                }

                @Override
                public void onSuccess(final String result) {
                    try {
                        String data = result;
                        Prefs prefs = new Prefs(MoviesViews.this.getContext());
                        String isDecode = prefs.getString("encode", "0");
                        // Only the exact value "1" turns on deciphering with StringCipher.in and
                        // the key in Constant.getdev; any other value, including the default "0",
                        // uses the body as received.
                        if(isDecode.equals("1")){
                            data = StringCipher.in(Constant.getdev, result);
                        }
                        movies = new BindData(data).bind();
                        // Success is reported only once the body has bound, and an unreadable
                        // body is a failure, so each load gets exactly one callback.
                        if (movies != null) {
                            try {
                                // RecyclerView and adapter work has to run on the main thread, so
                                // it is posted to the activity; the null check skips the row when
                                // the layout was never inflated.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (recyclerView != null) {
                                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MoviesViews.this.getContext(), LinearLayout.HORIZONTAL, false);
                                            recyclerView.setLayoutManager(layoutManager);
                                            MoviesAdapter mAdapter = new MoviesAdapter(MoviesViews.this.getContext(), movies);
                                            recyclerView.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            loadingIndicator.hide();
                                        }
                                    }
                                });
                                // Called right after posting, so it can fire before the adapter is
                                // attached.
                                callback.onSuccess();
                            }
                            catch (Exception e){
                                callback.onFail();
                            }

                        } else {
                            callback.onFail();
                        }
                    } catch (Exception e) {
                        callback.onFail();
                    }
                }
            });
            // The title and button are set right after the request is issued, without waiting for
            // its result, so the header shows even when the load later fails.
            titleView.setText(title);
            moreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent moviesActivity = new Intent(MoviesViews.this.getContext(), QuerryActivity.class);
                    moviesActivity.putExtra("id", category);
                    // getContext is whatever context built this view, and NEW_TASK lets the start
                    // succeed even when that is not an activity.
                    moviesActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MoviesViews.this.getContext().startActivity(moviesActivity);
                }
            });
        } catch (Exception e) {
            // Errors while building the request or setting the header are only printed; no
            // callback is called from here.
            e.printStackTrace();
        }
    }

    public void initView() {
        rootView = inflater.inflate(R.layout.layout_movies_view, this, true);
        recyclerView = rootView.findViewById(R.id.rcMovie);
        titleView = rootView.findViewById(R.id.tvTitle);
        moreButton = rootView.findViewById(R.id.btnMore);
        loadingIndicator = rootView.findViewById(R.id.aviLoad);
    }
}
