/*
 * Robolectric tests for paged lists. They cover category and tv show lists in QuerryActivity, the
 * recent movies, tv, trend and studio tabs inside HomeActivity, row recycling in both movie
 * adapters, and the catalogue NoAuthorActivity shows. fragment reaches a tab by walking
 * HomeActivity's fragment tree, nested child managers included, until a fragment of the wanted
 * class has a view. Lists fill after the screen opens, so counts are mostly awaited before exact
 * texts are checked against the backend fixture data.
 */
package com.lion.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.b.HomeActivity;
import com.facebook.ads.b.MainActivity;
import com.facebook.ads.b.NoAuthorActivity;
import com.facebook.ads.b.QuerryActivity;
import com.facebook.ads.c.MoviesAdapter;
import com.facebook.ads.c.MoviesAdapterAds;
import com.facebook.ads.f.DiscoverFragment;
import com.facebook.ads.f.MovFragment;
import com.facebook.ads.f.MoviesFragment;
import com.facebook.ads.f.StudioFragment;
import com.facebook.ads.f.TvFragment;
import com.facebook.ads.f.YoutubeFragment;
import com.facebook.ads.m.MoviesModel;
import com.facebook.ads.v.MoviesViews;
import com.facebook.ads.v.NativeExpressViews;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListsTest extends AppCase {

    private View openList(Intent intent) throws Exception {
        launch();
        return open(QuerryActivity.class, intent).getWindow().getDecorView();
    }

    @Test
    public void aCategoryIsPagedAndATappedPageLoads() throws Exception {
        // The action category holds 13 posts, which is the count Main's action row shows. At 12 a
        // page that makes 12 plus 1, so the first page shows 12 items and Pages (1/2). The heading
        // shows the id upper-cased.
        View screen = openList(new Intent(app, QuerryActivity.class).putExtra("id", "action"));
        await(() -> items(screen, R.id.rcMovie) == 12);
        assertEquals("Pages (1/2)", text(screen, R.id.tvPager));
        assertEquals("ACTION", text(screen, R.id.tvSearch));

        // Tapping pager position 1 loads the second page: 1 item and Pages (2/2).
        tap(screen, R.id.rcPager, 1);
        await(() -> items(screen, R.id.rcMovie) == 1);
        assertEquals("Pages (2/2)", text(screen, R.id.tvPager));
    }

    @Test
    public void theTvShowPathListsTvShows() throws Exception {
        // The tvshow type switches the request from posts to post_type=tvshows, still 12 a page.
        View screen = openList(new Intent(app, QuerryActivity.class).putExtra("id", "tvShow").putExtra("type", "tvshow"));
        await(() -> items(screen, R.id.rcMovie) == 3);
        assertTrue(backend.log.contains("/?json=get_recent_posts&post_type=tvshows&count=12&page=1"));
    }

    /**
     * The walk is breadth-first over one growing list. It returns null until a matching fragment
     * has its view, and await is handed that supplier and its result is returned.
     */
    private <F extends Fragment> F fragment(HomeActivity home, Class<F> type) throws Exception {
        return await(() -> {
            // The fragments are copied into a list the loop owns, so that child fragments can be
            // appended to it. The index loop re-reads size, so it also visits the appended ones.
            List<Fragment> all = new ArrayList<>(home.getSupportFragmentManager().getFragments());
            for (int i = 0; i < all.size(); i++) {
                Fragment fragment = all.get(i);
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    return type.cast(fragment);
                }
                // Only added fragments have their child managers read, so fragments not added to
                // the activity are skipped.
                if (fragment.isAdded()) {
                    all.addAll(fragment.getChildFragmentManager().getFragments());
                }
            }
            return null;
        });
    }

    @Test
    public void theMovieTabsShowTheirPagesAgainWhenRebuilt() throws Exception {
        launch();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        Fragment movies = manager.findFragmentByTag(MoviesFragment.FRAGMENT_TAG);
        // Detaching and attaching with commitNow tears down the fragment's view and builds a new
        // one at once. The new ViewPager must then fill its pages again, which rcRequest appearing
        // shows.
        manager.beginTransaction().detach(movies).commitNow();
        manager.beginTransaction().attach(movies).commitNow();
        ViewPager pages = movies.getView().findViewById(R.id.pager);
        await(() -> pages.findViewById(R.id.rcRequest) != null);

        // Turned, the screen keeps one fragment a tab.
        HomeActivity home = controller.recreate().get();
        // After recreate, each container holds one child, so a rebuilt activity adds no second
        // fragment next to the restored one.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.layout_content)).getChildCount());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.layout_about)).getChildCount());
        // The pager is looked up inside the condition, because recreate gives a new activity with
        // new views.
        await(() -> home.findViewById(R.id.pager).findViewById(R.id.rcRequest) != null);
    }

    @Test
    public void recentMoviesAndTvShowsHaveAnAdSlotBeforeEveryNinthPost() throws Exception {
        launch();
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        ViewPager tabs = home.findViewById(R.id.pager);

        View movies = fragment(home, MovFragment.class).getView();
        // The 16 counted items include the ad slots, since adapter position 0 is itself a slot and
        // not a post.
        await(() -> items(movies, R.id.rcMovies) == 16);
        assertEquals("Pages (1/1)", text(movies, R.id.tvPager));
        assertEquals(View.GONE, movies.findViewById(R.id.layout_load).getVisibility());
        // The holder for position 0 exists only after layout, so it is awaited before its first
        // child is checked for NativeExpressViews.
        View slot = await(() -> ((RecyclerView) movies.findViewById(R.id.rcMovies)).findViewHolderForAdapterPosition(0)).itemView;
        assertTrue(((ViewGroup) slot.findViewById(R.id.layout_item)).getChildAt(0) instanceof NativeExpressViews);

        // Page 2 of the movie tabs holds TvFragment.
        tabs.setCurrentItem(2);
        View shows = fragment(home, TvFragment.class).getView();
        await(() -> items(shows, R.id.rcMovies) == 4);
        assertEquals("Pages (1/1)", text(shows, R.id.tvPager));
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnItem() throws Exception {
        // A bare Activity hosts the lists, so the adapters are checked apart from any app screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<MoviesModel> movies = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            MoviesModel movie = new MoviesModel();
            // i values 0, 10 and 20 get id -1, and the check below skips those rows. Odd i gets HD
            // and even i gets no quality. For example, row 5 must show Movie 5 with tvEpisode
            // VISIBLE, and row 4 must show it GONE.
            movie.setId(i % 10 == 0 ? "-1" : String.valueOf(i));
            movie.setType("post");
            movie.setTitle("Movie " + i);
            movie.setQuality(i % 2 == 1 ? "HD" : null);
            movies.add(movie);
        }
        // Both adapters get the same 30 models, so they are held to the same row rules.
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(new MoviesAdapter(screen, movies), new MoviesAdapterAds(screen, movies))) {
            RecyclerView list = new RecyclerView(screen);
            list.setLayoutManager(new LinearLayoutManager(screen));
            // A view cache of 0 sends every row that leaves the screen to the pool, so rows that
            // scroll in are rebound from recycled holders.
            list.setItemViewCacheSize(0);
            // A 600 px list scrolled 150 px twenty times moves 3000 px. Any holder that keeps a
            // title or quality visibility from its previous item then fails the check.
            screen.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
            list.setAdapter(adapter);
            for (int step = 0; step < 20; step++) {
                list.scrollBy(0, 150);
                // Idling the main looper runs the layout and binding work the scroll posted before
                // the children are read.
                shadowOf(Looper.getMainLooper()).idle();
                for (int c = 0; c < list.getChildCount(); c++) {
                    View row = list.getChildAt(c);
                    MoviesModel movie = movies.get(list.getChildAdapterPosition(row));
                    if (!movie.getId().equals("-1")) {
                        assertEquals(movie.getTitle(), text(row, R.id.tvTitle));
                        assertEquals(movie.getQuality() == null ? View.GONE : View.VISIBLE, row.findViewById(R.id.tvEpisode).getVisibility());
                    }
                }
            }
        }
    }

    @Test
    public void trendsArePagedAndOpenFacebookOrYoutube() throws Exception {
        launch();
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Both trend fragments are found without switching tabs, and both lists are awaited
        // together.
        View facebook = fragment(home, DiscoverFragment.class).getView();
        View youtube = fragment(home, YoutubeFragment.class).getView();
        await(() -> items(facebook, R.id.rcData) == 4 && items(youtube, R.id.rcData) == 4);
        assertEquals("Pages (1/1)", text(facebook, R.id.tvPager));
        assertEquals("Pages (1/1)", text(youtube, R.id.tvPager));

        ((ViewGroup) home.findViewById(R.id.mentBottom)).getChildAt(1).performClick();
        tap(facebook, R.id.rcData, 0);
        assertEquals("https://www.facebook.com/watch/?v=10150000000", nextStarted().getDataString());
        ((ViewGroup) home.findViewById(R.id.mentBottom)).getChildAt(2).performClick();
        tap(youtube, R.id.rcData, 1);
        // A YouTube item opens the vnd.youtube scheme with the video id rather than a web page.
        assertEquals("vnd.youtube:ytvideo1", nextStarted().getDataString());
    }

    @Test
    public void studiosGetOneRowEach() throws Exception {
        launch();
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(4);
        LinearLayout rows = fragment(home, StudioFragment.class).getView().findViewById(R.id.layout_studio);

        int count = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof MoviesViews) {
                count++;
            }
        }
        // Two studios give two MoviesViews rows. They sit at child 0 and child 2, so one other
        // view lies between them.
        assertEquals(2, count);
        assertEquals("MARVEL", text(rows.getChildAt(0), R.id.tvTitle));
        await(() -> items(rows.getChildAt(0), R.id.rcMovie) == 2);
        assertEquals("PIXAR", text(rows.getChildAt(2), R.id.tvTitle));
        await(() -> items(rows.getChildAt(2), R.id.rcMovie) == 3);
    }

    @Test
    public void theUnauthorisedCatalogueListsChinaAndForwardsOnceThePlayerIsInstalled() throws Exception {
        // encode set to 1 and a player package make NoAuthorActivity show its own catalogue and an
        // install button.
        backend.config().put("encode", "1").put("player", "com.lion.player");
        launch();
        ActivityController<NoAuthorActivity> controller = Robolectric.buildActivity(NoAuthorActivity.class).setup();
        View screen = controller.get().getWindow().getDecorView();
        await(() -> items(screen, R.id.rcMovie) == 3);
        assertEquals("Pages (1/1)", text(screen, R.id.tvPager));

        screen.findViewById(R.id.btnInstallAD).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.lion.player", nextStarted().getDataString());

        PackageInfo player = new PackageInfo();
        player.packageName = "com.lion.player";
        shadowOf(app.getPackageManager()).installPackage(player);
        // After the package is installed, only the pause and resume cycle makes the screen forward
        // to MainActivity and finish; no new Intent reaches it.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
