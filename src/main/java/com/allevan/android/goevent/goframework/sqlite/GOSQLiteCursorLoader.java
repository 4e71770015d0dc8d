package com.allevan.android.goevent.goframework.sqlite;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.allevan.android.goevent.goframework.tag.ListTagFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads a query of the schedule database, with its ##SORT_ORDER## and ##TAG_FILTER## markers
 * replaced, in the background. Cursors are handled as android.content.CursorLoader does. A query
 * that fails gives null.
 */
public class GOSQLiteCursorLoader extends AsyncTaskLoader<Cursor> {

    private static final String TAG = "GOSQLiteCursorLoader";

    private final String mQuery;
    private final ListTagFormatter mTagFormatter;
    private final boolean mHasWhere;
    private final String mSortExpression;
    private final String[] mArgs;

    private Cursor mCursor;

    /**
     * @param hasWhere true when the query already has a WHERE before ##TAG_FILTER##
     * @param args values of the query's own ? parameters, before those of the tag condition
     */
    public GOSQLiteCursorLoader(Context context, String query, ListTagFormatter tagFormatter, boolean hasWhere, String sortExpression, String[] args) {
        super(context);
        mQuery = query;
        mTagFormatter = tagFormatter;
        mHasWhere = hasWhere;
        mSortExpression = sortExpression;
        mArgs = args;
    }

    /**
     * Replaces ##SORT_ORDER## with sortExpression and ##TAG_FILTER## with the tag condition,
     * introduced by "AND " when the query has a WHERE and by "WHERE " otherwise.
     */
    public static String buildQuery(String query, String tagCondition, boolean hasWhere, String sortExpression) {
        String tagFilter = (tagCondition == null || tagCondition.isEmpty()) ? "" : (hasWhere ? "AND " : "WHERE ") + tagCondition;
        return query.replace("##SORT_ORDER##", sortExpression == null ? "" : sortExpression)
                .replace("##TAG_FILTER##", tagFilter);
    }

    @Override
    public Cursor loadInBackground() {
        String condition = mTagFormatter == null ? null : mTagFormatter.getSqlCondition();
        String sql = buildQuery(mQuery, condition, mHasWhere, mSortExpression);

        List<String> args = new ArrayList<String>();
        if (mArgs != null) {
            args.addAll(Arrays.asList(mArgs));
        }
        String[] tagArgs = (condition == null || condition.isEmpty()) ? null : mTagFormatter.getSqlArguments();
        if (tagArgs != null) {
            args.addAll(Arrays.asList(tagArgs));
        }

        try {
            Cursor cursor = GOSQLiteHelper.from(getContext()).getReadableDatabase()
                    .rawQuery(sql, args.isEmpty() ? null : args.toArray(new String[args.size()]));
            try {
                // Fills the cursor window here, off the main thread.
                cursor.getCount();
            } catch (RuntimeException e) {
                cursor.close();
                throw e;
            }
            return cursor;
        } catch (SQLException e) {
            Log.e(TAG, "Query failed: " + sql, e);
            return null;
        }
    }

    @Override
    public void deliverResult(Cursor cursor) {
        if (isReset()) {
            // The loader was reset while loading: nobody takes this cursor.
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        Cursor oldCursor = mCursor;
        mCursor = cursor;

        if (isStarted()) {
            super.deliverResult(cursor);
        }

        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (mCursor != null) {
            deliverResult(mCursor);
        }
        if (takeContentChanged() || mCursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        mCursor = null;
    }
}
