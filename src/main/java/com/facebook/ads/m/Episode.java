/*
 * Mutable holder pairing an episode title with its slug; both stay null until set.
 */
package com.facebook.ads.m;

public class Episode {


    String title;
    String slug;


        public String getSlug() {
            return slug;
        }

        public String getTitle() {
            return title;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }
