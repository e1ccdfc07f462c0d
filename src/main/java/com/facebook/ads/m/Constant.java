/*
 * Shared static strings for building request URLs: base domains, query fragments appended after a
 * domain, and the local database file name. The fields are public and not final, so any code can
 * reassign them at runtime.
 */
package com.facebook.ads.m;

public class Constant {
    public static String url = "https://films.example/";


    public static String Dm = "https://films.example/";


    /**
     * Concatenated with Dm once, when the class initializes, so a later change to Dm does not
     * change this value.
     */
    public static String getConfix = Dm + "config/app-config.php?a=";
    public static String getCat = "?json=get_category_posts&slug=";
    public static String getCatTV = "?json=get_category_posts&post_type=tvshows&slug=";
    public static String getSearch = "?json=get_search_results&search=";
    public static String getSearchTvShow = "?json=get_search_results&post_type=tvshows&search=";


    public static String getRecent = "?json=get_recent_posts&post_type=post&count=47&page=";
    public static String getEpisode = "?json=get_post&post_type=episodes&slug=";


    public static String getRecentTvShow = "?json=get_recent_posts&post_type=tvshows&count=48&page=";
    public static String getTvShow = "?json=get_recent_posts&post_type=tvshows";


    public static String getPost = "?json=get_post&post_id=";
    public static String getAds = Dm + "/config/adsapp.php";

    /**
     * YoutubeFragment appends this after the "domain" preference and then adds
     * "youtube&page=N&limit=15".
     */
    public static String Trend = "/trends/?type=";

    public static String getYtb = "youtube.php";
    public static String getSearchRecent = "/sx.php";

    public static String getdev = "devaccount@";




    public static String postsearch = "search-result.php?q=";
    public static String reqyest = "film-request/?";


    /**
     * File name of the local database.
     */
    public static String sqlname = "mov.db";

}
