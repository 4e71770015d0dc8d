package com.allevan.android.goevent.goframework.list;

import android.database.Cursor;

import com.allevan.android.goevent.gcframework.sqlite.GCCursor;

/**
 * Tells which rows of a list start a section: the first row, and every row whose key differs
 * from the previous row's. The key is made from one column of the adapter's cursor. The cursor
 * is put back where it was after each call.
 */
public abstract class HeaderChecker<T> {

    private final Cursor mCursor;
    private final String mColumn;

    public HeaderChecker(Cursor cursor, String column) {
        mCursor = cursor;
        mColumn = column;
    }

    protected abstract T getKey(String value);

    public boolean isHeader(int position) {
        if (position == 0) {
            return true;
        }
        int saved = mCursor.getPosition();
        try {
            T key = keyAt(position);
            T previous = keyAt(position - 1);
            return key == null ? previous != null : !key.equals(previous);
        } finally {
            mCursor.moveToPosition(saved);
        }
    }

    public String getHeaderText(int position) {
        int saved = mCursor.getPosition();
        try {
            return String.valueOf(keyAt(position));
        } finally {
            mCursor.moveToPosition(saved);
        }
    }

    private T keyAt(int position) {
        return getKey(mCursor.moveToPosition(position) ? GCCursor.getString(mCursor, mColumn) : null);
    }
}
