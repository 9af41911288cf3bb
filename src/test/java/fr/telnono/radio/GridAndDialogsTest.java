/*
 * Robolectric tests of the main screen's station grid and its dialogs: the reorder mode with its
 * drag, save and cancel, the first-start demo dialog, the review prompt, and the play counter on
 * grid taps. Each test starts MainActivity through Robo, and tearDown closes those activities so
 * their EventBus registrations do not receive the next test's events. Parameters such as the demo
 * flag, the install date and the review status are written to the app database through DBHelper
 * before the start, because MainActivity reads them while it starts.
 */
package fr.telnono.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import fr.telnono.radio.constants.EnumClefParamApp;
import fr.telnono.radio.data.DataRadio;
import fr.telnono.radio.models.ParamApp;
import fr.telnono.radio.storage.DBHelper;
import fr.telnono.radio.storage.ParamAppDpo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GridAndDialogsTest {

    /**
     * The stations in the order DataRadio lists them, which the grid keeps until a reorder is
     * saved.
     */
    private static final List<String> TABLE_ORDER = Arrays.asList(DataRadio.getNomsRadios());

    @After
    public void tearDown() {
        Robo.closeActivities();
    }

    /**
     * Opens a new helper on the application at each call, so a value written here is in the
     * database the next MainActivity reads.
     */
    private static ParamAppDpo params() {
        return new DBHelper(RuntimeEnvironment.getApplication()).getParamAppDpo();
    }

    /**
     * Marks the demo dialog as already seen, so it does not open over the grid and the test can
     * touch the grid at once.
     */
    private static MainActivity startWithDemoSeen() {
        params().addParam(new ParamApp(EnumClefParamApp.HIDE_DIALOG_PRES_RADIO.getLibelle(), "true"));
        return Robo.start(MainActivity.class, null);
    }

    /**
     * Reads names from the grid's adapter, so the list reflects the adapter's current order after
     * a drag.
     */
    private static List<String> gridOrder(MainActivity main) {
        GridView grid = Robo.radioFragment(main).getGridView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add((String) grid.getAdapter().getItem(i));
        }
        return names;
    }

    /**
     * A long press on the first station, then a drag onto the third.
     */
    private static void dragFirstOntoThird(GridView grid) {
        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        // Calling the long-click listener directly enters the edit mode; the move and the up that
        // follow land in the middle of the third cell, where the grid takes the drop.
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, third.getLeft() + third.getWidth() / 2f, third.getTop() + third.getHeight() / 2f, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, third.getLeft() + third.getWidth() / 2f, third.getTop() + third.getHeight() / 2f, 0));
    }

    /**
     * The order that drag gives: with A B C D, removing A and inserting it at index 2 gives B C A
     * D.
     */
    private static List<String> firstMovedToThird() {
        List<String> moved = new ArrayList<>(TABLE_ORDER);
        moved.add(2, moved.remove(0));
        return moved;
    }

    @Test
    public void gridShowsEveryStationByNameInTableOrder() {
        MainActivity main = startWithDemoSeen();
        assertEquals(TABLE_ORDER, gridOrder(main));
        GridView grid = Robo.radioFragment(main).getGridView();
        assertEquals(TABLE_ORDER.get(1), ((TextView) grid.getChildAt(1).findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void dragAndCheckSavesTheOrderThatCancelAndTheNextStartKeepEvenWhenSavedTwice() {
        MainActivity main = startWithDemoSeen();
        GridView grid = Robo.radioFragment(main).getGridView();
        dragFirstOntoThird(grid);
        assertEquals(firstMovedToThird(), gridOrder(main));
        // Clicking the check twice proves a second save changes neither the order nor the screen.
        main.findViewById(R.id.imageViewValiderOrdreRadio).performClick();
        main.findViewById(R.id.imageViewValiderOrdreRadio).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.layout_ordre_radio).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_control_radio).getVisibility());
        // Entering edit mode again and cancelling must fall back to the saved order, not to the
        // table order.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        main.findViewById(R.id.imageViewAnnulerEditOrdre).performClick();
        assertEquals(firstMovedToThird(), gridOrder(main));

        // A new activity reads the order from the database, so this proves the order was stored.
        MainActivity next = Robo.start(MainActivity.class, null);
        assertEquals(firstMovedToThird(), gridOrder(next));
    }

    @Test
    public void crossOrBackAfterADragRestoresTheOrderAndSavesNothing() {
        MainActivity main = startWithDemoSeen();
        GridView grid = Robo.radioFragment(main).getGridView();
        dragFirstOntoThird(grid);
        // The cross after a drag puts the table order back.
        main.findViewById(R.id.imageViewAnnulerEditOrdre).performClick();
        assertEquals(TABLE_ORDER, gridOrder(main));

        dragFirstOntoThird(grid);
        // Back in edit mode only leaves the mode: the activity does not finish.
        main.onBackPressed();
        assertEquals(TABLE_ORDER, gridOrder(main));
        assertFalse(Robo.radioFragment(main).getGridView().isEditMode());
        assertFalse(main.isFinishing());
        // An empty order table proves that neither the cross nor back saved anything.
        assertTrue(new DBHelper(main).getOrdreAffichageRadioDpo().getAllItem().isEmpty());
    }

    @Test
    public void demoDialogShowsOnFirstStartAndItsButtonShowsTheReorderMode() {
        // No demo flag is set here, so this is a first start.
        MainActivity main = Robo.start(MainActivity.class, null);
        // Runs the looper half a second on so the dialog fragment is in the manager before it is
        // looked up.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        DialogFragment demo = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialogDemoRadio");
        demo.getDialog().findViewById(R.id.btnCompris).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialogDemoRadio"));
        assertTrue(Robo.radioFragment(main).getGridView().isEditMode());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_ordre_radio).getVisibility());

        // The button also records the demo as seen, so a second start shows no dialog.
        MainActivity next = Robo.start(MainActivity.class, null);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(next.getSupportFragmentManager().findFragmentByTag("dialogDemoRadio"));
    }

    /**
     * An install date two days back is old enough for MainActivity to bring up the review dialog
     * when it starts.
     */
    private static MainActivity startInstalledTwoDaysAgo() {
        params().addParam(new ParamApp(EnumClefParamApp.DATE_INSTALL.getLibelle(),
                Long.toString(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2))));
        return startWithDemoSeen();
    }

    private static DialogFragment review(MainActivity main) {
        // Runs pending looper work first, so a dialog added during the start is in the fragment
        // manager.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialogReview");
    }

    /**
     * The stored review status; after a postpone it is text that starts with later; followed by a
     * date.
     */
    private static String statutReview() {
        return params().getItemByClef(EnumClefParamApp.STATUT_REVIEW_APP.getLibelle()).getValeur();
    }

    @Test
    public void reviewRateOpensTheStorePageAndTheDialogClosesOnReturn() {
        MainActivity main = startInstalledTwoDaysAgo();
        review(main).getDialog().findViewById(R.id.btnNoter).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=fr.telnono.radio", store.getDataString());
        // Rating stores no postpone.
        assertFalse(statutReview().contains("later"));

        // A second onStart stands for the return from the store: the dialog must be gone then, and
        // a new start must not bring it back.
        main.onStart();
        assertNull(review(main));
        assertNull(review(Robo.start(MainActivity.class, null)));
    }

    @Test
    public void reviewLaterAsksAgainFromItsDateOnlyAndNoNeverAsksAgain() {
        review(startInstalledTwoDaysAgo()).getDialog().findViewById(R.id.btnPlusTard).performClick();
        assertTrue(statutReview().startsWith("later;"));
        // Right after Later, a new start does not ask.
        assertNull(review(Robo.start(MainActivity.class, null)));

        ParamApp statut = params().getItemByClef(EnumClefParamApp.STATUT_REVIEW_APP.getLibelle());
        // Setting the postpone date to today, in the same dd-MM-yy form, makes the next start ask
        // again, which the date Later stored did not.
        statut.setValeur("later;" + new SimpleDateFormat("dd-MM-yy").format(new Date()));
        params().updateParam(statut);
        review(Robo.start(MainActivity.class, null)).getDialog().findViewById(R.id.btnNon).performClick();
        assertFalse(statutReview().contains("later"));
        assertNull(review(Robo.start(MainActivity.class, null)));
        // No leaves exactly one row under the key, so updating the status never adds a second row.
        assertEquals(1, new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT id FROM saved_param_app WHERE param_clef = ?", new String[]{"STATUT_REVIEW_APP"}).getCount());
    }

    @Test
    public void everySecondPlayGoesThroughTheInterstitialAndTheRadioKeepsItsState() throws IOException {
        // A one-byte stream that stays open is enough for the player to start.
        HttpServer server = Robo.streamServer(new byte[]{1});
        try {
            MainActivity main = Robo.startMain(Robo.url(server, "/un"), Robo.url(server, "/deux"));
            GridView grid = Robo.radioFragment(main).getGridView();
            AdView banner = (AdView) ((ViewGroup) main.findViewById(R.id.banner_container_facebook)).getChildAt(0);
            // A banner that fails to load hides itself.
            banner.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            assertEquals(View.GONE, banner.getVisibility());

            // One tap leaves nbPLayRadio at 2 and the next brings it back to 1, so the counter
            // alternates with every play.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            assertEquals(2, main.nbPLayRadio);
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            assertEquals(1, main.nbPLayRadio);
            // The second tap on the same station stops it, even on the tap that resets the
            // counter.
            assertNull(DataRadio.getCurrentPlayRadio(Robo.radioFragment(main).getMapModelRadio()));

            grid.performItemClick(grid.getChildAt(1), 1, 1);
            assertEquals(2, main.nbPLayRadio);
            // Tapping another station on the resetting tap still switches to it, so the radio's
            // state carries through that turn.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            assertEquals(1, main.nbPLayRadio);
            assertEquals(TABLE_ORDER.get(0), DataRadio.getCurrentPlayRadio(Robo.radioFragment(main).getMapModelRadio()).getNomRadio());
        } finally {
            // Stops the server whose handler threads hold their connections open.
            server.stop(0);
        }
    }
}
