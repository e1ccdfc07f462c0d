/*
 * Startup screen that prepares the local database, fetches a remote configuration and routes to
 * the next screen. LoadConfig sends one request carrying the package name. On success it decrypts
 * the reply, copies each field into Prefs and then opens the theme picker or one of two home
 * screens, based on the stored "themes" value. On failure it sends the request once more, and that
 * retry's success handler writes the same keys and routes the same way. Each key is copied in its
 * own try block, so an absent key skips only that key. Several Prefs keys differ from their JSON
 * names.
 */
package com.facebook.ads.b;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.facebook.ads.a.BuyPro;
import com.facebook.ads.a.DatabaseHelper;
import com.facebook.ads.a.Prefs;
import com.facebook.ads.a.RequestUtil;
import com.facebook.ads.a.StringCipher;
import com.facebook.ads.m.Constant;
import com.lion.flix.R;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * One instance serves both the first config request and its single retry.
     */
    private RequestUtil requestUtil = new RequestUtil();

    /**
     * Called once from onCreate and returns nothing. Its results reach the rest of the app only
     * through Prefs and the screen it opens.
     */
    public void LoadConfig() {
        // The app's package name is passed as the second argument along with the config URL.
        requestUtil.Get(Constant.getConfix, getPackageName(), new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String s) {
                try {
                    // Unlike the list replies in QuerryActivity, the config is always decrypted.
                    // The "encode" flag that controls list decryption is itself read from this
                    // reply.
                    s = StringCipher.in(Constant.getdev, s);
                    // If decryption or parsing throws, the outer catch shows the restart toast and
                    // no screen is opened, so the splash stays visible.
                    final JSONObject jsonObject = new JSONObject(s);
                    try {
                        // org.json's getString throws when the key is absent, so the catch is what
                        // skips a missing domain. A present value overwrites any domain stored on
                        // an earlier launch.
                        if (jsonObject.getString("domain") != null) {
                            new Prefs(getApplicationContext()).setString("domain", jsonObject.getString("domain"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (jsonObject.getString("show_content") != null) {
                            // The JSON field "show_content" is stored under the Prefs key "hd".
                            new Prefs(getApplicationContext()).setString("hd", jsonObject.getString("show_content"));
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (jsonObject.getString("packagename") != null) {
                            // Stored as-is under the same key when present, with any failure
                            // ignored.
                            new Prefs(getApplicationContext()).setString("packagename", jsonObject.getString("packagename"));
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (jsonObject.getString("notice_title") != null) {
                            new Prefs(getApplicationContext()).setString("notice_title", jsonObject.getString("notice_title"));
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (jsonObject.getString("notice_link") != null) {
                            new Prefs(getApplicationContext()).setString("notice_link", jsonObject.getString("notice_link"));
                        }
                    } catch (Exception e) {
                    }

                    try {
                        // The three Google ad fields are renamed on storage: "ga_bn" becomes
                        // "admob_key_banner", "ga_rw" becomes "admob_key_rw" and "ga_in" becomes
                        // "admob_key_full".
                        new Prefs(getApplicationContext()).setString("admob_key_banner", jsonObject.getString("ga_bn"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("admob_key_rw", jsonObject.getString("ga_rw"));
                    } catch (Exception e) {
                    }

                    try {
                        new Prefs(getApplicationContext()).setString("admob_key_full", jsonObject.getString("ga_in"));
                    } catch (Exception e) {
                    }

                    try {
                        // The five fb_* fields keep their JSON names as Prefs keys.
                        new Prefs(getApplicationContext()).setString("fb_b1", jsonObject.getString("fb_b1"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("fb_b2", jsonObject.getString("fb_b2"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("fb_nt", jsonObject.getString("fb_nt"));
                    } catch (Exception e) {
                    }

                    try {
                        new Prefs(getApplicationContext()).setString("fb_f1", jsonObject.getString("fb_f1"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("fb_f2", jsonObject.getString("fb_f2"));
                    } catch (Exception e) {
                    }

                    try {
                        // A stored "1" makes QuerryActivity decrypt every list reply before
                        // parsing it.
                        new Prefs(getApplicationContext()).setString("encode", jsonObject.getString("encode"));
                    } catch (Exception e) {
                    }

                    try {
                        new Prefs(getApplicationContext()).setString("version", jsonObject.getString("version"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("link", jsonObject.getString("link"));
                    } catch (Exception e) {
                    }

                    try {
                        // The JSON field "notice_des" is stored under the Prefs key "notice".
                        new Prefs(getApplicationContext()).setString("notice", jsonObject.getString("notice_des"));
                    } catch (Exception e) {
                    }

                    try {
                        new Prefs(getApplicationContext()).setString("player", jsonObject.getString("player"));
                    } catch (Exception e) {
                    }

                    try {
                        // This stored "ads" value is separate from the R.string.ads resource that
                        // QuerryActivity checks before loading ads.
                        new Prefs(getApplicationContext()).setString("ads", jsonObject.getString("ads"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("sharedm", jsonObject.getString("sharedm"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("page", jsonObject.getString("page"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("youtube", jsonObject.getString("youtube"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("studio", jsonObject.getString("studio"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("sub_key", jsonObject.getString("sub_key"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("showpro", jsonObject.getString("showpro"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("key_chanel", jsonObject.getString("key_chanel"));
                    } catch (Exception e) {
                    }
                    try {
                        // play_key is the last field copied. Everything after this point only
                        // routes.
                        new Prefs(getApplicationContext()).setString("play_key", jsonObject.getString("play_key"));
                    } catch (Exception e) {
                    }
                    // Routing is posted to the UI thread after all Prefs writes in this handler,
                    // so the next screen sees the new values.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs before any screen is started, on both the first and the retry
                            // success paths.
                            BuyPro.Build(getApplicationContext());
                            // "0" is the default when nothing was saved, meaning the first launch.
                            // "1" and "2" are written only by SelectThemes.
                            String theme = new Prefs(getApplicationContext()).getString("themes", "0");
                            // A stored value other than "0", "1" or "2" matches no case, so no
                            // screen opens and the splash stays.
                            switch (theme) {
                                case "0":
                                    Intent intent = new Intent(getApplicationContext(), SelectThemes.class);
                                    startActivity(intent);
                                    // Finishing keeps the splash out of the back stack, so Back
                                    // from the next screen does not rerun the config load.
                                    finish();
                                    break;
                                case "1":
                                    Intent intentTheme1 = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intentTheme1);
                                    finish();
                                    break;
                                case "2":
                                    Intent intentTheme2 = new Intent(getApplicationContext(), HomeActivity.class);
                                    startActivity(intentTheme2);
                                    finish();
                                    break;
                            }
                        }
                    });

                } catch (Exception e) {
                    // Reached when decryption, JSON parsing or the post itself throws. Field-level
                    // failures never get here because each has its own catch.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The toast is the only outcome, and the activity stays on the splash
                            // with no further request.
                            Toast.makeText(SplashActivity.this, "Can't connect to server , please restart this app !", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            // A failed first request triggers exactly one more request, issued from the UI thread.
            @Override
            public void onFail() {
                // Retry the config request once before giving up
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The retry writes the same fields as the first pass.
                        requestUtil.Get(Constant.getConfix, getPackageName(), new RequestUtil.CallbackRequest() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    // Same mandatory decryption as the first pass. A failure here
                                    // also ends in the restart toast.
                                    s = StringCipher.in(Constant.getdev, s);
                                    final JSONObject jsonObject = new JSONObject(s);
                                    try {
                                        if (jsonObject.getString("domain") != null) {
                                            // As in the first pass, an absent "domain" is skipped
                                            // by the catch and the old stored domain, if any,
                                            // stays.
                                            new Prefs(getApplicationContext()).setString("domain", jsonObject.getString("domain"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // play_key is written here and again near the end of this
                                        // handler with the same value. The second write makes no
                                        // difference.
                                        new Prefs(getApplicationContext()).setString("play_key", jsonObject.getString("play_key"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        if (jsonObject.getString("show_content") != null) {
                                            new Prefs(getApplicationContext()).setString("hd", jsonObject.getString("show_content"));
                                        }
                                    } catch (Exception e) {
                                    }
                                    try {
                                        // Key order differs from the first pass, but all writes
                                        // finish before routing is posted, so the order has no
                                        // visible effect.
                                        new Prefs(getApplicationContext()).setString("encode", jsonObject.getString("encode"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        if (jsonObject.getString("packagename") != null) {
                                            new Prefs(getApplicationContext()).setString("packagename", jsonObject.getString("packagename"));
                                        }
                                    } catch (Exception e) {
                                    }

                                    try {
                                        // Present notice fields overwrite the stored ones, and
                                        // absent ones leave earlier values in place.
                                        if (jsonObject.getString("notice_title") != null) {
                                            new Prefs(getApplicationContext()).setString("notice_title", jsonObject.getString("notice_title"));
                                        }
                                    } catch (Exception e) {
                                    }

                                    try {
                                        if (jsonObject.getString("notice_link") != null) {
                                            new Prefs(getApplicationContext()).setString("notice_link", jsonObject.getString("notice_link"));
                                        }
                                    } catch (Exception e) {
                                    }

                                    try {
                                        // Same renaming as the first pass: "ga_bn" to
                                        // "admob_key_banner", "ga_in" to "admob_key_full" and
                                        // "ga_rw" to "admob_key_rw".
                                        new Prefs(getApplicationContext()).setString("admob_key_banner", jsonObject.getString("ga_bn"));
                                    } catch (Exception e) {
                                    }

                                    try {
                                        new Prefs(getApplicationContext()).setString("admob_key_full", jsonObject.getString("ga_in"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        new Prefs(getApplicationContext()).setString("admob_key_rw", jsonObject.getString("ga_rw"));
                                    } catch (Exception e) {
                                    }
                                    // Stores the five fb_* fields under their own names. This
                                    // matches the five separate blocks of the first pass, with
                                    // each key still failing on its own.
                                    for (String key : new String[]{"fb_b1", "fb_b2", "fb_nt", "fb_f1", "fb_f2"}) {
                                        try {
                                            new Prefs(getApplicationContext()).setString(key, jsonObject.getString(key));
                                        } catch (Exception e) {
                                        }
                                    }

                                    try {
                                        new Prefs(getApplicationContext()).setString("version", jsonObject.getString("version"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        new Prefs(getApplicationContext()).setString("link", jsonObject.getString("link"));
                                    } catch (Exception e) {
                                    }

                                    try {
                                        // "notice_des" again lands under "notice".
                                        new Prefs(getApplicationContext()).setString("notice", jsonObject.getString("notice_des"));
                                    } catch (Exception e) {
                                    }

                                    try {
                                        new Prefs(getApplicationContext()).setString("player", jsonObject.getString("player"));
                                    } catch (Exception e) {
                                    }

                                    try {
                                        // Same "ads" key as the first pass, independent of the ads
                                        // resource string.
                                        new Prefs(getApplicationContext()).setString("ads", jsonObject.getString("ads"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        new Prefs(getApplicationContext()).setString("sharedm", jsonObject.getString("sharedm"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        new Prefs(getApplicationContext()).setString("page", jsonObject.getString("page"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        new Prefs(getApplicationContext()).setString("youtube", jsonObject.getString("youtube"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        new Prefs(getApplicationContext()).setString("studio", jsonObject.getString("studio"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        new Prefs(getApplicationContext()).setString("sub_key", jsonObject.getString("sub_key"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        new Prefs(getApplicationContext()).setString("showpro", jsonObject.getString("showpro"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        new Prefs(getApplicationContext()).setString("key_chanel", jsonObject.getString("key_chanel"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        new Prefs(getApplicationContext()).setString("play_key", jsonObject.getString("play_key"));
                                    } catch (Exception e) {
                                    }

                                    // Routing is identical to the first pass: any "themes" value
                                    // outside "0", "1" and "2" leaves the splash on screen.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            BuyPro.Build(getApplicationContext());
                                            String theme = new Prefs(getApplicationContext()).getString("themes", "0");
                                            switch (theme) {
                                                case "0":
                                                    Intent intent = new Intent(getApplicationContext(), SelectThemes.class);
                                                    startActivity(intent);
                                                    finish();
                                                    break;
                                                case "1":
                                                    Intent intentTheme1 = new Intent(getApplicationContext(), MainActivity.class);
                                                    startActivity(intentTheme1);
                                                    finish();
                                                    break;
                                                case "2":
                                                    Intent intentTheme2 = new Intent(getApplicationContext(), HomeActivity.class);
                                                    startActivity(intentTheme2);
                                                    finish();
                                                    break;
                                            }
                                        }
                                    });

                                } catch (Exception e) {
                                    // Decryption or parse failure on the retry gives the same
                                    // toast as the first pass.
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(SplashActivity.this, "Can't connect to server , please restart this app !", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail() {
                                // Both attempts have failed at this point. The toast is shown on
                                // the UI thread and nothing is opened.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(SplashActivity.this, "Can't connect to server , please restart this app !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation follows the isTablet resource: landscape on tablets and portrait otherwise.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_splash);
        try {
            // Opens a writable database and calls onCreate directly, so table setup runs on every
            // launch rather than only when SQLiteOpenHelper creates the file.
            DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            databaseHelper.onCreate(db);
            databaseHelper.close();
        } catch (Exception e) {
        }
        // The config load starts only after the database step has finished or failed.
        LoadConfig();
    }
}
