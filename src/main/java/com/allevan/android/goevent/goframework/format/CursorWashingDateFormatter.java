/*
 * Walks the columns in order and reads each one as a string, skipping blanks and values already
 * taken. It joins the washed values: wash rewrites a bare day into a short weekday form and trims
 * a time to hours and minutes.
 */
package com.allevan.android.goevent.goframework.format;

import android.database.Cursor;

import com.allevan.android.goevent.gcframework.sqlite.GCCursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Joins the values of several date and time columns with " - ", leaving out empty values and
 * values already taken. For {"ShowDateStart", "ShowTimeStart", "ShowDateStart", "ShowTimeEnd"}
 * it gives "Sat 12 Jul - 18:00 - 19:30".
 */
public class CursorWashingDateFormatter implements CursorFormatter {

    private final String[] mColumns;

    public CursorWashingDateFormatter(String[] columns) {
        mColumns = columns;
    }

    @Override
    public String format(Cursor cursor) {
        List<String> taken = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (String column : mColumns) {
            String value = GCCursor.getString(cursor, column);
            // Repeats are checked on the raw value before washing, so a day named in two columns
            // shows only once.
            if (value == null || value.isEmpty() || taken.contains(value)) {
                continue;
            }
            taken.add(value);
            if (sb.length() > 0) {
                sb.append(" - ");
            }
            sb.append(wash(value));
        }
        return sb.toString();
    }

    private static String wash(String value) {
        // Only a bare yyyy-MM-dd string is rewritten; a value that also has a time matches neither
        // pattern and is kept unchanged.
        if (value.matches("\\d{4}-\\d{2}-\\d{2}")) {
            try {
                SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                return new SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(in.parse(value));
            } catch (ParseException e) {
                return value;
            }
        }
        if (value.matches("\\d{2}:\\d{2}(:\\d{2})?")) {
            // Drops the seconds: 18:00:00 becomes 18:00.
            return value.substring(0, 5);
        }
        return value;
    }
}
