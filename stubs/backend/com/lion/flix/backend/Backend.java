// Stand-in for the app's own backend server (not available): one small HTTP server on 127.0.0.1
// at a free port that answers the app's requests from stubs/backend/data.json. Lists are filtered,
// searched and paged per request, every request (film requests among them) is kept in `log`, and
// the config (and, with "encode" "1", every list) is enciphered the way StringCipher deciphers it.
package com.lion.flix.backend;

import com.facebook.ads.m.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {
    /** The data file's content; tests may change its "config" values while the server runs. */
    public final JSONObject data;
    /** Every request received, as its path and raw query, film requests among them. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** Base address, ending in '/'. */
    public final String url;
    private final HttpServer server;

    public Backend() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app's server settings (the address fields of Constant) at this server. */
    public Backend pointApp() {
        String old = Constant.Dm;
        Constant.getConfix = Constant.getConfix.replace(old, url);
        Constant.getAds = Constant.getAds.replace(old, url);
        Constant.url = url;
        Constant.Dm = url;
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public JSONObject config() throws Exception {
        return data.getJSONObject("config");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        String request = exchange.getRequestURI().toString();
        log.add(request);
        try {
            // The app may send "//trends/", which a URI reads as a host: split the raw text instead.
            int mark = request.indexOf('?');
            String path = (mark < 0 ? request : request.substring(0, mark)).replaceAll("/+", "/");
            Map<String, String> query = query(mark < 0 ? null : request.substring(mark + 1));
            boolean list = true;
            switch (path) {
                case "/config/app-config.php":
                    body = encipher(new JSONObject(config().toString()).put("domain", url).toString());
                    list = false;
                    break;
                case "/config/adsapp.php":
                    body = data.getJSONObject("ad").toString();
                    list = false;
                    break;
                case "/film-request/":
                    body = "{\"status\":\"ok\"}";
                    list = false;
                    break;
                case "/trends/":
                    body = page(filter(data.getJSONArray("trends"), "type", query.get("type"), null), query, "limit", "data");
                    break;
                case "/":
                    body = api(query);
                    break;
                default:
                    body = null;
            }
            if (body == null) {
                status = 404;
                body = "{\"error\":\"not found\"}";
            } else if (list && "1".equals(config().optString("encode"))) {
                body = encipher(body);
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"error\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The WordPress-style JSON API: ?json=get_recent_posts | get_category_posts | get_search_results | get_post. */
    private String api(Map<String, String> query) throws Exception {
        String type = query.containsKey("post_type") ? query.get("post_type") : "post";
        switch (String.valueOf(query.get("json"))) {
            case "get_post":
                JSONObject post = "episodes".equals(type)
                        ? find(data.getJSONArray("episodes"), "slug", query.get("slug"))
                        : find(data.getJSONArray("posts"), "id", query.get("post_id"));
                return post == null ? null : new JSONObject().put("post", post).toString();
            case "get_recent_posts":
                return page(filter(data.getJSONArray("posts"), "type", type, null), query, "count", "posts");
            case "get_category_posts":
                return page(filter(data.getJSONArray("posts"), "type", type, query.get("slug")), query, "count", "posts");
            case "get_search_results":
                String search = String.valueOf(query.get("search")).toLowerCase();
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject item : filter(data.getJSONArray("posts"), "type", type, null)) {
                    if (item.getString("title").toLowerCase().contains(search)) {
                        found.add(item);
                    }
                }
                return page(found, query, "count", "posts");
            default:
                return null;
        }
    }

    /** Items whose key equals value, and that are in the category when one is given. */
    private static List<JSONObject> filter(JSONArray items, String key, String value, String category) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (!item.optString(key).equals(value)) {
                continue;
            }
            if (category == null || item.getJSONArray("categories").toString().contains("\"" + category + "\"")) {
                out.add(item);
            }
        }
        return out;
    }

    private static JSONObject find(JSONArray items, String key, String value) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** One page (1-based "page", size from sizeKey, 10 when absent) with "count" and "pages". */
    private static String page(List<JSONObject> items, Map<String, String> query, String sizeKey, String listKey) throws Exception {
        int size = query.containsKey(sizeKey) ? Integer.parseInt(query.get(sizeKey)) : 10;
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        JSONArray slice = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            slice.put(items.get(i));
        }
        return new JSONObject()
                .put("count", slice.length())
                .put("pages", (items.size() + size - 1) / size)
                .put(listKey, slice)
                .toString();
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                query.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** The inverse of StringCipher.in: XOR with the key's bytes in turn, then Base64. */
    public static String encipher(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] key = Constant.getdev.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key[i % key.length];
        }
        return Base64.getEncoder().encodeToString(data);
    }
}
