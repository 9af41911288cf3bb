/*
 * Stores which press publishers the user picked, as one row per publisher identifier and category,
 * and reads them back by category or by identifier. Adding or removing with the all-categories
 * label fans out over every EnumTypeFragment value, so a publisher picked that way gets a row in
 * each category, the all-categories one included. Ids and timestamps come from column defaults.
 */
package fr.telnono.radio.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.telnono.radio.constants.EnumTypeFragment;
import fr.telnono.radio.models.EditeurPresse;

import java.util.LinkedHashMap;

public class EditeurPresseSelectedUserDpo {

    //Nom des colonnes
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_IDENTIFIANT = "param_identifiant";
    /**
     * Despite its param_valeur name, this column holds the publisher name.
     */
    public static final String COLUMN_NOM = "param_valeur";
    public static final String COLUMN_CATEGORIE = "param_categorie";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    private int id;
    private String identifiant;
    private String nom;

    private String categorie;

    /**
     * Timestamp ẫ la crétion du l'enregistrement
     */
    private String timestamp;

    // Nom de la table
    public static final String TABLE_NAME = "saved_editeur_presse";

    /**
     * Neither identifier nor category has a uniqueness constraint, so adding the same pair twice
     * creates two rows.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + EditeurPresseSelectedUserDpo.TABLE_NAME + "("
            + EditeurPresseSelectedUserDpo.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + EditeurPresseSelectedUserDpo.COLUMN_IDENTIFIANT + " TEXT,"
            + EditeurPresseSelectedUserDpo.COLUMN_NOM + " TEXT,"
            + EditeurPresseSelectedUserDpo.COLUMN_CATEGORIE + " TEXT,"
            + EditeurPresseSelectedUserDpo.COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP)";

    private DBHelper dbHelper;

    public EditeurPresseSelectedUserDpo(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }


    /**
     * Returns one category's selected publishers keyed by identifier, in ascending identifier
     * order, which the LinkedHashMap keeps. If a category holds the same identifier twice, the
     * later row replaces the earlier value and the key keeps its first position. An empty map
     * comes back when nothing matches.
     */
    public LinkedHashMap<String, EditeurPresse> getAllItem(String categorie) {
        LinkedHashMap<String, EditeurPresse> listItem = new LinkedHashMap<>();
        String selectQuery = "SELECT  * FROM " + EditeurPresseSelectedUserDpo.TABLE_NAME + " where " + EditeurPresseSelectedUserDpo.COLUMN_CATEGORIE + " = ? " +
                "ORDER BY " + EditeurPresseSelectedUserDpo.COLUMN_IDENTIFIANT + " ASC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // String.valueOf turns a null category into the text "null", which then matches only rows
        // that store that text.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(categorie)});
        if (c.moveToFirst()) {
            do {
                EditeurPresse itemEditeurPresse = new EditeurPresse();
                itemEditeurPresse.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
                itemEditeurPresse.setIdentifiant(c.getString(c.getColumnIndex(COLUMN_IDENTIFIANT)));
                itemEditeurPresse.setNom(c.getString(c.getColumnIndex(COLUMN_NOM)));
                itemEditeurPresse.setCategorie(c.getString(c.getColumnIndex(COLUMN_CATEGORIE)));

                listItem.put(itemEditeurPresse.getIdentifiant(), itemEditeurPresse);

            } while (c.moveToNext());
        }

        c.close();

        return listItem;
    }

    /**
     * Matches on identifier alone, across all categories, and reads only the first row the query
     * returns; it returns null when no row has that identifier.
     */
    public EditeurPresse getItemByIdentifiant(String identifiant) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.query(TABLE_NAME,
                new String[]{COLUMN_ID, COLUMN_IDENTIFIANT, COLUMN_NOM, COLUMN_CATEGORIE},
                COLUMN_IDENTIFIANT + "=?",
                new String[]{String.valueOf(identifiant)}, null, null, null, null);

        EditeurPresse itemEditeurPresse = null;
        //Si un objet existe en base, on le stocke dans itemEditeurPresse
        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                itemEditeurPresse = new EditeurPresse();
                itemEditeurPresse.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                itemEditeurPresse.setIdentifiant(cursor.getString(cursor.getColumnIndex(COLUMN_IDENTIFIANT)));
                itemEditeurPresse.setNom(cursor.getString(cursor.getColumnIndex(COLUMN_NOM)));
                itemEditeurPresse.setCategorie(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORIE)));
            }
        }

        cursor.close();

        return itemEditeurPresse;
    }

    public void addItem(EditeurPresse itemEditeurPresse) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Pour toutes les catégories, on insère l'objet une fois par catégorie.
        if (itemEditeurPresse.getCategorie().equals(EnumTypeFragment.ALL_CATEGORIE.getLibelle())) {
            for (EnumTypeFragment enumType : EnumTypeFragment.values()) {
                ContentValues values = new ContentValues();
                values.put(EditeurPresseSelectedUserDpo.COLUMN_IDENTIFIANT, itemEditeurPresse.getIdentifiant());
                values.put(EditeurPresseSelectedUserDpo.COLUMN_NOM, itemEditeurPresse.getNom());
                values.put(EditeurPresseSelectedUserDpo.COLUMN_CATEGORIE, enumType.getLibelle());

                db.insert(EditeurPresseSelectedUserDpo.TABLE_NAME, null, values);
            }
        } else {
            ContentValues values = new ContentValues();
            values.put(EditeurPresseSelectedUserDpo.COLUMN_IDENTIFIANT, itemEditeurPresse.getIdentifiant());
            values.put(EditeurPresseSelectedUserDpo.COLUMN_NOM, itemEditeurPresse.getNom());
            values.put(EditeurPresseSelectedUserDpo.COLUMN_CATEGORIE, itemEditeurPresse.getCategorie());

            db.insert(EditeurPresseSelectedUserDpo.TABLE_NAME, null, values);
        }
    }

    public void removeItem(String identifiant, String type) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The all-categories label deletes every row of the identifier. Any other value deletes
        // only rows with that exact identifier and category pair. A null type throws
        // NullPointerException.
        if (type.equals(EnumTypeFragment.ALL_CATEGORIE.getLibelle())) {
            db.delete(TABLE_NAME, COLUMN_IDENTIFIANT + "=?",
                    new String[]{String.valueOf(identifiant)});
        } else {
            db.delete(TABLE_NAME, COLUMN_IDENTIFIANT + "=? and  " + COLUMN_CATEGORIE + "=?",
                    new String[]{String.valueOf(identifiant), String.valueOf(type)});
        }

    }
}
