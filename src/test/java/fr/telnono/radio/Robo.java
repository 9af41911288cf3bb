/*
 * Shared helpers for the Robolectric tests. Activities started here are kept in a static list so
 * closeActivities can pause, stop and destroy those still alive after each test. waitFor turns the
 * main looper's clock while real threads do their part, streamServer serves a stream that never
 * ends, and startMain binds RadioService and swaps station URLs before a test touches the grid.
 */
package fr.telnono.radio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import fr.telnono.radio.fragment.bottomMenu.RadioFragment;
import fr.telnono.radio.models.RadioModel;
import fr.telnono.radio.player.RadioService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the tests share: running the main looper until something happens, a stream server on
 * 127.0.0.1, and MainActivity started with its player service bound.
 */
public final class Robo {

    /**
     * Every controller started since the last closeActivities, shared across tests through this
     * static list.
     */
    private static final List<ActivityController<?>> activities = new ArrayList<>();

    private Robo() {
    }

    /**
     * Starts an activity that closeActivities ends: a test's activities stay registered on the
     * EventBus, and so receive the next test's events, until they are paused.
     */
    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return controller(activityClass, intent).get();
    }

    public static <T extends Activity> ActivityController<T> controller(Class<T> activityClass, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        activities.add(controller);
        return controller;
    }

    public static void closeActivities() {
        for (ActivityController<?> controller : activities) {
            // Skips activities a test already destroyed itself.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        activities.clear();
    }

    /**
     * Runs the main looper, its clock moving a second at each turn, until the condition holds: the
     * ad SDKs, the AsyncTasks and the player answer from other threads.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Fifteen seconds of real time, not looper time, bound the wait.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            try {
                // The short real sleep lets the other threads make progress between looper turns.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A stream on 127.0.0.1 that sends these bytes, then holds the connection open, as a live
     * radio does, until the client leaves or the server stops.
     */
    public static HttpServer streamServer(byte[] bytes) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 sends the body chunked, with no end announced.
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.flush();
            try {
                // Holding the handler thread keeps the response open until the server stops or the
                // thread is interrupted.
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // A cached pool gives each open connection its own thread, and daemon threads do not keep
        // the JVM alive after the tests.
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * MainActivity with RadioService bound (Robolectric binds only a service it was given), the
     * player accepting any URL, and the first stations of the grid's map pointed at these URLs.
     */
    public static MainActivity startMain(String... urls) {
        // Every data source reports an hour's length and no preparation delay, so any URL
        // prepares.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        RadioService service = Robolectric.setupService(RadioService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RadioService.class), service.onBind(new Intent()));
        MainActivity main = start(MainActivity.class, null);
        // Half a second of looper time lets startup finish before the station map is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        LinkedHashMap<String, RadioModel> map = radioFragment(main).getMapModelRadio();
        ArrayList<String> names = new ArrayList<>(map.keySet());
        // URLs go to stations in the map's order, each station replaced by a copy with the new URL
        // and playing set to false; putting under an existing key leaves a LinkedHashMap's order
        // as it was, and more URLs than stations would run past names.
        for (int i = 0; i < urls.length; i++) {
            RadioModel station = map.get(names.get(i));
            map.put(station.getNomRadio(), new RadioModel(station.getNomRadio(), urls[i], station.getLogoRadio(), false));
        }
        return main;
    }

    public static RadioFragment radioFragment(MainActivity main) {
        // The cast fails if another tab's fragment sits in fragment_container.
        return (RadioFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
