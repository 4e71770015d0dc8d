/*
 * Adapts a single cursor for a list. Counts and items come from the cursor while it is open, and a
 * null or closed cursor behaves as an empty list. Subclasses create views in newView and fill them
 * in bindView. getView moves the cursor to the position first, so bindView reads the current row.
 * changeCursor swaps in a new cursor, closes the old one and refreshes the list.
 */
package com.allevan.android.goevent.goframework.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.allevan.android.goevent.gcframework.sqlite.GCCursor;

/**
 * An adapter over the rows of a cursor. As with Android's CursorAdapter, getItem, getItemId and
 * getView leave the cursor on the asked row, so callers may read it right after.
 */
public abstract class BaseCursorAdapter extends BaseAdapter {

    private final Context mContext;
    private final String mIdColumn;
    private Cursor mCursor;

    public BaseCursorAdapter(Context context, Cursor cursor, String idColumn) {
        mContext = context;
        mCursor = cursor;
        mIdColumn = idColumn;
    }

    @Override
    public int getCount() {
        return isValid() ? mCursor.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the cursor itself, not a copy of the row, so the next move changes what the
        // caller holds.
        return isValid() && mCursor.moveToPosition(position) ? mCursor : null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when there is no usable cursor or the position is out of range.
        return isValid() && mCursor.moveToPosition(position) ? GCCursor.getInt(mCursor, mIdColumn) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike getItem, a bad position throws here, because a view cannot be bound without a
        // row.
        if (!isValid() || !mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        // convertView is reused as it is, so bindView has to set every part of the view.
        View view = convertView == null ? newView(mContext, mCursor, parent) : convertView;
        bindView(view, mContext, mCursor);
        return view;
    }

    protected abstract View newView(Context context, Cursor cursor, ViewGroup parent);

    public abstract void bindView(View view, Context context, Cursor cursor);

    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Replaces the cursor and closes the old one.
     */
    public void changeCursor(Cursor cursor) {
        // Passing the current cursor again does nothing, so a cursor never closes itself.
        if (cursor == mCursor) {
            return;
        }
        Cursor old = mCursor;
        mCursor = cursor;
        // The old cursor is closed only after the swap, so isValid already checks the new one. A
        // null new cursor gives an empty list.
        if (old != null && !old.isClosed()) {
            old.close();
        }
        notifyDataSetChanged();
    }

    protected Context getContext() {
        return mContext;
    }

    private boolean isValid() {
        return mCursor != null && !mCursor.isClosed();
    }
}
