/*
 * play releases any current MediaPlayer, builds a new one with this service as prepared, error and
 * completion listener, and prepares it asynchronously; onPrepared then starts playback. Only one
 * player exists at a time, held in mediaPlayer and released by stop or onDestroy.
 */
package fr.telnono.radio.player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import fr.telnono.radio.event.ArreterEcouteRadioEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Bound service that plays one stream at a time with a MediaPlayer. When the stream fails or
 * ends it posts ArreterEcouteRadioEvent.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private final IBinder binder = new LocalBinder();
    private MediaPlayer mediaPlayer;

    public class LocalBinder extends Binder {
        /**
         * Package-private, so only classes of the player package such as RadioManager reach the
         * service object.
         */
        RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Stops the stream playing, if any, then starts the one at url once it is prepared.
     */
    public void play(String url) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A data source that cannot be opened is reported the same way as a playback error.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            // release frees the native player, and nulling the field makes a second stop do
            // nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        EventBus.getDefault().post(new ArreterEcouteRadioEvent());
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and the stop event is posted once.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        EventBus.getDefault().post(new ArreterEcouteRadioEvent());
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
