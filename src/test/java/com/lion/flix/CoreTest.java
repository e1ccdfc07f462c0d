/*
 * Exercises the data layer directly. It checks StringCipher against Backend.encipher, BindData's
 * parsing of post JSON into MoviesModel lists (plain, ranged, with ad slots, and detail),
 * DataUtil.getEpidose, and DatabaseHelper's favourites and history. post and posts build JSON
 * shaped like the server's posts, and ids reduces results to their ids so whole lists can be
 * compared in order.
 */
package com.lion.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.ads.a.BindData;
import com.facebook.ads.a.DataUtil;
import com.facebook.ads.a.DatabaseHelper;
import com.facebook.ads.a.StringCipher;
import com.facebook.ads.m.Constant;
import com.facebook.ads.m.MoviesModel;
import com.lion.flix.backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoreTest extends AppCase {

    @Test
    public void stringCipherReadsWhatTheServerEnciphers() {
        // Accented and CJK characters plus JSON punctuation check that the round trip keeps
        // non-ASCII text intact.
        String text = "{\"title\":\"Amélie / 東京\"}";
        assertEquals(text, StringCipher.in(Constant.getdev, Backend.encipher(text)));
    }

    private static JSONObject post(int id) throws Exception {
        // Every custom field is a one-element array, as the parser expects here. The player count
        // is "2", and the second link uses http so the test can see it rewritten to https.
        return new JSONObject().put("id", String.valueOf(id)).put("type", "post").put("title", "Movie " + id)
                .put("content", "<p>About <b>it</b></p>")
                .put("custom_fields", new JSONObject()
                        .put("player", new JSONArray().put("2"))
                        .put("player_0_embed_player", new JSONArray().put("https://s.example/e/" + id))
                        .put("player_1_embed_player", new JSONArray().put("http://t.example/e/" + id)));
    }

    private static String posts(JSONObject... posts) throws Exception {
        return new JSONObject().put("posts", new JSONArray(Arrays.asList(posts))).toString();
    }

    private static List<String> ids(List<MoviesModel> movies) {
        List<String> ids = new ArrayList<>();
        for (MoviesModel movie : movies) {
            ids.add(movie.getId());
        }
        return ids;
    }

    @Test
    public void bindKeepsTheRangesAndMakesEscapedLinksWhole() throws Exception {
        String json = posts(post(0), post(1), post(2), post(3), post(4));
        assertEquals(Arrays.asList("0", "1", "2", "3", "4"), ids(new BindData(json).bind()));
        // One argument keeps the leading items: 2 gives ids 0 and 1. With arguments 3 and 1, only
        // ids 0 and 4 of the five come back, and the test pins exactly that result.
        assertEquals(Arrays.asList("0", "1"), ids(new BindData(json, 2).bind()));
        assertEquals(Arrays.asList("0", "4"), ids(new BindData(json, 3, 1).bind()));

        MoviesModel movie = new BindData(json).bind().get(0);
        // getLink is the first player's link, while getArLink holds every player link with http
        // turned into https. The description loses its HTML tags and is trimmed because its
        // surrounding whitespace is not pinned.
        assertEquals("https://s.example/e/0", movie.getLink());
        assertEquals(Arrays.asList("https://s.example/e/0", "https://t.example/e/0"), movie.getArLink());
        assertEquals("About it", movie.getDescription().trim());
    }

    @Test
    public void bindAdsPutsAnAdSlotBeforeEveryNinthItem() throws Exception {
        JSONObject[] items = new JSONObject[10];
        for (int i = 0; i < items.length; i++) {
            items[i] = post(i);
        }
        // Ten posts give 12 entries. Index 0 is an ad slot with id "-1", indices 1–9 are posts
        // 0–8, index 10 is the next slot and index 11 is post 9. So a slot opens every run of nine
        // posts.
        List<String> ids = ids(new BindData(posts(items)).bindAds());
        assertEquals(12, ids.size());
        assertEquals("-1", ids.get(0));
        assertEquals("-1", ids.get(10));
        assertEquals("9", ids.get(11));
    }

    @Test
    public void itemsMissingARequiredFieldAreDroppedAndUnreadableJsonGivesNull() throws Exception {
        JSONObject untitled = post(1);
        untitled.remove("title");
        // A post without a title is skipped while the rest are kept. Unparseable JSON makes bind
        // return null rather than an empty list.
        assertEquals(Arrays.asList("0"), ids(new BindData(posts(post(0), untitled)).bind()));
        assertNull(new BindData("not json").bind());

        // Trend items sit under "data". The second item has no link, so btnFacebook keeps only the
        // first.
        String trends = new JSONObject().put("data", new JSONArray()
                .put(new JSONObject().put("title", "a").put("banner", "b").put("link", "1").put("type", "facebook"))
                .put(new JSONObject().put("title", "no link").put("banner", "b").put("type", "youtube"))).toString();
        assertEquals(1, new BindData(trends).btnFacebook().size());
    }

    @Test
    public void episodeTitlesAndSlugsStayAligned() throws Exception {
        JSONObject show = post(7);
        // The count says 3 episodes but episode index 1 has no slug. Titles and slugs both drop
        // that index, keeping the two lists aligned position for position.
        show.getJSONObject("custom_fields")
                .put("temporadas_0_episodios", new JSONArray().put("3"))
                .put("temporadas_0_episodios_0_slug", new JSONArray().put("s-1"))
                .put("temporadas_0_episodios_0_titlee", new JSONArray().put("Episode 1"))
                .put("temporadas_0_episodios_1_titlee", new JSONArray().put("Episode 2"))
                .put("temporadas_0_episodios_2_slug", new JSONArray().put("s-3"))
                .put("temporadas_0_episodios_2_titlee", new JSONArray().put("Episode 3"));

        MoviesModel detail = new BindData(new JSONObject().put("post", show).toString()).getDetail();
        assertEquals(Arrays.asList("Episode 1", "Episode 3"), detail.getArEpTitle());
        assertEquals(Arrays.asList("s-1", "s-3"), detail.getArEpSlug());
        assertEquals("7", detail.getId());
        // Both an episode count and a first player: listed once, in either list.
        assertEquals(Arrays.asList("7"), ids(new BindData(posts(show)).bind()));
        assertEquals(Arrays.asList("-1", "7"), ids(new BindData(posts(show)).bindAds()));
        // getDetail on unreadable JSON still returns a model, just with a null id, so callers must
        // check the id rather than the model.
        assertNull(new BindData("not json").getDetail().getId());
    }

    @Test
    public void getEpidoseReadsTheFirstPlayerOrNull() throws Exception {
        // Here the embed field is a plain string, not an array, and its http scheme comes back as
        // https.
        JSONObject episode = new JSONObject().put("post", new JSONObject().put("custom_fields",
                new JSONObject().put("player_0_embed_player", "http://cdn.example/tv/qs-1x3?ep=3")));
        assertEquals("https://cdn.example/tv/qs-1x3?ep=3", new DataUtil().getEpidose(episode.toString()));
        // A post with no custom_fields and a custom_fields without the player field both yield
        // null.
        assertNull(new DataUtil().getEpidose("{\"post\":{\"title\":\"no fields\"}}"));
        assertNull(new DataUtil().getEpidose("{\"post\":{\"custom_fields\":{}}}"));
    }

    private static MoviesModel movie(String id) {
        MoviesModel movie = new MoviesModel();
        movie.setId(id);
        movie.setTitle("Title " + id);
        movie.setPoster("poster-" + id);
        movie.setType("post");
        return movie;
    }

    @Test
    public void favouritesAndHistoryComeBackNewestFirst() throws Exception {
        DatabaseHelper db = new DatabaseHelper(app);
        db.openDataBase();
        // Empty tables give null rather than an empty list.
        assertNull(db.GetFavorite());
        assertNull(db.GetHistory(30));

        db.AddFavorite(movie("1"));
        db.AddFavorite(movie("2"));
        db.AddHistory(movie("1"));
        db.AddHistory(movie("2"));
        db.AddHistory(movie("3"));
        // Re-adding id 1 moves it to the front of the history instead of adding a second row,
        // which is why only three entries come back.
        db.AddHistory(movie("1"));

        assertEquals(Arrays.asList("2", "1"), ids(db.GetFavorite()));
        // The numeric argument caps the count from the newest end, for example GetHistory(2) gives
        // ids 1 and 3.
        assertEquals(Arrays.asList("2"), ids(db.GetFavorite(1)));
        assertEquals(Arrays.asList("1", "3", "2"), ids(db.GetHistory(30)));
        assertEquals(Arrays.asList("1", "3"), ids(db.GetHistory(2)));
        assertEquals("poster-1", db.GetHistory(1).get(0).getPoster());
        db.close();
    }
}
