/*
 * Runs a text search and lists the matching rows; clicking a row opens its detail screen. The list
 * has no tags or sort orders. When the base class reports its tag formatter ready, the views are
 * set up bare and loader 3 starts. The query is chosen from the search type in
 * SearchManager.APP_DATA and filled with the search words. Each finished load builds a new adapter
 * over the cursor.
 */
package com.allevan.android.goevent.modules.search;

import android.app.LoaderManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allevan.android.goevent.Requests;
import com.allevan.android.goevent.derivation.DetailViewConfiguration;
import com.allevan.android.goevent.gcframework.sqlite.GCCursor;
import com.allevan.android.goevent.goframework.GOScheduleListFragment;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteCursorLoader;
import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;
import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.goframework.widget.GOListViewCell;
import com.allevan.android.goevent.goframework.widget.adapter.GOSimpleCursorAdapter;
import com.allevan.android.goevent.goframework.widget.sort.GOSortOrderView;

/**
 * Events (search type 1281) or events and artists (1282) whose title or subtitle hold the words;
 * a result opens its detail.
 */
public class SearchFragment extends GOScheduleListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String EXTRA_SEARCH_TYPE = "com.allevan.android.goevent.extra.SEARCH_TYPE";

    @Override
    protected AbstractScheduleTagFormatter createListTagFormatterInstance(Context context, AbstractScheduleTagFormatter.OnTagFormatterListener listener) {
        return null;
    }

    @Override
    protected void tagFormatterInitialized(ListTagFormatter tagFormatter, View view) {
        // No tags and no sort orders: only the list and its states.
        initViews(view, null, false, null, false);
        // restartLoader runs the search query again rather than reusing an earlier result.
        getLoaderManager().restartLoader(3, null, this);
    }

    @Override
    protected GOSortOrderView.GOSortOrderItem[] getSortOrders(Context context) {
        return null;
    }

    @Override
    protected void onSelectTagFilter() {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Bundle appData = getArguments().getBundle(SearchManager.APP_DATA);
        // With no app data, or any type other than 1282, the search falls back to the events
        // query.
        String request = (appData != null && appData.getInt(EXTRA_SEARCH_TYPE) == 1282) ? Requests.SEARCH_SHOWS : Requests.SEARCH_EVENTS;
        // Doubling each single quote keeps the words inside an SQL string literal. For example,
        // rock'n'roll becomes rock''n''roll. The QUERY argument must be present.
        return new GOSQLiteCursorLoader(getContext(), String.format(request, getArguments().getString(SearchManager.QUERY).replace("'", "''")), null, true, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor still goes through, and the adapter then shows an empty list.
        if (getView() == null || (data != null && data.isClosed())) {
            return;
        }
        // Uses Small cells with no tag formatter, and takes row ids from the Id column.
        mAdapter = new GOSimpleCursorAdapter(getActivity(), data, "Id", GOListViewCell.CellSize.Small, null);
        setItems(getView(), data, mAdapter, null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // nothing to do
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns the adapter's cursor moved to this row, so the reads below
        // come from the clicked row.
        Cursor c = (Cursor) parent.getItemAtPosition(position);
        int type = GCCursor.getInt(c, "ObjectType");
        Bundle extras = new Bundle();
        extras.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", GCCursor.getInt(c, "Id"));
        extras.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", type);
        // The detail class is chosen by ObjectType, and the extras use the keys DetailFragment
        // reads.
        startFragment(this, DetailViewConfiguration.getDetailClassForType(type), extras);
    }

    @Override
    public boolean onSearchRequested() {
        // Reopens the search box with the current words and app data, so the search type carries
        // over. Returns true to mark the request as handled.
        getActivity().startSearch(getArguments().getString(SearchManager.QUERY), false, getArguments().getBundle(SearchManager.APP_DATA), false);
        return true;
    }

    @Override
    protected String getMetricsViewName() {
        return "/search";
    }
}
