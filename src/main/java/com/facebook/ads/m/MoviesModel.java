/*
 * Mutable record for one movie or show. It is the element type of the lists returned by
 * DatabaseHelper and BindData, which MoviesAdapter and TrendingAdapter display. Every field is a
 * String or a list of Strings, including numeric-looking values such as views, rate and epcount.
 * Every field is null until its setter runs.
 */
package com.facebook.ads.m;

import java.util.ArrayList;

public class MoviesModel {


    String id;
    String banner;
    String poster;
    String title;
    String link;
    String description;

    String sub;
    String category, runtime, trailer, quality, country, tag, type;
    /**
     * The setter stores the caller's list reference, so later changes the caller makes to that
     * list show up here.
     */
    ArrayList<String> arLink;


    /**
     * arEpTitle and arEpSlug are set independently; nothing in this class keeps them the same
     * length, so pairing them by index depends on whoever fills both.
     */
    ArrayList<String> arEpTitle;
    ArrayList<String> arEpSlug;


    /**
     * Kept as text, so any sorting or arithmetic on views or rate has to parse them first, and a
     * null value has to be handled.
     */
    String views;
    String rate;

    /**
     * Episode count, also kept as text and null until set.
     */
    String epcount;


    public ArrayList<String> getArEpSlug() {
        return arEpSlug;
    }

    public ArrayList<String> getArEpTitle() {
        return arEpTitle;
    }

    public void setArEpSlug(ArrayList<String> arEpSlug) {
        this.arEpSlug = arEpSlug;
    }

    public void setArEpTitle(ArrayList<String> arEpTitle) {
        this.arEpTitle = arEpTitle;
    }

    public String getRate() {
        return rate;
    }

    public String getEpcount() {
        return epcount;
    }

    public void setEpcount(String epcount) {
        this.epcount = epcount;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getPoster() {
        return poster;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }






    public String getCategory() {
        return category;
    }

    public String getCountry() {
        return country;
    }

    public String getQuality() {
        return quality;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getSub() {
        return sub;
    }

    public String getTag() {
        return tag;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getType() {
        return type;
    }

    public String getViews() {
        return views;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this model too.
     */
    public ArrayList<String> getArLink() {
        return arLink;
    }

    public void setArLink(ArrayList<String> arLink) {
        this.arLink = arLink;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
