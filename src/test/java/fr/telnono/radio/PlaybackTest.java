/*
 * Robolectric tests of playing stations: taps on grid cells, the play button, player errors, the
 * unavailable icon and the volume bar. setUp serves a short stream from Robo's local server on two
 * paths and points a third station at a port that was just closed, so that station cannot answer.
 * Every ShadowMediaPlayer the app creates is collected in creation order, and the newest is the
 * one in use. The player answers from other threads, so each check waits through Robo.waitFor
 * rather than asserting straight after a tap.
 */
package fr.telnono.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import fr.telnono.radio.fragment.bottomMenu.RadioFragment;
import fr.telnono.radio.models.RadioModel;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private HttpServer server;
    /**
     * Filled by the create listener in creation order; a station change ends the old player and
     * adds a new one, so the last entry is the current player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainActivity main;
    private RadioFragment radio;
    private List<RadioModel> stations;

    @Before
    public void setUp() throws IOException {
        server = Robo.streamServer(new byte[]{1, 2, 3});
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        int closedPort;
        // Port 0 gets a free port; closing the socket at once leaves a port that refuses
        // connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        main = Robo.startMain(Robo.url(server, "/un"), Robo.url(server, "/deux"), "http://127.0.0.1:" + closedPort + "/");
        radio = Robo.radioFragment(main);
        // Copied after startMain replaced the map entries, so these are the stations that carry
        // the test URLs, in the order tap uses.
        stations = new ArrayList<>(radio.getMapModelRadio().values());
    }

    @After
    public void tearDown() {
        Robo.closeActivities();
        server.stop(0);
    }

    private void tap(int position) {
        GridView grid = radio.getGridView();
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private ShadowMediaPlayer player() {
        // Callers check that the list is not empty first, since an empty list has no last entry.
        return players.get(players.size() - 1);
    }

    private void waitForPlayer(String url) {
        // Waits for the newest player to be started on this URL, which also proves the previous
        // player was replaced.
        Robo.waitFor("the player on " + url, () -> !players.isEmpty() && player().getState() == State.STARTED
                && player().getDataSource().equals(DataSource.toDataSource(url)));
    }

    private void assertControls(String label, int icon) {
        Robo.waitFor("the label " + label, () -> label.equals(((TextView) main.findViewById(R.id.nomradioselected)).getText().toString()));
        ImageView buttonPlay = main.findViewById(R.id.buttonPlay);
        // Compares the resource the play button's drawable was made from: pause while a station
        // plays, play when none does.
        assertEquals(icon, shadowOf(buttonPlay.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingAStationPlaysItAloneAndTappingItAgainStopsIt() {
        tap(0);
        waitForPlayer(stations.get(0).getUrlRadio());
        ShadowMediaPlayer first = player();
        assertControls(stations.get(0).getNomRadio(), R.mipmap.ic_pause_white);

        tap(1);
        waitForPlayer(stations.get(1).getUrlRadio());
        // Switching station ends the old player rather than pausing it.
        assertEquals(State.END, first.getState());
        assertFalse(stations.get(0).getPlayingRadio());
        assertTrue(stations.get(1).getPlayingRadio());
        assertControls(stations.get(1).getNomRadio(), R.mipmap.ic_pause_white);

        tap(1);
        Robo.waitFor("the player to stop", () -> player().getState() == State.END);
        assertFalse(stations.get(1).getPlayingRadio());
        // With nothing playing, the label falls back to the no-station text.
        assertControls(main.getString(R.string.no_radio_selected), R.mipmap.ic_play_white);
    }

    @Test
    public void theUnavailableIconShowsOnlyForAStreamThatDoesNotAnswer() {
        View unavailable = main.findViewById(R.id.img_cnx_radio_indisponible);
        // Station 2 points at the closed port.
        tap(2);
        Robo.waitFor("the unavailable icon", () -> unavailable.getVisibility() == View.VISIBLE);
        tap(0);
        Robo.waitFor("the icon to hide", () -> unavailable.getVisibility() == View.GONE);
    }

    @Test
    public void playButtonStartsTheFirstStationThenStopsIt() {
        View buttonPlay = main.findViewById(R.id.buttonPlay);
        buttonPlay.performClick();
        waitForPlayer(stations.get(0).getUrlRadio());
        assertTrue(stations.get(0).getPlayingRadio());

        buttonPlay.performClick();
        Robo.waitFor("the player to stop", () -> player().getState() == State.END);
        assertFalse(stations.get(0).getPlayingRadio());
    }

    @Test
    public void aPlayerErrorOrAStreamThatCannotOpenStopsEveryStation() {
        tap(0);
        waitForPlayer(stations.get(0).getUrlRadio());
        // A server-died error from the player ends it and clears the station's playing flag.
        player().invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        Robo.waitFor("the player to stop", () -> player().getState() == State.END);
        assertFalse(stations.get(0).getPlayingRadio());

        // Makes setting the data source to station 1's URL throw, as a stream that cannot open
        // does.
        ShadowMediaPlayer.addException(DataSource.toDataSource(stations.get(1).getUrlRadio()), new IOException("no stream"));
        tap(1);
        Robo.waitFor("every station stopped", () -> !stations.get(1).getPlayingRadio());
        assertEquals(State.END, player().getState());
    }

    @Test
    public void playOrPauseStopsForNullOrAStationMarkedStopped() {
        RadioModel station = stations.get(0);
        // playOrPause plays a station whose flag is true and stops on null or on a flag set to
        // false, whatever the player was doing.
        station.setPlayingRadio(true);
        main.getRadioManager().playOrPause(station);
        waitForPlayer(station.getUrlRadio());
        main.getRadioManager().playOrPause(null);
        assertEquals(State.END, player().getState());

        main.getRadioManager().playOrPause(station);
        waitForPlayer(station.getUrlRadio());
        station.setPlayingRadio(false);
        main.getRadioManager().playOrPause(station);
        assertEquals(State.END, player().getState());
    }

    @Test
    public void volumeBarSetsTheMusicStreamVolume() {
        SeekBar volume = main.findViewById(R.id.mediaSeekBar);
        AudioManager audioManager = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // The bar's range is the music stream's own maximum, so progress maps one to one onto
        // volume steps.
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        volume.setProgress(3);
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
