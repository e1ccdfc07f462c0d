/*
 * Shows categories as titled rows, like CategoryAdapter. Instead of opening a screen, it passes
 * the tapped CategoryModel to the OnItemClickListener given at construction. The caller's list is
 * held by reference.
 */
package com.facebook.ads.c;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.m.CategoryModel;
import com.lion.flix.R;

import java.util.ArrayList;

public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.ViewHolder> {
    ArrayList<CategoryModel> categories = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private Context context;

    public PagerAdapter(Context context, ArrayList<CategoryModel> categories, OnItemClickListener itemClickListener) {
        this.categories = categories;
        this.context = context;
        this.itemClickListener = itemClickListener;

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }



    /**
     * The listener captures the category bound at this position; rebinding a recycled row replaces
     * it, so a tap always reports the row's current item.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryModel category = categories.get(position);
        try {

            holder.title.setText(category.getTitle());

            holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs on tap, after the try in onBindViewHolder has ended, so an exception
                    // here or a null listener is not caught.
                    itemClickListener.onItemClick(category);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses layout_category, the same row layout as CategoryAdapter.
        ViewGroup itemRoot = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category, parent, false);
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
     * Callback for a tapped row; it receives the CategoryModel bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(CategoryModel category);
    }
}
