/*
 * Builds the home screen: a looping carousel of recent posts, a horizontal genre strip, one row
 * per genre or list, a search box and buttons to other screens. onCreate sets up the window and
 * views, then reads values stored in Prefs such as notice, link, domain, flags and version. From
 * these it calls control, opens NoAuthorActivity or shows UpdateDialog. control fetches recent
 * posts through RequestUtil, parses them with BindData into the shared movies list and fills the
 * carousel. The carousel's current index then selects the movie used for the title, description
 * and watch button.
 */
package com.facebook.ads.b;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.facebook.ads.a.BindData;
import com.facebook.ads.a.BuyPro;
import com.facebook.ads.a.DataUtil;
import com.facebook.ads.a.Prefs;
import com.facebook.ads.a.RequestUtil;
import com.facebook.ads.a.StringCipher;
import com.facebook.ads.c.CategoryAdapter;
import com.facebook.ads.c.RecentAdapter;
import com.facebook.ads.d.UpdateDialog;
import com.facebook.ads.m.CategoryModel;
import com.facebook.ads.m.Constant;
import com.facebook.ads.m.MoviesModel;
import com.facebook.ads.v.MoviesViews;
import com.facebook.ads.v.TvShowViews;
import com.lion.flix.R;
import com.tmall.ultraviewpager.UltraViewPagerView;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
        private AutoCompleteSearchView searchView;
        private TextView titleText;
        private TextView descriptionText;
        UltraViewPagerView pager;
        private RecyclerView genresList;
        CardView watchButton;
        private NestedScrollView topScroll;
        /**
         * This value is only a starting point: onCreate replaces it with the Prefs "domain" entry,
         * which has the same default, before control builds any request from it.
         */
        private String domain = "https://media-host.example/";
        private TvShowViews tvShowViews;
        /**
         * Each row is found in onCreate and filled in control through its own Load call, which is
         * given a keyword and a heading.
         */
        private MoviesViews actionViews,comedyViews, bollywoodViews, animationViews, sciFiViews, thrillerViews, horrorViews, musicViews, romanceViews, fantasyViews, familyViews, topRatedViews, requestViews, year2019Views;
private TextView noticeText, linkText;
        private LinearLayout noticeLayout;
        private FrameLayout profilesButton, requestButton;

        private DataUtil dataUtil = new DataUtil();
        private RequestUtil requestUtil = new RequestUtil();

        /**
         * Shared between the network callback, which replaces it, and the page listener and watch
         * button, which read it by the pager's current index. It must therefore stay in the same
         * order as the adapter built from it.
         */
        ArrayList<MoviesModel> movies = new ArrayList<MoviesModel>();
        /**
         * Dereferences every view field, so it must run after onCreate has found them all.
         * onCreate calls it only when "hd" is "1" and the stored package name matches this app's.
         */
        public void control() {
                // The appended query asks for recent posts with a count of five, so the carousel
                // holds at most what the server returns for that.
                this.requestUtil.Get(this.domain + "?json=get_recent_posts&count=5", new RequestUtil.CallbackRequest() {
                            // A failed request is dropped with no retry and no message, leaving
                            // the carousel without an adapter.
                            public void onFail() {
                            }
                            public void onSuccess(String result) {
                                try {
                                        String content = result;
                                        // the response may be encrypted, depending on the remote setting
                                        if (new Prefs(MainActivity.this.getApplicationContext()).getString("encode", "0").equals("1")) {
                                                // Only the exact value "1" turns this on. A missing
                                                // key defaults to "0", and then the raw response
                                                // text is parsed as is.
                                                content = StringCipher.in(Constant.getdev, result);
                                        }
                                        // BindData may return null, in which case the carousel is
                                        // left untouched.
                                        MainActivity.this.movies = new BindData(content).bind();
                                        if (MainActivity.this.movies != null) {
                                                try {
                                                        // Views may only be changed on the main thread, so
                                                        // the adapter is attached through runOnUiThread
                                                        // whatever thread delivers the response.
                                                        MainActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                        RecentAdapter mediaAdapter = new RecentAdapter(MainActivity.this.getApplicationContext(), MainActivity.this.movies);
                                                                        MainActivity.this.pager.setAdapter(mediaAdapter);
                                                                        // The watch button appears
                                                                        // only once the carousel has data.
                                                                        MainActivity.this.watchButton.setVisibility(View.VISIBLE);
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
                    });
                // The genre strip is built from a fixed list and does not use the response, so it
                // is called right after the request is started.
                getCat();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            // Title and description are refreshed on every scroll-state change, not in
            // onPageSelected. Each refresh uses getCurrentItem as an index into movies; for
            // example, item 2 shows movies.get(2).
            @Override
            public void onPageScrollStateChanged(int position) {
                MainActivity.this.titleText.setText(MainActivity.this.movies.get(MainActivity.this.pager.getCurrentItem()).getTitle());
                MainActivity.this.descriptionText.setText(MainActivity.this.movies.get(MainActivity.this.pager.getCurrentItem()).getDescription());
            }
        });
        // Each Load gets this activity, a keyword for its content and a visible heading. The
        // callbacks here are empty, so a row's success or failure has no effect on this screen.
        this.sciFiViews.Load(this, "sci-fi", "Sci-fi movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        // The keyword and heading differ here: the row is titled "Top Rated Movies" but loads with
        // "cinema".
        this.topRatedViews.Load(this, "cinema", "Top Rated Movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });

        // Uses the keyword "request".
        this.requestViews.Load(this, "request", "Request Movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        this.actionViews.Load(this, "action", "Action movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        // The keyword here is a year, "2019", rather than a genre name.
        this.year2019Views.Load(this, "2019", "2019 movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        this.comedyViews.Load(this, "comedy", "Comedy movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        this.horrorViews.Load(this, "horror", "Horror movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        this.animationViews.Load(this, "animation", "Animation movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        this.familyViews.Load(this, "family", "Family movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        this.bollywoodViews.Load(this, "bollywood", "Bollywood movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        this.musicViews.Load(this, "music", "Music movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        this.fantasyViews.Load(this, "fantasy", "Fantasy movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        this.romanceViews.Load(this, "romance", "Romance movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        this.thrillerViews.Load(this, "thriller", "Thriller movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        // The TV row uses TvShowViews and its own Callback type, but takes the same three
        // arguments.
        this.tvShowViews.Load(this, "tvShow", "TV LionApplication", new TvShowViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // A submitted query opens QuerryActivity with Constant.getSearch under "url" and the
            // typed text under "id". Returning true marks the submit as handled.
            public boolean onQueryTextSubmit(String input) {
                Intent searchIntent = new Intent(MainActivity.this.getApplicationContext(), QuerryActivity.class);
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                searchIntent.putExtra("url", Constant.getSearch);
                searchIntent.putExtra("id", input);
                MainActivity.this.startActivity(searchIntent);
                return true;
            }

            // Returning true while doing nothing means typing alone triggers no search.
            public boolean onQueryTextChange(String input) {
                return true;
            }
        });
        this.watchButton.setOnClickListener(new View.OnClickListener() {
            // Sends ten fields of the movie at the pager's current index to DetailActivity. Any
            // exception, such as an index with no matching movie, is caught and printed, and no
            // screen opens.
            public void onClick(View v) {
                try {
                    Intent playIntent = new Intent(MainActivity.this.getApplicationContext(), DetailActivity.class);
                    playIntent.putExtra("id", MainActivity.this.movies.get(MainActivity.this.pager.getCurrentItem()).getId());
                    playIntent.putExtra("link", MainActivity.this.movies.get(MainActivity.this.pager.getCurrentItem()).getLink());
                    playIntent.putExtra("title", MainActivity.this.movies.get(MainActivity.this.pager.getCurrentItem()).getTitle());
                    playIntent.putExtra("banner", MainActivity.this.movies.get(MainActivity.this.pager.getCurrentItem()).getBanner());
                    playIntent.putExtra("poster", MainActivity.this.movies.get(MainActivity.this.pager.getCurrentItem()).getPoster());
                    playIntent.putExtra("description", MainActivity.this.movies.get(MainActivity.this.pager.getCurrentItem()).getDescription());
                    playIntent.putExtra("views", MainActivity.this.movies.get(MainActivity.this.pager.getCurrentItem()).getViews());
                    playIntent.putExtra("rate", MainActivity.this.movies.get(MainActivity.this.pager.getCurrentItem()).getRate());
                    playIntent.putExtra("quality", MainActivity.this.movies.get(MainActivity.this.pager.getCurrentItem()).getQuality());
                    playIntent.putExtra("type", MainActivity.this.movies.get(MainActivity.this.pager.getCurrentItem()).getType());
                    playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainActivity.this.startActivity(playIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds 22 fixed genres. Each title is kept as written, and its id is the lowercase form; for
     * example, "Reality-TV" gets id "reality-tv" and "Sci-fi" gets "sci-fi".
     */
    public void getCat() {
        ArrayList<CategoryModel> categoryModels = new ArrayList<>();
        String[] cats = new String[]{"Action","Animation","Adventure","Biography","Bollywood","Comedy","Crime","Drama","Family","Fantasy","History","Horror","Music","Musical","Mystery","Reality-TV","Romance","Sci-fi","Short","Sport","Thriller","Western"
        };
        for (int j = 0; j < cats.length; j = j + 1) {
            CategoryModel categoryModel = new CategoryModel();
            categoryModel.setTitle(cats[j]);
            categoryModel.setId(cats[j].toLowerCase());
            categoryModels.add(categoryModel);
        }
        // getCat is reached from onCreate through control, so this block runs at once on the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A horizontal, non-reversed layout makes the genres scroll sideways in list
                // order.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                MainActivity.this.genresList.setLayoutManager(linearLayoutManager);
                CategoryAdapter genresAdapter = new CategoryAdapter(MainActivity.this.getApplicationContext(), categoryModels);
                genresAdapter.notifyDataSetChanged();
                MainActivity.this.genresList.setAdapter(genresAdapter);
                MainActivity.this.genresList.setHasFixedSize(true);
                MainActivity.this.genresList.setNestedScrollingEnabled(false);
            }
        });
    }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Window features must be requested before setContentView, or the request throws.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Tablets are locked to landscape and phones to portrait.
                if (getResources().getBoolean(R.bool.isTablet)) {
                        // The isTablet resource boolean picks the orientation, so its value per
                        // screen size decides which branch runs.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                setContentView(R.layout.activity_main);
                this.titleText = findViewById(R.id.tvTitle);
                this.descriptionText = findViewById(R.id.tvDescription);
                this.searchView = findViewById(R.id.svText);
                this.pager = findViewById(R.id.ultraViewpager);
                // The carousel scrolls horizontally and loops. Each page gets 0.65 of the width so
                // neighbours show at the sides, with a 1.0 item ratio and a scale transformer on
                // side pages.
                this.pager.setScrollMode( UltraViewPager.ScrollMode.HORIZONTAL);
                this.pager.setMultiScreen(0.65f);
                this.pager.setEnableLoop(true);
                this.pager.setItemRatio(1.0d);
                this.pager.setPageTransformer(true, new UltraScaleTransformer());
                this.watchButton = findViewById(R.id.btnWatch);
                this.noticeLayout = findViewById(R.id.layout_notice);
                this.genresList = findViewById(R.id.rcGenres);
                this.profilesButton = findViewById(R.id.btnProfiles);
this.requestButton =findViewById(R.id.brnrequest);
                this.profilesButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                                Intent intent = new Intent(MainActivity.this.getApplicationContext(), ProfilesActivity.class);

                                MainActivity.this.startActivity(intent);
                        }
                });
    this.requestButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            // The request button leads to SettingActivity.
            Intent intent = new Intent(MainActivity.this.getApplicationContext(), SettingActivity.class);

            MainActivity.this.startActivity(intent);
        }
    });

                this.noticeText = findViewById(R.id.tvNotice);
                this.topScroll = findViewById(R.id.nsTop);
                String notice = new Prefs(getApplicationContext()).getString("notice", "");
                // An empty notice hides both the text and its layout. The text is still set
                // afterwards, which has no visible effect while hidden.
                if (notice.length() <= 0) {
                        this.noticeText.setVisibility( View.GONE);
            this.noticeLayout.setVisibility( View.GONE);
                }
                this.noticeText.setText(notice);
                this.actionViews = findViewById(R.id.rcAction);
                this.sciFiViews = findViewById(R.id.rcScifi);
        this.comedyViews = findViewById(R.id.rcComedy);
                this.horrorViews = findViewById(R.id.rcHorror);
                this.animationViews = findViewById(R.id.rcAnimation);
                this.familyViews = findViewById(R.id.rcFamily);
                this.bollywoodViews = findViewById(R.id.rcBollyWood);
                this.musicViews = findViewById(R.id.rcMusic);
                this.fantasyViews = findViewById(R.id.rcFantasy);
                this.romanceViews = findViewById(R.id.rcRomance);
                this.thrillerViews = findViewById(R.id.rcThriller);

                this.topRatedViews = findViewById(R.id.rcBest);
                this.requestViews = findViewById(R.id.rcRequest);
                this.year2019Views = findViewById(R.id.rc2019);
                this.linkText = findViewById(R.id.tvLink);
                // The "notice_title" value becomes the link label, and the label is hidden when it
                // is empty.
                String link = new Prefs(getApplicationContext()).getString("notice_title", "");
                if (link.length() <= 0) {
                        this.linkText.setVisibility( View.GONE);
                } else {
                        this.linkText.setText(link);
                }
                this.linkText.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                                // The link is read again from Prefs at click time and is opened
                                // only when longer than one character. ACTION_VIEW lets the system
                                // choose the app that opens it.
                                if (new Prefs(MainActivity.this.getApplicationContext()).getString("notice_link", "").length() > 1) {
                                         Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                                         viewIntent.setData(Uri.parse(new Prefs(MainActivity.this.getApplicationContext()).getString("notice_link", "")));
                                         MainActivity.this.startActivity(viewIntent);
                                }
                        }
                });
                this.tvShowViews = findViewById(R.id.tvShowRecent);
                BuyPro.Load(getApplicationContext());
                // ProActivity opens only when "showpro" is "1" and "vip" is false. startActivity
                // does not end onCreate, so setup continues below it.
                if (new Prefs(getApplicationContext()).getString("showpro", "0").equals("1") && !new Prefs(getApplicationContext()).getBoolean("vip", false)) {
                        startActivity(new Intent(getApplicationContext(), ProActivity.class));
                }
                // This must run before control, which builds its request from the domain.
                this.domain = new Prefs(getApplicationContext()).getString("domain", "https://media-host.example/");
                try {
                        String version = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        // The stored version defaults to the installed one, so a missing key
                        // counts as current. For example, installed "1.2" and stored "1.3" differ
                        // and bring up UpdateDialog with the stored link.
                        String storedVersion = new Prefs(getApplicationContext()).getString("version", version);
                        String updateLink = new Prefs(getApplicationContext()).getString("link", "");
                        try {
                                if (!storedVersion.equals(version)) {
                                        runOnUiThread(new Runnable() {
                                                public void run() {
                                                        try {
                                                                new UpdateDialog().showDialog(MainActivity.this, updateLink);
                                                        } catch (Exception e) {
                                                        }
                                                }
                                        });
                                }
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
                // content is only loaded when the remote config names this package
                if (new Prefs(getApplicationContext()).getString("hd", "0").equals("1")) {
                        // The stored name must equal this app's package name exactly. Each branch
                        // returns so the version check below does not run.
                        if (new Prefs(getApplicationContext()).getString("packagename", "").equals(getPackageName())) {
                                control();
                                return;
                        } else {
                                startActivity(new Intent(getApplicationContext(), NoAuthorActivity.class));
                                return;
                        }
                }
                // This block is reached only when "hd" is not "1".
                try {
                        String version = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        String storedVersion = new Prefs(getApplicationContext()).getString("version", version);
                        String updateLink = new Prefs(getApplicationContext()).getString("link", "");
                        try {
                                // With matching versions, NoAuthorActivity opens. With differing
                                // versions, the update dialog is posted here as well as in the
                                // earlier block.
                                if (storedVersion.equals(version)) {
                                        startActivity(new Intent(getApplicationContext(), NoAuthorActivity.class));
                                        return;
                                }
                                runOnUiThread(new Runnable() {
                                        public void run() {
                                                try {
                                                        new UpdateDialog().showDialog(MainActivity.this, updateLink);
                                                } catch (Exception e) {
                                                }
                                        }
                                });
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
}
