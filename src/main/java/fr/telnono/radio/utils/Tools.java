/*
 * Builds a default AdMob request with no extra settings, a new one on every call.
 */
package fr.telnono.radio.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class Tools {

    /**
     * The request every AdMob ad of the app loads with.
     */
    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}
