/*
 * Static helpers shared by phone and watch for short weekday names, hours-and-minutes text from a
 * millisecond span, and two-digit zero padding.
 */
package watch.richface.androidwear.shared.time;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shared for phone and wear
 */
public class TimeUtil {
    public static final int DAY_IN_HOURS = 24;
    public static final int HALF_DAY_IN_HOURS = 12;
    public static final int HOUR_IN_MINUTES = 60;
    public static final int MINUTE_IN_SECONDS = 60;


    /**
     * The given calendar is moved to the timestamp, so the caller's instance is changed. The short
     * day name comes from the default locale and is upper-cased, giving for example MON in
     * English.
     */
    public static String getWeekName(long weekDay, Calendar mCalendar) {
        mCalendar.setTimeInMillis(weekDay);
        return mCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase();
    }

    private static long convertHourToMilliseconds(int hour){
        // The 1000L literal makes only the last multiplication long; hour * 60 * 60 is still
        // computed in int.
        return hour * HOUR_IN_MINUTES * MINUTE_IN_SECONDS * 1000L;
    }

    private static long convertMinuteToMilliseconds(int minute){
        return minute * MINUTE_IN_SECONDS * 1000L;
    }

    private static long convertSecondsToMilliseconds(int seconds){
        return seconds * 1000L;
    }

    /**
     * Splits the span into whole hours and leftover minutes and drops the seconds. For example,
     * 5,400,000 ms is 1 hour and 90 - 60 = 30 minutes, giving 01:30. Hours are not wrapped at 24.
     */
    public static String formatTimeUnit(long timeUnit) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeUnit),
                TimeUnit.MILLISECONDS.toMinutes(timeUnit) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeUnit)));
    }

    /**
     * Pads to at least two digits, so 7 becomes 07; numbers with more digits keep their full
     * width.
     */
    public static String formatTwoDigitNumber(int number) {
        return String.format("%02d", number);
    }
}
