/*
 * Stores settings as key and value rows. getItemByClef reads one entry by key, addParam inserts a
 * new one, and updateParam rewrites the value of an existing row found by id, so callers look a
 * key up first and then choose between adding and updating.
 */
package fr.telnono.radio.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.telnono.radio.models.ParamApp;

public class ParamAppDpo {
    //Nom des colonnes
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CLEF = "param_clef";
    public static final String COLUMN_VALEUR = "param_valeur";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    private int id;
    private String clef;
    private String valeur;
    /**
     * Timestamp ẫ la crétion du l'enregistrement
     */
    private String timestamp;
    // Nom de la table
    public static final String TABLE_NAME = "saved_param_app";
    public static final String CREATE_TABLE = "CREATE TABLE " + ParamAppDpo.TABLE_NAME + "("
            + ParamAppDpo.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + ParamAppDpo.COLUMN_CLEF + " TEXT,"
            + ParamAppDpo.COLUMN_VALEUR + " TEXT,"
            + ParamAppDpo.COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP)";
    private DBHelper dbHelper;

    public ParamAppDpo(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Reads only the first row whose key matches and returns null when none does; the id it fills
     * in is what updateParam needs.
     */
    public ParamApp getItemByClef(String clef) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.query(TABLE_NAME,
                new String[]{COLUMN_ID, ParamAppDpo.COLUMN_CLEF, ParamAppDpo.COLUMN_VALEUR},
                COLUMN_CLEF + "=?",
                new String[]{String.valueOf(clef)}, null, null, null, null);

        ParamApp itemParamApp = null;
        //Si un objet existe en base, on le stocke dans itemParamApp
        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                itemParamApp = new ParamApp();
                itemParamApp.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                itemParamApp.setClef(cursor.getString(cursor.getColumnIndex(ParamAppDpo.COLUMN_CLEF)));
                itemParamApp.setValeur(cursor.getString(cursor.getColumnIndex(ParamAppDpo.COLUMN_VALEUR)));
            }
        }

        cursor.close();

        return itemParamApp;
    }

    /**
     * Inserts without checking the key, so adding a key that already exists creates a second row.
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public long addParam(ParamApp paramApp) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ParamAppDpo.COLUMN_CLEF, paramApp.getClef());
        values.put(ParamAppDpo.COLUMN_VALEUR, paramApp.getValeur());

        long id = db.insert(ParamAppDpo.TABLE_NAME, null, values);

        return id;
    }

    /**
     * Only the value column changes and the stored key is left alone. The row is matched by the id
     * placed straight into the where clause, not by key, so the object must carry an id read back
     * from this table.
     */
    public void updateParam(ParamApp paramApp) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ParamAppDpo.COLUMN_VALEUR, paramApp.getValeur());

        db.update(ParamAppDpo.TABLE_NAME, values,
                ParamAppDpo.COLUMN_ID + "=" + paramApp.getId(), null);
    }
}
