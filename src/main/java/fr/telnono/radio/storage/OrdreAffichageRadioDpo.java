/*
 * Keeps the display order of radios as rows of name and position. Readers get the names sorted by
 * position. Writers replace the whole order by calling removeAllItem and then addParam, because
 * addParam only inserts and never touches existing rows.
 */
package fr.telnono.radio.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.telnono.radio.models.OrdreAffichageRadio;

import java.util.ArrayList;
import java.util.List;

public class OrdreAffichageRadioDpo {
    //Nom des colonnes
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NOM = "nom_radio";
    /**
     * Position column; smaller values sort first in getAllItem.
     */
    public static final String COLUMN_ORDRE = "ordre_radio";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    private int id;
    private String nomRadio;
    private int ordreRadio;
    /**
     * Timestamp ẫ la crétion du l'enregistrement
     */
    private String timestamp;
    // Nom de la table
    public static final String TABLE_NAME = "saved_ordre_affichage_radio";
    public static final String CREATE_TABLE = "CREATE TABLE " + OrdreAffichageRadioDpo.TABLE_NAME + "("
            + OrdreAffichageRadioDpo.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + OrdreAffichageRadioDpo.COLUMN_NOM + " TEXT,"
            + OrdreAffichageRadioDpo.COLUMN_ORDRE + " INTEGER,"
            + OrdreAffichageRadioDpo.COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP)";
    private DBHelper dbHelper;

    public OrdreAffichageRadioDpo(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }


    /**
     * Returns radio names by ascending ordre_radio. Rows with equal positions come in an order
     * SQLite picks, and an empty table gives an empty list.
     */
    public List<String> getAllItem() {
        List<String> listItem = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + OrdreAffichageRadioDpo.TABLE_NAME +
                " ORDER BY " + OrdreAffichageRadioDpo.COLUMN_ORDRE + " ASC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                String nomRadio = c.getString(c.getColumnIndex(COLUMN_NOM));
                listItem.add(nomRadio);
            } while (c.moveToNext());
        }

        c.close();

        return listItem;
    }


    public void removeAllItem() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause deletes every row of this table.
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Inserts one row per list entry, in list order, with no check against existing names, so
     * calling it twice without removeAllItem lists each name twice. An empty list inserts nothing.
     */
    public void addParam(List<OrdreAffichageRadio> paramApps) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        for (OrdreAffichageRadio ordreAffichageRadio : paramApps) {
            ContentValues values = new ContentValues();
            values.put(OrdreAffichageRadioDpo.COLUMN_NOM, ordreAffichageRadio.getNomRadio());
            values.put(OrdreAffichageRadioDpo.COLUMN_ORDRE, ordreAffichageRadio.getOrdre());

            db.insert(OrdreAffichageRadioDpo.TABLE_NAME, null, values);
        }
    }
}
