/*
 * Stand-in for the MDToast library (com.valdesekamdem.library:md-toast), which no registry serves:
 * only the members this app calls, showing the message in a plain Android Toast.
 */
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    /**
     * The type (info, success, warning, error) only coloured the library's toast; the plain toast
     * shows the message alone.
     */
    public static MDToast makeText(Context context, String message, int duration, int type) {
        return new MDToast(Toast.makeText(context, message, duration));
    }

    public void show() {
        toast.show();
    }
}
