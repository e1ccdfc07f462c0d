/*
 * Shows a movie or TV show from its Intent extras and offers favourite and play buttons. onCreate
 * copies every extra into one MoviesModel, fills the views and records the item in history through
 * DatabaseHelper. Play opens StreamDialog with either episode titles and slugs or server links,
 * and the chosen URL starts WatchActivity. When both lists are missing, loadPost fetches them from
 * the domain stored in Prefs. It deciphers the body with StringCipher when "encode" is "1", and
 * writes the lists back into the same model so that a later play finds them.
 */
package com.facebook.ads.b;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.a.BindData;
import com.facebook.ads.a.DatabaseHelper;
import com.facebook.ads.a.Prefs;
import com.facebook.ads.a.RequestUtil;
import com.facebook.ads.a.StringCipher;
import com.facebook.ads.d.StreamDialog;
import com.facebook.ads.m.Constant;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.R;

/**
 * One movie or TV show, built from the extras its list passed. Opening it records it in history;
 * play lists its servers or episodes. When no list came with the extras, the post is fetched for
 * them.
 */
public class DetailActivity extends AppCompatActivity {
    /**
     * One shared instance: onCreate fills it, loadPost updates its lists, and the click handlers
     * read whatever it holds at the moment of the click.
     */
    private final MoviesModel movie = new MoviesModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra, so any missing field stays null.
        movie.setId(intent.getStringExtra("id"));
        movie.setTitle(intent.getStringExtra("title"));
        movie.setBanner(intent.getStringExtra("banner"));
        movie.setPoster(intent.getStringExtra("poster"));
        movie.setDescription(intent.getStringExtra("description"));
        movie.setViews(intent.getStringExtra("views"));
        movie.setRate(intent.getStringExtra("rate"));
        movie.setType(intent.getStringExtra("type"));
        movie.setQuality(intent.getStringExtra("quality"));
        movie.setLink(intent.getStringExtra("link"));
        movie.setEpcount(intent.getStringExtra("epcount"));
        // These three lists decide play's branch and whether loadPost runs.
        movie.setArLink(intent.getStringArrayListExtra("server"));
        movie.setArEpTitle(intent.getStringArrayListExtra("eptitle"));
        movie.setArEpSlug(intent.getStringArrayListExtra("epslug"));

        // Glide falls back to the banner only when poster is null.
        Glide.with(this).load(movie.getPoster() != null ? movie.getPoster() : movie.getBanner()).into((ImageView) findViewById(R.id.imgBanner));
        ((TextView) findViewById(R.id.tvTitle)).setText(movie.getTitle());
        ((TextView) findViewById(R.id.tvDescription)).setText(movie.getDescription());
        ((TextView) findViewById(R.id.tvQuality)).setText(movie.getQuality());
        ((TextView) findViewById(R.id.tvRate)).setText("Rating: " + movie.getRate());
        ((TextView) findViewById(R.id.tvViews)).setText("Views: " + movie.getViews());

        // onCreate runs again whenever the activity is recreated, for example on a rotation.
        // AddHistory replaces the row by id, so this adds no duplicate.
        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        databaseHelper.AddHistory(movie);
        // The helper is opened for one write and closed at once, and the favourite handler below
        // does the same.
        databaseHelper.close();

        findViewById(R.id.btnFavorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
                // Favouriting twice replaces the existing row by id, so the item appears once and
                // moves to the top.
                databaseHelper.AddFavorite(movie);
                databaseHelper.close();
                Toast.makeText(DetailActivity.this, "Added to favourites", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        // Runs only when neither servers nor episode titles came with the extras. An epslug list
        // on its own does not count.
        if (movie.getArLink() == null && movie.getArEpTitle() == null) {
            loadPost();
        }
    }

    /**
     * A TV show lists its episodes, a movie its servers; the chosen server opens WatchActivity.
     */
    private void play() {
        StreamDialog.Callback callback = new StreamDialog.Callback() {
            @Override
            public void Play(String url) {
                Intent intent = new Intent(DetailActivity.this, WatchActivity.class);
                intent.putExtra("link", url);
                startActivity(intent);
            }
        };
        // Episodes win when both lists are present.
        if (movie.getArEpTitle() != null) {
            new StreamDialog().ShowEp(this, movie.getArEpTitle(), movie.getArEpSlug(), callback);
        } else if (movie.getArLink() != null) {
            new StreamDialog().showDialog(this, movie.getArLink(), callback);
        } else {
            // Reached while loadPost is still running, or after it failed, since its onFail does
            // nothing. Tapping again later retries the check.
            Toast.makeText(this, "Getting server...", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadPost() {
        // With no domain stored, the address is only Constant.getPost followed by the id.
        String domain = new Prefs(getApplicationContext()).getString("domain", "");
        new RequestUtil().Get(domain + Constant.getPost + movie.getId(), new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String body) {
                try {
                    // The default "0" means the body is used as it arrived.
                    if (new Prefs(getApplicationContext()).getString("encode", "0").equals("1")) {
                        body = StringCipher.in(Constant.getdev, body);
                    }
                    // Deciphering and parsing both run on the main thread, because RequestUtil
                    // posts its callbacks there.
                    final MoviesModel detail = new BindData(body).getDetail();
                    // The handler is already on the main thread, so runOnUiThread runs this
                    // Runnable at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the three lists are copied, and the post's other fields are
                            // dropped.
                            movie.setArLink(detail.getArLink());
                            movie.setArEpTitle(detail.getArEpTitle());
                            movie.setArEpSlug(detail.getArEpSlug());
                        }
                    });
                } catch (Exception e) {
                    // A body that is not Base64, or that BindData cannot parse, ends here and
                    // leaves the lists null.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
            }
        });
    }
}
