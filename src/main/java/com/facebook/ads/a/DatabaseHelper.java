/*
 * Stores movie records in two SQLite tables of the same shape, favorite and history, through a
 * SQLiteOpenHelper opened by the name in Constant.sqlname. The Add methods go through write, which
 * upserts a MoviesModel keyed by its id. The Get methods go through read, which maps rows back to
 * models newest first. Every call fetches a writable database itself, so a caller can create a
 * helper, make one call and close it.
 */
package com.facebook.ads.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.facebook.ads.m.Constant;
import com.facebook.ads.m.MoviesModel;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The local database: favourites and watch history, each keyed by the item's id. Lists come back
 * newest first.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Order matters: read fetches each column by index, so index 0 is id and 9 is rate. Changing
     * this order means changing the getString indexes in read to match.
     */
    private static final String[] COLUMNS = {"id", "title", "poster", "banner", "description", "type", "quality", "link", "views", "rate"};

    public DatabaseHelper(Context context) {
        // Schema version 1. Raising it makes SQLiteOpenHelper call onUpgrade, which makes no
        // change here.
        super(context, Constant.sqlname, null, 1);
    }

    /**
     * Also called by SplashActivity on every launch, so the tables are only made when absent.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{"favorite", "history"}) {
            // The id primary key is what lets write's conflict-replace turn a repeated id into an
            // update rather than a second row.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id TEXT PRIMARY KEY, title TEXT, poster TEXT, banner TEXT, description TEXT, type TEXT, quality TEXT, link TEXT, views TEXT, rate TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Wraps the platform's unchecked android.database.SQLException in the checked
     * java.sql.SQLException, so callers must catch it. A first open also runs onCreate.
     */
    public void openDataBase() throws SQLException {
        try {
            getWritableDatabase();
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    public ArrayList<MoviesModel> GetFavorite() {
        // A null limit leaves out the LIMIT clause, so every favourite is returned.
        return read("favorite", null);
    }

    public ArrayList<MoviesModel> GetFavorite(int limit) {
        return read("favorite", String.valueOf(limit));
    }

    public ArrayList<MoviesModel> GetHistory(int limit) {
        // A limit of 0 asks for no rows, so read returns null.
        return read("history", String.valueOf(limit));
    }

    public void AddFavorite(MoviesModel movie) {
        write("favorite", movie);
    }

    /**
     * An item opened again replaces its old row, so it moves to the top of history.
     */
    public void AddHistory(MoviesModel movie) {
        write("history", movie);
    }

    private void write(String table, MoviesModel movie) {
        ContentValues values = new ContentValues();
        values.put("id", movie.getId());
        values.put("title", movie.getTitle());
        values.put("poster", movie.getPoster());
        values.put("banner", movie.getBanner());
        values.put("description", movie.getDescription());
        values.put("type", movie.getType());
        values.put("quality", movie.getQuality());
        values.put("link", movie.getLink());
        values.put("views", movie.getViews());
        values.put("rate", movie.getRate());
        // CONFLICT_REPLACE deletes the row holding the same id and inserts a fresh one with a new
        // rowid. That new rowid is what moves a re-added item to the front of read's rowid DESC
        // order.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Null when the table holds nothing.
     */
    private ArrayList<MoviesModel> read(String table, String limit) {
        ArrayList<MoviesModel> movies = new ArrayList<>();
        // rowid DESC puts the latest insert first. With a limit of "5", only the five newest rows
        // come back.
        Cursor cursor = getWritableDatabase().query(table, COLUMNS, null, null, null, null, "rowid DESC", limit);
        try {
            while (cursor.moveToNext()) {
                MoviesModel movie = new MoviesModel();
                movie.setId(cursor.getString(0));
                movie.setTitle(cursor.getString(1));
                movie.setPoster(cursor.getString(2));
                movie.setBanner(cursor.getString(3));
                movie.setDescription(cursor.getString(4));
                movie.setType(cursor.getString(5));
                movie.setQuality(cursor.getString(6));
                movie.setLink(cursor.getString(7));
                movie.setViews(cursor.getString(8));
                movie.setRate(cursor.getString(9));
                movies.add(movie);
            }
        } finally {
            // Closing in finally releases the cursor even if a setter throws partway through a
            // row.
            cursor.close();
        }
        // Callers must check for null rather than for an empty list.
        return movies.isEmpty() ? null : movies;
    }
}
