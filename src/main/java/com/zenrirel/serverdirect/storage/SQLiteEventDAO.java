/*
 * Keeps unsent events in one SQLite table and hands them back in one batch. save writes a row,
 * with the data map as JSON text, then trims the table to the newest maxRows rows by id.
 * findAndClear reads the rows still inside the expiration window in insertion order, then deletes
 * every row, expired ones included. Both methods are synchronized on the instance, so on one
 * object a save cannot fall between that read and that delete; readData rebuilds the map from its
 * JSON text.
 */
package com.zenrirel.serverdirect.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrirel.serverdirect.ServerDirectRequest;
import com.zenrirel.serverdirect.impl.ServerDirectRequestImpl;
import com.zenrirel.util.SignalLogger;
import com.zenrirel.util.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps unsent events in a small SQLite table. Events older than the expiration are dropped when
 * read, and once more than maxRows are stored the oldest go first.
 */
public class SQLiteEventDAO extends SQLiteOpenHelper implements OfflineEventStore {
    private static final String DB_NAME = "zenrirel_events.db";
    private static final String TABLE = "events";

    private final long expirationMillis;
    private final long maxRows;

    SQLiteEventDAO(Context context, long expirationSeconds, long maxRows) {
        super(context, DB_NAME, null, 1);
        // Multiplied as a long, so 86400 seconds gives 86,400,000 ms without int overflow.
        this.expirationMillis = expirationSeconds * 1000L;
        this.maxRows = maxRows;
    }

    public static OfflineEventStore create(Context context, long expirationSeconds, long maxRows) {
        // The application context is passed on, so the helper does not keep a caller's Activity
        // alive.
        return new SQLiteEventDAO(context.getApplicationContext(), expirationSeconds, maxRows);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT _id rises with each insert, and both the trimming in save and the
        // ordering in findAndClear use it as insertion order.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, "
                + "site_id TEXT, occurred INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void save(ServerDirectRequest request) {
        ContentValues values = new ContentValues();
        values.put("event", request.getEvent());
        values.put("site_id", request.getSiteId());
        values.put("occurred", request.getOccurred());
        values.put("data", new JSONObject(request.getData()).toString());
        SQLiteDatabase db = getWritableDatabase();
        // After the insert, the next statement keeps only the maxRows highest ids: with maxRows 3
        // and ids 1 to 4 stored, id 1 is deleted.
        db.insert(TABLE, null, values);
        // Over the limit, the oldest rows are removed.
        db.delete(TABLE, "_id NOT IN (SELECT _id FROM " + TABLE + " ORDER BY _id DESC LIMIT ?)",
                new String[] {String.valueOf(maxRows)});
    }

    @Override
    public synchronized List<ServerDirectRequest> findAndClear() {
        List<ServerDirectRequest> requests = new ArrayList<>();
        // Cutoff for the occurred column: with an expiration of 3600 seconds, rows whose occurred
        // value is below now minus 3,600,000 are skipped.
        long oldest = new SystemClock().currentTimeMillis() - expirationMillis;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(TABLE, new String[] {"event", "site_id", "occurred", "data"},
                "occurred >= ?", new String[] {String.valueOf(oldest)}, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                // Columns are read by their position in the query above and passed as event, data,
                // site id and occurred.
                requests.add(new ServerDirectRequestImpl(cursor.getString(0), readData(cursor.getString(3)),
                        cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            // Closed in finally, so the cursor is released even if building a request throws.
            cursor.close();
        }
        // Every row goes, skipped and expired ones too, so from here on the returned list is the
        // only copy of these events.
        db.delete(TABLE, null, null);
        return requests;
    }

    private static Map<String, String> readData(String json) {
        Map<String, String> data = new HashMap<>();
        try {
            // If the text is not a JSON object, the logged error leaves an empty map and the event
            // keeps its other fields.
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            SignalLogger.e("Signal", "Stored event data unreadable", e);
        }
        return data;
    }
}
