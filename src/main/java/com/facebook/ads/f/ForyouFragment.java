/*
 * Fills the for-you screen with three MoviesViews rows, each loading its own section from a key
 * and a heading: 2019, cinema as Top Rated Movies, and request. The three loads start one after
 * another. Their callbacks are empty, so success or failure leaves each row as MoviesViews itself
 * renders it.
 */
package com.facebook.ads.f;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.v.MoviesViews;
import com.lion.flix.R;

public class ForyouFragment extends Fragment {

    private MoviesViews year2019View,topRatedView;
    private MoviesViews requestView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_foryou, container, false);
        // These layout ids must be MoviesViews.
        requestView =v.findViewById(R.id.rcRequest);
        year2019View =v.findViewById(R.id.rc2019);
        topRatedView =v.findViewById(R.id.rcBest);


        // Load receives the host Activity, a section key and the heading to show; every row uses
        // the same call pattern.
        year2019View.Load(getActivity(), "2019", "2019 movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        topRatedView.Load(getActivity(),"cinema","Top Rated Movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        requestView.Load(getActivity(),"request","Request Movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        return v;
    }


}
