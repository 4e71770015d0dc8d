package com.allevan.android.goevent.gcframework.sqlite;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class GCSQLiteUtils {

    private GCSQLiteUtils() {
    }

    /**
     * The day of d as SQLite stores dates, "yyyy-MM-dd", in the default time zone.
     */
    public static String sqliteDateString(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }
}
