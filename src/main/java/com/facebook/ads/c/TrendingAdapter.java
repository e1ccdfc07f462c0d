/*
 * Binds movies to RecyclerView rows with a banner, title and description, and sends a tap either
 * to Facebook or to YouTube depending on the movie's type. The first constructor takes an explicit
 * Activity and keeps the default row layout. The second takes a layout id and uses the context as
 * the Activity when it is one. onBindViewHolder fills the row and sets the click handler. The
 * static watchYoutubeVideo opens a video id in the YouTube app, falling back to a web URL.
 */
package com.facebook.ads.c;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.d.LikePageDialog;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.R;

import java.util.ArrayList;

public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.ViewHolder> {

    private Context context;
    private Activity activity;
    ArrayList<MoviesModel> movies = new ArrayList<>();
    /**
     * This is the default row layout; only the second constructor replaces it.
     */
    int layoutRes = R.layout.layout_items_trend;

    public TrendingAdapter(Activity activity,Context context, ArrayList<MoviesModel> movies) {
        this.movies = movies;
        this.context = context;
        this.activity = activity;
    }

    /**
     * When the context is not an Activity, activity stays null and the Facebook branch passes null
     * to startFacebook.
     */
    public TrendingAdapter(Context context, ArrayList<MoviesModel> movies,int layoutRes) {
        this.movies = movies;
        this.context = context;
        this.layoutRes = layoutRes;
        // startFacebook needs an Activity; the context is one when the adapter sits on a screen.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup root;
        private ImageView banner,play,shadow;
        private TextView title,episode,description;
        private LinearLayout layoutItem;


        public ViewHolder(ViewGroup itemView) {
            super(itemView);
            root = itemView;
            banner = root.findViewById(R.id.imgBanner);
            title = itemView.findViewById(R.id.tvTitle);
            episode = root.findViewById(R.id.tvEpisode);
            description = root.findViewById(R.id.tvDescription);
            layoutItem = root.findViewById(R.id.layout_item);
            play = root.findViewById(R.id.imgPlay);
            shadow = root.findViewById(R.id.imgShadow);

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MoviesModel movie = movies.get(position);
        // Any exception while binding skips the remaining steps, including the click listener, so
        // that row stays unclickable.
        try {
            if (movie.getBanner()!=null){
                // override(480,270) makes Glide decode at 480x270, a 16:9 size; the shadow overlay
                // is loaded only for rows that have a banner.
                Glide.with(context).load(movie.getBanner()).override(480,270).into(holder.banner);
                Glide.with(context).load(R.drawable.ic_bg_shadow).into(holder.shadow);
            }
            // The episode label is hidden on every row.
            holder.episode.setVisibility(View.GONE);
            if (movie.getTitle()!=null){
                // Replaces the HTML entity for a right single quote with a plain apostrophe, e.g.
                // "Don&#8217;t" becomes "Don't".
                String title = movie.getTitle().replaceAll("&#8217;","\'");
                holder.title.setText(title);
            }
            // The inner try keeps a failure here from skipping the click listener set below.
            if (movie.getDescription()!=null){
                try {
                    holder.description.setText(movie.getDescription());
                }catch (Exception e){

                }
            }
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (movie!=null){
                        if (movie.getType().equals("facebook")){
                            String url = "https://www.facebook.com/watch/?v="+movie.getLink();
                            LikePageDialog likePageDialog = new LikePageDialog();
                            likePageDialog.startFacebook(activity,url);
                        }else {
                            watchYoutubeVideo(context,movie.getLink());
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
        return new ViewHolder(root);
    }

    // opens the YouTube app, or the browser when the app is missing
    public static void watchYoutubeVideo(Context context, String id){
        // The vnd.youtube scheme is handled by the YouTube app. When no activity resolves it,
        // startActivity throws ActivityNotFoundException and the web URL with the same id is
        // opened instead.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }


}
