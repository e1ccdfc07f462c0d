/*
 * Shows one page at a time of trending youtube entries from a remote endpoint, plus a horizontal
 * strip of page numbers for moving between pages. conTroll builds the request URL from the
 * "domain" preference and reads the total page count from the response. The first time, it fills
 * categories with one entry per page, then parses the entries through BindData. On the UI thread
 * it installs a fresh TrendingAdapter on dataRecycler and pagerAdapter on pagerRecycler before
 * calling the listener. onCreateView creates pagerAdapter over the shared categories list only
 * after the first conTroll call.
 */
package com.facebook.ads.f;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.a.BindData;
import com.facebook.ads.a.Prefs;
import com.facebook.ads.a.RequestUtil;
import com.facebook.ads.c.PagerAdapter;
import com.facebook.ads.c.TrendingAdapter;
import com.facebook.ads.m.CategoryModel;
import com.facebook.ads.m.Constant;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class YoutubeFragment extends Fragment {

    private TextView pagerText;
    private NestedScrollView scrollView;
    /**
     * conTroll creates its own RequestUtil for each call instead of using this one.
     */
    private RequestUtil requestUtil = new RequestUtil();
    private ArrayList<MoviesModel> movies = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    private RecyclerView pagerRecycler;
    private int currentPage = 1;
    /**
     * Total page count from the last response's "pages" value; it keeps its previous value,
     * starting at 1, if that value is missing or fails to parse.
     */
    int pageCount = 1;

    public void conTroll(final int page, final DiscoverFragment.LoadListener listener) {
        new RequestUtil().Get(new Prefs(getContext()).getString("domain", "https://films.example/") + Constant.Trend + "youtube&page=" + page + "&limit=15", new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String response) {
                try {

                    try {
                        JSONObject jsonRootObject = new JSONObject(response);
                        // getInt throws on a missing or non-numeric key; the catch leaves
                        // pageCount unchanged and parsing continues.
                        pageCount = jsonRootObject.getInt("pages");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The page entries are built once, from the total page count
                    try {
                        // For example, "pages": 3 on the first load adds entries with title and id
                        // "1", "2" and "3"; later loads find the list non-empty and add nothing.
                        if(categories.size() ==0) {
                            for (int i=0; i < pageCount; i++){
                                CategoryModel category = new CategoryModel();
                                category.setTitle(String.valueOf(i+1));
                                category.setId(String.valueOf(i+1));
                                categories.add(category);}
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The field is replaced on every load; a null result ends the callback with no
                    // UI update and no listener call.
                    movies = new BindData(response).btnFacebook();
                    if (movies == null) return;
                    try {
                        // If getActivity() returns null because the fragment is detached, the
                        // exception is caught and the listener is never called.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {




                                // The span count is 1 and both branches of getSpanSize return 1,
                                // so the grid lays out as a single column.
                                GridLayoutManager moviesLayoutManager = new GridLayoutManager(getContext(), 1);
                                moviesLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int i) {
                                        if (i%8==0){ return 1;}
                                        else return 1;}});
                                dataRecycler.setLayoutManager(moviesLayoutManager);
                                // A new adapter per load replaces whatever the previous page
                                // showed.
                                TrendingAdapter moviesAdapter = new TrendingAdapter(getActivity(),getContext(), movies);
                                dataRecycler.setAdapter(moviesAdapter);
                                moviesAdapter.notifyDataSetChanged();

                                try {
                                    LinearLayoutManager layoutManager =
                                            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                    pagerRecycler.setLayoutManager(layoutManager);
                                    moviesAdapter.notifyDataSetChanged();
                                    // pagerAdapter is reattached on every load; it is built over
                                    // the same categories list that this callback fills.
                                    pagerRecycler.setAdapter(pagerAdapter);
                                    pagerRecycler.setHasFixedSize(false);
                                    dataRecycler.setNestedScrollingEnabled(false);
                                    // For example, page 2 of 5 shows "Pages (2/5)".
                                    pagerText.setText("Pages ("+page+"/"+pageCount+")");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }


                                // This sits outside the inner try, so it runs even if the pager
                                // setup above threw.
                                listener.onLoaded();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Shared by conTroll, which fills it, and pagerAdapter, which shows it. Each id is a page
     * number in text form, parsed back with Integer.parseInt when an entry is tapped.
     */
    private ArrayList<CategoryModel> categories = new ArrayList<>();



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_youtube, container, false);

        pagerText = view.findViewById(R.id.tvPager);
        pagerRecycler = view.findViewById(R.id.rcPager);
        dataRecycler = view.findViewById(R.id.rcData);
        scrollView = view.findViewById(R.id.nestCrollView);

        // Loads page 1 on creation with a listener that does nothing.
        conTroll(1, new DiscoverFragment.LoadListener() {

            @Override
            public void onLoaded() {
            }
        });
        // A tap shows a toast and loads the chosen page. When that load finishes it requests the
        // same page again, and only after the second load does it scroll to the top.
        pagerAdapter = new PagerAdapter(getContext(), categories, new PagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final CategoryModel category) {

                Toast.makeText(getActivity(),"Load movies...",Toast.LENGTH_SHORT).show();
                // Ids come only from the loop in conTroll, so parseInt receives a value from 1 to
                // pageCount.
                conTroll(Integer.parseInt(category.getId()), new DiscoverFragment.LoadListener() {

                    @Override
                    public void onLoaded() {
                        conTroll(Integer.parseInt(category.getId()), new DiscoverFragment.LoadListener() {

                            @Override
                            public void onLoaded() {

                                // Returns the nested scroll view to the top so the new page is
                                // seen from its first row.
                                scrollView.fullScroll(View.FOCUS_UP);
                            }
                        });
                    }
                });
            }
        });

        return view;
    }

    public static final String FRAGMENT_TAG = "com.lion.flix.DEBUG_EXAMPLE_Three_FRAGMENT_TAG";
    /**
     * Single-column list of the current page's entries, bound in onCreateView and refilled by
     * conTroll.
     */
    RecyclerView dataRecycler;

}
