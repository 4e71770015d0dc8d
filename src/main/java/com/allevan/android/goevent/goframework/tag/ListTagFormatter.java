package com.allevan.android.goevent.goframework.tag;

import android.database.Cursor;

/**
 * The tag condition a list adds to its query, and the tag colour of its cells.
 */
public interface ListTagFormatter {

    /**
     * Condition on the list's table, with ? for its values; null when there is none.
     */
    String getSqlCondition();

    /**
     * The values of the condition's ?, in order.
     */
    String[] getSqlArguments();

    /**
     * Colour of the first tag of the row's "Tags" column that is of this formatter's object type; 0 when none.
     */
    int getCellTagColor(Cursor cursor);
}
