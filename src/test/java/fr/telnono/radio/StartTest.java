/*
 * Robolectric tests of the app's start-up. They check that the splash hands on to MainActivity
 * once and not after the user has left it, and that the install date row is written only once.
 * They also check that the bottom bar swaps fragments and toolbars, and that a recreated
 * MainActivity rebuilds its radio grid while the old fragment leaves the EventBus. Activities come
 * from the Robo helpers and are closed after each test. After each navigation change, the main
 * looper is idled so that posted fragment work has run before the assertions.
 */
package fr.telnono.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;


import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.telnono.radio.fragment.bottomMenu.AproposFragment;
import fr.telnono.radio.fragment.bottomMenu.RadioFragment;
import fr.telnono.radio.fragment.bottomMenu.RecordsFragment;
import fr.telnono.radio.data.DataRadio;
import fr.telnono.radio.storage.DBHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        // Closes what Robo.start and Robo.controller opened, so activities from one test do not
        // stay alive into the next.
        Robo.closeActivities();
    }

    @Test
    public void splashHandsOnToMainActivityWhenTheAdFailsAndTheInstallDateIsStoredOnce() {
        ActivitySplash splash = Robo.start(ActivitySplash.class, null);
        // This is checked right after start, before the splash has had time to finish.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The splash finishes itself once the ad fails; its next started activity is then read
        // from the shadow application.
        Robo.waitFor("the splash to hand on", splash::isFinishing);
        Intent next = app.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Starting MainActivity a second time must leave DATE_INSTALL unchanged, so a later start
        // neither overwrites nor duplicates the row.
        Robo.start(MainActivity.class, next);
        String dateInstall = dateInstall();
        Robo.start(MainActivity.class, null);
        assertEquals(dateInstall, dateInstall());
    }

    @Test
    public void splashOpensMainActivityOnceAndNotAfterTheUserLeftIt() throws InterruptedException {
        // This splash is set up, then backed out of and destroyed before its ad outcome arrives.
        ActivityController<ActivitySplash> left = Robo.controller(ActivitySplash.class, null);
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ActivitySplash staying = Robo.start(ActivitySplash.class, null);
        // Polls for up to 10 s with 50 ms sleeps; a timeout does not fail here, but the assertion
        // below then does.
        long end = System.currentTimeMillis() + 10000;
        while (!staying.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Exactly one MainActivity start has been queued at this point, coming from the splash
        // that stayed.
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // Fires an ad-load failure by reflection on both splashes' interstitials. Neither the
        // splash that was left nor the one that already handed on may start MainActivity again, so
        // the queue must stay empty.
        for (ActivitySplash splash : new ActivitySplash[]{left.get(), staying}) {
            ((InterstitialAd) ReflectionHelpers.getField(splash, "interstitialAd")).getAdListener().onAdFailedToLoad(0);
        }
        assertNull(app.getNextStartedActivity());
    }

    /**
     * Reads DATE_INSTALL straight from the app's database through DBHelper and asserts that
     * exactly one row holds it. moveToFirst is needed because a fresh cursor sits before its first
     * row.
     */
    private static String dateInstall() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT param_valeur FROM saved_param_app WHERE param_clef = ?", new String[]{"DATE_INSTALL"})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void bottomBarSwapsTheFragmentsAndTheirToolbars() {
        MainActivity main = Robo.start(MainActivity.class, null);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        View appBar = main.findViewById(R.id.appbarelayout);
        // The radio tab is shown first, and it hides the app bar.
        assertSame(RadioFragment.class, shownFragment(main).getClass());
        assertEquals(View.GONE, appBar.getVisibility());

        navigation.setSelectedItemId(R.id.navigation_bibioltheque);
        // Idling runs the posted fragment transaction; without it, findFragmentById would still
        // return the radio fragment.
        shadowOf(main.getMainLooper()).idle();
        assertSame(RecordsFragment.class, shownFragment(main).getClass());
        assertEquals(View.VISIBLE, appBar.getVisibility());
        assertEquals("Bibliothèque", toolbar.getTitle());
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete_all).isVisible());

        navigation.setSelectedItemId(R.id.apropos);
        shadowOf(main.getMainLooper()).idle();
        assertSame(AproposFragment.class, shownFragment(main).getClass());
        assertEquals("À propos", toolbar.getTitle());
        // The about fragment's first two children are expected to be TextViews holding app_name
        // and app_version.
        ViewGroup apropos = (ViewGroup) shownFragment(main).getView();
        assertEquals(main.getString(R.string.app_name), ((TextView) apropos.getChildAt(0)).getText().toString());
        assertEquals(main.getString(R.string.app_version), ((TextView) apropos.getChildAt(1)).getText().toString());

        navigation.setSelectedItemId(R.id.navigation_radio);
        shadowOf(main.getMainLooper()).idle();
        assertSame(RadioFragment.class, shownFragment(main).getClass());
        assertEquals(View.GONE, appBar.getVisibility());
    }

    @Test
    public void aRecreatedMainActivityShowsItsOwnGridAndTheOldGridLeavesTheBus() {
        ActivityController<MainActivity> controller = Robo.controller(MainActivity.class, null);
        Fragment oldRadio = shownFragment(controller.get());
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_bibioltheque);
        shadowOf(controller.get().getMainLooper()).idle();
        // While the records tab is shown, the hidden radio fragment is still registered on the
        // default EventBus, so switching tabs alone does not unregister it.
        assertTrue(EventBus.getDefault().isRegistered(oldRadio));

        // recreate destroys this activity and builds a new one, whose container is expected to
        // hold a fresh RadioFragment.
        controller.recreate();
        RadioFragment radio = (RadioFragment) shownFragment(controller.get());
        // The new grid shows one cell per radio name in DataRadio.
        assertEquals(DataRadio.getNomsRadios().length, radio.getGridView().getAdapter().getCount());
        assertFalse(EventBus.getDefault().isRegistered(oldRadio));
    }

    /**
     * Returns whatever fragment the container now holds, or null if it holds none.
     */
    private static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
