package com.allevan.android.goevent.gcframework.sqlite;

import android.database.Cursor;

/**
 * Reads the current row of a cursor by column name. A missing column gives 0 or null.
 */
public final class GCCursor {

    private GCCursor() {
    }

    public static int getInt(Cursor c, String column) {
        int index = c == null ? -1 : c.getColumnIndex(column);
        return index < 0 ? 0 : c.getInt(index);
    }

    public static String getString(Cursor c, String column) {
        int index = c == null ? -1 : c.getColumnIndex(column);
        return index < 0 ? null : c.getString(index);
    }
}
