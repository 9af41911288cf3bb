/*
 * Stores radio recordings, one row per file with its name, path, length and the time it was added,
 * and reads them back as RecordingItem objects. Adds and restores call listenerEntryAdded, and
 * both rename forms call listenerEntryRenamed on the shared DBHelper, so a registered listener can
 * refresh its view after each change; removal sends no notice. Table and column names live in the
 * nested DBHelperItemRecorder class.
 */
package fr.telnono.radio.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.LinkedHashMap;

public class RecordRadioDpo {

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    /**
     * The id column is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, which lets
     * restoreRecording insert a row under a chosen id.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + RecordRadioDpo.DBHelperItemRecorder.TABLE_NAME + " (" +
            RecordRadioDpo.DBHelperItemRecorder._ID + " INTEGER PRIMARY KEY," +
            RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME + " TEXT," +
            RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH + " TEXT," +
            RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_RECORDING_LENGTH + " INTEGER ," +
            RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED + " INTEGER )";
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + RecordRadioDpo.DBHelperItemRecorder.TABLE_NAME;
    private DBHelper dbHelper;

    public RecordRadioDpo(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }


    /**
     * Returns every recording keyed by its id, ordered by time_added ascending so the oldest comes
     * first, and the LinkedHashMap keeps that order. Values are RecordingItem objects typed as
     * Object. An empty table yields an empty map.
     */
    public LinkedHashMap<Integer, Object> getAllRecordRadio() {
        LinkedHashMap<Integer, Object> listItem = new LinkedHashMap<>();
        String selectQuery = "SELECT  * FROM " + RecordRadioDpo.DBHelperItemRecorder.TABLE_NAME +
                " ORDER BY " + RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED + " ASC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                RecordingItem itemRecordRadio = new RecordingItem();
                itemRecordRadio.setId(c.getInt(c.getColumnIndex(DBHelperItemRecorder._ID)));
                itemRecordRadio.setName(c.getString(c.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME)));
                itemRecordRadio.setFilePath(c.getString(c.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH)));
                itemRecordRadio.setLength(c.getInt(c.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_RECORDING_LENGTH)));
                itemRecordRadio.setTime(c.getLong(c.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED)));

                listItem.put(itemRecordRadio.getId(), itemRecordRadio);

            } while (c.moveToNext());
        }
        c.close();

        return listItem;
    }

    /**
     * Stores the length as given and takes the add time from System.currentTimeMillis at insert
     * time. The listener is notified whatever the insert returned; the result is the new row id,
     * or -1 if the insert failed.
     */
    public long addRecording(String recordingName, String filePath, long length) {
        //when adding new recording we notify listener to refresh the view
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues cv = new ContentValues();
        cv.put(RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME, recordingName);
        cv.put(RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH, filePath);
        cv.put(RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_RECORDING_LENGTH, length);
        cv.put(RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED, System.currentTimeMillis());

        long rowId = db.insert(RecordRadioDpo.DBHelperItemRecorder.TABLE_NAME, null, cv);

        dbHelper.listenerEntryAdded();

        return rowId;
    }

    /**
     * position counts from 0 in the order the unsorted query returns rows. moveToPosition fails
     * for a negative value or for one at or past the row count, and null is returned then; with 3
     * rows, positions 0 to 2 give items and 3 gives null.
     */
    public RecordingItem getItemAt(int position) {
        //get a specific recording item and return RecordingItem object

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor c = db.query(RecordRadioDpo.DBHelperItemRecorder.TABLE_NAME,
                new String[]{DBHelperItemRecorder._ID,
                        DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME,
                        DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH,
                        DBHelperItemRecorder.COLUMN_NAME_RECORDING_LENGTH,
                        DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED},
                null, null, null, null, null);
        // On vérifie que la ligne demandée existe dans le résultat
        if (c.moveToPosition(position)) {
            RecordingItem item = new RecordingItem();
            item.setId(c.getInt(c.getColumnIndex(DBHelperItemRecorder._ID)));
            item.setName(c.getString(c.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME)));
            item.setFilePath(c.getString(c.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH)));
            item.setLength(c.getInt(c.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_RECORDING_LENGTH)));
            item.setTime(c.getLong(c.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED)));
            c.close();
            return item;
        } else {
            c.close();
            return null;
        }
    }

    /**
     * Deletes by id only and calls no listener; an unknown id deletes nothing.
     */
    public void removeItemWithId(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(RecordRadioDpo.DBHelperItemRecorder.TABLE_NAME, DBHelperItemRecorder._ID + "=?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Changes the name and file path of the row with the item's id and leaves its length and time
     * untouched; the listener is told even when no row matched.
     */
    public void renameItem(RecordingItem item, String recordingName, String recordingFilePath) {
        //rename a recording entry
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME, recordingName);
        cv.put(RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH, recordingFilePath);

        db.update(RecordRadioDpo.DBHelperItemRecorder.TABLE_NAME, cv,
                RecordRadioDpo.DBHelperItemRecorder._ID + "=" + item.getId(), null);

        dbHelper.listenerEntryRenamed();
    }

    /**
     * Works like the other renameItem but leaves the stored file path as it is.
     */
    public void renameItem(RecordingItem item, String recordingName) {
        //rename a recording entry
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME, recordingName);

        db.update(RecordRadioDpo.DBHelperItemRecorder.TABLE_NAME, cv,
                RecordRadioDpo.DBHelperItemRecorder._ID + "=" + item.getId(), null);

        dbHelper.listenerEntryRenamed();
    }

    /**
     * Writes the item back with its own id, length and time, so it returns to its former place in
     * getAllRecordRadio's time order. If a row with that id already exists, the insert fails and
     * -1 is returned, yet the listener is still notified.
     */
    public long restoreRecording(RecordingItem item) {
        //restore a recording with its original id,
        //then we need to notify listener to refresh view
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues cv = new ContentValues();
        cv.put(RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME, item.getName());
        cv.put(RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH, item.getFilePath());
        cv.put(RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_RECORDING_LENGTH, item.getLength());
        cv.put(RecordRadioDpo.DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED, item.getTime());
        cv.put(DBHelperItemRecorder._ID, item.getId());

        long rowId = db.insert(RecordRadioDpo.DBHelperItemRecorder.TABLE_NAME, null, cv);

        dbHelper.listenerEntryAdded();

        return rowId;
    }

    /**
     * Counts the rows by fetching only the id column and reading the cursor's row count.
     */
    public int getCount() {
        //return number of items in recorder db

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] projection = {
                RecordRadioDpo.DBHelperItemRecorder._ID
        };

        Cursor c = db.query(
                RecordRadioDpo.DBHelperItemRecorder.TABLE_NAME,  // The table to query
                projection,            // The columns to return
                null,                     // The columns for the WHERE clause
                null,                     // The values for the WHERE clause
                null,                     // don't group the rows
                null,                     // don't filter by row groups
                null                 // The sort order
        );

        int count = c.getCount();
        c.close();

        return count;
    }

    /* Inner class that defines the table contents */
    public static abstract class DBHelperItemRecorder implements BaseColumns {
        /**
         * Holds only constants; BaseColumns supplies the _ID column name used as the primary key.
         */
        public static final String TABLE_NAME = "saved_recordings";
        public static final String COLUMN_NAME_RECORDING_NAME = "recording_name";
        public static final String COLUMN_NAME_RECORDING_FILE_PATH = "file_path";
        /**
         * Stored as INTEGER; its unit is whatever the caller passes to addRecording.
         */
        public static final String COLUMN_NAME_RECORDING_LENGTH = "length";
        /**
         * Milliseconds since the epoch, taken from System.currentTimeMillis in addRecording.
         */
        public static final String COLUMN_NAME_TIME_ADDED = "time_added";
    }
}
