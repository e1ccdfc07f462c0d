/*
 * Wraps the private SharedPreferences file named "prefs" with string and boolean getters, each
 * taking a default from the caller, and matching setters.
 */
package com.facebook.ads.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all kept in one SharedPreferences file.
 */
public class Prefs {
    private final SharedPreferences preferences;

    public Prefs(Context context) {
        // Context caches SharedPreferences by name, so every Prefs instance sees the same data.
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get made right
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
