/*
 * Tests the start path that launch drives. On a first run the fetched config is stored in Prefs
 * and launch points to the theme picker. A chosen theme decides which home later starts open
 * directly. A config that cannot be fetched is asked for once more before the user is told.
 */
package com.lion.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.ads.a.Prefs;
import com.facebook.ads.b.HomeActivity;
import com.facebook.ads.b.MainActivity;
import com.facebook.ads.b.SelectThemes;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppCase {

    @Test
    public void firstRunStoresTheConfigAndOpensTheThemePicker() throws Exception {
        // On a first run, with no theme stored, launch returns the Intent for SelectThemes.
        assertEquals(SelectThemes.class.getName(), launch().getComponent().getClassName());

        Prefs prefs = new Prefs(app);
        // The stored domain equals the backend's URL, so the later requests reach the same
        // backend.
        assertEquals(backend.url, prefs.getString("domain", null));
        assertEquals("0", prefs.getString("encode", null));
        assertEquals("com.lion.flix", prefs.getString("packagename", null));
        assertEquals("1", prefs.getString("hd", null));
        assertEquals("admob-banner-unit", prefs.getString("admob_key_banner", null));
        assertEquals("New movies are added every day.", prefs.getString("notice", null));
    }

    @Test
    public void eachThemeImageStoresItsThemeAndTheNextStartGoesStraightThere() throws Exception {
        // Theme 1 stores "1" and opens MainActivity, and the next launch skips the picker and goes
        // straight to Main. Theme 2 does the same with "2" and HomeActivity.
        open(SelectThemes.class, launch()).findViewById(R.id.btnThemes1).performClick();
        assertEquals("1", new Prefs(app).getString("themes", null));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());

        open(SelectThemes.class, launch()).findViewById(R.id.btnThemes2).performClick();
        assertEquals("2", new Prefs(app).getString("themes", null));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aFailedConfigIsAskedOnceMoreThenTheUserIsTold() throws Exception {
        // Without a config entry, the fetch fails on every try.
        backend.data.remove("config");
        startFromLauncher();

        await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("Can't connect to server , please restart this app !", ShadowToast.getTextOfLatestToast());
        // Exactly two app-config.php requests, the first and one retry, come before the toast, and
        // no screen is started afterwards.
        assertEquals(2, backend.log.stream().filter(r -> r.contains("app-config.php")).count());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
