/*
 * Binds a list of categories to RecyclerView rows, showing each title and passing the tapped
 * category to the listener given at construction. onCreateViewHolder inflates layout_stream, and
 * the ViewHolder looks up its child views once per row. onBindViewHolder then sets the text and a
 * fresh click listener on every bind.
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

public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.ViewHolder> {

    private Context context;
    /**
     * This empty list is replaced by the constructor argument, so a null argument makes
     * getItemCount throw.
     */
    ArrayList<CategoryModel> categories = new ArrayList<>();
    OnItemClickListener listener;

    public StreamAdapter(Context context, ArrayList<CategoryModel> categories,OnItemClickListener listener) {
        this.categories = categories;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup root;
        private ImageView banner;
        private TextView title;

        public ViewHolder(ViewGroup itemView) {
            super(itemView);
            root = itemView;
            banner = root.findViewById(R.id.imgbanner);
            title = itemView.findViewById(R.id.tvTitle);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The category is captured here, so a click reports the item bound at this time and not
        // one looked up by position later.
        final CategoryModel category = categories.get(position);
        try {
            holder.title.setText(category.getTitle());
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is not null-checked, so it must be supplied; a null one throws
                    // only when a row is tapped.
                    listener.onItemClick(category);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout's root must be a ViewGroup, because the ViewHolder constructor takes one.
        ViewGroup root = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_stream, viewGroup, false);

        return new ViewHolder(root);
    }

    public interface OnItemClickListener{
        void onItemClick(CategoryModel categoryModel);
    }
}
