/*
 * Supplies the pages of a ViewPager from a list of movies, one inflated page per position.
 * instantiateItem inflates the page, fills its image and labels, adds it to the container and
 * returns the view itself as the page key. isViewFromObject matches that key by identity, and
 * destroyItem removes it again. Tapping a page's image starts DetailActivity with the movie's
 * fields as extras.
 */
package com.facebook.ads.c;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.b.DetailActivity;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.R;

import java.util.List;

public class RecentAdapter extends PagerAdapter {

    List<MoviesModel> movies;
    Context context;
    /**
     * These view fields are reassigned on every instantiateItem call, so they only point at the
     * most recently built page; each click listener reads the movie through its own captured
     * position instead.
     */
    ImageView banner, shadow;
    TextView title, quality;

    public RecentAdapter(Context context,List<MoviesModel> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the list's size; a null list throws here.
        return movies.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.newspage, container, false);
        banner = view.findViewById(R.id.imgBanner);
        shadow = view.findViewById(R.id.imgShadow);
        title = view.findViewById(R.id.tvTitle);
        quality = view.findViewById(R.id.tvQuality);
        // tablets show the wide banner, phones the poster
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            Glide.with(container.getContext()).load(movies.get(position).getBanner()).into(banner);
        }else {
            Glide.with(container.getContext()).load(movies.get(position).getPoster()).into(banner);
        }

        // The title label shows the 1-based rank, not the movie's title; for example, position 0
        // shows "1".
        title.setText(String.valueOf(position + 1));

        // Any exception while setting the quality is ignored, so the page is still added and made
        // clickable.
        try {
            quality.setText(movies.get(position).getQuality());
        }catch (Exception e){

        }
        // PagerAdapter requires the adapter to add the page to the container itself before
        // returning it.
        container.addView(view);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DetailActivity.class);
                i.putExtra("id",String.valueOf(movies.get(position).getId()));
                i.putStringArrayListExtra("server",movies.get(position).getArLink());
                i.putExtra("link",movies.get(position).getLink());
                i.putExtra("title", movies.get(position).getTitle());
                i.putExtra("banner", movies.get(position).getBanner());
                i.putExtra("poster",movies.get(position).getPoster());
                i.putExtra("description",movies.get(position).getDescription());
                i.putExtra("views",movies.get(position).getViews());
                i.putExtra("type",movies.get(position).getType());
                i.putExtra("rate",movies.get(position).getRate());
                i.putExtra("quality",movies.get(position).getQuality());
                // NEW_TASK lets startActivity succeed when the stored context is not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
        // The returned view is the key that the pager later passes back to isViewFromObject and
        // destroyItem.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
