/*
 * Opens the app's single SQLite file and owns one accessor object per table, each built with this
 * helper so it can open the database when it needs it. onCreate builds all five tables, and a
 * change of version runs onUpgrade, which drops them all and rebuilds them empty. The recording
 * accessor reports adds and renames through listenerEntryAdded and listenerEntryRenamed, which
 * forward to one static listener shared by every instance.
 */
package fr.telnono.radio.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fr.telnono.radio.listeners.OnDatabaseChangedListener;

import java.util.Comparator;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "saved_recordings.db";
    /**
     * Raising this number makes the framework call onUpgrade on the next open, and onUpgrade
     * erases every stored row.
     */
    private static final int DATABASE_VERSION = 7;
    /**
     * Static, so a listener set once is seen by every DBHelper instance; until
     * setOnDatabaseChangedListener is called it stays null and both notify methods do nothing.
     */
    private static OnDatabaseChangedListener mOnDatabaseChangedListener;
    private Context mContext;

    private RecordRadioDpo recordRadioDpo;
    private ParamAppDpo paramAppDpo;
    private EditeurPresseSelectedUserDpo editeurPresseSelectedUserDpo;
    private OrdreAffichageRadioDpo ordreAffichageRadioDpo;
    private RefEditeurPresseDpo refEditeurPresseDpo;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
        // Each accessor keeps this helper and asks it for a database at call time, so constructing
        // them opens nothing.
        recordRadioDpo = new RecordRadioDpo(this);
        paramAppDpo = new ParamAppDpo(this);
        editeurPresseSelectedUserDpo = new EditeurPresseSelectedUserDpo(this);
        ordreAffichageRadioDpo = new OrdreAffichageRadioDpo(this);
        refEditeurPresseDpo = new RefEditeurPresseDpo(this);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(RecordRadioDpo.CREATE_TABLE);
        db.execSQL(ParamAppDpo.CREATE_TABLE);
        db.execSQL(EditeurPresseSelectedUserDpo.CREATE_TABLE);
        db.execSQL(OrdreAffichageRadioDpo.CREATE_TABLE);
        db.execSQL(RefEditeurPresseDpo.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The literal matches DBHelperItemRecorder.TABLE_NAME; all five tables are dropped
        // whatever oldVersion is, so no data survives an upgrade.
        db.execSQL("DROP TABLE IF EXISTS saved_recordings");
        db.execSQL("DROP TABLE IF EXISTS " + ParamAppDpo.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + EditeurPresseSelectedUserDpo.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + OrdreAffichageRadioDpo.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + RefEditeurPresseDpo.TABLE_NAME);
        onCreate(db);
    }

    public static void setOnDatabaseChangedListener(OnDatabaseChangedListener listener) {
        mOnDatabaseChangedListener = listener;
    }

    public void listenerEntryAdded() {
        if (mOnDatabaseChangedListener != null)
            mOnDatabaseChangedListener.onNewDatabaseEntryAdded();
    }

    public void listenerEntryRenamed() {
        if (mOnDatabaseChangedListener != null)
            mOnDatabaseChangedListener.onDatabaseEntryRenamed();
    }

    public Context getContext() {
        return mContext;
    }

    public RecordRadioDpo getRecordRadioDpo() {
        return recordRadioDpo;
    }

    public EditeurPresseSelectedUserDpo getEditeurPresseSelectedUserDpo() {
        return editeurPresseSelectedUserDpo;
    }

    public ParamAppDpo getParamAppDpo() {
        return paramAppDpo;
    }

    public OrdreAffichageRadioDpo getOrdreAffichageRadioDpo() {
        return ordreAffichageRadioDpo;
    }

    public RefEditeurPresseDpo getRefEditeurPresseDpo() {
        return refEditeurPresseDpo;
    }

    /**
     * Class used to compare descending order time of record radios.
     */
    public class RecordingComparator implements Comparator<RecordingItem> {

        @Override
        public int compare(RecordingItem o1, RecordingItem o2) {
            Long l1 = o1.getTime();
            Long l2 = o2.getTime();
            // The arguments are swapped so newer items come first: times 100 and 200 give
            // 200.compareTo(100) > 0, which places the 100 item after the 200 one.
            return l2.compareTo(l1);
        }
    }
}
