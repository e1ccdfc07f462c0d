/*
 * Shows one page of trending movies above a horizontal row of page numbers that loads other pages.
 * conTroll requests a page and decodes the body when the encode preference is 1. It reads the
 * total page count and builds the page list once. Then, on the UI thread, it binds the movie grid,
 * the pager row and the pages label before calling its LoadListener. onCreateView loads page one
 * and creates the pager adapter over pageModels, which conTroll fills later, and a tap on a page
 * number calls conTroll for that page.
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
import com.facebook.ads.a.StringCipher;
import com.facebook.ads.c.PagerAdapter;
import com.facebook.ads.c.TrendingAdapter;
import com.facebook.ads.m.CategoryModel;
import com.facebook.ads.m.Constant;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class DiscoverFragment extends Fragment {

    private TextView pagerText;
    private NestedScrollView scrollView;
    private RecyclerView pagerRecycler;
    private PagerAdapter pagerAdapter;
    private int currentPage = 1;
    private RequestUtil requestUtil = new RequestUtil();
    private ArrayList<MoviesModel> movies = new ArrayList<>();
    public static final String FRAGMENT_TAG = "com.lion.flix.DEBUG_EXAMPLE_ONE_FRAGMENT_TAG";
    /**
     * Total pages from the last response; stays 1 until a response carries a readable pages value,
     * and keeps its old value when parsing fails.
     */
    int pageCount = 1;
    /**
     * Shared with pagerAdapter; filled only while empty, so the number of page buttons comes from
     * the first successful response.
     */
    private ArrayList<CategoryModel> pageModels = new ArrayList<>();
    /**
     * Called on the UI thread after a page is bound, so callers can chain work after the load.
     */
    interface LoadListener{
        void onLoaded();
    }

    /**
     * page is 1-based; page 2, for example, appends page=2 and limit=15 to the trend path. Nothing
     * is signalled when the request fails, and listener runs only when BindData returns a non-null
     * list.
     */
    public void conTroll(final int page, final LoadListener listener) {
        new RequestUtil().Get(new Prefs(getContext()).getString("domain", "https://media-host.example/") + Constant.Trend + "facebook&page=" + page + "&limit=15", new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String result) {
                String json;
                if (new Prefs(getContext()).getString("encode", "0").equals("1")) {
                    json = StringCipher.in(Constant.getdev, result);
                } else {
                    json = result;
                }
                try {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        pageCount = jsonObject.getInt("pages");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Build the page list only once, from the page count reported by the server
                    if (pageModels.size() == 0) {
                        // With pages = 4 this creates four items whose title and id are both 1 to
                        // 4; the id is parsed back to an int when tapped.
                        for (int i = 0; i < pageCount; i++) {
                            CategoryModel categoryModel = new CategoryModel();
                            categoryModel.setTitle(String.valueOf(i + 1));
                            categoryModel.setId(String.valueOf(i + 1));
                            pageModels.add(categoryModel);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Each load replaces the movies field; a null result leaves the screen as it
                    // was and skips the listener.
                    movies = new BindData(json).btnFacebook();
                    if (movies != null) {
                        try {

                            // Views are touched only on the UI thread. If the fragment is
                            // detached, getActivity() returns null and the exception is caught
                            // below.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GridLayoutManager moviesLayoutManager = new GridLayoutManager(getContext(), 1);
                                    moviesLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){

                                        @Override
                                        public int getSpanSize(int position) {
                                            // Both branches return 1 in a one-column grid, so
                                            // every item spans the full width.
                                            if(position%8 ==0){

                                                return 1;
                                            }else {

                                                return 1;
                                            }
                                        }
                                    });
                                    moviesRecycler.setLayoutManager(moviesLayoutManager);
                                    TrendingAdapter adapter = new TrendingAdapter(getActivity(), getContext(), movies);
                                    moviesRecycler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();


                                    try {
                                        LinearLayoutManager pagesLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                        pagerRecycler.setLayoutManager(pagesLayoutManager);
                                        adapter.notifyDataSetChanged();
                                        // pagerAdapter is created in onCreateView; attaching it
                                        // here, after the page count is known, lets the row show
                                        // the filled pageModels.
                                        pagerRecycler.setAdapter(pagerAdapter);
                                        pagerRecycler.setHasFixedSize(true);
                                        moviesRecycler.setNestedScrollingEnabled(false);
                                        // For page 2 of 4 the label reads Pages (2/4).
                                        pagerText.setText("Pages (" + page + "/" + pageCount + ")");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    listener.onLoaded();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Failures are silent: no toast and no listener call.
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Main movie list; assigned in onCreateView and bound in conTroll's UI runnable.
     */
    RecyclerView moviesRecycler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discover, container, false);
        pagerText = v.findViewById(R.id.tvPager);
        pagerRecycler = v.findViewById(R.id.rcPager);
        moviesRecycler = v.findViewById(R.id.rcData);
        scrollView = v.findViewById(R.id.nestCrollView);

        // Loads the first page right away; nothing runs after it.
        conTroll(1, new LoadListener() {
            @Override
            public void onLoaded() {
            }
        });

        pagerAdapter = new PagerAdapter(getContext(), pageModels, new PagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final CategoryModel category) {
                Toast.makeText(getActivity(), "Load movies...", Toast.LENGTH_SHORT).show();
                // The tapped page is loaded twice in sequence, and only after the second load does
                // the scroll view jump back to the top.
                conTroll(Integer.parseInt(category.getId()), new LoadListener() {
                    @Override
                    public void onLoaded() {
                        conTroll(Integer.parseInt(category.getId()), new LoadListener() {
                            @Override
                            public void onLoaded() {
                                scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                            }
                        });

                    }
                });

            }
        });

        return v;
    }


}
