/*
 * Robolectric tests for the title detail screen and the web player. Each test opens a list or
 * DetailActivity with an Intent and acts on its buttons and on the dialogs they show. It then
 * checks the next started Intent, the rows stored in DatabaseHelper, or the backend's request log.
 * openFirstOf follows the same route the app takes from a category list to a detail page, and
 * dialogList reaches the server list inside the newest dialog. Expected values such as post 101,
 * titled Iron Orbit, come from the backend fixture data.
 */
package com.lion.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.facebook.ads.a.DatabaseHelper;
import com.facebook.ads.a.Prefs;
import com.facebook.ads.b.DetailActivity;
import com.facebook.ads.b.QuerryActivity;
import com.facebook.ads.b.WatchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class DetailTest extends AppCase {

    /** Opens a list as the app does and taps its first item, which opens DetailActivity. */
    private DetailActivity openFirstOf(Intent list) throws Exception {
        // launch runs the start path, which StartTest shows stores the fetched config in Prefs,
        // before any screen here reads it.
        launch();
        View screen = open(QuerryActivity.class, list).getWindow().getDecorView();
        tap(screen, R.id.rcMovie, 0);
        // The detail Intent is the one the list itself started, so it carries exactly the extras
        // the list puts in for its first item.
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        return open(DetailActivity.class, detail);
    }

    /**
     * Callers pass the parent of this list to items and tap, which take a root view and find the
     * list under it by id.
     */
    private static View dialogList() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.rcStream);
    }

    @Test
    public void aMovieIsRecordedFavouritedAndPlayedFromItsServerList() throws Exception {
        DetailActivity detail = openFirstOf(new Intent(app, QuerryActivity.class).putExtra("id", "action"));
        DatabaseHelper db = new DatabaseHelper(app);
        // History is checked right after opening, with no await, so opening the detail screen
        // writes the history row at once.
        assertEquals("Iron Orbit", db.GetHistory(30).get(0).getTitle());

        detail.findViewById(R.id.btnFavorite).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("101", db.GetFavorite().get(0).getId());
        db.close();

        // Play opens the server dialog and servers may arrive later, so the count of 2 is awaited.
        // Position 1 gives embed/101/2, and position 0 gives embed/101/1 in the external-player
        // test, so position n maps to the path ending in n+1.
        detail.findViewById(R.id.btnPlay).performClick();
        await(() -> items((View) dialogList().getParent(), R.id.rcStream) == 2);
        tap((View) dialogList().getParent(), R.id.rcStream, 1);
        Intent watch = nextStarted();
        assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("https://stream.example/embed/101/2", watch.getStringExtra("link"));
    }

    @Test
    public void aTvShowListsItsEpisodesAndPlaysTheFetchedOne() throws Exception {
        // The tvshow type makes the list hold tv shows, so the play dialog lists episodes instead
        // of servers.
        DetailActivity detail = openFirstOf(new Intent(app, QuerryActivity.class).putExtra("id", "tvShow").putExtra("type", "tvshow"));
        detail.findViewById(R.id.btnPlay).performClick();
        await(() -> items((View) dialogList().getParent(), R.id.rcStream) == 3);
        tap((View) dialogList().getParent(), R.id.rcStream, 0);

        Intent watch = nextStarted();
        // The episode is fetched by its slug only when tapped, and the link handed to the player
        // comes from that answer.
        assertTrue(backend.log.contains("/?json=get_post&post_type=episodes&slug=harbor-1x1&count=15"));
        assertEquals("https://stream.example/episode/harbor-1x1", watch.getStringExtra("link"));

        // Once player_0_embed_player is removed from the second episode's custom fields, that
        // episode has no server. The expected toast keeps its trailing space, because equals must
        // match it exactly.
        backend.data.getJSONArray("episodes").getJSONObject(1).getJSONObject("custom_fields").remove("player_0_embed_player");
        tap((View) dialogList().getParent(), R.id.rcStream, 1);
        await(() -> "Cant get server ".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutAServerListThePostIsFetched() throws Exception {
        launch();
        // DetailActivity is opened with only an id and a title and no server list in the Intent,
        // so it must fetch the post by id itself.
        DetailActivity detail = open(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("id", "102").putExtra("title", "Silent Harbor"));
        await(() -> backend.log.contains("/?json=get_post&post_id=102"));
        // The Play click is repeated inside the condition because the fetched post may not have
        // arrived at the first click; the condition holds once a dialog exists.
        await(() -> {
            detail.findViewById(R.id.btnPlay).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        await(() -> items((View) dialogList().getParent(), R.id.rcStream) == 2);
    }

    @Test
    public void anExternalPlayerGetsTheLinkOrIsOfferedForInstall() throws Exception {
        // A player package in the config sends links to that external app instead of
        // WatchActivity.
        backend.config().put("player", "com.lion.player");
        DetailActivity detail = openFirstOf(new Intent(app, QuerryActivity.class).putExtra("id", "action"));
        detail.findViewById(R.id.btnPlay).performClick();
        Dialog servers = ShadowDialog.getLatestDialog();
        View serverList = servers.findViewById(R.id.rcStream);

        // The player is not installed yet, so tapping a server opens a second dialog rather than a
        // player.
        tap((View) serverList.getParent(), R.id.rcStream, 0);
        Dialog install = ShadowDialog.getLatestDialog();
        assertNotSame(servers, install);
        install.findViewById(R.id.btn_dialog).performClick();
        // The install dialog's button opens the store page for the configured package.
        assertEquals("https://play.google.com/store/apps/details?id=com.lion.player", nextStarted().getDataString());

        PackageInfo player = new PackageInfo();
        player.packageName = "com.lion.player";
        shadowOf(app.getPackageManager()).installPackage(player);
        // The same server list is tapped again after the package is installed, and the link now
        // goes to the player's PlayerWatchActivity.
        tap((View) serverList.getParent(), R.id.rcStream, 0);
        Intent play = nextStarted();
        assertEquals("com.lion.player.PlayerWatchActivity", play.getComponent().getClassName());
        assertEquals("https://stream.example/embed/101/1", play.getStringExtra("link"));
    }

    @Test
    public void theWebPlayerLoadsTheLinkPausesAndGoesFullscreen() throws Exception {
        // vip is set before the screen opens; with it set, the loaded URL is the link extra
        // followed by &e=a/.
        new Prefs(app).setBoolean("vip", true);
        WatchActivity watch = open(WatchActivity.class, new Intent(app, WatchActivity.class).putExtra("link", "https://stream.example/embed/101/1"));
        ShadowWebView web = shadowOf((WebView) watch.findViewById(R.id.webView));
        assertEquals("https://stream.example/embed/101/1&e=a/", web.getLastLoadedUrl());

        // Pause toggles: the first click pauses the WebView without resuming it, and the second
        // click resumes it.
        watch.findViewById(R.id.btnPause).performClick();
        assertTrue(web.wasOnPauseCalled());
        assertFalse(web.wasOnResumeCalled());
        watch.findViewById(R.id.btnPause).performClick();
        assertTrue(web.wasOnResumeCalled());

        WebChromeClient chrome = web.getWebChromeClient();
        // Showing a custom view stands for the page's video going fullscreen; the empty callback
        // is enough for this check.
        chrome.onShowCustomView(new View(watch), () -> { });
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Masking with both flags checks that fullscreen and keep-screen-on are both set and
        // ignores any other window flags.
        assertEquals(flags, watch.getWindow().getAttributes().flags & flags);
        assertEquals(1, ((ViewGroup) watch.findViewById(R.id.videoLayout)).getChildCount());
        // Hiding the custom view clears both flags and shows nonVideoLayout again.
        chrome.onHideCustomView();
        assertEquals(0, watch.getWindow().getAttributes().flags & flags);
        assertEquals(View.VISIBLE, watch.findViewById(R.id.nonVideoLayout).getVisibility());
    }
}
