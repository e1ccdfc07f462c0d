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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.a.BindData;
import com.facebook.ads.a.Prefs;
import com.facebook.ads.a.RequestUtil;
import com.facebook.ads.a.StringCipher;
import com.facebook.ads.c.MoviesAdapterAds;
import com.facebook.ads.c.PagerAdapter;
import com.facebook.ads.m.CategoryModel;
import com.facebook.ads.m.Constant;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MovFragment extends Fragment {
    private RequestUtil requestUtil=new RequestUtil();
    /**
     * Replaced with BindData's list on each successful page, not appended to; the grid adapter is
     * rebuilt around it each time.
     */
    private ArrayList<MoviesModel> movies=new ArrayList<>();
    /**
     * Page-number entries shown by pagerAdapter. They are filled once, on the first reply with
     * count above zero, and are never cleared.
     */
    private ArrayList<CategoryModel> categories=new ArrayList<>();

    private RecyclerView moviesRecycler;
    private LinearLayout loadingLayout;

    private TextView pagesText;
    private PagerAdapter pagerAdapter;
    private RecyclerView pagerRecycler;

    private AVLoadingIndicatorView loadingIndicator;
    private NestedScrollView scrollView;

    public MovFragment(){

    }

    /**
     * The URL is Constant.url, then Constant.getRecent, then the page number as text, so page 3
     * ends in "3". Any parse error is caught and printed, and the screen stays as it was.
     */
    private void loadPage(int page){
        requestUtil.Get(Constant.url + Constant.getRecent+page, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String response) {
                try {
                    Prefs appPrefs = new Prefs(getContext());
                    String Encode=appPrefs.getString("encode","0");
                    String data;

                    // the response has to be decoded when the "encode" pref is on
                    if (Encode.equals("1"))
                    {
                        data = StringCipher.in(Constant.getdev, response);
                    }
                    else
                    {
                        // Any "encode" value other than "1", the default "0" included, keeps the
                        // body as received.
                        data = response;
                    }

                    JSONObject jsonObject=new JSONObject(data);
                    // getInt throws if count or pages is missing or not a number, and the outer
                    // catch swallows it.
                    int count=jsonObject.getInt("count");
                    int pages=jsonObject.getInt("pages");

                    // A reply with count 0 changes nothing: the loading layout stays up and the
                    // grid keeps its last page.
                    if (count>0){
                        BindData bindData=new BindData(data);
                        movies=bindData.bindAds();
                        // Only the first reply with items builds the strip, and later replies keep
                        // the entries it made. With pages 4, this adds entries titled and keyed
                        // "1" through "4".
                        if(categories.size()==0){
                            for(int i=0;i<pages;i++){
                                CategoryModel cat=new CategoryModel();
                                cat.setTitle(String.valueOf(i+1));
                                cat.setId(String.valueOf(i+1));
                                categories.add(cat);
                            }
                        }

                        if (movies!=null){
                            try {
                                // If the fragment is detached when the reply arrives,
                                // getActivity() returns null and the exception lands in this
                                // catch.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingLayout.setVisibility(View.GONE);
                                        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),3);
                                        // every tenth item takes the whole row
                                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                            @Override
                                            public int getSpanSize(int i) {
                                                // With three columns, positions 0, 10, 20 and so on
                                                // each fill a row alone, and the nine items between
                                                // them make three full rows.
                                                return (i % 10 == 0) ? 3 : 1;
                                            }
                                        });
                                        moviesRecycler.setLayoutManager(gridLayoutManager);
                                        // A new adapter is made per page, so the grid holds only
                                        // the page just loaded, each item drawn with
                                        // layout_items_full.
                                        MoviesAdapterAds moviesAdapter=new MoviesAdapterAds(getContext(),movies, R.layout.layout_items_full);
                                        moviesRecycler.setAdapter(moviesAdapter);
                                        moviesAdapter.notifyDataSetChanged();
                                        moviesRecycler.setNestedScrollingEnabled(false);
                                        moviesRecycler.setHasFixedSize(false);

                                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
                                        pagerRecycler.setLayoutManager(linearLayoutManager);
                                        moviesAdapter.notifyDataSetChanged();
                                        pagerRecycler.setAdapter(pagerAdapter);

                                        // page is the number that was requested and pages is the
                                        // total from the reply, for example "Pages (2/15)".
                                        pagesText.setText("Pages ("+page+"/"+pages+")");
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the loading layout stays visible.
            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        view = inflater.inflate(R.layout.fragment_mov, container, false);

        moviesRecycler=view.findViewById(R.id.rcMovies);
        loadingLayout=view.findViewById(R.id.layout_load);

        pagesText=view.findViewById(R.id.tvPager);
        pagerRecycler=view.findViewById(R.id.rcPager);

        loadingIndicator=view.findViewById(R.id.aviLoad);
        scrollView=view.findViewById(R.id.nestCrollView);

        try{
            // The first page is requested on creation; later pages come from taps on the strip.
            loadPage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pagerAdapter=new PagerAdapter(getContext(), categories, new PagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryModel cat) {
                Toast.makeText(getContext(),"Load movies...",Toast.LENGTH_SHORT).show();
                // Entry ids are page numbers as text, so "5" parses to 5.
                final int page=Integer.parseInt(cat.getId());

                loadPage(page);
            }
        });

        return view;
    }

}
