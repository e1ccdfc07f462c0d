/*
 * Checks how the ad slots on the list and catalogue screens end up when no ad loads, and how the
 * watch screen recovers in that case. Each test launches the app or opens screens through
 * AppCase's open and polls with await. The first test then sets the "vip" preference and runs
 * adSlots a second time on freshly opened screens, so the two runs differ only in that flag.
 */
package com.lion.flix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.ads.a.Prefs;
import com.facebook.ads.b.NoAuthorActivity;
import com.facebook.ads.b.QuerryActivity;
import com.facebook.ads.b.WatchActivity;

import org.junit.Test;

public class AdsTest extends AppCase {

    /**
     * Counts the views left inside the slot's R.id.content container. The slot must exist and that
     * container must be a ViewGroup, or the lookup or the cast fails.
     */
    private static int adViews(View screen, int adId) {
        return ((ViewGroup) screen.findViewById(adId).findViewById(R.id.content)).getChildCount();
    }

    /** Opens a list and the unauthorised catalogue; gives their ad slots' view counts once the lists show. */
    private int[] adSlots() throws Exception {
        View list = open(QuerryActivity.class, new Intent(app, QuerryActivity.class).putExtra("id", "action")).getWindow().getDecorView();
        View catalogue = open(NoAuthorActivity.class, new Intent(app, NoAuthorActivity.class)).getWindow().getDecorView();
        // Slot counts are read only once both adapters hold the backend's items (12 and 3), so the
        // screens have bound their rows and settled their ad slots first.
        await(() -> items(list, R.id.rcMovie) == 12 && items(catalogue, R.id.rcMovie) == 3);
        return new int[]{adViews(list, R.id.viewAd), adViews(list, R.id.viewAd2), adViews(catalogue, R.id.viewAd)};
    }

    @Test
    public void failedAdChainsEndAndLeaveTheListWhileVipUsersGetNone() throws Exception {
        launch();
        // With every ad failing, each list slot ends holding 2 views and the catalogue slot 3. The
        // assertions pin these counts.
        int[] failed = adSlots();
        assertEquals(2, failed[0]);
        assertEquals(2, failed[1]);
        assertEquals(3, failed[2]);

        // The flag is set after the first run, so the second adSlots call opens new screens that
        // read it and must add no views to any slot.
        new Prefs(app).setBoolean("vip", true);
        int[] vip = adSlots();
        assertEquals(0, vip[0] + vip[1] + vip[2]);
    }

    @Test
    public void theWatchScreensAdCheckResumesThePageWhenNoAdLoads() throws Exception {
        WatchActivity watch = open(WatchActivity.class, new Intent(app, WatchActivity.class).putExtra("link", "https://stream.example/embed/101/1"));
        // Passes once the WebView has had onResume called, within await's 10 s limit, without any
        // ad having loaded.
        await(() -> shadowOf((WebView) watch.findViewById(R.id.webView)).wasOnResumeCalled());
    }
}
