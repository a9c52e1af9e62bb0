package com.calldorado.android.ad;

import android.content.Context;
import android.location.Location;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The location and age data ad requests are targeted with.
 */
public class LocationProvider {

    /**
     * The last known location, refreshed first when the last refresh is 15 minutes old.
     */
    public static Location getLocation(Context context) {
        LocationHelper.refreshLocation(context);
        return LocationHelper.getLastLocation();
    }

    /**
     * The location last read, without a refresh.
     */
    public static Location getLastLocation(Context context) {
        return LocationHelper.getLastLocation();
    }

    /**
     * A "yyyy-MM-dd" birthday, or null when there is none or it does not parse.
     */
    public static Calendar parseBirthday(String birthday) {
        if (birthday == null || birthday.isEmpty()) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            calendar.setTime(format.parse(birthday.trim()));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The age as digits only, or null when it holds none.
     */
    public static String normalizeAge(String age) {
        if (age == null) {
            return null;
        }
        String digits = age.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? null : digits;
    }

    /**
     * The age as a number, -1 for none.
     */
    public static int toAge(String age) {
        if (age == null) {
            return -1;
        }
        try {
            return Integer.parseInt(age);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
