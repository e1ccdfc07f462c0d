/*
 * Shows the user's favorite movies in a horizontal strip and their watch history in a three-column
 * grid, both read from the local DatabaseHelper. The favorites and history queries each use their
 * own open and close of the database. Both lists reach the screen through runOnUiThread, which
 * runs the runnable at once because onCreate is called on the UI thread. A button opens
 * FavoriteActivity, and the ads label is hidden through a zero-delay handler post.
 */
package com.facebook.ads.b;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.ads.a.DatabaseHelper;
import com.facebook.ads.c.MoviesAdapter;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.R;

import java.sql.SQLException;
import java.util.ArrayList;

public class ProfilesActivity extends AppCompatActivity {
    /**
     * Both recyclers disable nested scrolling so that the enclosing scroll view handles scrolling.
     */
    private RecyclerView favoriteRecycler, historyRecycler;
    private MoviesAdapter favoriteAdapter;
    private TextView moreFavoriteButton, adsLabel;
    private NestedScrollView topScroll;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(getResources().getBoolean(R.bool.isTablet) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profiles);
        this.favoriteRecycler = findViewById(R.id.rcFavorite);
        this.historyRecycler = findViewById(R.id.rcHistory);
        this.favoriteRecycler.setNestedScrollingEnabled(false);
        this.favoriteRecycler.setHasFixedSize(true);
        this.historyRecycler.setHasFixedSize(true);
        this.historyRecycler.setNestedScrollingEnabled(false);
        this.topScroll = findViewById(R.id.nsTop);
        this.moreFavoriteButton = findViewById(R.id.btnMoreFavorite);
        this.moreFavoriteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfilesActivity.this.getApplication(), FavoriteActivity.class);
                ProfilesActivity.this.startActivity(intent);
            }
        });
        this.adsLabel = findViewById(R.id.tvLoadAds);
        // Declared outside the try block and final so that the history runnable can capture it.
        final ArrayList<MoviesModel> historyMovies;
        final DatabaseHelper databaseHelper = new DatabaseHelper(this.getApplicationContext());
        try {
            databaseHelper.openDataBase();
            final ArrayList<MoviesModel> favoriteMovies = databaseHelper.GetFavorite(66);
            // The adapter is attached even when the query returns null; without a layout manager
            // the RecyclerView lays out nothing, so the strip stays empty in that case.
            this.favoriteAdapter = new MoviesAdapter(this.getApplicationContext(), favoriteMovies);
            this.favoriteRecycler.setAdapter(this.favoriteAdapter);
            if (favoriteMovies != null) {
                final LinearLayoutManager favoriteManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                try {
                    runOnUiThread(new Runnable() {

                        public void run() {
                            ProfilesActivity.this.favoriteAdapter.notifyDataSetChanged();
                            ProfilesActivity.this.favoriteRecycler.setLayoutManager(favoriteManager);
                            // The dark background is applied only when favorites were returned.
                            ProfilesActivity.this.favoriteRecycler.setBackgroundColor(Color.parseColor("#141414"));
                        }
                    });
                } catch (Exception e) {
                }
            }
            databaseHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The database is opened again because it was closed after the favorites query.
        try {
            databaseHelper.openDataBase();
            historyMovies = databaseHelper.GetHistory(30);
            if (historyMovies != null) {
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplicationContext(), 3);
                try {
                    runOnUiThread(new Runnable() {

                        public void run() {
                            // History gets a fresh adapter on each creation of the screen, while
                            // favorites keep theirs in a field.
                            MoviesAdapter moviesAdapter = new MoviesAdapter(ProfilesActivity.this.getApplicationContext(), historyMovies);
                            moviesAdapter.notifyDataSetChanged();
                            ProfilesActivity.this.historyRecycler.setLayoutManager(gridLayoutManager);
                            ProfilesActivity.this.historyRecycler.setAdapter(moviesAdapter);
                        }
                    });
                } catch (Exception e) {
                }
            }
            databaseHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A zero delay still queues the hide on the main looper, so it runs after onCreate returns
        // rather than inline.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                ProfilesActivity.this.adsLabel.setVisibility(View.GONE);
            }
        }, 0);
    }
}
