/*
 * The copy runs in doInBackground on a background thread, while arreterEnregistrement is called
 * from the UI thread; the volatile flag carries the stop request between them. Once the loop ends,
 * both streams are closed and the connection released, then a RecordingItem describing the file is
 * built and passed to onPostExecute on the UI thread.
 */
package fr.telnono.radio.asyncTache;

import android.os.AsyncTask;
import android.os.Environment;

import fr.telnono.radio.MainActivity;
import fr.telnono.radio.fragment.bottomMenu.RecordsFragment;
import fr.telnono.radio.storage.RecordingItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a station: execute(nomRadio, urlRadio, defaultFileName) copies the stream into a new file
 * of <external files dir>/Music/topRadio/ until arreterEnregistrement() or the end of the stream,
 * then hands the recording (its length in ms in time) to RecordsFragment.addRecordRadio.
 */
public class EnregistrerRadioAsync extends AsyncTask<String, Void, RecordingItem> {

    private final MainActivity mainActivity;
    private final RecordsFragment recordsFragment;
    /**
     * Read by the copy loop on each pass; false makes it stop after the current read returns.
     */
    private volatile boolean enCoursEnregistrement;

    public EnregistrerRadioAsync(MainActivity mainActivity, RecordsFragment recordsFragment, Boolean enCoursEnregistrement) {
        this.mainActivity = mainActivity;
        this.recordsFragment = recordsFragment;
        this.enCoursEnregistrement = enCoursEnregistrement;
    }

    @Override
    protected RecordingItem doInBackground(String... params) {
        // params[0] is the station name, params[1] the stream URL and params[2] the prefix:
        // ("Jazz", url, "Record") gives Record_Jazz_ followed by the yyyyMMdd_HHmmss stamp and
        // .mp3.
        String nomFichier = params[2] + "_" + params[0] + "_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.FRANCE).format(new Date()) + ".mp3";
        File fichier = new File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + "/topRadio", nomFichier);
        // Taken before connecting, so the recorded duration also counts the connection set-up.
        long debut = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[1]).openConnection();
            // A read that waits for data gives up after 5 s, so a stop is seen even while the stream
            // sends nothing.
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(fichier)) {
                byte[] buffer = new byte[8192];
                int lus = 0;
                // The loop ends on a stop request, a cancel, or -1 from read, which marks the end
                // of the stream; each pass copies at most 8192 bytes.
                while (enCoursEnregistrement && !isCancelled() && lus != -1) {
                    try {
                        lus = in.read(buffer);
                        if (lus != -1) {
                            out.write(buffer, 0, lus);
                        }
                    } catch (SocketTimeoutException e) {
                        // no data yet: the stop request is checked again
                    }
                }
            }
        } catch (IOException e) {
            // A stream that fails keeps what was written until then.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Only a file that could be opened for writing exists here; otherwise null reaches
        // onPostExecute, which then adds nothing.
        if (!fichier.exists()) {
            return null;
        }
        RecordingItem recordingItem = new RecordingItem();
        recordingItem.setName(nomFichier);
        recordingItem.setFilePath(fichier.getAbsolutePath());
        recordingItem.setTime(System.currentTimeMillis() - debut);
        return recordingItem;
    }

    @Override
    protected void onPostExecute(RecordingItem recordingItem) {
        if (recordingItem != null) {
            recordsFragment.addRecordRadio(recordingItem);
        }
    }

    /**
     * Stops the copy: the file is closed and the recording is added to the library.
     */
    public void arreterEnregistrement() {
        enCoursEnregistrement = false;
    }
}
