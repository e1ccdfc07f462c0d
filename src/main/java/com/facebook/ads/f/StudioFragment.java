package com.facebook.ads.f;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.a.Prefs;
import com.facebook.ads.v.MoviesViews;
import com.facebook.ads.v.NativeExpressViews;
import com.lion.flix.R;

public class StudioFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        view = inflater.inflate(R.layout.fragment_studio, container, false);

        LinearLayout l=view.findViewById(R.id.layout_studio);
        Prefs appPrefs=new Prefs(getContext());
        // The "studio" pref is a comma-separated list. Entries are not trimmed, so spaces around a
        // comma stay in both key and title. An unset or empty pref gives no rows.
        String studio=appPrefs.getString("studio","");
        String studios[]=studio.isEmpty() ? new String[0] : studio.split(",");
        for(int i=0;i<studios.length;i++){
            final MoviesViews moviesViews=new MoviesViews(getContext());
            moviesViews.initView();
            l.addView(moviesViews);
            // This holds for i = 0, 3, 6 and so on; with five names, a NativeExpressViews view
            // follows the first and fourth rows.
            if(i%3==0){
                NativeExpressViews nativeExpressViews=new NativeExpressViews(getContext());
                nativeExpressViews.initView();
                l.addView(nativeExpressViews);
            }
            // The key is the name lowercased and the heading is the name uppercased, so "Abc"
            // loads "abc" under "ABC". The callbacks do nothing.
            moviesViews.Load(getActivity(),studios[i].toLowerCase(),studios[i].toUpperCase(), new MoviesViews.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail() {
                }
            });
        }

        return view;
    }
}
