/*
 * Lists the shows of one day and reloads whenever the sort order, the day or the month changes.
 * Each change first goes through the base class, then restarts loader 5. That loader's query
 * filters by mSelectedDate and sorts by the selected order's SQL expression. Nothing loads until a
 * date is set. The two sort orders are shared constants, and only the by-venue order splits the
 * list into sections.
 */
package com.allevan.android.goevent.modules.base.schedule.show;

import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.Requests;
import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.goframework.list.HeaderChecker;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteCursorLoader;
import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;
import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.goframework.widget.sort.GOSortOrderView;

import java.util.Date;

/**
 * The shows of the day chosen in the date picker, by hour or by venue.
 */
public class ShowsListFragment extends BaseShowsListFragment {

	/**
	 * 50905 is the label's text id. With no header checker, this order shows no sections.
	 */
	public static final GOSortOrderView.GOSortOrderItem BY_HOUR_SORT_ORDER = new GOSortOrderView.GOSortOrderItem(50905, Requests.SHOWS_LIST_SORT_ORDER_BY_HOUR);

	/**
	 * One section per venue.
	 */
	public static final GOSortOrderView.GOSortOrderItem BY_VENUE_SORT_ORDER = new GOSortOrderView.GOSortOrderItem(50906, Requests.SHOWS_LIST_SORT_ORDER_BY_VENUE, new GOSortOrderView.HeaderCheckerProvider() {
		@Override
		public HeaderChecker<?> getHeaderChecker(Cursor cursor) {
			// Keys each row by its VenueTitle value exactly as stored.
			return new HeaderChecker<String>(cursor, "VenueTitle") {
				@Override
				protected String getKey(String value) {
					return value;
				}
			};
		}
	});

	@Override
	protected void tagFormatterInitialized(ListTagFormatter tagFormatter, View view) {
		super.tagFormatterInitialized(tagFormatter, view);
		// The cast requires the formatter to be an AbstractScheduleTagFormatter.
		initViewsAndLoadDates(view, (AbstractScheduleTagFormatter) tagFormatter);
	}

	@Override
	protected GOSortOrderView.GOSortOrderItem[] getSortOrders(Context context) {
		return new GOSortOrderView.GOSortOrderItem[]{BY_HOUR_SORT_ORDER, BY_VENUE_SORT_ORDER};
	}

	@Override
	public void onSelectSortOrder(GOSortOrderView.GOSortOrderItem sortOrder) {
		super.onSelectSortOrder(sortOrder);
		// The reload runs after super has handled the new order.
		loadSelectedDate();
	}

	@Override
	public void onDateSelected(Date selectedDate, int position) {
		super.onDateSelected(selectedDate, position);
		loadSelectedDate();
	}

	@Override
	public void onMonthDateSelected(Date date, int position) {
		super.onMonthDateSelected(date, position);
		loadSelectedDate();
	}

	/**
	 * The rows load once a day is known.
	 */
	private void loadSelectedDate() {
		if (mSelectedDate != null) {
			// restartLoader, rather than initLoader, makes a new date or order replace the
			// previous query.
			getLoaderManager().restartLoader(5, null, this);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Loader 5 is started here only from loadSelectedDate, which checks that mSelectedDate is
		// set. The date filter is formatted into the shows query.
		String query = String.format(Requests.SHOWS_LIST, String.format(Requests.SHOWS_DATE_FILTER, GCSQLiteUtils.sqliteDateString(mSelectedDate)));
		// The selected order's expression is passed to the loader as the sort, alongside the tag
		// formatter.
		return new GOSQLiteCursorLoader(getContext(), query, getTagFormatter(), true, getSelectedSortOrder().mSqlSortExpression, null);
	}
}
