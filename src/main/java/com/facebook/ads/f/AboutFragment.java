/*
 * Inflates fragment_about, wires four buttons to dialogs from com.facebook.ads.d and starts MyAds
 * loading. The like and subscribe buttons pass the stored "page" and "youtube" values. Those
 * values are read when a button is tapped, not when the view is built, so a value stored later
 * still takes effect.
 */
package com.facebook.ads.f;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.a.Prefs;
import com.facebook.ads.d.LikePageDialog;
import com.facebook.ads.d.RateDialog;
import com.facebook.ads.d.RequestDialog;
import com.facebook.ads.d.SubDialog;
import com.facebook.ads.v.MyAds;
import com.lion.flix.R;

/**
 * About and settings: request a movie, rate the app, like the page, subscribe to the channel, and
 * the in-house promotion.
 */
public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // One Prefs per view, captured by the click handlers below.
        final Prefs prefs = new Prefs(getContext());

        view.findViewById(R.id.btnRequest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is evaluated at click time, so each dialog opens on the activity
                // that hosts the fragment at that moment.
                new RequestDialog().showDialog(getActivity());
            }
        });
        view.findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RateDialog().showDialog(getActivity(), "rate");
            }
        });
        view.findViewById(R.id.btnLike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no "page" stored, an empty string is passed on.
                new LikePageDialog().showDialog(getActivity(), prefs.getString("page", ""));
            }
        });
        view.findViewById(R.id.btnSub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SubDialog().showDialog(getActivity(), prefs.getString("youtube", ""));
            }
        });

        // myAds must exist in fragment_about. Otherwise findViewById returns null and the Load
        // call throws.
        MyAds myAds = view.findViewById(R.id.myAds);
        // Both outcomes are ignored, so the screen behaves the same whether MyAds loads or not.
        myAds.Load(getActivity(), new MyAds.Callback() {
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
