/*
 * Static helpers that format epoch milliseconds as a date-time string and turn millisecond spans
 * or date differences into whole hours or minutes.
 */
package es.brararex.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BrararexTimeUtils {

    //date.getTime() -> formato yyyy-MM-dd HH:mm:ss.SSS
    public static String millisecondsToDate(long milliseconds){
        Date date = new Date(milliseconds);
        // Built on each call, so it uses the default time zone and locale.
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return formato.format(date);
    }

    public static long diffDatesInHours(long date1Millis, long date2Millis){
        // Negative when date1 is earlier; integer division truncates, e.g. 5,400,000 ms gives 1
        // hour, not 1.5.
        long timeDifferentMillis = date1Millis - date2Millis;
        return millisecondsToHours(timeDifferentMillis);
    }

    public static long diffDatesInMinutes(long date1Millis, long date2Millis){
        long timeDifferentMillis = date1Millis - date2Millis;
        return millisecondsToMinutes(timeDifferentMillis);
    }

    public static long  millisecondsToHours(long milliseconds){
        return (milliseconds / (1000 * 60 * 60));
    }

    public static long  millisecondsToMinutes(long milliseconds){
        return (milliseconds / (1000 * 60));
    }
}
