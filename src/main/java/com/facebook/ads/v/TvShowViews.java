/*
 * Fetches a list of TV shows from a server domain kept in preferences, deciphers the body when a
 * preference says so, and shows the bound items in a horizontal row through a MoviesAdapter. Load
 * starts the request, sets the row title and makes the more button open QuerryActivity for the
 * given id with type "tvshow". The request outcome goes back to the caller through the nested
 * Callback interface. initView must run before Load, because it finds the views that both Load and
 * the request result use.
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

public class TvShowViews extends RelativeLayout {
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    /**
     * Replaced by each bind result and read later by the UI-thread task, so it holds the most
     * recent result.
     */
    ArrayList<MoviesModel> movies =new ArrayList<>();
    RecyclerView recyclerView;
    AVLoadingIndicatorView loadingIndicator;
    String domain;
    private TextView titleView;
    private ImageView moreButton;




    /**
     * This constructor skips initView, so titleView, moreButton and recyclerView stay null until
     * the caller runs initView; Load before that shows nothing.
     */
    public TvShowViews(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);


    }

    public TvShowViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.initView(attrs);

    }

    public TvShowViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.initView(attrs);
    }


    public void Load(final Activity activity, final String id, String title, final Callback callback){
        try {
            // With the empty default, the URL starts directly with Constant.getTvShow and has no
            // host part.
            domain=new Prefs(activity).getString("domain","");
            RequestUtil requestUtil=new RequestUtil();
            requestUtil.Get(domain+ Constant.getTvShow+"&count=15", new RequestUtil.CallbackRequest() {
                @Override
                public void onSuccess(String result) {
                    try {
                        String decode;
                        // Only the value "1" turns deciphering on; any other value, including the
                        // default "0", uses the body as received.
                        if(new Prefs(getContext()).getString("encode","0").equals("1")){
                              decode =StringCipher.in(Constant.getdev,result);
                        }else {
                              decode =result;
                        }
                        movies = new BindData(decode).bind();
                        // Success is reported only once the body has bound. A null bind result
                        // changes nothing on screen and fires onFail, so each request gets one
                        // callback.
                        if (movies != null) {
                       try{
                       // The adapter and layout manager are set on the activity's UI thread,
                       // whichever thread delivers the result. The surrounding catch only covers
                       // posting the task, not errors thrown inside run. The recycler view is
                       // null until initView has run, and then the result is dropped.
                       activity.runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               if (recyclerView == null) {
                                   return;
                               }
                               // A horizontal, non-reversed layout manager makes the items scroll
                               // sideways in a single row.
                               LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                               recyclerView.setLayoutManager(layoutManager);
                               MoviesAdapter moviesAdapter = new MoviesAdapter(getContext(), movies);
                               recyclerView.setAdapter(moviesAdapter);
                               moviesAdapter.notifyDataSetChanged();
                               // The loading indicator is hidden only after the adapter is
                               // attached, so it stays visible on failure or when the result is
                               // dropped.
                               loadingIndicator.hide();
                           }
                       });
                       // This runs on the thread that delivered the response, so the caller may
                       // hear of success before the UI task has run.
                       callback.onSuccess();

                       }catch (Exception e){
                           callback.onFail();
                           e.printStackTrace();
                       }
                        } else {
                            callback.onFail();
                        }
                    }catch (Exception e){
                        callback.onFail();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail() {
                    // Transport failures are passed straight through, and the screen is left
                    // unchanged.
                    callback.onFail();
                }
            });

            // The title and click listener are set right after the request starts, without waiting
            // for its result.
            titleView.setText(title);
            moreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), QuerryActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type","tvshow");
                    // NEW_TASK lets startActivity succeed even when the view's context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * attrs is not read here. Inflating with attachToRoot true adds the layout to this view and
     * returns this view, so each call adds another copy of the layout.
     */
    public void initView(AttributeSet attrs) {
        this.rootView = this.inflater.inflate(R.layout.layout_movies_view, this, true);
        recyclerView=rootView.findViewById(R.id.rcMovie);
        titleView=rootView.findViewById(R.id.tvTitle);
        moreButton=rootView.findViewById(R.id.btnMore);
        loadingIndicator=rootView.findViewById(R.id.aviLoad);
    }
    /**
     * onSuccess fires once the body binds to a non-null list. onFail fires on a request failure, a
     * null bind result or a caught exception.
     */
    public interface Callback{
        void onSuccess();
        void onFail();
    }
}
