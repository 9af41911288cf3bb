/*
 * with creates a new manager, bind starts the binding, and playOrPause works only once
 * onServiceConnected has stored the service; calls made before that, or after the service
 * disconnects, are dropped. Each manager has its own connection, so the one that was bound must be
 * the one used to play.
 */
package fr.telnono.radio.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import fr.telnono.radio.models.RadioModel;

/**
 * The activity's handle on RadioService: binds it and plays or stops stations through it.
 */
public class RadioManager {

    private final Context context;
    private RadioService radioService;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only the in-process LocalBinder can hand back the RadioService object; any other
            // binder leaves the field null.
            if (binder instanceof RadioService.LocalBinder) {
                radioService = ((RadioService.LocalBinder) binder).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            radioService = null;
        }
    };

    private RadioManager(Context context) {
        this.context = context;
    }

    public static RadioManager with(Context context) {
        return new RadioManager(context);
    }

    public void bind() {
        // BIND_AUTO_CREATE creates the service if it is not running, and the connection arrives
        // later, on the main thread.
        context.bindService(new Intent(context, RadioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Plays the station's stream when it is marked playing; stops the player for null or a station
     * marked stopped. Nothing plays before the service is connected.
     */
    public void playOrPause(RadioModel radioModel) {
        if (radioService == null) {
            return;
        }
        if (radioModel != null && radioModel.getPlayingRadio()) {
            radioService.play(radioModel.getUrlRadio());
        } else {
            radioService.stop();
        }
    }
}
