/*
 * Turns JSON text from a posts API into MoviesModel objects for list screens and a detail screen.
 * A constructor stores the raw JSON and optional index filters. bind, bindAds or btnFacebook then
 * parse it into the shared items array and call a per-item parser by index, and that parser
 * appends to the shared models list that the call returns. getDetail instead reads a single "post"
 * object into one MoviesModel. Most custom_fields strings get the same cleanup that strips the
 * array brackets and unescapes slashes, and player embeds are further cut down to an https link.
 */
package com.facebook.ads.a;

import android.text.Html;

import com.facebook.ads.m.MoviesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindData {

    /**
     * Number of leading items to parse; 0 means no limit, so every index passes the filter in the
     * bind methods.
     */
    int limit = 0;
    /**
     * When positive, items whose index is strictly above this value are also parsed; 0 turns this
     * branch of the filter off.
     */
    int  skipFrom= 0;
    /**
     * Raw response text, parsed afresh on each bind, bindAds, btnFacebook or getDetail call.
     */
    String json;
    /**
     * Set by bind, bindAds or btnFacebook before any parse method runs; the private parse methods
     * only read it by index and rely on it being set first.
     */
    JSONArray items;
    int count = 0;
    /**
     * Result list that the parse methods append to; each public bind method assigns a new list
     * first, so a list returned by an earlier call is not cleared by a later one.
     */
    ArrayList<MoviesModel> models = new ArrayList<>();
    boolean enabled = false;
    int defaultSize = 7;
    /**
     * Leaves limit and skipFrom at 0, so every item is parsed.
     */
    public BindData(String JSON) {

        this.json = JSON;
    }
    /**
     * Parses only indices below limit, e.g. limit 5 keeps items 0 to 4; a limit of 0 keeps all.
     */
    public BindData(String JSON ,int limit) {
        this.limit = limit;
        this.json = JSON;
    }
    /**
     * Sets both index filters; the loop test in bind shows how they combine.
     */
    public BindData(String JSON, int skipFrom, int limit ) {
        this.skipFrom = skipFrom;
        this.json = JSON;
        this.limit = limit;
    }

    /**
     * currentMode is not kept; only the JSON and the enabled flag are set, and both filters stay
     * at 0.
     */
    public BindData(String JSON, int currentMode, boolean isShort ) {

        this.json = JSON;
        this.enabled = isShort;
    }

    /**
     * Reads one element of items as an object and copies title, banner, link and type into a new
     * model. getString throws JSONException when a key is missing and never returns null, so the
     * != null tests always pass. A missing key skips the whole item, which is logged and not
     * added.
     */
    private void parseFacebookItem(int i){
        try {
            // The element is turned into text and parsed again, so an element that is not an
            // object throws here and the item is skipped.
            JSONObject jsonObject = new JSONObject(items.get(i).toString());
            MoviesModel post = new MoviesModel();

            if (jsonObject.getString("title")!=null){
                post.setTitle(jsonObject.getString("title"));
            }
            // banner and link are copied as given, without the slash cleanup used for posts.
            if (jsonObject.getString("banner")!=null){
                post.setBanner(jsonObject.getString("banner"));
            }
            if (jsonObject.getString("link")!=null){
                post.setLink(jsonObject.getString("link"));
            }
            if (jsonObject.getString("type")!=null){
                post.setType(jsonObject.getString("type"));
            }

            // Reached only when all four keys were present.
            models.add(post);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one MoviesModel from a post object and adds it to models at most once. The top-level
     * keys id, title, type, content and custom_fields are required: a missing one throws to the
     * outer catch and the post is dropped. Each custom field is read in its own try, so a missing
     * field only leaves that setter uncalled. The post is added only by the episode block or by
     * the first-embed block near the end.
     */
    private void parsePost(int i) {
        try {
            JSONObject postJson = new JSONObject(items.get(i).toString());
            final MoviesModel post = new MoviesModel();
            if (postJson.getString("id")!=null){
                post.setId(postJson.getString("id"));
            }
            if (postJson.getString("title")!=null){
                // Turns the numeric HTML entities for a right single quote and an ampersand into
                // plain characters; other entities stay as they are.
                post.setTitle(postJson.getString("title").replaceAll("&#8217;", "'").replaceAll("&#038;", "&"));
            }
            if (postJson.getString("type")!=null){
                post.setType(postJson.getString("type"));
            }
            // An empty content string gives an empty description.
            if (postJson.getString("content")!=null){
                String SentFromServerHTMLContentAsString = postJson.getString("content");
                // Html.fromHtml drops the tags and decodes entities, giving plain text for the
                // description.
                String SnippetRemovingAllHTMLTags = Html.fromHtml(SentFromServerHTMLContentAsString).toString();
                post.setDescription(SnippetRemovingAllHTMLTags);
            }
            if (postJson.getString("custom_fields")!=null) {
                // custom_fields arrives as a string and is parsed again as an object.
                JSONObject custom_fields = new JSONObject(postJson.getString("custom_fields"));
                try {
                    String val = custom_fields.getString("featureds_img");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    // The field reads below are independent of each other; their order matters
                    // only for quality, which can be written twice.
                    post.setBanner(val4);
                } catch (Exception e) {
                }

                try {
                    String val = custom_fields.getString("views");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setViews(val4);
                } catch (Exception e) {
                }
                try {
                    String val = custom_fields.getString("youtube_id");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setTrailer(val4);
                } catch (Exception e) {
                }


                try {
                    // Quality comes from the first player entry; the episode block below may
                    // overwrite it with tv_eps_num.
                    String val = custom_fields.getString("player_0_quality_player");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setQuality(val4);
                } catch (Exception e) {
                }
                try {
                    String val = custom_fields.getString("poster_url");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setPoster(val4);
                } catch (Exception e) {
                }
                try {
                    String val = custom_fields.getString("Country");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setCountry(val4);
                } catch (Exception e) {
                }
                try {
                    String val = custom_fields.getString("Runtime");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setRuntime(val4);
                } catch (Exception e) {
                }
                try {
                    String val = custom_fields.getString("imdbRating");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setRate(val4);
                } catch (Exception e) {
                }

                try {

                    ArrayList<String> alarray = new ArrayList<>();
                    // The player count is a bracketed number such as ["2"], which gives 2; a
                    // missing or non-numeric value throws and leaves the link list unset.
                    int count = Integer.parseInt(custom_fields.getString("player").replace("[\"", "").replace("\"]", ""));
                    // Reads player_0_embed_player up to player_(count-1)_embed_player; one missing
                    // entry ends the try, so no link list is set at all.
                    for (int j = 0; j < count; j++){
                        String val = custom_fields.getString("player_"+ j +"_embed_player");
                        String val1 = val.replace("[\"", "");
                        String val2 = val1.replace("\"]", "");
                        // Removes the iframe markup before and after the src value, then applies
                        // the usual slash cleanup.
                        String val31 = val2.replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"", "");
                        String val32 = val31.replace("\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>", "");
                        String val3 = val32.replaceAll("\\/", "");
                        String val4 = val3.replaceAll("\\\\", "/");
                        String val5 = val4.replaceAll("https://", "");
                        String val6 = val5.replaceAll("http://", "");
                        String val7 = val6.replaceAll("//", "");
                        String val_final= "https://" + val7;

                        alarray.add(val_final);
                    }
                    // The list holds one cleaned link per player, in player order.
                    post.setArLink(alarray);
                } catch (Exception e) {
                }
                try {
                    ArrayList<String> alarray1 = new ArrayList<>();
                    ArrayList<String> alarray2 = new ArrayList<>();

                    // The episode count for index 0 of temporadas is parsed like the player count.
                    // If it is missing or not a number, the whole block is skipped and the post is
                    // not added here.
                    int count = Integer.parseInt(custom_fields.getString("temporadas_0_episodios").replace("[\"", "").replace("\"]", ""));
                    for (int j = 0; j < count; j++){
                        // Slug and title are added only after both reads succeed, so the two lists
                        // stay the same length and in step; a failed episode is logged and
                        // skipped.
                        try {
                            // Only the array brackets are removed here; slashes are not unescaped.
                            String val1First = custom_fields.getString("temporadas_0_episodios_"+ j +"_slug").replace("[\"", "").replace("\"]", "");
                            String val2First = custom_fields.getString("temporadas_0_episodios_"+ j +"_titlee").replace("[\"", "").replace("\"]", "");


                            alarray1.add(val2First);
                            alarray2.add(val1First);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    post.setArEpSlug(alarray2);
                    post.setArEpTitle(alarray1);

                    // tv_eps_num replaces the quality set from the first player, because this runs
                    // later.
                    try {
                        String val = custom_fields.getString("tv_eps_num");
                        String val1 = val.replace("[\"", "");
                        String val2 = val1.replace("\"]", "");
                        String val3 = val2.replaceAll("\\/", "");
                        String val4 = val3.replaceAll("\\\\", "/");
                        post.setQuality(val4);
                    } catch (Exception e) {
                    }


                    // A post with a parsable episode count is added here, even when no episode was
                    // read.
                    models.add(post);
                } catch (Exception e) {
                }

                try {

                    // Reads the first player again on its own, so the main link is set even when
                    // the player count above was missing.
                    String val = custom_fields.getString("player_0_embed_player");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val31 = val2.replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"", "");
                    String val32 = val31.replace("\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>", "");
                    String val3 = val32.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    String val5 = val4.replaceAll("https://", "");
                    String val6 = val5.replaceAll("http://", "");
                    String val7 = val6.replaceAll("//", "");
                    String val_final= "https://" + val7;
                    post.setLink(val_final);
                    // The post is added here if the first embed link parses, unless the episode
                    // count already added it. A post with neither an episode count nor a link is
                    // never added.
                    if (!models.contains(post)) {
                        models.add(post);
                    }
                } catch (Exception e) {
                }

            }

        } catch (Exception e) {
        }
    }
    /**
     * Parses a post the same way as parsePost, but first inserts an ad placeholder model into
     * models whenever the index is a multiple of 9. Example: with 20 items and no filter,
     * placeholders sit before items 0, 9 and 18, so the list holds up to 23 entries. The
     * placeholder is added before the post is parsed, so it stays even when the post itself is
     * dropped.
     */
    private void parsePostWithAds(int i) {
        try {
            // The index is the position in items, not in models; an index that the bind filter
            // drops never reaches this method, so its placeholder is not added either.
            if (i % 9 == 0) {
                MoviesModel ad = new MoviesModel();
                ad.setId("-1");  // id -1 marks an ad slot
                models.add(ad);
            }
            JSONObject postJson = new JSONObject(items.get(i).toString());
            final MoviesModel post = new MoviesModel();
            // From here on the steps and their failure rules match parsePost: required top-level
            // keys, a try per field, and at most one add of the post.
            if (postJson.getString("id")!=null){
                post.setId(postJson.getString("id"));
            }
            if (postJson.getString("title")!=null){
                post.setTitle(postJson.getString("title").replaceAll("&#8217;", "'").replaceAll("&#038;", "&"));
            }
            if (postJson.getString("type")!=null){
                post.setType(postJson.getString("type"));
            }
            if (postJson.getString("content")!=null){
                String SentFromServerHTMLContentAsString = postJson.getString("content");
                String SnippetRemovingAllHTMLTags = Html.fromHtml(SentFromServerHTMLContentAsString).toString();
                post.setDescription(SnippetRemovingAllHTMLTags);
            }
            if (postJson.getString("custom_fields")!=null) {
                JSONObject custom_fields = new JSONObject(postJson.getString("custom_fields"));
                try {
                    String val = custom_fields.getString("featureds_img");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setBanner(val4);
                } catch (Exception e) {
                }

                try {
                    String val = custom_fields.getString("views");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setViews(val4);
                } catch (Exception e) {
                }
                try {
                    String val = custom_fields.getString("youtube_id");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setTrailer(val4);
                } catch (Exception e) {
                }


                // Overwritten by tv_eps_num when the episode block runs.
                try {
                    String val = custom_fields.getString("player_0_quality_player");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setQuality(val4);
                } catch (Exception e) {
                }
                try {
                    String val = custom_fields.getString("poster_url");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setPoster(val4);
                } catch (Exception e) {
                }
                try {
                    String val = custom_fields.getString("Country");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setCountry(val4);
                } catch (Exception e) {
                }
                try {
                    String val = custom_fields.getString("Runtime");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setRuntime(val4);
                } catch (Exception e) {
                }
                try {
                    String val = custom_fields.getString("imdbRating");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    post.setRate(val4);
                } catch (Exception e) {
                }

                try {

                    ArrayList<String> alarray = new ArrayList<>();
                    // As in parsePost, a missing player entry leaves the whole link list unset.
                    int count = Integer.parseInt(custom_fields.getString("player").replace("[\"", "").replace("\"]", ""));
                    for (int j = 0; j < count; j++){
                        String val = custom_fields.getString("player_"+ j +"_embed_player");
                        String val1 = val.replace("[\"", "");
                        String val2 = val1.replace("\"]", "");
                        String val31 = val2.replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"", "");
                        String val32 = val31.replace("\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>", "");
                        String val3 = val32.replaceAll("\\/", "");
                        String val4 = val3.replaceAll("\\\\", "/");
                        String val5 = val4.replaceAll("https://", "");
                        String val6 = val5.replaceAll("http://", "");
                        String val7 = val6.replaceAll("//", "");
                        String val_final= "https://" + val7;

                        alarray.add(val_final);
                    }
                    post.setArLink(alarray);
                } catch (Exception e) {
                }
                try {
                    ArrayList<String> alarray1 = new ArrayList<>();
                    ArrayList<String> alarray2 = new ArrayList<>();

                    int count = Integer.parseInt(custom_fields.getString("temporadas_0_episodios").replace("[\"", "").replace("\"]", ""));
                    for (int j = 0; j < count; j++){
                        try {
                            String val1First = custom_fields.getString("temporadas_0_episodios_"+ j +"_slug").replace("[\"", "").replace("\"]", "");
                            String val2First = custom_fields.getString("temporadas_0_episodios_"+ j +"_titlee").replace("[\"", "").replace("\"]", "");


                            alarray1.add(val2First);
                            alarray2.add(val1First);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    post.setArEpSlug(alarray2);
                    post.setArEpTitle(alarray1);

                    try {
                        String val = custom_fields.getString("tv_eps_num");
                        String val1 = val.replace("[\"", "");
                        String val2 = val1.replace("\"]", "");
                        String val3 = val2.replaceAll("\\/", "");
                        String val4 = val3.replaceAll("\\\\", "/");
                        post.setQuality(val4);
                    } catch (Exception e) {
                    }


                    // Added once here; the embed block below checks contains before adding again.
                    models.add(post);
                } catch (Exception e) {
                }

                try {
                    String val = custom_fields.getString("player_0_embed_player");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val31 = val2.replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"", "");
                    String val32 = val31.replace("\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>", "");
                    String val3 = val32.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    String val5 = val4.replaceAll("https://", "");
                    String val6 = val5.replaceAll("http://", "");
                    String val7 = val6.replaceAll("//", "");
                    String val_final= "https://" + val7;

                    post.setLink(val_final);
                    // Stops a post that already had an episode count from appearing twice.
                    if (!models.contains(post)) {
                        models.add(post);
                    }
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
        }
    }
    /**
     * Parses the "posts" array and runs parsePost for each index that passes the filter, then
     * returns the filled list. It returns an empty list when the array is empty and null when the
     * JSON or its "posts" value cannot be parsed, so callers must handle both.
     */
    public ArrayList<MoviesModel> bind(){
        models = new ArrayList<>();
        try {
            JSONObject postsJson = new JSONObject(json);
            // posts is read as a string and parsed again as an array.
            items  = new JSONArray(postsJson.getString("posts"));

            if (items == null || items.length()<=0) {
                return models;
            }

            for (int i = 0; i < items.length(); i++) {
                // && binds tighter than ||, so an index passes when it is below a positive limit,
                // when limit is 0, or when it is above a positive skipFrom. Example: limit 5 with
                // skipFrom 0 parses indices 0 to 4 only.
                if (this.limit > 0 && i < this.limit || this.limit == 0 || this.skipFrom> 0 && i > this.skipFrom) {
                    parsePost(i);
                }
            }
            return models;
        } catch (Exception e) {
        }
        // Reached only after an exception, which is swallowed.
        return null;
    }
    /**
     * Same as bind but uses parsePostWithAds, so the result also holds the ad placeholders.
     */
    public ArrayList<MoviesModel> bindAds(){
        models = new ArrayList<>();
        try {
            JSONObject postsJson = new JSONObject(json);
            items  = new JSONArray(postsJson.getString("posts"));

            if (items == null || items.length()<=0) {
                return models;
            }

            for (int i = 0; i < items.length(); i++) {
                if (this.limit > 0 && i < this.limit || this.limit == 0 || this.skipFrom> 0 && i > this.skipFrom ) {
                    parsePostWithAds(i);
                }
            }
            return models;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads the "data" array instead of "posts" and parses each passing item with
     * parseFacebookItem; the empty and failure returns match bind.
     */
    public ArrayList<MoviesModel> btnFacebook(){
        models = new ArrayList<>();
        try {
            JSONObject postsJson = new JSONObject(json);
            items  = new JSONArray(postsJson.getString("data"));

            if (items == null || items.length()<=0) {
                return models;
            }

            for (int i = 0; i < items.length(); i++) {
                if (this.limit > 0 && i < this.limit || this.limit == 0 || this.skipFrom> 0 && i > this.skipFrom ) {
                    parseFacebookItem(i);
                }
            }
            return models;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Builds one MoviesModel from the "post" object of a single-post response, with the same field
     * cleanup as parsePost. A JSONException at any top-level key is logged, and the model comes
     * back with only the fields set before that key. Unlike the list parsers, nothing is added to
     * models.
     */
    public MoviesModel getDetail() {
        MoviesModel detail = new MoviesModel();
        try {

            JSONObject post = new JSONObject(json);
            JSONObject postJson = new JSONObject(post.getString("post"));

            if (postJson.getString("id")!=null){
                detail.setId(postJson.getString("id"));
            }
            if (postJson.getString("title")!=null){
                detail.setTitle(postJson.getString("title").replaceAll("&#8217;", "'").replaceAll("&#038;", "&"));
            }
            if (postJson.getString("type")!=null){
                detail.setType(postJson.getString("type"));
            }
            if (postJson.getString("content")!=null){
                final String SentFromServerHTMLContentAsString = postJson.getString("content");
                String SnippetRemovingAllHTMLTags = Html.fromHtml(SentFromServerHTMLContentAsString).toString();
                detail.setDescription(SnippetRemovingAllHTMLTags);
            }
            if (postJson.getString("custom_fields")!=null){
                JSONObject custom_fields = new JSONObject(postJson.getString("custom_fields"));
                try {
                    String val=custom_fields.getString("featureds_img");
                    String val1=val.replace("[\"","");
                    String val2=val1.replace("\"]","");
                    String val3=val2.replaceAll("\\/","");
                    String val4=val3.replaceAll("\\\\","/");
                    detail.setBanner(val4);
                }catch (Exception e){}

                try {
                    String val=custom_fields.getString("views");
                    String val1=val.replace("[\"","");
                    String val2=val1.replace("\"]","");
                    String val3=val2.replaceAll("\\/","");
                    String val4=val3.replaceAll("\\\\","/");
                    detail.setViews(val4);
                }catch (Exception e){}
                // Set before the episode block, which may overwrite it with tv_eps_num.
                try {
                    String val = custom_fields.getString("player_0_quality_player");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    detail.setQuality(val4);
                } catch (Exception e) {
                }
                try {
                    String val=custom_fields.getString("poster_url");
                    String val1=val.replace("[\"","");
                    String val2=val1.replace("\"]","");
                    String val3=val2.replaceAll("\\/","");
                    String val4=val3.replaceAll("\\\\","/");
                    detail.setPoster(val4);
                }catch (Exception e){}
                try {
                    String val=custom_fields.getString("imdbRating");
                    String val1=val.replace("[\"","");
                    String val2=val1.replace("\"]","");
                    String val3=val2.replaceAll("\\/","");
                    String val4=val3.replaceAll("\\\\","/");
                    detail.setRate(val4);
                }catch (Exception e){}

                try {
                    String val=custom_fields.getString("youtube_id");
                    String val1=val.replace("[\"","");
                    String val2=val1.replace("\"]","");
                    String val3=val2.replaceAll("\\/","");
                    String val4=val3.replaceAll("\\\\","/");
                    detail.setTrailer(val4);
                }catch (Exception e){}
                try {
                    String val=custom_fields.getString("Country");
                    String val1=val.replace("[\"","");
                    String val2=val1.replace("\"]","");
                    String val3=val2.replaceAll("\\/","");
                    String val4=val3.replaceAll("\\\\","/");
                    detail.setCountry(val4);
                }catch (Exception e){}
                try {
                    String val=custom_fields.getString("Runtime");
                    String val1=val.replace("[\"","");
                    String val2=val1.replace("\"]","");
                    String val3=val2.replaceAll("\\/","");
                    String val4=val3.replaceAll("\\\\","/");
                    detail.setRuntime(val4);
                }catch (Exception e){}

                try {

                    ArrayList<String> alarray = new ArrayList<>();
                    int count = Integer.parseInt(custom_fields.getString("player").replace("[\"", "").replace("\"]", ""));
                    for (int i = 0; i < count; i++){
                        String val = custom_fields.getString("player_"+ i +"_embed_player");
                        String val1 = val.replace("[\"", "");
                        String val2 = val1.replace("\"]", "");
                        String val31 = val2.replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"", "");
                        String val32 = val31.replace("\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>", "");
                        String val3 = val32.replaceAll("\\/", "");
                        String val4 = val3.replaceAll("\\\\", "/");
                        String val5 = val4.replaceAll("https://", "");
                        String val6 = val5.replaceAll("http://", "");
                        String val7 = val6.replaceAll("//", "");
                        String val_final= "https://" + val7;

                        alarray.add(val_final);
                    }
                    detail.setArLink(alarray);
                } catch (Exception e) {
                }
                try {
                    ArrayList<String> alarray1 = new ArrayList<>();
                    ArrayList<String> alarray2 = new ArrayList<>();

                    // The episode lists are set only if this count parses.
                    int count = Integer.parseInt(custom_fields.getString("temporadas_0_episodios").replace("[\"", "").replace("\"]", ""));
                    for (int i = 0; i < count; i++){
                        try {
                            String val1First = custom_fields.getString("temporadas_0_episodios_"+ i +"_slug").replace("[\"", "").replace("\"]", "");
                            String val2First = custom_fields.getString("temporadas_0_episodios_"+ i +"_titlee").replace("[\"", "").replace("\"]", "");


                            alarray1.add(val2First);
                            alarray2.add(val1First);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    detail.setArEpSlug(alarray2);
                    detail.setArEpTitle(alarray1);
                    // Here tv_eps_num shares the try with the episode lists, so when it is missing
                    // the lists are still set and the quality from the first player stays.
                    String val = custom_fields.getString("tv_eps_num");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val3 = val2.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    detail.setQuality(val4);

                } catch (Exception e) {}

                // Only the first player becomes the main link; the full list was set above.
                try {

                    String val = custom_fields.getString("player_0_embed_player");
                    String val1 = val.replace("[\"", "");
                    String val2 = val1.replace("\"]", "");
                    String val31 = val2.replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"", "");
                    String val32 = val31.replace("\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>", "");
                    String val3 = val32.replaceAll("\\/", "");
                    String val4 = val3.replaceAll("\\\\", "/");
                    String val5 = val4.replaceAll("https://", "");
                    String val6 = val5.replaceAll("http://", "");
                    String val7 = val6.replaceAll("//", "");
                    String val_final= "https://" + val7;
                    detail.setLink(val_final);
                } catch (Exception e) {
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return detail;
    }
}
