/*
 * Plain holder for a title, an id and a banner string; YoutubeFragment uses it for page entries,
 * setting both title and id to the page number.
 */
package com.facebook.ads.m;

public class CategoryModel {
    String title;
    String id;
    String banner;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBanner() {
        return banner;
    }
}
