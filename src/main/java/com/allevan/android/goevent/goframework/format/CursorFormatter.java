package com.allevan.android.goevent.goframework.format;

import android.database.Cursor;

/**
 * Makes the text of a cell line from the cursor's current row.
 */
public interface CursorFormatter {

    String format(Cursor cursor);
}
