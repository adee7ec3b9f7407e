/*
 * Extracts the month and the day of the month from epoch milliseconds, as plain strings without
 * leading zeros, in the device's default time zone.
 */
package com.zenvalia.shoppingguide.util.date;

import java.util.Calendar;

public class DateFormatUtil {

    public static String getMonth(long timeMillis) {
        // Calendar.MONTH counts from 0, so January becomes "1" and December becomes "12".
        return String.valueOf(calendar(timeMillis).get(Calendar.MONTH) + 1);
    }

    public static String getDay(long timeMillis) {
        return String.valueOf(calendar(timeMillis).get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar calendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }
}
