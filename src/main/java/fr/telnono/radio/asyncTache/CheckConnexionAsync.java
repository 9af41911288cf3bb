/*
 * Runs the HTTP check on a background thread and touches the views only in onPostExecute, on the
 * UI thread. The label travels from doInBackground to onPostExecute in a field, which AsyncTask
 * makes visible across the two threads.
 */
package fr.telnono.radio.asyncTache;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks in the background that a stream URL answers. execute(url, label): the label is then put
 * in the text view, and the image (the "unavailable" icon) is shown when the URL could not be
 * reached and hidden when it could.
 */
public class CheckConnexionAsync extends AsyncTask<String, Void, Boolean> {

    private static final int TIMEOUT_MS = 5000;

    private final ImageView imageCnxRadioIndisponible;
    private final TextView nameRadioView;
    private String label;

    public CheckConnexionAsync(Context context, ImageView imageCnxRadioIndisponible, TextView nameRadioView) {
        this.imageCnxRadioIndisponible = imageCnxRadioIndisponible;
        this.nameRadioView = nameRadioView;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        label = params[1];
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status below 400 counts as reachable: 200 or a 302 redirect pass, 404 or 500 do
            // not. The connect step and the read step each wait at most 5 s.
            return connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST;
        } catch (IOException e) {
            // A timeout, an unknown host or a malformed URL all end here and report the station
            // unreachable.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean joignable) {
        nameRadioView.setText(label);
        imageCnxRadioIndisponible.setVisibility(joignable ? View.GONE : View.VISIBLE);
    }
}
