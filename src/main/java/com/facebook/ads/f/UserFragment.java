/*
 * Builds the user screen with two three-column grids, one of favorite movies and one of viewing
 * history, both filled from the local database while the view is created. onCreateView inflates
 * the layout and wires a button that opens FavoriteActivity. It then opens the DatabaseHelper,
 * reads favorites and closes it, and reopens the same helper to read history. Each grid gets a
 * MoviesAdapter over the list the helper returned. A null history list leaves that grid with no
 * adapter or layout manager.
 */
package com.facebook.ads.f;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.a.DatabaseHelper;
import com.facebook.ads.b.FavoriteActivity;
import com.facebook.ads.c.MoviesAdapter;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.R;

import java.sql.SQLException;
import java.util.ArrayList;

public class UserFragment extends Fragment {
    RecyclerView historyList,favoriteList;
    private NestedScrollView topScrollView;
    private TextView loadAdsText;
    private TextView btnMoreFavorite;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_user, viewGroup, false);

        favoriteList = view.findViewById(R.id.rcFavorite);
        historyList = view.findViewById(R.id.rcHistory);
        // Nested scrolling is turned off on both lists so the outer NestedScrollView scrolls the
        // whole screen instead of each grid scrolling on its own.
        favoriteList.setNestedScrollingEnabled(false);
        historyList.setHasFixedSize(true);
        favoriteList.setHasFixedSize(true);
        historyList.setNestedScrollingEnabled(false);
        topScrollView = view.findViewById(R.id.nsTop);

        btnMoreFavorite = view.findViewById(R.id.btnMoreFavorite);
        btnMoreFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, so FavoriteActivity gets nothing from this
                // fragment.
                Intent intent = new Intent(getContext(), FavoriteActivity.class);
                startActivity(intent);

            }
        });

       
        loadAdsText = view.findViewById(R.id.tvLoadAds);

        final ArrayList<MoviesModel> favoriteMovies;
        // One helper serves both reads: each block opens it and closes it, so the history block
        // has to open it again.
        DatabaseHelper databaseHelper = new DatabaseHelper(getContext());
        try {
            databaseHelper.openDataBase();
            // A SQLException from opening or reading skips the rest of this block, leaving the
            // favorites grid without an adapter, and control moves on to the history block.
            favoriteMovies = databaseHelper.GetFavorite(666);


            // The adapter is attached before the null check, while the layout manager below is
            // attached only for a non-null list.
            favoriteAdapter = new MoviesAdapter(getContext(), favoriteMovies);

            favoriteList.setAdapter(favoriteAdapter);


            if (favoriteMovies != null) {

                GridLayoutManager moviesLayoutManager = new GridLayoutManager(getContext(), 3);

                try {
                    // The catch swallows any exception from this call, including the case where
                    // getActivity() returns null.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            favoriteAdapter.notifyDataSetChanged();
                            favoriteList.setLayoutManager(moviesLayoutManager);

                        }
                    });
                } catch (Exception e) {
                }
            }
            databaseHelper.close();


        } catch (SQLException e) {
            e.printStackTrace();
        }


        try {
            databaseHelper.openDataBase();

            // The list is final so the Runnable below can capture it.
            final ArrayList<MoviesModel> historyMovies = databaseHelper.GetHistory(30);

            if (historyMovies != null) {
                GridLayoutManager historyLayoutManager = new GridLayoutManager(getContext(), 3 );

                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new adapter is built on every run and is not kept in a field,
                            // unlike favoriteAdapter.
                            MoviesAdapter moviesAdapter = new MoviesAdapter(getContext(), historyMovies);
                            moviesAdapter.notifyDataSetChanged();
                            historyList.setLayoutManager(historyLayoutManager);
                            historyList.setAdapter(moviesAdapter);
                        }
                    });
                } catch (Exception e) {
                }
            }
            databaseHelper.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The view is returned even when both database reads failed, in which case the grids stay
        // empty.
        return view;
    }

    /**
     * Kept as a field so the Runnable in onCreateView can reach it; it is assigned only there.
     */
    MoviesAdapter favoriteAdapter;
}
