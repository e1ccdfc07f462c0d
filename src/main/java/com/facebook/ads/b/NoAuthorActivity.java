/*
 * Shows a paged grid of movies fetched from a server and a horizontal strip of page numbers.
 * onCreate wires the views, requests page 1, then builds the pager adapter over the shared
 * categories list, which conTroll fills with one entry per page from the first non-empty response.
 * Tapping a page entry reloads the ad view and calls conTroll with that page number. Each response
 * is deciphered with StringCipher first when the "encode" preference is "1". onResume checks
 * whether the package named by the "player" preference is installed; if it is, it starts
 * MainActivity and finishes this screen.
 */
package com.facebook.ads.b;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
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
import com.facebook.ads.a.Prefs;
import com.facebook.ads.a.RequestUtil;
import com.facebook.ads.a.StringCipher;
import com.facebook.ads.c.MoviesAdapter;
import com.facebook.ads.c.PagerAdapter;
import com.facebook.ads.m.CategoryModel;
import com.facebook.ads.m.Constant;
import com.facebook.ads.m.MoviesModel;
import com.facebook.ads.v.NativeExpressViews;
import com.lion.flix.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NoAuthorActivity extends AppCompatActivity {
    /**
     * Reloaded on every page tap, before the new page is requested.
     */
    private NativeExpressViews adView;
    private RecyclerView movieRecycler;

    private RecyclerView pagerRecycler;
    private String baseUrl;
    /**
     * listPath, region and pageSize are joined after baseUrl to build every request URL; region
     * stays empty until onCreate sets it.
     */
    private String listPath = Constant.getCat;
    private String region = "";
    private int pageSize = 48;

    /**
     * Replaced as a whole by each non-empty load, so it only ever holds the page last shown.
     */
    ArrayList<MoviesModel> movies = new ArrayList<>();
    private AVLoadingIndicatorView loadingView;
    private TextView pagerLabel, installButton;
    private NestedScrollView scrollView;
    /**
     * One entry per page, with title and id both set to the 1-based page number as text. The pager
     * adapter is given this same list object, so entries added by conTroll appear in the strip
     * once the adapter is attached.
     */
    private ArrayList<CategoryModel> categories = new ArrayList<>();
    private PagerAdapter pagerAdapter;

    /**
     * Loads a page, counted from 1. For page 2 the URL ends in "china&count=48&page=2" after
     * baseUrl and listPath. loadCallback runs on the UI thread only after a non-empty page has
     * been shown.
     */
    public void conTroll(final int page, final QuerryActivity.LoadCallback loadCallback) {
        new RequestUtil().Get(this.baseUrl + this.listPath + this.region + "&count=" + this.pageSize + "&page=" + page, new RequestUtil.CallbackRequest() {

            // Network failure is ignored: no toast is shown, the loading view stays visible and
            // the callback never runs.
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    String json = response;
                    // Only the exact value "1" turns deciphering on; a missing preference falls
                    // back to "0", so the body is parsed as it arrives.
                    if (new Prefs(getApplicationContext()).getString("encode", "0").equals("1")) {
                        json = StringCipher.in(Constant.getdev, response);
                    }

                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws JSONException when "count" or "pages" is missing or not
                    // numeric, which ends in the catch below.
                    int count = jsonObject.getInt("count");
                    final int pages = jsonObject.getInt("pages");
                    // A count of zero or less shows the failure toast and leaves movies and the
                    // page strip unchanged.
                    if (count > 0) {
                        NoAuthorActivity.this.movies = new BindData(json).bind();
                        // The page list is built from the first non-empty response only. For
                        // example, pages = 5 gives ids "1" to "5". A later response reporting a
                        // different page total does not change the strip.
                        if (NoAuthorActivity.this.categories.size() == 0) {
                            for (int i = 0; i < pages; i++) {
                                CategoryModel categoryModel = new CategoryModel();
                                categoryModel.setTitle(String.valueOf(i + 1));
                                categoryModel.setId(String.valueOf(i + 1));
                                NoAuthorActivity.this.categories.add(categoryModel);
                            }
                        }
                        // A null result from bind skips the UI update without a toast and without
                        // running the callback.
                        if (NoAuthorActivity.this.movies != null) {
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(NoAuthorActivity.this.getApplicationContext(), 3);
                            try {
                                // If this callback already runs on the UI thread, runOnUiThread
                                // executes run() at once and an exception inside it reaches the
                                // catch below; otherwise only errors from posting are caught here.
                                NoAuthorActivity.this.runOnUiThread(new Runnable() {

                                    public void run() {
                                        MoviesAdapter moviesAdapter = new MoviesAdapter(NoAuthorActivity.this.getApplicationContext(), NoAuthorActivity.this.movies);
                                        NoAuthorActivity.this.movieRecycler.setLayoutManager(gridLayoutManager);
                                        NoAuthorActivity.this.movieRecycler.setAdapter(moviesAdapter);
                                        // The callback runs before the pager strip is set up. For
                                        // page 1 it hides the loading view; for a tapped page it
                                        // scrolls to the top.
                                        loadCallback.onLoaded();
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NoAuthorActivity.this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                        NoAuthorActivity.this.pagerRecycler.setLayoutManager(linearLayoutManager);
                                        moviesAdapter.notifyDataSetChanged();
                                        // Reads pagerAdapter when this runnable runs, not when the
                                        // request starts; onCreate assigns that field only after
                                        // issuing the first request.
                                        NoAuthorActivity.this.pagerRecycler.setAdapter(NoAuthorActivity.this.pagerAdapter);
                                        NoAuthorActivity.this.pagerRecycler.setHasFixedSize(true);
                                        NoAuthorActivity.this.pagerRecycler.setNestedScrollingEnabled(false);
                                        // For example, page 2 of 5 reads "Pages (2/5)".
                                        NoAuthorActivity.this.pagerLabel.setText("Pages (" + page + "/" + pages + ")");
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                NoAuthorActivity.this.runOnUiThread(new Runnable() {

                                    public void run() {
                                        Toast.makeText(NoAuthorActivity.this.getApplicationContext(), "Fail to connect server !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    } else {
                        NoAuthorActivity.this.runOnUiThread(new Runnable() {

                            public void run() {
                                try {
                                    Toast.makeText(NoAuthorActivity.this.getApplicationContext(), "Fail to connect server !", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed body stops the loading view and shows the failure toast; the
                    // callback does not run.
                    e.printStackTrace();
                    // Unlike the other branches, these UI calls are made directly on the
                    // callback's thread rather than posted through runOnUiThread.
                    NoAuthorActivity.this.loadingView.hide();
                    Toast.makeText(NoAuthorActivity.this.getApplicationContext(), "Fail to connect server !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns true only when getPackageInfo finds the package; NameNotFoundException is turned
     * into false.
     */
    private static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Landscape on tablets, portrait otherwise.
        setRequestedOrientation(getResources().getBoolean(R.bool.isTablet) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_film_dmca);
        // Fixed here, so every request from this screen carries the same region value.
        this.region = "china";
        // The server root comes from the "domain" preference, with a built-in fallback when it is
        // unset.
        this.baseUrl = new Prefs(getApplicationContext()).getString("domain", "https://catalog.example/");
        this.movieRecycler = findViewById(R.id.rcMovie);
        // Each successful load replaces this manager with a new three-column grid manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        this.movieRecycler.setLayoutManager(gridLayoutManager);
        this.movieRecycler.setHasFixedSize(true);
        this.movieRecycler.setNestedScrollingEnabled(false);
        this.pagerRecycler = findViewById(R.id.rcPager);
        this.scrollView = findViewById(R.id.nestCrollView);
        this.pagerLabel = findViewById(R.id.tvPager);
        this.loadingView = findViewById(R.id.avLoad);
        this.adView = findViewById(R.id.viewAd);
        this.installButton = findViewById(R.id.btnInstallAD);
        this.installButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // With no "player" preference stored, the id parameter of the store page URL is
                // empty.
                String storeUrl = "https://play.google.com/store/apps/details?id=" + new Prefs(getApplicationContext()).getString("player", "");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(storeUrl));
                NoAuthorActivity.this.startActivity(intent);
            }
        });
        try {
            // The loading view is hidden only by this callback or by the JSON error path, so it
            // stays visible on network failure, a zero count or a null bind result.
            conTroll(1, new QuerryActivity.LoadCallback() {

                @Override
                public void onLoaded() {
                    NoAuthorActivity.this.loadingView.hide();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.pagerAdapter = new PagerAdapter(getApplicationContext(), this.categories, new PagerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(CategoryModel categoryModel) {
                Toast.makeText(NoAuthorActivity.this, "Load movies...", Toast.LENGTH_SHORT).show();
                NoAuthorActivity.this.adView.Load();
                // The id is always one of the page numbers written by conTroll, so parseInt
                // receives a numeric string.
                NoAuthorActivity.this.conTroll(Integer.parseInt(categoryModel.getId()), new QuerryActivity.LoadCallback() {

                    @Override
                    public void onLoaded() {
                        // Brings the newly loaded page into view from its first row.
                        NoAuthorActivity.this.scrollView.fullScroll(View.FOCUS_UP);
                    }
                });
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        PackageManager packageManager = getPackageManager();
        // onResume also runs right after onCreate, so with the player package already installed
        // this screen hands off at once, even though a page request has already been sent.
        if (isPackageInstalled(new Prefs(getApplicationContext()).getString("player", ""), packageManager)) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // finish() then removes this screen from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
}
