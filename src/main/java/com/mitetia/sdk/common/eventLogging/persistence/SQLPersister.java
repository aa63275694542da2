/*
 * Stores logging events in a local SQLite table as JSON text, one row per event keyed by its
 * eventId, and reads them back as BaseEvent objects. Single events are written through
 * persistEvent and addEvent, and batches through persistPayload and addEvents. retrievePayload
 * loads every stored row into a new EventPayload, and clearEvents deletes that payload's rows by
 * eventId. Rows whose JSON no longer deserializes are deleted while reading, so getAllEvents
 * returns only events it could parse. Database failures in the batch insert, delete and table
 * creation paths are passed to ErrorReporter instead of being thrown.
 */
package com.mitetia.sdk.common.eventLogging.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mitetia.sdk.Logging;
import com.mitetia.sdk.common.constants.LogTag;
import com.mitetia.sdk.common.errorReporting.ErrorReporter;
import com.mitetia.sdk.common.eventLogging.model.BaseEvent;
import com.mitetia.sdk.common.eventLogging.model.ErrorEvent;
import com.mitetia.sdk.common.eventLogging.model.Event;
import com.mitetia.sdk.common.eventLogging.model.EventPayload;
import com.mitetia.sdk.common.eventLogging.serialization.EventLoggerSerializer;
import com.mitetia.sdk.common.utils.SimplifiedSQLHelper;

import java.util.ArrayList;

public class SQLPersister extends SimplifiedSQLHelper implements EventPersister {
    private final static String DATABASE_NAME = "ForeSee-EventLogging";
    /**
     * Raising this value makes onUpgrade run on existing databases. That method accepts only the
     * step from 1 to 2 and throws for any other pair, so a new version needs its own branch there.
     */
    private final static int DATABASE_VERSION = 2;

    private static final String TABLE_NAME_EVENTS = "Events";
    private static final String COLUMN_EVENT_ID = "EventId";
    private static final String COLUMN_EVENT_JSON = "EventJson";

    /**
     * Because of the unique constraint, an insert whose eventId is already stored is rejected
     * instead of adding a duplicate row.
     */
    private static final String COLUMN_EVENT_ID_TYPE = "TEXT not null unique";
    private static final String COLUMN_EVENT_JSON_TYPE = "TEXT";

    public SQLPersister(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // You MUST append to the table description if modifying the table structure,
    // and increment the assigned database version.
    private String getTableDescription(String table_name) {
        // For the events table this yields "EventId TEXT not null unique, EventJson TEXT"; any
        // other table name yields an empty string.
        String table_description = "";

        if (table_name.equals(TABLE_NAME_EVENTS)) {
            table_description = String.format("%s %s", COLUMN_EVENT_ID, COLUMN_EVENT_ID_TYPE);
            table_description += ", ";
            table_description += String.format("%s %s", COLUMN_EVENT_JSON, COLUMN_EVENT_JSON_TYPE);
        }

        return table_description;
    }

    /**
     * The event is serialized as a BaseEvent before insertion, and getAllEvents uses the same
     * serializer and type to read it back.
     */
    public boolean addEvent(BaseEvent event) {
        String event_json = EventLoggerSerializer.getInstance().toJson(event, BaseEvent.class);

        Logging.log(Logging.LogLevel.DEBUG, LogTag.TAG, "Adding event for " + event.eventId + ":");
        Logging.logMessage(Logging.LogLevel.DEBUG, LogTag.TAG, event_json);

        ContentValues content = new ContentValues();
        content.put(COLUMN_EVENT_ID, event.eventId);
        content.put(COLUMN_EVENT_JSON, event_json);

        long rows = addItem(TABLE_NAME_EVENTS, content);

        // When the value returned by addItem reaches 200000, the whole table is wiped. Only if the
        // wipe succeeds is a DatabaseOverflow event, carrying that value as fs_quantity, stored
        // through this same method, so it passes the same check again.
        if(rows >= 200000L) {
            if (clear()) {
                BaseEvent evt = new Event(Event.EventType.DatabaseOverflow);
                evt.addProperty("fs_quantity", (double)rows);
                addEvent(evt);
            }
        }
        // Only a negative value from addItem counts as failure, so an insert that triggered the
        // overflow clearing still returns true.
        return rows >= 0L;
    }

    /**
     * An empty list returns true. Each insert stands alone: a rejected row, such as one with a
     * duplicate eventId, makes the result false, but the remaining events are still inserted, and
     * rows already inserted stay when a later one fails.
     */
    public boolean addEvents(ArrayList<BaseEvent> events) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            boolean complete = true;
            for (BaseEvent event : events) {
                String event_json = EventLoggerSerializer.getInstance().toJson(event, BaseEvent.class);

                Logging.log(Logging.LogLevel.DEBUG, LogTag.TAG, "Adding event for " + event.eventId + ":");
                Logging.logMessage(Logging.LogLevel.DEBUG, LogTag.TAG, event_json);

                ContentValues content = new ContentValues();
                content.put(COLUMN_EVENT_ID, event.eventId);
                content.put(COLUMN_EVENT_JSON, event_json);

                // insert returns -1 when the row could not be added
                long rows = db.insert(TABLE_NAME_EVENTS, COLUMN_EVENT_ID + "=?", content);
                if (rows < 0) {
                    complete = false;
                }
            }
            return complete;
        } catch (Exception e){
            // Any exception, including one from serialization or from opening the database, ends
            // the loop early, and the method returns false.
            ErrorReporter.report(new ErrorEvent(e,true));
        }
        return false;
    }

    public boolean clear() {
        return clearTable(this.getWritableDatabase(), TABLE_NAME_EVENTS);
    }

    public boolean clearEvents(EventPayload payload) {
        return removeEvents(payload.getEvents());
    }

    /**
     * Reads every EventJson value in the table. An entry that throws or deserializes to null is
     * set aside and then deleted by its exact JSON text, so a corrupt row is dropped instead of
     * being read again on every call.
     */
    public ArrayList<BaseEvent> getAllEvents() {
        Logging.logMessage(Logging.LogLevel.DEBUG, LogTag.TAG, "Retrieving all events from database");
        ArrayList<String> event_json_list = getArray(this.getReadableDatabase(), TABLE_NAME_EVENTS, null, null, COLUMN_EVENT_JSON);

        ArrayList<BaseEvent> event_list = new ArrayList<BaseEvent>();
        ArrayList<String> event_unserilizable_json_list = new ArrayList<String>();
        for (String event_json : event_json_list) {
            BaseEvent e = null;
            try {
                e = EventLoggerSerializer.getInstance().fromJson(event_json, BaseEvent.class);
            } catch (Exception ex) {
            }
            if (e != null) {
                event_list.add(e);
            } else {
                event_unserilizable_json_list.add(event_json);
            }
        }

        // Clean out the bad db entries
        this.removeEventStrings(event_unserilizable_json_list);

        return event_list;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Attempt to create the table that corresponds to business objects
        // If we fail, then report the error.
        try {
            // A failure here is only reported, so the database can still open without the Events
            // table, and later calls then work against a missing table.
            db.execSQL(this.getTableCreationSQL(TABLE_NAME_EVENTS, this.getTableDescription(TABLE_NAME_EVENTS)));
        } catch (Exception ex) {
            ErrorReporter.report(new ErrorEvent(ex, true));
        }
    }

    /**
     * Moving from version 1 to version 2 discards every stored event instead of migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logging.logMessage(Logging.LogLevel.DEBUG, LogTag.TAG, String.format("Upgrading %s from v%d to v%d", db.toString(), oldVersion, newVersion));

        // You MUST ensure that certain upgrade paths do the correct thing here.
        // throwing an IllegalArgumentException will force you to acknowledge table changes when updating the db version.
        if(oldVersion == 1 && newVersion == 2) {
            // known version upgrade from 1 to 2: the table is cleared
            clearTable(db, TABLE_NAME_EVENTS);
        } else {
            // otherwise, throw an exception
            throw new IllegalArgumentException("You've added a new version of the database in SQLPersister.java and must implement onUpgrade");
        }
    }

    @Override
    public boolean persistEvent(BaseEvent event) {
        return this.addEvent(event);
    }

    public boolean persistPayload(EventPayload payload) {
        return this.addEvents(payload.getEvents());
    }

    /**
     * Deletes each row whose EventJson equals the given string exactly. The result is true only if
     * every string matched at least one row, so an empty list gives true. An exception is reported
     * and gives false.
     */
    public boolean removeEventStrings(ArrayList<String> eventStrings) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String event_id = "";
            boolean removed_all = true;
            for (String evt_str : eventStrings) {
                // delete from database
                int rows_deleted = db.delete(TABLE_NAME_EVENTS, COLUMN_EVENT_JSON + "=?", new String[]{event_id + evt_str});
                if (rows_deleted == 0) {
                    removed_all = false;
                }
                if (removed_all) {
                    Logging.log(Logging.LogLevel.DEBUG, LogTag.TAG, "Removed event for " + evt_str);
                } else {
                    Logging.log(Logging.LogLevel.DEBUG, LogTag.TAG, "Failed removing event for " + evt_str);
                }
            }

            return removed_all;
        }
        catch (Exception e) {
            ErrorReporter.report(new ErrorEvent(e, true));
        }
        return false;
    }

    /**
     * Follows the same pattern as removeEventStrings but matches on EventId. An id that is not in
     * the table makes the result false, while the other ids are still deleted.
     */
    public boolean removeEvents(ArrayList<BaseEvent> events) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            Logging.log(Logging.LogLevel.DEBUG, LogTag.TAG, String.format("Removing %d events", events.size()));

            String event_id = "";
            boolean removed_all = true;
            for (BaseEvent evt : events) {

                // delete from database
                int rows_deleted = db.delete(TABLE_NAME_EVENTS, COLUMN_EVENT_ID + "=?", new String[] {event_id + evt.eventId});
                if (rows_deleted == 0) {
                    removed_all = false;
                }

                if (removed_all) {
                    Logging.log(Logging.LogLevel.DEBUG, LogTag.TAG, String.format("Removed event for %s", evt.eventId));
                } else {
                    Logging.log(Logging.LogLevel.DEBUG, LogTag.TAG, String.format("Failed removing event for  %s", evt.eventId));
                }
            }

            return removed_all;
        }
        catch (Exception e) {
            ErrorReporter.report(new ErrorEvent(e, true));
        }
        return false;
    }

    /**
     * Nothing is removed from the table here, so the same events come back on the next call until
     * clearEvents or clear deletes them.
     */
    public EventPayload retrievePayload(Context context) {
        ArrayList<BaseEvent> events = this.getAllEvents();
        EventPayload payload = new EventPayload(context);
        for (BaseEvent event : events) {
            payload.addEvent(event);
        }
        return payload;
    }
}
