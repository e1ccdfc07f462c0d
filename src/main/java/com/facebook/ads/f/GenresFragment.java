/*
 * Builds a genre screen: a horizontal strip of twenty-one genre chips at the top and ten movie
 * rows below it, each row asked to fill itself for one genre. onCreateView inflates the layout and
 * binds the row views. It then makes the chip list from a fixed name array, attaches it through
 * CategoryAdapter, and starts every row's Load with a lowercase key and a heading. The rows fetch
 * on their own, and this fragment keeps none of their results.
 */
package com.facebook.ads.f;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.c.CategoryAdapter;
import com.facebook.ads.m.CategoryModel;
import com.facebook.ads.v.MoviesViews;
import com.lion.flix.R;

import java.util.ArrayList;

public class GenresFragment extends Fragment {

    /**
     * Row views found in onCreateView; each one shows the movies for the single genre key passed
     * to its Load call.
     */
    private MoviesViews actionMovies;
    private MoviesViews scifiMovies;
    private MoviesViews comedyMovies;
    private MoviesViews horrorMovies;

    private MoviesViews animationMovies;
    private MoviesViews familyMovies;
    private MoviesViews musicMovies;
    private MoviesViews fantasyMovies;
    private MoviesViews romanceMovies;
    private MoviesViews thrillerMovies;

    /**
     * Horizontal strip that shows the chips built from the cats array.
     */
    RecyclerView genresList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_genres, container, false);

        actionMovies = view.findViewById(R.id.rcAction);
        scifiMovies = view.findViewById(R.id.rcScifi);
        comedyMovies = view.findViewById(R.id.rcComedy);
        horrorMovies = view.findViewById(R.id.rcHorror);

        animationMovies = view.findViewById(R.id.rcAnimation);
        familyMovies = view.findViewById(R.id.rcFamily);
        musicMovies = view.findViewById(R.id.rcMusic);
        fantasyMovies = view.findViewById(R.id.rcFantasy);
        romanceMovies = view.findViewById(R.id.rcRomance);
        thrillerMovies = view.findViewById(R.id.rcThriller);

        genresList = view.findViewById(R.id.rcGenres);

        // Chip models in cats order, handed to CategoryAdapter as its data.
        ArrayList<CategoryModel> catList = new ArrayList<>();
        // Chip titles in display order. There are more names here than rows below, so Adventure,
        // Crime, Western and others get a chip but no row.
        String[] cats ={"Action","Animation","Adventure","Biography",
                        "Bollywood","Comedy","Crime","Drama",
                        "Family","Fantasy","History","Horror",
                        "Music","Musical","Mystery","Romance","Sci-fi",
                        "Short","Sport","Thriller","Western"};
        for(int i=0;i<cats.length;i++){
            CategoryModel cat=new CategoryModel();
            cat.setTitle(cats[i]);
            // The id is the lowercased title, so "Sci-fi" becomes "sci-fi", the same key the
            // sci-fi row is loaded with.
            cat.setId(cats[i].toLowerCase());
            catList.add(cat);
        }

        // onCreateView already runs on the main thread, so runOnUiThread runs this block at once,
        // before any row load starts.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                genresList.setLayoutManager(linearLayoutManager);
                final CategoryAdapter catAdapter = new CategoryAdapter(getContext(), catList);
                catAdapter.notifyDataSetChanged();
                genresList.setAdapter(catAdapter);
                // A fixed size lets the strip skip relayout when its contents change, and turning
                // nested scrolling off keeps it out of nested scrolling with its parent.
                genresList.setHasFixedSize(true);
                genresList.setNestedScrollingEnabled(false);
            }
        });

        // Each Load takes the activity, the lowercase key the row fetches by, and the heading
        // shown above the row. Both callbacks are empty, so success or failure changes nothing in
        // this fragment.
        scifiMovies.Load(getActivity(), "sci-fi", "Sci-fi movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        actionMovies.Load(getActivity(), "action", "Action movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        comedyMovies.Load(getActivity(), "comedy", "Comedy movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        horrorMovies.Load(getActivity(), "horror", "Horror movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        animationMovies.Load(getActivity(), "animation", "Animation movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        familyMovies.Load(getActivity(), "family", "Family movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        musicMovies.Load(getActivity(), "music", "Music movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        fantasyMovies.Load(getActivity(), "fantasy", "Fantasy movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        romanceMovies.Load(getActivity(), "romance", "Romance movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        // This is the last row; once all ten loads are started, the view is returned without
        // waiting for any of them.
        thrillerMovies.Load(getActivity(), "thriller", "Thriller movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        return view;
    }
}
