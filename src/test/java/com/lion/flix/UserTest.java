package com.lion.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.facebook.ads.a.DatabaseHelper;
import com.facebook.ads.a.Prefs;
import com.facebook.ads.b.FavoriteActivity;
import com.facebook.ads.b.HomeActivity;
import com.facebook.ads.b.MainActivity;
import com.facebook.ads.b.ProActivity;
import com.facebook.ads.b.ProfilesActivity;
import com.facebook.ads.b.SettingActivity;
import com.facebook.ads.m.MoviesModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserTest extends AppCase {

    private void store(String table, String... ids) {
        DatabaseHelper db = new DatabaseHelper(app);
        for (String id : ids) {
            MoviesModel movie = new MoviesModel();
            movie.setId(id);
            movie.setTitle("Movie " + id);
            movie.setType("post");
            if (table.equals("favorite")) {
                db.AddFavorite(movie);
            } else {
                db.AddHistory(movie);
            }
        }
        db.close();
    }

    @Test
    public void withoutFavouritesTheUserIsTold() {
        open(FavoriteActivity.class, new Intent(app, FavoriteActivity.class));
        assertEquals("No Movie Favorite !", ShadowToast.getTextOfLatestToast());
        open(ProfilesActivity.class, new Intent(app, ProfilesActivity.class));
    }

    @Test
    public void storedFavouritesAndHistoryShowEverywhere() throws Exception {
        store("favorite", "1", "2");
        store("history", "3", "4", "5");

        View favourites = open(FavoriteActivity.class, new Intent(app, FavoriteActivity.class)).getWindow().getDecorView();
        assertEquals(2, items(favourites, R.id.rcMovie));

        View profiles = open(ProfilesActivity.class, new Intent(app, ProfilesActivity.class)).getWindow().getDecorView();
        assertEquals(2, items(profiles, R.id.rcFavorite));
        assertEquals(3, items(profiles, R.id.rcHistory));
        profiles.findViewById(R.id.btnMoreFavorite).performClick();
        assertEquals(FavoriteActivity.class.getName(), nextStarted().getComponent().getClassName());

        launch();
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        View user = home.findViewById(R.id.layout_profile);
        await(() -> user.findViewById(R.id.rcHistory) != null);
        assertEquals(2, items(user, R.id.rcFavorite));
        assertEquals(3, items(user, R.id.rcHistory));
        user.findViewById(R.id.btnMoreFavorite).performClick();
        assertEquals(FavoriteActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void upgradeAsksBillingAndTheUserStaysUnpaidAndCancelCloses() throws Exception {
        backend.config().put("showpro", "1");
        launch();
        open(MainActivity.class, new Intent(app, MainActivity.class));
        ProActivity pro = open(ProActivity.class, nextStarted());
        await(() -> !shadowOf(app).getBoundServiceConnections().isEmpty());

        pro.findViewById(R.id.btnUpgrade).performClick();
        await(() -> true);
        assertFalse(new Prefs(app).getBoolean("vip", true));
        assertFalse(pro.isFinishing());
        pro.findViewById(R.id.btnCancel).performClick();
        assertTrue(pro.isFinishing());
    }

    @Test
    public void aMovieRequestReachesTheServer() throws Exception {
        launch();
        open(MainActivity.class, new Intent(app, MainActivity.class)).findViewById(R.id.brnrequest).performClick();
        SettingActivity settings = open(SettingActivity.class, nextStarted());
        await(() -> (View) settings.findViewById(R.id.btnRequest)).performClick();

        Dialog request = ShadowDialog.getLatestDialog();
        ((EditText) request.findViewById(R.id.tvName)).setText("Iron Orbit 2");
        ((EditText) request.findViewById(R.id.tvEmail)).setText("fan@mail.example");
        request.findViewById(R.id.btn_dialog).performClick();
        await(() -> backend.log.contains("/film-request/?name=Iron+Orbit+2&email=fan%40mail.example&app=com.lion.flix&appName=LionFlix"));
        await(() -> !request.isShowing());
    }

    @Test
    public void aboutRatesLikesSubscribesAndPromotes() throws Exception {
        launch();
        View about = open(SettingActivity.class, new Intent(app, SettingActivity.class)).getWindow().getDecorView();
        await(() -> "Lion Music".equals(text(about, R.id.tvTitleAD)));

        String[][] buttons = {
                {"btnRate", "https://play.google.com/store/apps/details?id=com.lion.flix"},
                {"btnLike", "fb://page/lionflix.example"},
                {"btnSub", "https://www.youtube.com/channel/UC-lionflix-example/?sub_confirmation=1"}};
        for (String[] button : buttons) {
            about.findViewById(app.getResources().getIdentifier(button[0], "id", app.getPackageName())).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
            assertEquals(button[1], nextStarted().getDataString());
        }
    }
}
