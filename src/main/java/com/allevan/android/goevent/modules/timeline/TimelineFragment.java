/*
 * Shows the shows of one fixed day, grouped by venue. onCreate reads the day from the arguments
 * before any load. When the tag formatter is ready, the date picker is hidden, the views are set
 * up and loader 5 starts. The query is the timeline query for that day, wrapped to add an ObjectId
 * column.
 */
package com.allevan.android.goevent.modules.timeline;

import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.Requests;
import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteCursorLoader;
import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;
import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.goframework.widget.sort.GOSortOrderView;
import com.allevan.android.goevent.modules.base.schedule.show.BaseShowsListFragment;
import com.allevan.android.goevent.modules.base.schedule.show.ShowsListFragment;

import java.util.Date;
import java.util.Locale;

/**
 * The shows of one day, from the "com.allevan.android.goevent.DATE" argument, by venue with their
 * start and end times; the list's tag arguments apply as in the shows list.
 */
public class TimelineFragment extends BaseShowsListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The DATE argument must hold a Date, because the queries and the metrics path are built
		// from it.
		mSelectedDate = (Date) getArguments().getSerializable("com.allevan.android.goevent.DATE");
	}

	@Override
	protected void tagFormatterInitialized(ListTagFormatter tagFormatter, View view) {
		super.tagFormatterInitialized(tagFormatter, view);
		// The day comes fixed from the arguments, so the picker is hidden.
		mDatePicker.setVisibility(View.GONE);
		initViews(view, (AbstractScheduleTagFormatter) tagFormatter, true, mAdapter, true);
		getLoaderManager().restartLoader(5, null, this);
	}

	@Override
	protected GOSortOrderView.GOSortOrderItem[] getSortOrders(Context context) {
		// Only the by-venue order is offered, shared with the shows list, so its venue sections
		// apply here too.
		return new GOSortOrderView.GOSortOrderItem[]{ShowsListFragment.BY_VENUE_SORT_ORDER};
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The shows adapter reads the row's object id as ObjectId.
		String query = "SELECT *, Id AS ObjectId FROM (" + String.format(Requests.TIMELINE, GCSQLiteUtils.sqliteDateString(mSelectedDate)) + ")";
		// With no sort expression, rows come in the order the timeline query gives them.
		return new GOSQLiteCursorLoader(getContext(), query, getTagFormatter(), true, null, null);
	}

	@Override
	protected String getMetricsViewName() {
		// The path ends with the day as formatted by sqliteDateString.
		return String.format(Locale.US, "/schedule/timeline/%s", GCSQLiteUtils.sqliteDateString(mSelectedDate));
	}
}
