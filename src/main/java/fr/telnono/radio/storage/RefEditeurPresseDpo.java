/*
 * Reference table of press publisher names: one text column plus a generated id and timestamp. A
 * lookup by name returns an EditeurPresse carrying only its id and name, and inserts go through
 * addItem.
 */
package fr.telnono.radio.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.telnono.radio.constants.EnumTypeFragment;
import fr.telnono.radio.models.EditeurPresse;

public class RefEditeurPresseDpo {
    //Nom des colonnes
    public static final String COLUMN_ID = "id";
    /**
     * Column named param_nom; it is the only filter getItemByNomEditeur uses.
     */
    public static final String COLUMN_NOM = "param_nom";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    private int id;
    private String nom;

    /**
     * Timestamp ẫ la crétion du l'enregistrement
     */
    private String timestamp;

    // Nom de la table
    public static final String TABLE_NAME = "saved_ref_editeur_presse";

    /**
     * The name column has no uniqueness constraint, so the same name can appear in several rows.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + RefEditeurPresseDpo.TABLE_NAME + "("
            + RefEditeurPresseDpo.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + RefEditeurPresseDpo.COLUMN_NOM + " TEXT,"
            + RefEditeurPresseDpo.COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP)";

    private DBHelper dbHelper;

    public RefEditeurPresseDpo(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Matches the exact name and reads only the first row returned. Identifier and category stay
     * unset on the result, and null is returned when no row matches.
     */
    public EditeurPresse getItemByNomEditeur(String nomEditeur) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.query(TABLE_NAME,
                new String[]{COLUMN_ID, COLUMN_NOM},
                COLUMN_NOM + "=?",
                new String[]{String.valueOf(nomEditeur)}, null, null, null, null);

        EditeurPresse itemEditeurPresse = null;
        //Si un objet existe en base, on le stocke dans itemEditeurPresse
        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                itemEditeurPresse = new EditeurPresse();
                itemEditeurPresse.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                itemEditeurPresse.setNom(cursor.getString(cursor.getColumnIndex(COLUMN_NOM)));
            }
        }

        cursor.close();

        return itemEditeurPresse;
    }

    /**
     * Only the name is written; the id and timestamp come from column defaults.
     */
    public void addItem(EditeurPresse itemEditeurPresse) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Pour chaque catégorie on ajout l'éditeur
        for (EnumTypeFragment enumType : EnumTypeFragment.values()) {
            ContentValues values = new ContentValues();
            values.put(RefEditeurPresseDpo.COLUMN_NOM, itemEditeurPresse.getNom());

            db.insert(RefEditeurPresseDpo.TABLE_NAME, null, values);
        }
    }
}
