/*
 * Shows a non-cancelable list dialog in one of two modes and turns a tap into playback. showDialog
 * stores server ids and ShowEp stores episode titles and slugs; both then build the same dialog
 * and call populate, which picks the mode by whether serverIds is null. A server tap either
 * launches a configured external player package or hands the id to the caller's Callback. An
 * episode tap fetches that episode's link over the network and opens WatchActivity with it. The
 * Activity, RecyclerView and mode lists are instance fields set by the show methods, so populate
 * can only run after one of them.
 */
package com.facebook.ads.d;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.a.DataUtil;
import com.facebook.ads.a.Prefs;
import com.facebook.ads.a.RequestUtil;
import com.facebook.ads.a.StringCipher;
import com.facebook.ads.b.WatchActivity;
import com.facebook.ads.c.EpisodeApdater;
import com.facebook.ads.c.StreamAdapter;
import com.facebook.ads.m.CategoryModel;
import com.facebook.ads.m.Constant;
import com.facebook.ads.m.Episode;
import com.lion.flix.R;

import java.util.ArrayList;

public class StreamDialog {
    private Activity activity;
    /**
     * Set only by showDialog; populate treats null as episode mode, so an instance that never had
     * showDialog called lists episodes.
     */
    private ArrayList<String> serverIds;
    /**
     * Rows built from serverIds; populate adds to this list without clearing it first.
     */
    private ArrayList<CategoryModel> serverModels = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView closeButton;
    /**
     * Fills the dialog's RecyclerView with either one vertical row per server id or a three-column
     * grid of episodes. callback is used only in server mode, when no external player is
     * configured.
     */
    private void populate(final Callback callback) {
        if (serverIds != null) {
            for (int i = 0; i < serverIds.size(); i++) {
                CategoryModel serverModel = new CategoryModel();
                serverModel.setId(serverIds.get(i));
                // Titles are numbered from one, so three ids give Server Stream 1, Server Stream 2
                // and Server Stream 3; the raw id is kept as the item id and later passed on as
                // the playback link.
                serverModel.setTitle("Server Stream " + (i + 1));
                serverModels.add(serverModel);
            }
            // Adapter setup is posted to the UI thread; Activity.runOnUiThread runs it at once
            // when the caller is already on that thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (serverModels != null) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        StreamAdapter streamAdapter = new StreamAdapter(activity.getApplicationContext(), serverModels, new StreamAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(CategoryModel item) {

                                // An external player package is configured: hand the link over to it
                                if (new Prefs(activity.getApplicationContext()).getString("player", "").length() > 1) {
                                    PackageManager pm = activity.getPackageManager();
                                    String packagename = new Prefs(activity.getApplicationContext()).getString("player", "");
                                    boolean app_installed = isPackageInstalled(packagename, pm);
                                    if (app_installed) {
                                        Intent sendIntent = new Intent();
                                        // Explicit component: the target is the package name plus
                                        // .PlayerWatchActivity, so a player app must declare an
                                        // activity with exactly that class name. It receives the
                                        // server id as link and this app's package name as
                                        // packagename.
                                        sendIntent.setComponent(new ComponentName(packagename,
                                                packagename + ".PlayerWatchActivity"));
                                        sendIntent.putExtra("link", item.getId());
                                        sendIntent.putExtra("packagename", activity.getPackageName());
                                        // NEW_TASK starts the other app's activity in its own task
                                        // rather than on this app's stack.
                                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(sendIntent);
                                    } else {
                                        // When the stored package is not installed, InstallPackage
                                        // shows its dialog for that name and nothing is launched.
                                        new InstallPackage().showDialog(activity, packagename);
                                    }
                                } else {
                                    // Reached when the player preference is empty or one character
                                    // long; the caller decides how to play the server id.
                                    callback.Play(item.getId());
                                }

                            }
                        });
                        streamAdapter.notifyDataSetChanged();
                        recyclerView.setAdapter(streamAdapter);
                        recyclerView.setHasFixedSize(true);
                    }
                }
            });

        } else {
            ArrayList<Episode> episodes = new ArrayList<>();
            // Titles and slugs are paired by index, so slugs must hold at least as many entries as
            // titles or get throws IndexOutOfBoundsException; extra slugs are ignored.
            for (int i = 0; i < episodeTitles.size(); i++) {
                Episode episode = new Episode();
                episode.setTitle(episodeTitles.get(i));
                episode.setSlug(episodeSlugs.get(i));
                episodes.add(episode);
            }
            // The base URL comes from the domain preference, with a built-in default when none is
            // stored; it is read once per populate call, so a change applies from the next dialog.
            final String domain = new Prefs(activity).getString("domain", "https://media-host.example/");
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            EpisodeApdater episodeApdater = new EpisodeApdater(activity, episodes, new EpisodeApdater.OnItemClickListener() {
                @Override
                public void onItemClick(Episode item) {

                    Toast.makeText(activity, "Getting server...", Toast.LENGTH_SHORT).show();
                    // The URL is domain, then Constant.getEpisode, then the slug, then a count of
                    // 15; each tap issues a fresh request.
                    new RequestUtil().Get(domain + Constant.getEpisode + item.getSlug() + "&count=15", new RequestUtil.CallbackRequest() {
                        @Override
                        public void onSuccess(String result) {
                            try {

                                String json;

                                // Only the exact string "1" routes the body through StringCipher.in with
                                // Constant.getdev. Any other value parses the body as received.
                                if (new Prefs(activity).getString("encode", "0").equals("1")) {
                                    json = StringCipher.in(Constant.getdev, result);
                                } else {
                                    json = result;
                                }
                                // DataUtil.getEpidose extracts the link from the decoded body; it
                                // is kept in a field so the posted Runnable can read it.
                                episodeLink = new DataUtil().getEpidose(json);
                                // A null or one-character link counts as no server; an empty
                                // string, for example, shows the error toast and launches nothing.
                                if (episodeLink == null || episodeLink.length()<=1) {
                                    Toast.makeText(activity, "Cant get server ", Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        // The launch is posted so WatchActivity starts from the UI
                                        // thread whichever thread delivers onSuccess.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(activity,
                                                        WatchActivity.class);
                                                intent.putExtra("link", episodeLink);
                                                activity.startActivity(intent);
                                            }
                                        });
                                    } catch (Exception e) {
                                        Toast.makeText(activity, "Cant get server ", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                // Any decode or parse failure ends in the same toast as a missing
                                // link.
                                Toast.makeText(activity, "Cant get server ", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFail() {
                            // A failed request shows the same message as an empty link, so the
                            // user sees no difference between the two.
                            Toast.makeText(activity, "Cant get server ", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            episodeApdater.notifyDataSetChanged();
            recyclerView.setAdapter(episodeApdater);
            recyclerView.setHasFixedSize(true);
            // With nested scrolling off, the grid does not scroll on its own inside a scrolling
            // parent.
            recyclerView.setNestedScrollingEnabled(false);
        }


    }

    /**
     * Set by ShowEp; populate reads these only when serverIds is null.
     */
    private ArrayList<String> episodeTitles = new ArrayList<>();
    private ArrayList<String> episodeSlugs = new ArrayList<>();
    /**
     * Last link fetched by an episode tap; read later by the Runnable that starts WatchActivity.
     */
    private String episodeLink = null;

    /**
     * Episode-mode entry: stores the lists, then builds and shows the dialog. callback is passed
     * on, but only server mode ever calls it.
     */
    public void ShowEp(Activity activity, ArrayList<String> title, ArrayList<String> slugs, Callback callback) {
        this.activity = activity;
        this.episodeTitles = title;
        this.episodeSlugs = slugs;
        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do nothing; the close button is the
        // only way out.
        d.setCancelable(false);
        d.setContentView(R.layout.layout_stream_dialog);
        // Views are looked up before populate, which needs recyclerView.
        recyclerView = d.findViewById(R.id.rcStream);
        closeButton = d.findViewById(R.id.btnCloseStream);
        populate(callback);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Server-mode entry: builds the same dialog as ShowEp, but setting serverIds first makes
     * populate build server rows.
     */
    public void showDialog(Activity activity, ArrayList<String> serverIds, final Callback callback) {
        this.activity = activity;
        this.serverIds = serverIds;
        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(false);
        d.setContentView(R.layout.layout_stream_dialog);
        recyclerView = d.findViewById(R.id.rcStream);
        closeButton = d.findViewById(R.id.btnCloseStream);
        populate(callback);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false;
     * flags are 0 since only existence matters.
     */
    private static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Receives a server id when no external player is configured; the implementer decides how to
     * play it.
     */
    public interface Callback {
        void Play(String url);
    }
}
