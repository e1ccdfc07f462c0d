/*
 * Robolectric tests for the two home screens, MainActivity and HomeActivity. They cover Main's
 * carousel, genres and rows, how the fetched config gates either home, HomeActivity's bottom bar
 * and back handling, and searching from both. openHome runs launch before opening the given home
 * with a plain Intent, so every call starts from the state the start path leaves. The expected
 * counts and texts come from the backend fixture data.
 */
package com.lion.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.a.Prefs;
import com.facebook.ads.b.HomeActivity;
import com.facebook.ads.b.MainActivity;
import com.facebook.ads.b.NoAuthorActivity;
import com.facebook.ads.b.ProActivity;
import com.facebook.ads.b.ProfilesActivity;
import com.facebook.ads.b.QuerryActivity;
import com.facebook.ads.m.Constant;
import com.facebook.ads.v.MoviesViews;
import com.tmall.ultraviewpager.UltraViewPagerAdapter;
import com.tmall.ultraviewpager.UltraViewPagerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppCase {

    private <A extends Activity> A openHome(Class<A> home) throws Exception {
        launch();
        return open(home, new Intent(app, home));
    }

    @Test
    public void mainShowsTheCarouselGenresRowsAndNotice() throws Exception {
        MainActivity main = openHome(MainActivity.class);
        UltraViewPagerView pager = main.findViewById(R.id.ultraViewpager);

        // The adapter is set only once the carousel data is in. getRealCount counts the underlying
        // slides, which gives 5 here.
        await(() -> pager.getAdapter() != null);
        assertEquals(5, ((UltraViewPagerAdapter) pager.getAdapter()).getRealCount());
        // No dialog was shown, so with the default fixture config Main opens neither an update
        // prompt nor any other dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnWatch).getVisibility());
        pager.setCurrentItem(1, true);
        ViewGroup column = (ViewGroup) pager.getParent();
        // The slide title is the view just after the pager in its parent. Moving to slide 1 shows
        // Silent Harbor, and Watch then starts a screen with id 102, so Watch follows the current
        // slide.
        TextView title = (TextView) column.getChildAt(column.indexOfChild(pager) + 1);
        assertEquals("Silent Harbor", title.getText().toString());
        main.findViewById(R.id.btnWatch).performClick();
        assertEquals("102", nextStarted().getStringExtra("id"));
        main.findViewById(R.id.btnProfiles).performClick();
        assertEquals(ProfilesActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Genres are counted without waiting, because they are present as soon as Main opens; the
        // action and recent tv rows fill later and are awaited.
        assertEquals(22, items(main.getWindow().getDecorView(), R.id.rcGenres));
        await(() -> items(main.findViewById(R.id.rcAction), R.id.rcMovie) == 13);
        await(() -> items(main.findViewById(R.id.tvShowRecent), R.id.rcMovie) == 3);
        View screen = main.getWindow().getDecorView();
        // Notice and link texts come from the config, which StartTest shows is stored in Prefs by
        // the start path.
        assertEquals("New movies are added every day.", text(screen, R.id.tvNotice));
        assertEquals("Follow us for new releases", text(screen, R.id.tvLink));
    }

    @Test
    public void aRowWhoseAnswerCannotBeReadReportsOnlyAFailure() throws Exception {
        MainActivity main = openHome(MainActivity.class);
        // This address answers with JSON that holds no posts.
        new Prefs(app).setString("domain", backend.url + "film-request/");
        // Every callback appends to calls. The exact one-element list fails if success was
        // reported at all by the time of the check, or if fail was reported twice.
        List<String> calls = new ArrayList<>();
        ((MoviesViews) main.findViewById(R.id.rcAction)).Load(main, "action", "Action movies", new MoviesViews.Callback() {
            public void onSuccess() {
                calls.add("success");
            }

            public void onFail() {
                calls.add("fail");
            }
        });
        await(() -> !calls.isEmpty());
        assertEquals(Arrays.asList("fail"), calls);
    }

    @Test
    public void theConfigGatesBothHomes() throws Exception {
        // A package name in the config that differs from the app's own sends either home to
        // NoAuthorActivity.
        backend.config().put("packagename", "com.other.app");
        openHome(MainActivity.class);
        assertEquals(NoAuthorActivity.class.getName(), nextStarted().getComponent().getClassName());
        openHome(HomeActivity.class);
        assertEquals(NoAuthorActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Each openHome runs launch again, so the edited config applies. A matching package with
        // version 2.0 makes Main show an update dialog whose button opens the config's link.
        backend.config().put("packagename", "com.lion.flix").put("version", "2.0");
        openHome(MainActivity.class);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.findViewById(R.id.btn_dialog).performClick();
        assertEquals(backend.config().getString("link"), nextStarted().getDataString());

        // With version 1.0 and showpro set to 1, HomeActivity starts ProActivity instead.
        backend.config().put("version", "1.0").put("showpro", "1");
        openHome(HomeActivity.class);
        assertEquals(ProActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void eachBottomBarItemShowsItsOwnTab() throws Exception {
        HomeActivity home = openHome(HomeActivity.class);
        // The tab layouts are listed in the order of the bar's children, so bar child i must show
        // tabs[i]. For example, clicking child 2 leaves only layout_ytb VISIBLE and the other four
        // GONE.
        int[] tabs = {R.id.layout_content, R.id.layout_discover, R.id.layout_ytb, R.id.layout_profile, R.id.layout_about};
        ViewGroup bar = home.findViewById(R.id.mentBottom);
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(i).performClick();
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, home.findViewById(tabs[j]).getVisibility());
            }
        }
        await(() -> true);
        // The movie tabs are 5 with Studio at index 4, which is the page ListsTest selects to
        // reach StudioFragment.
        TabLayout movieTabs = home.findViewById(R.id.tablayout);
        assertEquals(5, movieTabs.getTabCount());
        assertEquals("Studio", movieTabs.getTabAt(4).getText().toString());

        // The first back press only toasts and keeps the activity open; the second one finishes
        // it.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aSearchListsTheMatchingPosts() throws Exception {
        HomeActivity home = openHome(HomeActivity.class);
        ((SearchView) home.findViewById(R.id.svText)).setQuery("orbit", true);
        Intent search = nextStarted();
        assertEquals(Constant.getSearch, search.getStringExtra("url"));
        assertEquals("orbit", search.getStringExtra("id"));

        // Main is opened without another launch, reusing the state left by the launch in openHome.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // Only Night Hollow holds the phrase; its first word alone would list Mumbai Lights too.
        ((SearchView) main.findViewById(R.id.svText)).setQuery("ight hollow", true);
        QuerryActivity results = open(QuerryActivity.class, nextStarted());
        // The count is awaited as non-zero and then required to be exactly 1. The request log
        // shows the space sent as %20 with count=12 and page=1.
        await(() -> items(results.getWindow().getDecorView(), R.id.rcMovie) > 0);
        assertEquals(1, items(results.getWindow().getDecorView(), R.id.rcMovie));
        assertTrue(backend.log.contains("/?json=get_search_results&search=ight%20hollow&count=12&page=1"));

        ((SearchView) main.findViewById(R.id.svText)).setQuery("nothing-like-this", true);
        open(QuerryActivity.class, nextStarted());
        // When nothing matches, the results screen toasts the fixed text with the query appended.
        await(() -> ("No movies !nothing-like-this").equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
