/*
 * Shows one page of a server-provided movie or TV-show list in a grid, with a horizontal strip of
 * page numbers under it. onCreate reads the category id, an optional path and an optional type
 * flag from the launching intent, takes the base URL from Prefs and requests page 1 through
 * conTroll. Each tap in the page strip calls conTroll again with the tapped page number. conTroll
 * builds the URL, decrypts the reply when the stored "encode" flag asks for it, and binds the
 * movies. It fills the shared categories list only while that list is empty, so the strip follows
 * the page count of the first reply that has movies. Ads load at start, on every page tap and on
 * every third page.
 */
package com.facebook.ads.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.a.BindData;
import com.facebook.ads.a.OniMn;
import com.facebook.ads.a.Prefs;
import com.facebook.ads.a.RequestUtil;
import com.facebook.ads.a.StringCipher;
import com.facebook.ads.c.MoviesAdapter;
import com.facebook.ads.c.PagerAdapter;
import com.facebook.ads.m.CategoryModel;
import com.facebook.ads.m.Constant;
import com.facebook.ads.m.MoviesModel;
import com.facebook.ads.v.BannerExpress;
import com.lion.flix.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerryActivity extends AppCompatActivity {
    private RecyclerView movieRecycler, pagerRecycler;
    /**
     * Replaced as a whole by each reply that has movies, and the new adapter is built from this
     * list.
     */
    ArrayList<MoviesModel> movies = new ArrayList<>();
    /**
     * categoryId comes from the intent extra "id". It is appended to the URL for movie lists and
     * shown upper-cased as the heading.
     */
    private String categoryId = "", baseUrl;
    /**
     * Sent as the "count" query parameter, so one page asks for 12 items.
     */
    private int pageSize = 12;
    /**
     * Defaults to Constant.getCat, and the intent extra "url" replaces it. When the extra "type"
     * is present, onCreate sets it to Constant.getTvShow afterwards, so the TV-show path wins over
     * "url".
     */
    private String path = Constant.getCat;
    private boolean isTvShow = false;
    private TextView pagerText, adsText, searchText;
    /**
     * Holds one entry per result page and is shared with pagerAdapter. conTroll adds to it only
     * while it is empty.
     */
    private ArrayList<CategoryModel> categories = new ArrayList<>();
    private NestedScrollView scrollView;
    private PagerAdapter pagerAdapter;
    private AVLoadingIndicatorView loadingIndicator;
    private BannerExpress banner1, banner2;
    String requestUrl;

    /**
     * page is 1-based: onCreate passes 1 and the page strip passes an entry id, which is i + 1.
     * callback.onLoaded runs on the UI thread right after the grid is bound and before the page
     * strip is attached.
     */
    public void conTroll(int page, LoadCallback callback) {
        searchText.setText(categoryId.toUpperCase());
        // Fires for pages 3, 6, 9 and so on. The page > 0 test keeps page 0 out even though 0 % 3
        // is 0.
        if (page % 3 == 0 && page > 0) {
            try {
                Context context = getApplicationContext();
                Prefs prefs = new Prefs(context);

                // Kiểm tra nếu VIP false và có ads = 1 thì mới load ads
                if (!prefs.getBoolean("vip", false) &&
                        context.getResources().getString(R.string.ads).equals("1")) {

                    new OniMn().Load(context);
                }
            } catch (Exception e) {
                // Ẩn lỗi
            }
        }
        RequestUtil util = new RequestUtil();
        if (isTvShow) {
            // TV shows leave the category id out. For example page 2 gives baseUrl + path +
            // "&count=12&page=2", while a movie category "action" gives baseUrl + path +
            // "action&count=12&page=2".
            requestUrl = baseUrl + path + "&count=" + pageSize + "&page=" + page;
        } else {
            requestUrl = baseUrl + path + categoryId + "&count=" + pageSize + "&page=" + page;
        }
        util.Get(requestUrl, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String s) {
                try {
                    // The "encode" pref is written by SplashActivity from the remote config, and
                    // only the value "1" turns decryption on.
                    if (new Prefs(getApplicationContext()).getString("encode", "0").equals("1")) {
                        s = StringCipher.in(Constant.getdev, s);
                    }
                    JSONObject jsonObject = new JSONObject(s);
                    // getInt throws JSONException when "count" or "pages" is absent. The catch at
                    // the end only prints it, so no toast appears and the loading indicator stays.
                    int count = jsonObject.getInt("count");
                    int pages = jsonObject.getInt("pages");
                    if (count > 0) {
                        movies = new BindData(s).bind();
                        // With pages = 5 on the first reply, entries titled and id'd "1" to "5"
                        // are added. Later replies leave the strip unchanged even if their page
                        // count differs.
                        if (categories.size() == 0) {
                            for (int i = 0; i < pages; i++) {
                                CategoryModel categoryModel = new CategoryModel();
                                categoryModel.setTitle(String.valueOf(i + 1));
                                categoryModel.setId(String.valueOf(i + 1));
                                categories.add(categoryModel);
                            }
                        }
                        // The UI is touched only when BindData returned a list. A null result
                        // leaves the previous grid in place.
                        if (movies != null) {
                            // Built on the callback's thread and used inside the UI runnable.
                            // Three columns replace the two-column manager set in onCreate.
                            final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MoviesAdapter moviesAdapter = new MoviesAdapter(getApplicationContext(), movies, R.layout.layout_items_full);
                                        movieRecycler.setLayoutManager(layoutManager);
                                        movieRecycler.setAdapter(moviesAdapter);
                                        // In the first load this hides the loading indicator.
                                        // After a page tap it scrolls the screen back to the top.
                                        callback.onLoaded();
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                        pagerRecycler.setLayoutManager(layoutManager);
                                        moviesAdapter.notifyDataSetChanged();
                                        pagerRecycler.setAdapter(pagerAdapter);
                                        // For page 2 of 5 the label reads "Pages (2/5)".
                                        pagerText.setText("Pages (" + String.valueOf(page) + "/" + String.valueOf(pages) + ")");
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(QuerryActivity.this, "No movies !" + categoryId, Toast.LENGTH_SHORT).show();
                                                loadingIndicator.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    } else {
                        // A count of zero or less shows the category id in a toast and hides the
                        // indicator instead of changing the grid.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(QuerryActivity.this, "No movies !" + categoryId, Toast.LENGTH_SHORT).show();
                                loadingIndicator.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                Toast.makeText(QuerryActivity.this, "Fail to connect server !", Toast.LENGTH_SHORT).show();
                loadingIndicator.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_listfilm);

        Intent intent = getIntent();
        // The intent extras decide the request: "id" gives the category, "url" overrides the path,
        // and any non-null "type" switches to the TV-show path.
        categoryId = intent.getStringExtra("id");
        if (intent.getStringExtra("url") != null) {
            path = intent.getStringExtra("url");
        }

        // "domain" is the server address saved from the remote config. The literal here is used
        // only when no domain has been stored.
        baseUrl = new Prefs(getApplicationContext()).getString("domain", "https://streaming.example/");
        if (intent.getStringExtra("type") != null) {
            isTvShow = true;
            path = Constant.getTvShow;
        }

        movieRecycler = findViewById(R.id.rcMovie);
        // A two-column grid that is only in place until the first successful load installs the
        // three-column one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        movieRecycler.setLayoutManager(gridLayoutManager);
        pagerRecycler = findViewById(R.id.rcPager);
        scrollView = findViewById(R.id.nestCrollView);
        pagerText = findViewById(R.id.tvPager);
        adsText = findViewById(R.id.tvLoadAds);
        loadingIndicator = findViewById(R.id.avLoad);
        banner1 = findViewById(R.id.viewAd);
        banner2 = findViewById(R.id.viewAd2);
        searchText = findViewById(R.id.tvSearch);
        try {
            // Requests page 1 before pagerAdapter is assigned below. The UI runnable reads the
            // pagerAdapter field only when it runs.
            conTroll(1, new LoadCallback() {
                @Override
                public void onLoaded() {
                    loadingIndicator.hide();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each entry's id is parsed as the page to load, so ids must stay numeric strings like "1"
        // and "2". Both banners reload on every tap before the new page is requested.
        pagerAdapter = new PagerAdapter(getApplicationContext(), categories, new PagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryModel model) {
                Toast.makeText(QuerryActivity.this, "Load movies...", Toast.LENGTH_SHORT).show();
                banner1.Load();
                banner2.Load();
                conTroll(Integer.parseInt(model.getId()), new LoadCallback() {
                    @Override
                    public void onLoaded() {
                        scrollView.fullScroll(View.FOCUS_UP);
                    }
                });
            }
        });

        new OniMn().Load(getApplicationContext());
        // Hides the ad-loading text 5555 ms after creation, whatever the ads have done by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adsText.setVisibility(View.GONE);
            }
        }, 5555);
    }


    /**
     * Lets each caller choose what happens once a page is bound: hiding the indicator or scrolling
     * to the top.
     */
    interface LoadCallback {
        void onLoaded();
    }
}
