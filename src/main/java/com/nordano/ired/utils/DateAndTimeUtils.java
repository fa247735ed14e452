/*
 * Formats and builds dates in the device's default time zone and locale. Each call creates its own
 * SimpleDateFormat or Calendar, so nothing is shared between calls.
 */
package com.nordano.ired.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateAndTimeUtils {

    public static String getCurrentDate(){
        Date c = new Date();
        // Gives year-month-day with zero-padded month and day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c);
    }

    /**
     * Returns the start of today by copying year, month and day from the current time and setting
     * hour, minute and second to 0.
     */
    public static Date getCustomDate() {
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendarNow.get(Calendar.YEAR),
                calendarNow.get(Calendar.MONTH),
                calendarNow.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Log.i(DateAndTimeUtils.class.getSimpleName() ,"calendar.getTime(): "+calendar.getTime().toString());
        return calendar.getTime();
    }


    /**
     * Treats checkInTime as seconds and multiplies by 1000 into milliseconds, so 90 gives 90000
     * ms. The hh field is a 12-hour clock without an AM/PM marker. Null gives "".
     */
    public static String getDate(Long checkInTime) {
        if(checkInTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM hh:mm");
            long milliseconds = 1L*checkInTime*1000;
            return sdf.format(new Date(milliseconds));
        }else return "";
    }

    /**
     * Unlike getDate(Long), startTime is used directly as milliseconds. The result is "<weekday>,
     * dd <month> yyyy at hh:mm AM/PM", with the time part upper-cased. Null gives "".
     */
    public static String getDateAndYear(Long startTime) {
        StringBuilder date = new StringBuilder();
        if (startTime != null) {
            String sDate = new SimpleDateFormat("EEEE, dd MMMM yyyy").format(new Date(startTime));
            String time = new SimpleDateFormat("hh:mm a").format(new Date(startTime)).toUpperCase();
            date.append(sDate).append(" at ").append(time);
            return date.toString();
        } else return "";
    }

    /**
     * A primitive long argument selects this overload, which treats the value as milliseconds and
     * returns a Date. A Long argument selects the seconds-based String overload above.
     */
    public static Date getDate(long longDate){

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(longDate);
        return calendar.getTime();
    }


}
