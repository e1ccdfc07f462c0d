/*
 * Shows the favorite movies stored in the local database as a three-column grid in a full-screen
 * window with no title bar. onCreate does everything in order. It inflates the layout, schedules
 * the loading label to disappear and calls OniMn.LoadGG. It then opens DatabaseHelper and reads
 * GetFavorite. A returned list is bound to the RecyclerView through a MoviesAdapter, and a null
 * list shows a toast instead.
 */
package com.facebook.ads.b;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.a.DatabaseHelper;
import com.facebook.ads.a.OniMn;
import com.facebook.ads.c.MoviesAdapter;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.R;

import java.sql.SQLException;
import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {
    private RecyclerView movieList;
    TextView loadAdsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favorite);
        movieList=findViewById(R.id.rcMovie);
        loadAdsView=findViewById(R.id.tvLoadAds);
        // hide the "loading ads" label after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay is 3456 milliseconds, about three and a half seconds. GONE also frees
                // the label's space in the layout.
                FavoriteActivity.this.loadAdsView.setVisibility(View.GONE);
            }
        }, 3456L);
        new OniMn().LoadGG(getApplicationContext());
        DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
        try {
            dbHelper.openDataBase();
            ArrayList<MoviesModel> movies = dbHelper.GetFavorite();
            // Only null triggers the toast; an empty list still gets an adapter and shows an empty
            // grid.
            if (movies != null) {
                GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
                try {
                    // onCreate already runs on the main thread, so runOnUiThread runs this block
                    // at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MoviesAdapter homeAdapter = new MoviesAdapter(FavoriteActivity.this.getApplicationContext(), movies, R.layout.layout_items_full);
                            homeAdapter.notifyDataSetChanged();
                            movieList.setLayoutManager(manager);
                            movieList.setHasFixedSize(true);
                            movieList.setAdapter(homeAdapter);
                            movieList.setNestedScrollingEnabled(false);
                        }
                    });
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(this, "No Movie Favorite !", Toast.LENGTH_SHORT).show();
            }
            // The list is already in memory, so closing here does not affect the adapter.
            dbHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
