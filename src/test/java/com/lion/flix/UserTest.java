/*
 * Tests the user's own data and account screens. Favourites and history written through
 * DatabaseHelper must show on FavoriteActivity, ProfilesActivity and HomeActivity's profile tab.
 * The subscription flow runs against a billing service the test binds itself. The movie request
 * form and the About page's outbound buttons are checked through the Intents and requests they
 * produce. store writes rows straight into the database before any screen opens, so the screens
 * read them when they are created.
 */
package com.lion.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.vending.billing.IInAppBillingService;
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
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class UserTest extends AppCase {

    private void store(String table, String... ids) {
        DatabaseHelper db = new DatabaseHelper(app);
        for (String id : ids) {
            MoviesModel movie = new MoviesModel();
            movie.setId(id);
            movie.setTitle("Movie " + id);
            movie.setType("post");
            // Any table name other than favorite writes to history.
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
        // Profiles is opened with empty tables and no assertion, so it passes as long as opening
        // does not throw.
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
        // The profile tab builds its lists later, so they are awaited before counting the 2
        // favourites and 3 history rows.
        await(() -> user.findViewById(R.id.rcHistory) != null);
        assertEquals(2, items(user, R.id.rcFavorite));
        assertEquals(3, items(user, R.id.rcHistory));
        user.findViewById(R.id.btnMoreFavorite).performClick();
        assertEquals(FavoriteActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void upgradeAsksBillingForTheSubscriptionAndTheUserStaysUnpaidAndCancelCloses() throws Exception {
        // The test's own billing service: it records each buy request and owns nothing.
        List<String> buys = new ArrayList<>();
        Binder service = new Binder();
        // The proxy answers asBinder with the Binder itself and every int-returning method with 0.
        // Every other method gets a Bundle with three empty purchase lists, so no purchase is ever
        // owned.
        service.attachInterface((IInAppBillingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInAppBillingService.class}, (proxy, method, args) -> {
                    Bundle answer = new Bundle();
                    answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
                    answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
                    answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
                    // In getBuyIntent, args 2 and 3 are the product id and its type, recorded as
                    // pro_monthly subs. The non-zero RESPONSE_CODE keeps the purchase from going
                    // through.
                    if (method.getName().equals("getBuyIntent")) {
                        buys.add(args[2] + " " + args[3]);
                        answer.putInt("RESPONSE_CODE", 1);
                    }
                    return method.getName().equals("asBinder") ? service : method.getReturnType() == int.class ? 0 : answer;
                }), "com.android.vending.billing.IInAppBillingService");
        // Binding to the Billing component hands the activity this Binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), service);
        backend.config().put("showpro", "1");
        launch();
        open(MainActivity.class, new Intent(app, MainActivity.class));
        ProActivity pro = open(ProActivity.class, nextStarted());
        // Upgrade is clicked only after the activity has bound the service.
        await(() -> !shadowOf(app).getBoundServiceConnections().isEmpty());

        pro.findViewById(R.id.btnUpgrade).performClick();
        await(() -> !buys.isEmpty());
        assertEquals(Arrays.asList("pro_monthly subs"), buys);
        // The default of true means this passes only if vip was stored as false.
        assertFalse(new Prefs(app).getBoolean("vip", true));
        assertFalse(pro.isFinishing());
        pro.findViewById(R.id.btnCancel).performClick();
        assertTrue(pro.isFinishing());
    }

    @Test
    public void aMovieRequestReachesTheServer() throws Exception {
        launch();
        // brnrequest on Main opens SettingActivity, whose request button appears later and is
        // awaited.
        open(MainActivity.class, new Intent(app, MainActivity.class)).findViewById(R.id.brnrequest).performClick();
        SettingActivity settings = open(SettingActivity.class, nextStarted());
        await(() -> (View) settings.findViewById(R.id.btnRequest)).performClick();

        Dialog request = ShadowDialog.getLatestDialog();
        // Sending with both fields empty toasts and keeps the dialog open.
        request.findViewById(R.id.btn_dialog).performClick();
        assertEquals("Please enter email & name of movie", ShadowToast.getTextOfLatestToast());
        ((EditText) request.findViewById(R.id.tvName)).setText("Iron Orbit 2");
        ((EditText) request.findViewById(R.id.tvEmail)).setText("fan@mail.example");
        request.findViewById(R.id.btn_dialog).performClick();
        await(() -> !request.isShowing());
        // Exactly one request was sent. The name's spaces are encoded as + and the email's @ as
        // %40, and the app's package and name are appended.
        assertEquals(Arrays.asList("/film-request/?name=Iron+Orbit+2&email=fan%40mail.example&app=com.lion.flix&appName=LionFlix"),
                backend.log.stream().filter(r -> r.startsWith("/film-request/")).collect(Collectors.toList()));
    }

    @Test
    public void aboutRatesLikesSubscribesAndPromotes() throws Exception {
        launch();
        // Turned, the screen keeps one About page.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().recreate().get();
        // After recreate, content_view holds a single child.
        assertEquals(1, ((ViewGroup) settings.findViewById(R.id.content_view)).getChildCount());
        View about = settings.getWindow().getDecorView();
        // The title is awaited because it arrives from the backend after the page opens.
        await(() -> "Lion Music".equals(text(about, R.id.tvTitleAD)));

        String[][] buttons = {
                {"btnRate", "https://play.google.com/store/apps/details?id=com.lion.flix"},
                {"btnLike", "fb://page/lionflix.example"},
                {"btnSub", "https://www.youtube.com/channel/UC-lionflix-example/?sub_confirmation=1"}};
        for (String[] button : buttons) {
            about.findViewById(app.getResources().getIdentifier(button[0], "id", app.getPackageName())).performClick();
            // Each button opens a confirm dialog, and its button starts an Intent whose data is
            // the expected URI.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
            assertEquals(button[1], nextStarted().getDataString());
        }
    }
}
