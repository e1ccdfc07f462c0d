/*
 * Shows categories as titled rows and opens QuerryActivity for the tapped one, passing its id
 * under the extra key id. The adapter keeps the caller's list by reference, so the caller must
 * notify it after changing that list.
 */
package com.facebook.ads.c;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.b.QuerryActivity;
import com.facebook.ads.m.CategoryModel;
import com.lion.flix.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    ArrayList<CategoryModel> categories = new ArrayList<>();
    private Context context;

    public CategoryAdapter(Context context, ArrayList<CategoryModel> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }



    /**
     * Binding errors are caught and logged, so one bad category does not stop the rest of the list
     * from drawing.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryModel category = categories.get(position);
        try {

            holder.title.setText(category.getTitle());

            holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, QuerryActivity.class);
                    intent.putExtra("id",category.getId());
                    // NEW_TASK is needed because context may not be an Activity, and starting an
                    // activity from any other context requires this flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself.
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
}
