/*
 * Turns a count of hundredths of a second into the zero-padded text the recordings library shows.
 */
package fr.telnono.radio.utils;

import java.util.Locale;

public class TimeFormatUtil {

    /**
     * A time in hundredths of a second as minutes:seconds.hundredths, for example 6150 gives
     * "01:01.50".
     */
    public static String toDisplayString(int hundredths) {
        // Minutes never wrap into hours, so 360000 gives 60:00.00.
        return String.format(Locale.FRANCE, "%02d:%02d.%02d", hundredths / 6000, hundredths / 100 % 60, hundredths % 100);
    }
}
