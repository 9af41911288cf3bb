/*
 * Robolectric tests of recording a playing stream into a file and of the recordings library: the
 * record button, the permission request, the list order and text, the row menu and delete all.
 * Recordings go to a topRadio folder under the app's external music directory, and each one is
 * also a row in the recordings table of the app database. A test either records from Robo's local
 * stream server, which sends STREAM and then holds the connection open, or seeds files and rows
 * before MainActivity starts. The library is opened through the bottom navigation, and rows are
 * read sorted by their top so their order is the one on screen.
 */
package fr.telnono.radio;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;

import fr.telnono.radio.storage.DBHelper;
import fr.telnono.radio.storage.RecordingItem;
import fr.telnono.radio.utils.TimeFormatUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    /**
     * Random bytes from a fixed seed, so every run serves the same content and a byte-for-byte
     * comparison proves the file holds the stream.
     */
    private static final byte[] STREAM = new byte[20000];

    static {
        new Random(7).nextBytes(STREAM);
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The folder the app records into; the tests look at its files directly.
     */
    private final File folder = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "topRadio");

    @After
    public void tearDown() {
        Robo.closeActivities();
    }

    @Test
    public void recordButtonCopiesThePlayingStreamIntoTheLibrary() throws IOException {
        MainActivity main = Robo.startMain(Robo.url(Robo.streamServer(STREAM), "/live.mp3"));
        // Granted after the start but before the record tap, which is when the permission is
        // checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.buttonPlay).performClick();
        View record = main.findViewById(R.id.btnRecordRadio);
        TextView timer = main.findViewById(R.id.tempsenregistrement_textview);

        record.performClick();
        Robo.waitFor("the timer to count", () -> timer.getText().length() > 0);
        // The file reaches the stream's full length while the server still holds the connection,
        // so the recording is still running until the second tap.
        Robo.waitFor("the stream in the file", () -> folder.listFiles().length == 1
                && folder.listFiles()[0].length() == STREAM.length);
        // The second tap ends the recording, and the row follows it.
        record.performClick();
        Robo.waitFor("the row", () -> main.getConDataBase().getRecordRadioDpo().getCount() == 1);

        File file = folder.listFiles()[0];
        assertTrue(file.getName(), file.getName().startsWith("Enregistrement_Skyrock_"));
        assertArrayEquals(STREAM, Files.readAllBytes(file.toPath()));
        assertEquals(main.getString(R.string.confirm_record_radio), ShadowToast.getTextOfLatestToast());
        // The only recording is the top row of the library.
        assertEquals(file.getName(), name(rowsTopDown(openLibrary(main)).get(0)));
    }

    @Test
    public void aRecordingThatEndsWhileTheEmptyLibraryIsShownAppearsInIt() throws IOException {
        HttpServer server = Robo.streamServer(STREAM);
        MainActivity main = Robo.startMain(Robo.url(server, "/live.mp3"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.buttonPlay).performClick();
        main.findViewById(R.id.btnRecordRadio).performClick();
        Robo.waitFor("the stream in the file", () -> folder.listFiles().length == 1
                && folder.listFiles()[0].length() == STREAM.length);
        RecyclerView list = openLibrary(main);
        // With no recording saved yet, the library hides its list.
        assertEquals(View.GONE, list.getVisibility());

        // Stopping the server ends the stream, which ends the recording without a tap; the list
        // that is already open must then show the new row.
        server.stop(0);
        Robo.waitFor("the new row", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals(folder.listFiles()[0].getName(), name(list.getChildAt(0)));
    }

    @Test
    public void withoutThePermissionTheRecordButtonAsksForItAndRecordsNothing() throws IOException {
        MainActivity main = Robo.startMain(Robo.url(Robo.streamServer(STREAM), "/live.mp3"));
        main.findViewById(R.id.buttonPlay).performClick();
        main.findViewById(R.id.btnRecordRadio).performClick();
        // Runs the looper so the permission request has been made before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("", ((TextView) main.findViewById(R.id.tempsenregistrement_textview)).getText().toString());
        // No folder at all, so the tap made no file.
        assertFalse(folder.exists());
        assertEquals(0, main.getConDataBase().getRecordRadioDpo().getCount());
    }

    @Test
    public void libraryListsTheRecordingsNewestOnTopOrSaysThereAreNone() throws IOException {
        // Started with no URLs, so every station keeps its own.
        RecyclerView emptyList = openLibrary(Robo.startMain());
        assertEquals(View.GONE, emptyList.getVisibility());
        assertEquals(View.VISIBLE, emptyList.getRootView().findViewById(R.id.lyt_no_item_record).getVisibility());

        // seed waits for the clock to tick each time, so newer gets a later time added than older.
        seed("older.mp3", 6150);
        seed("newer.mp3", 61500);
        MainActivity main = Robo.startMain();
        List<View> rows = rowsTopDown(openLibrary(main));

        assertEquals("newer.mp3", name(rows.get(0)));
        assertEquals("older.mp3", name(rows.get(1)));
        // The stored length 6150 shows as 01:01.50, the text TimeFormatUtil.toDisplayString gives
        // for 6150.
        assertEquals("01:01.50", text(rows.get(0), R.id.file_length_text));
        // getItemAt(1) is the second row added, the newer one, whose time the top row shows as
        // dd/MM/yyyy HH:mm.
        RecordingItem newer = main.getConDataBase().getRecordRadioDpo().getItemAt(1);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE).format(new Date(newer.getTime())),
                text(rows.get(0), R.id.file_date_added_text));
    }

    @Test
    public void rowMenuSharesRenamesDeletesOrCloses() throws IOException {
        File older = seed("older.mp3", 1000);
        File newer = seed("newer.mp3", 2000);
        MainActivity main = Robo.startMain();
        RecyclerView list = openLibrary(main);

        rowsTopDown(list).get(0).findViewById(R.id.btnMore).performClick();
        main.findViewById(R.id.btnCancel).performClick();
        // Cancel closes the menu, so its button is no longer among the activity's views.
        assertNull(main.findViewById(R.id.btnCancel));

        rowsTopDown(list).get(1).findViewById(R.id.btnMore).performClick();
        // Share opens a chooser around a send intent whose stream is a content URI ending in the
        // file name, and closes the menu.
        main.findViewById(R.id.btnPartager).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("older.mp3", uri.getLastPathSegment());
        assertNull(main.findViewById(R.id.btnPartager));

        rowsTopDown(list).get(0).findViewById(R.id.btnMore).performClick();
        main.findViewById(R.id.btnRenommer).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Concert");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Robo.waitFor("the renamed row", () -> name(rowsTopDown(list).get(0)).equals("Concert.mp3"));
        File renamed = new File(folder, "Concert.mp3");
        assertFalse(newer.exists());
        assertTrue(renamed.exists());
        // The renamed row keeps its index, 1, with both its name and its path updated.
        RecordingItem row = main.getConDataBase().getRecordRadioDpo().getItemAt(1);
        assertEquals("Concert.mp3", row.getName());
        assertEquals(renamed.getAbsolutePath(), row.getFilePath());

        rowsTopDown(list).get(0).findViewById(R.id.btnMore).performClick();
        main.findViewById(R.id.btnSupprimer).performClick();
        // Delete removes the file and the row, and the list shrinks to one child.
        Robo.waitFor("one row left", () -> list.getChildCount() == 1);
        assertFalse(renamed.exists());
        assertEquals("older.mp3", name(rowsTopDown(list).get(0)));
        assertEquals(1, main.getConDataBase().getRecordRadioDpo().getCount());

        rowsTopDown(list).get(0).findViewById(R.id.btnMore).performClick();
        // Deleting the last row brings back the empty-library view.
        main.findViewById(R.id.btnSupprimer).performClick();
        assertFalse(older.exists());
        assertEquals(0, main.getConDataBase().getRecordRadioDpo().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_no_item_record).getVisibility());
    }

    @Test
    public void deleteAllRemovesEveryFileAndRow() throws IOException {
        File older = seed("older.mp3", 1000);
        File newer = seed("newer.mp3", 2000);
        MainActivity main = Robo.startMain();
        openLibrary(main);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The delete-all item acts at once: files and rows are gone with no confirmation step in
        // between.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_delete_all, 0));

        assertFalse(older.exists() || newer.exists());
        assertEquals(0, main.getConDataBase().getRecordRadioDpo().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_no_item_record).getVisibility());
    }

    @Test
    public void lengthsShowAsMinutesSecondsAndHundredths() {
        assertEquals("00:00.00", TimeFormatUtil.toDisplayString(0));
        assertEquals("00:00.99", TimeFormatUtil.toDisplayString(99));
        assertEquals("01:01.50", TimeFormatUtil.toDisplayString(6150));
        // 359999 is the largest value that still has two-digit minutes.
        assertEquals("59:59.99", TimeFormatUtil.toDisplayString(359999));
    }

    /** A recording file and its row, added before MainActivity loads the library. */
    private File seed(String name, long lengthMs) throws IOException {
        long before = System.currentTimeMillis();
        // Waiting for the millisecond clock to move means two seeds never share a time added,
        // which keeps the newest-first order decided.
        Robo.waitFor("the clock to move on", () -> System.currentTimeMillis() > before);
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), STREAM);
        // A separate helper, closed after the insert, writes the row before MainActivity opens its
        // own.
        try (DBHelper db = new DBHelper(app)) {
            db.getRecordRadioDpo().addRecording(name, file.getAbsolutePath(), lengthMs);
        }
        return file;
    }

    private static RecyclerView openLibrary(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_bibioltheque);
        shadowOf(main.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerViewRecord);
        // Waits until every adapter item has a child view, since the rows may arrive after the
        // transaction.
        Robo.waitFor("the rows", () -> list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static List<View> rowsTopDown(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // RecyclerView child order need not match screen order, so rows are sorted by their top.
        rows.sort(Comparator.comparingInt(View::getTop));
        return rows;
    }

    private static String name(View row) {
        return text(row, R.id.file_name_text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
