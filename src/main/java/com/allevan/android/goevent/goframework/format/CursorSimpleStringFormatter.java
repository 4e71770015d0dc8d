/*
 * Reads the named column of the cursor's current row through GCCursor, so a null cursor or a
 * missing column gives null.
 */
package com.allevan.android.goevent.goframework.format;

import android.database.Cursor;

import com.allevan.android.goevent.gcframework.sqlite.GCCursor;

/**
 * The value of one column, as it is.
 */
public class CursorSimpleStringFormatter implements CursorFormatter {

    private final String mColumn;

    public CursorSimpleStringFormatter(String column) {
        mColumn = column;
    }

    @Override
    public String format(Cursor cursor) {
        return GCCursor.getString(cursor, mColumn);
    }
}
