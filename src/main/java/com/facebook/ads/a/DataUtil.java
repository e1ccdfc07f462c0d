package com.facebook.ads.a;

import org.json.JSONObject;

public class DataUtil {

    /**
     * Returns player_0_embed_player with the array brackets removed, unescaped and starting with
     * https://, or null when "post",
     * custom_fields or that key is missing.
     */
    public String getEpidose(String json) {
        String link = null;
        try {
            JSONObject post = new JSONObject(json);
            JSONObject postJson  = new JSONObject(post.getString("post"));
            if (postJson.length() > 0) {
                // The first pass either returns or fails on the same lookup, so the loop count
                // changes nothing except how many stack traces are printed.
                for (int i = 0; i < postJson.length(); i++) {
                    if (postJson.getString("custom_fields")!=null) {
                        JSONObject custom_fields = new JSONObject(postJson.getString("custom_fields"));
                        try {
                            link =  custom_fields.getString("player_0_embed_player");
                            link=link.replace("[\"","");
                            link=link.replace("\"]","");
                            // Escaped slashes are unescaped and any scheme becomes https, as
                            // BindData does for a player link.
                            link = link.replace("\\/", "/");
                            link = link.replaceAll("https://", "");
                            link = link.replaceAll("http://", "");
                            return "https://" + link;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return link;
    }
}
