/*
 * Shows one object's title, subtitle and description from a single database row. Once the view
 * exists, it starts loader 4. onCreateLoader picks the artist or event query from the GOEVENT_TYPE
 * argument and fills in the GOEVENT_ID argument. onLoadFinished copies three columns of the first
 * row into the layout. The arguments bundle must be set, since it is read without a null check.
 */
package com.allevan.android.goevent.modules.base.detail;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.goevent.Requests;
import com.allevan.android.goevent.gcframework.sqlite.GCCursor;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteCursorLoader;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.tinthepark.R;

import java.util.Locale;

/**
 * The title, subtitle and description of an event or an artist, from the GOEVENT_ID and
 * GOEVENT_TYPE arguments.
 */
public class DetailFragment extends GOFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started in onViewCreated, so onLoadFinished can reach the views. initLoader reuses
        // loader 4's existing result when one exists.
        getLoaderManager().initLoader(4, null, this);
    }

    private int getObjectType() {
        // Bundle.getInt returns 0 when the key is missing.
        return getArguments().getInt("com.allevan.android.goevent.extra.GOEVENT_TYPE");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any type other than ARTIST gets the event query.
        String request = getObjectType() == GOUtils.BaseType.ARTIST ? Requests.ARTIST_COMPLEX_GENERAL : Requests.EVENT_COMPLEX_GENERAL;
        // Locale.US keeps the formatted id in ASCII digits whatever the device locale.
        return new GOSQLiteCursorLoader(getContext(), String.format(Locale.US, request, getArguments().getInt("com.allevan.android.goevent.extra.GOEVENT_ID")), null, true, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A missing view, a null or closed cursor, or an empty result leaves the screen unchanged.
        // Only the first row is read.
        if (getView() == null || data == null || data.isClosed() || !data.moveToFirst()) {
            return;
        }
        ((TextView) getView().findViewById(R.id.detail_title)).setText(GCCursor.getString(data, "Title"));
        ((TextView) getView().findViewById(R.id.detail_subtitle)).setText(GCCursor.getString(data, "Subtitle"));
        ((TextView) getView().findViewById(R.id.detail_description)).setText(GCCursor.getString(data, "Description"));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // nothing to do
    }

    @Override
    protected String getMetricsViewName() {
        // The path ends with the object id. For example, id 12 gives a path ending in /12.
        return String.format(Locale.US, "/detail/%s/%d", GOUtils.getNameForType(getObjectType()), getArguments().getInt("com.allevan.android.goevent.extra.GOEVENT_ID"));
    }
}
