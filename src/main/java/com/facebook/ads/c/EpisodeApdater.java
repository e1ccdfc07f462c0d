/*
 * Lists episodes as titled rows and hands the tapped Episode to the OnItemClickListener given at
 * construction; the adapter does no navigation itself. The list is held by reference, not copied.
 */
package com.facebook.ads.c;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.m.Episode;
import com.lion.flix.R;

import java.util.ArrayList;

public class EpisodeApdater extends RecyclerView.Adapter<EpisodeApdater.ViewHolder> {
    ArrayList<Episode> episodes = new ArrayList<>();
    OnItemClickListener itemClickListener;
    private Context context;

    public EpisodeApdater(Context context, ArrayList<Episode> episodes,OnItemClickListener itemClickListener ) {
        this.episodes = episodes;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }



    /**
     * The click listener captures this position's episode; rebinding a recycled row replaces it,
     * so a tap always reports the row's current item.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Episode episode = episodes.get(position);
        try {

            holder.title.setText(episode.getTitle());

            holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs on tap, after the try in onBindViewHolder has ended, so a null listener
                    // or an exception from it is not caught here.
                    itemClickListener.onItemClick(episode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use layout_stream, and the holder looks up imgbanner and tvTitle in it.
        ViewGroup itemRoot = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stream, parent, false);
        return new ViewHolder(itemRoot);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup itemRoot;
        private ImageView banner;
        private TextView title;

        public ViewHolder(ViewGroup itemRoot) {
            super(itemRoot);
            this.itemRoot = itemRoot;
            banner = itemRoot.findViewById(R.id.imgbanner);
            title = itemRoot.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Callback for a tapped row; it receives the Episode bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(Episode episode);
    }
}
