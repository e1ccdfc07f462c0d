/*
 * Binds movie and show items into rows and opens DetailActivity with the item's fields when a row
 * is tapped. The row layout depends on the isTablet boolean resource. Tablets always use
 * layout_items_table, and other devices use layoutResId. onBindViewHolder loads the image with
 * Glide, builds a label from quality or episode count, cleans the title and copies the model's
 * fields into the Intent extras.
 */
package com.facebook.ads.c;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.b.DetailActivity;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.R;

import java.util.ArrayList;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.ViewHolder> {
    ArrayList<MoviesModel> movies = new ArrayList<>();
    /**
     * Applies only on non-tablet devices and stays layout_items unless the three-argument
     * constructor sets it; see onCreateViewHolder.
     */
    int layoutResId = R.layout.layout_items;
    private Context context;

    public MoviesAdapter(Context context, ArrayList<MoviesModel> movies) {
        this.movies = movies;
        this.context = context;
    }

    public MoviesAdapter(Context context, ArrayList<MoviesModel> movies, int layoutResId) {
        this.movies = movies;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }



    /**
     * Everything below sits in one try, so an exception skips the rest of the binding for that
     * row, its click listener included.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoviesModel movie = movies.get(position);
        try {
            // A null poster skips image loading, even on tablets, where the banner is loaded
            // instead of the poster.
            if(movie.getPoster()!=null){
                if(context.getResources().getBoolean(R.bool.isTablet)){
                    Glide
                            .with(context)
                            .load(movie.getBanner())
                            .into(holder.banner);
                    // setTextSize takes sp, so tablet titles are 18 sp; on phones the layout's own
                    // size stays.
                    holder.title.setTextSize(18);
                }else {
                    // override makes Glide size the poster at 180 by 280 pixels.
                    Glide
                            .with(context)
                            .load(movie.getPoster())
                            .override(180,280)
                            .into(holder.banner);
                }

            }
            // A recycled row may still show the label of the item it held before.
            holder.episodeLabel.setVisibility(View.GONE);
            if(movie.getQuality()!=null){
                // For type tvshows the word Episode is stripped and put back as a prefix, so
                // quality 12 shows Episode 12; other types show quality as it is. A null type
                // throws here, and the outer catch ends binding.
                holder.episodeLabel.setText(movie.getType().equals("tvshows") ? ("Episode "+movie.getQuality().replaceAll("Episode","")):movie.getQuality());
                holder.episodeLabel.setVisibility(View.VISIBLE);
            }
            // Set after quality, so a non-null episode count replaces the quality label.
            if (movie.getEpcount()!=null){
                holder.episodeLabel.setText(movie.getEpcount());
                holder.episodeLabel.setVisibility(View.VISIBLE);
            }

            if(movie.getTitle()!=null){
                // Replaces the HTML references for a right single quote and an en dash with a
                // plain apostrophe and hyphen. replaceAll reads these as regular expressions, but
                // they contain no special characters.
                holder.title.setText(movie.getTitle().replaceAll("&#8217;","'").replaceAll("&#8211;","-"));
            }
            if(movie.getDescription()!=null){
                // The inner try lets binding go on if setting the description fails, for example
                // when the inflated layout has no tvDescription and the field is null.
                try {
                    holder.description.setText(movie.getDescription());
                }catch (Exception e){}

            }


            holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (movie != null) {
                        // Each model field goes under its own key. epcount is added only when set.
                        // eptitle and epslug are added together, and only when the episode titles
                        // are non-null.
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra("id", movie.getId());
                        intent.putStringArrayListExtra("server", movie.getArLink());
                        intent.putExtra("link", movie.getLink());
                        intent.putExtra("title", movie.getTitle());
                        intent.putExtra("banner", movie.getBanner());
                        intent.putExtra("poster", movie.getPoster());
                        intent.putExtra("description", movie.getDescription());
                        intent.putExtra("views", movie.getViews());
                        intent.putExtra("rate", movie.getRate());
                        intent.putExtra("type", movie.getType());
                        intent.putExtra("quality", movie.getQuality());
                        if (movie.getEpcount() != null) {
                            intent.putExtra("epcount", movie.getEpcount());
                        }
                        if (movie.getArEpTitle() != null) {
                            intent.putStringArrayListExtra("eptitle", movie.getArEpTitle());
                            intent.putStringArrayListExtra("epslug", movie.getArEpSlug());
                        }
                        // The application context, like any non-Activity context, cannot start an
                        // activity without this flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(intent);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup itemRoot;
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        itemRoot = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_items, parent, false);
        // Tablets get layout_items_table and ignore layoutResId.
        if(isTablet){
            itemRoot = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_items_table, parent, false);
        }else {
            itemRoot = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        return new ViewHolder(itemRoot);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup itemRoot;
        private ImageView banner;
        private TextView episodeLabel;
        private TextView title;
        private TextView description;
        private LinearLayout itemLayout;

        /**
         * findViewById returns null for ids missing from the inflated layout, so any of these
         * fields may be null depending on which layout was chosen.
         */
        public ViewHolder(ViewGroup itemRoot) {
            super(itemRoot);

            this.itemRoot = itemRoot;
            banner = itemRoot.findViewById(R.id.imgBanner);
            title = itemRoot.findViewById(R.id.tvTitle);
            episodeLabel = itemRoot.findViewById(R.id.tvEpisode);
            description = itemRoot.findViewById(R.id.tvDescription);
            itemLayout = itemRoot.findViewById(R.id.layout_item);
        }
    }
}
