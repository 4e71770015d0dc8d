package com.allevan.android.goevent.goframework.list;

import android.database.Cursor;

import java.util.Locale;

/**
 * Sections by first letter: "A", "B", ..., "#" for a title starting with a digit or a sign.
 */
public class AlphaHeaderChecker extends HeaderChecker<String> {

    public AlphaHeaderChecker(Cursor cursor, String column) {
        super(cursor, column);
    }

    @Override
    protected String getKey(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        char first = value.charAt(0);
        return Character.isLetter(first) ? String.valueOf(first).toUpperCase(Locale.getDefault()) : "#";
    }
}
