/*
 * Gives SQLiteOpenHelper subclasses helpers to build table and foreign key SQL from format
 * strings, insert rows, delete all rows of a table and read columns into lists. Database errors go
 * to ErrorReporter and come back as -1, false or a possibly partial list instead of being thrown.
 * Reads go through getArray, which walks the cursor and hands each row to addResult for one column
 * or to addCompoundResult for several; the latter types each value through getObjectFromCursor.
 */
package com.mitetia.sdk.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mitetia.sdk.Logging;
import com.mitetia.sdk.common.constants.LogTag;
import com.mitetia.sdk.common.errorReporting.ErrorReporter;
import com.mitetia.sdk.common.eventLogging.model.ErrorEvent;

import java.util.ArrayList;
import java.util.Collections;

public abstract class SimplifiedSQLHelper extends SQLiteOpenHelper{

    public static final String columnFormat = "%s %s";
    public static final String tableCreateFormat = "CREATE TABLE IF NOT EXISTS %s (%s);";
    public static final String foreignKeyFormat = "FOREIGN KEY (%s) REFERENCES %s (%s) ON DELETE CASCADE";

    public SimplifiedSQLHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public SimplifiedSQLHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * SQL NULL becomes Java null. Integer columns come back as Integer, or as Long when the value
     * does not fit in 32 bits, and float columns as Float.
     */
    private Object getObjectFromCursor(Cursor cursor, int index){
        Object result = null;
        switch (cursor.getType(index)){
            case Cursor.FIELD_TYPE_BLOB:
                result = cursor.getBlob(index);
                break;

            case Cursor.FIELD_TYPE_FLOAT:
                result = cursor.getFloat(index);
                break;

            case Cursor.FIELD_TYPE_INTEGER:
                long longValue = cursor.getLong(index);
                // Example: 3000000000 cast to int becomes -1294967296, which differs, so the value
                // stays a Long; 42 survives the cast unchanged and becomes an Integer.
                result = (longValue == (int) longValue) ? (Object) (int) longValue : (Object) longValue;
                break;

            case Cursor.FIELD_TYPE_STRING:
                result = cursor.getString(index);
                break;

            case Cursor.FIELD_TYPE_NULL:
                break;
        }

        return result;
    }

    /**
     * Reads columns 0 to numVar-1 of the cursor's current row into one list and adds that whole
     * list to results, so callers get each row as a list of objects.
     */
    protected <T> void addCompoundResult(int numVar, ArrayList<T> results, Cursor cursor){
        ArrayList<Object> result = new ArrayList<>();
        for( int i = 0; i < numVar; i++){
            result.add(getObjectFromCursor(cursor, i));
        }
        results.add((T)result);
        Logging.log(Logging.LogLevel.DEBUG, LogTag.DATABASE, cursor.getString(1));
    }
    protected long addItem(String tableName, ContentValues values){
        long result = -1;
        try{
            // insert returns the new row ID, or -1 when the row cannot be added; if an exception
            // escapes instead, result keeps -1, so callers treat any negative value as failure.
            result = getWritableDatabase().insert(tableName, null, values);
        }catch (Exception e){
            ErrorReporter.report(new ErrorEvent(e, true));
        }

        Logging.write( Logging.LogLevel.DEBUG, LogTag.DATABASE,
                (result < 0) ? "Insert failed" : "Added at index: " + result);
        return result;
    }

    protected <T> void addResult(ArrayList<T> results, Cursor cursor){
        results.add((T)cursor.getString(0));
        Logging.log(Logging.LogLevel.DEBUG, LogTag.DATABASE, cursor.getString(0));
    }

    protected boolean clearTable(SQLiteDatabase db, String table_name){
        boolean result = false;
        try{
            // The where clause "1" is true for every row, so all rows are deleted; a true result
            // only means no exception was thrown, not that any row existed.
            db.delete(table_name, "1", null);
            result = true;
        }catch(Exception e){
            ErrorReporter.report(new ErrorEvent(e, true));
        }
        return result;
    }

    protected ArrayList<String> getArray(SQLiteDatabase db, String table_name, String where, String equalTo, String item){
        return getArray(db, table_name, where, equalTo, new String[]{item});
    }

    protected <T> ArrayList<T> getArray(SQLiteDatabase db, String table_name, String where, String equalTo, String[] items){

        ArrayList<T> result = new ArrayList<>();
        ArrayList<String> columns = new ArrayList<>();

        Collections.addAll(columns,items);

        // With where "name" and equalTo "bob" the clause becomes name=? with the argument bob; a
        // where without equalTo is used as written, and a null where selects every row.
        try(Cursor cursor = db.query(
                    table_name,     //table name
                    columns.toArray(new String[columns.size()]),   //columns we want
                    (where == null) ? null : where + ((equalTo != null) ? "=?" : ""),  //where clause
                    (equalTo != null) ? new String[]{equalTo} : null,  //clause substitutions
                    null,   //group by
                    null,   //having clause
                    where   //sort order
                    )){
            Logging.log(Logging.LogLevel.DEBUG, LogTag.DATABASE,
                    "Found " + cursor.getCount() + " item" + ((cursor.getCount() == 1) ? ":" : "s:"));
            // moveToFirst is called only once a row is known to exist, and the do-while handles
            // that first row before moveToNext advances.
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                do{
                    // Example: items {"id", "name"} give one list per row such as [7, alice]; a
                    // single column gives that row's value read as a string.
                    if(items.length > 1){
                        addCompoundResult(items.length, result, cursor);
                    }else{
                        addResult(result, cursor);
                    }
                }while (cursor.moveToNext());
            }
        }catch(Exception e){
            // Rows added before a failure stay in result, so an error in the middle of a read
            // returns a partial list; try-with-resources still closes the cursor.
            ErrorReporter.report(new ErrorEvent(e, true));
            Logging.write(Logging.LogLevel.WARN, LogTag.DATABASE, "Error fetching from DB: " + e);
        }
        return result;
    }

    /**
     * Example: user_id, users, id gives FOREIGN KEY (user_id) REFERENCES users (id) ON DELETE
     * CASCADE.
     */
    protected String getForeignKeySQL(String foreign_key, String foreign_table, String foreign_column){
        return String.format(foreignKeyFormat, foreign_key, foreign_table, foreign_column);
    }

    /**
     * The parameter shadows the columnFormat constant and holds the full column list. Example:
     * users with "id INTEGER, name TEXT" gives CREATE TABLE IF NOT EXISTS users (id INTEGER, name
     * TEXT);.
     */
    protected String getTableCreationSQL(String tableName, String columnFormat){
        return String.format(tableCreateFormat, tableName, columnFormat);
    }
}
