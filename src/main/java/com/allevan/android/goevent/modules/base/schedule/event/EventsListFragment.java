/*
 * Shows a list of events that can be sorted and filtered by tags, and opens the event detail
 * screen or search when a row is tapped. Once the tag formatter is ready, loader 2 runs a
 * GOSQLiteCursorLoader over Requests.EVENTS_LIST with that formatter and the selected sort order's
 * SQL expression, and onLoadFinished builds or refreshes the EventsAdapter. A change of sort order
 * or tag filter drops the adapter and restarts the same loader, so the next result builds a fresh
 * adapter. Favorite changes only redraw the current rows, and ad settings are read as
 * GOTextManager strings.
 */
package com.allevan.android.goevent.modules.base.schedule.event;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.allevan.android.goevent.Requests;
import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.derivation.DetailViewConfiguration;
import com.allevan.android.goevent.gcframework.sqlite.GCCursor;
import com.allevan.android.goevent.goframework.GOScheduleListFragment;
import com.allevan.android.goevent.goframework.list.AlphaHeaderChecker;
import com.allevan.android.goevent.goframework.list.HeaderChecker;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteCursorLoader;
import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;
import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.goframework.tag.filtered.ListFilteredTagFormatter;
import com.allevan.android.goevent.goframework.tag.restricted.ListRestrictedTagFormatter;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.widget.GOListViewCell;
import com.allevan.android.goevent.goframework.widget.GOListViewCellFavorite;
import com.allevan.android.goevent.goframework.widget.adapter.BaseCursorAdapter;
import com.allevan.android.goevent.goframework.widget.adapter.GOSimpleCursorAdapter;
import com.allevan.android.goevent.goframework.widget.sort.GOSortOrderView;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Locale;

public class EventsListFragment extends GOScheduleListFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, GOFavoriteManager.FavoriteListener{
	
	/**
	 * Alphabetical option; its header checker groups rows by the "Title" column of whichever
	 * cursor the adapter is showing.
	 */
	private static final GOSortOrderView.GOSortOrderItem TITLE_SORT_ORDER = new GOSortOrderView.GOSortOrderItem(50903, Requests.OBJECTS_LIST_SORT_ORDER_ALPHABETICAL, new GOSortOrderView.HeaderCheckerProvider() {
		@Override
		public HeaderChecker<?> getHeaderChecker(Cursor cursor) {
			return new AlphaHeaderChecker(cursor, "Title");
		}
	});
	
	/**
	 * Built without a header checker provider, and offered only when the config flag checked in
	 * getSortOrders is set.
	 */
	private static final GOSortOrderView.GOSortOrderItem SORT_ORDER_SORT = new GOSortOrderView.GOSortOrderItem(50904, Requests.OBJECTS_LIST_SORT_ORDER_HEADLINERS);
	
	@Override
	protected GOSortOrderView.GOSortOrderItem[] getSortOrders(Context context) {
		// Title sort is always present and first; the flag only decides whether the second option
		// is appended, so the array holds one or two items.
		if(GOConfigManager.from(context).getBoolean("schedule_event_with_sort_orders"))
			return new GOSortOrderView.GOSortOrderItem[]{TITLE_SORT_ORDER, SORT_ORDER_SORT};
		else
			return new GOSortOrderView.GOSortOrderItem[]{TITLE_SORT_ORDER};
	}

	@Override
	protected AbstractScheduleTagFormatter createListTagFormatterInstance(final Context context, final AbstractScheduleTagFormatter.OnTagFormatterListener l) {
		// pick the formatter from the tag arguments
		final Bundle args = getArguments();
		// Restricted ids win when both restricted and exclude keys are present; the exclude branch
		// passes filter and exclude arrays, and the default passes only filter ids, which are null
		// without arguments or when the key is absent, as Bundle.getIntArray returns null for
		// missing keys.
		if (args != null && args.containsKey(ARGS_RESTRICTED_TAG_IDS)) {
			return new ListRestrictedTagFormatter(context, l,
					args.getIntArray(ARGS_RESTRICTED_TAG_IDS),
					GOUtils.BaseType.EVENT,
					51301);
		} else if (args != null && args.containsKey(ARGS_EXCLUDE_TAG_IDS)) {
			return new ListFilteredTagFormatter(context, l,
					args.getIntArray(ARGS_FILTER_TAG_IDS),
					args.getIntArray(ARGS_EXCLUDE_TAG_IDS),
					GOUtils.BaseType.EVENT,
					51301);
		} else {
			return new ListFilteredTagFormatter(context, l,
					(args == null ? null : args.getIntArray(ARGS_FILTER_TAG_IDS)),
					GOUtils.BaseType.EVENT,
					51301);

		}
	}
@Override

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the cached manager from getFavoriteManager, so onDestroy removes the listener from
		// the same instance it was added to.
		getFavoriteManager().addFavoriteListener(this);
	}

	@Override
	protected void tagFormatterInitialized(ListTagFormatter formatter, View root) {
		super.tagFormatterInitialized(formatter, root);
		// mAdapter may still be null here on a first load; onLoadFinished later supplies it
		// through setItems.
		initViews(root, (AbstractScheduleTagFormatter) formatter, true, mAdapter, true);

		//Restart loader
		if (getActivity() != null) {
			// Loading waits until now because onCreateLoader hands getTagFormatter() to the cursor
			// loader; restartLoader discards any earlier load under id 2.
			getActivity().getLoaderManager().restartLoader(2, null, this);
		}
	}

	/**
	 * Bound to the Looper of the thread that created the fragment; favorite callbacks are replayed
	 * on it before touching the adapter.
	 */
	private Handler mHandler = new Handler();
	@Override
	public void onFavoriteChanged(final boolean newFavoriteState) {
		
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// The posted refresh may run after the fragment has lost its activity, so it bails
				// out then.
				if (getActivity() == null) return;
				
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}				
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getFavoriteManager().removeFavoriteListener(this);
	}
	
	private GOFavoriteManager mFavoriteManager;
	/**
	 * Fetched once and kept so that adding and removing the listener go through one manager
	 * object.
	 */
	private GOFavoriteManager getFavoriteManager() {
		if (mFavoriteManager == null)
			mFavoriteManager = GOFavoriteManager.from(getContext());
		
		return mFavoriteManager;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mAdapter == null)
			return;

		// Position 0 opens search rather than a detail screen; every other position reads its row
		// from the cursor.
		if (position == 0) {
			onSearchRequested();
		} else {
			Cursor c = (Cursor) parent.getItemAtPosition(position);
			int eventId = GCCursor.getInt(c, "Id");
			// Fixed to the event type, the same value the query selects as ObjectType.
			int type = GOUtils.BaseType.EVENT;
			
			Bundle extras = new Bundle(); 
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", eventId);
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", type);

			// DetailViewConfiguration maps the fixed event type to the fragment class, so every
			// row opens the same kind of detail screen.
			Class clazz = DetailViewConfiguration.getDetailClassForType(type);
			startFragment(this, clazz, extras);
		}
	}

	@Override
	public boolean onSearchRequested() {
		Bundle appData = new Bundle();
		appData.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1281);
		// No initial query, no selection of it, and not a global search; only the fixed search
		// type travels in the app data.
		getActivity().startSearch(null, false, appData, false);
		return true;
	}

	@Override
	public void onSelectSortOrder(GOSortOrderView.GOSortOrderItem newSortOrder) {
		super.onSelectSortOrder(newSortOrder);
		// Clearing the adapter makes onLoadFinished build a new EventsAdapter, whose header
		// checker then comes from the newly selected sort order.
		mAdapter = null;
		getLoaderManager().restartLoader(2, null, this);
	}


	@Override
	public void onSelectTagFilter() {
		// Same reset as a sort change, so the reloaded rows also get a new adapter.
		mAdapter = null;
		getLoaderManager().restartLoader(2, null, this);
	}


	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (getActivity() == null)
			return null;

		// The sort order's mSqlSortExpression becomes the ORDER part of the query; switching sort
		// order changes it only after a loader restart.
		return new GOSQLiteCursorLoader(getContext(), Requests.EVENTS_LIST, getTagFormatter(), false, getSelectedSortOrder().mSqlSortExpression, null);
	}


	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Results that arrive after the view or activity is gone, or with an already closed
		// cursor, are dropped without touching the adapter.
		if (getView() == null || getActivity() == null)
			return;

		if (data != null && data.isClosed())
			return;

		// The first result creates the adapter and hands it to the list; later results swap the
		// cursor into the existing adapter.
		if (mAdapter == null) {
			mAdapter = new EventsAdapter(getActivity(), data, "Id", getTagFormatter());
			setItems(getView(), data, mAdapter, null);
		} else {
			((BaseCursorAdapter) mAdapter).changeCursor(data);
			setItems(getView(), data, null);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// nothing to do
	}
	
	
	//
	//
	// ADAPTER
	//
	//
	private class EventsAdapter extends GOSimpleCursorAdapter implements GOListViewCellFavorite.FavoriteCellListener {

		public EventsAdapter(Context context, Cursor c, String column, ListTagFormatter tagFormatter) {
			super(context, c, column, GOListViewCell.CellSize.Small, tagFormatter);
		}

		@Override
		public HeaderChecker<?> getHeaderChecker(Cursor c) {
			// Headers follow the selected sort order, so alphabetical sorting yields headers from
			// AlphaHeaderChecker on "Title".
			return getSelectedSortOrder().getHeaderChecker(c);
		}
		
		@Override
		protected GOListViewCell instanciateView(Context context) {
			// Favorite cells are built only in ArtistEvent mode; in every other mode the base
			// adapter's plain cell is kept.
			if (Config_Android.Features.Favorite.MODE != Constants.FavoriteMode.ArtistEvent) {
				return super.instanciateView(context);
			} else {
				return new GOListViewCellFavorite(context, this);
			}
		}
		
		@Override
		public void bindView (View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);

			// Only favorite cells get object info: the row's Title, its Id and the event type,
			// which is what the cell's favorite toggle records.
			if (view instanceof GOListViewCellFavorite) {
				((GOListViewCellFavorite) view).setObjectInfo(GCCursor.getString(getCursor(), "Title"), GCCursor.getInt(getCursor(), "Id"), GOUtils.BaseType.EVENT);
			}
			// The row position lets the base fragment place the ad cell, compared against
			// getAdRow.
			bindAdView(view, cursor.getPosition());
		}

		@Override
		public void onFavoriteAdded() {
			// Only a GOMainMobileActivity host is told a favorite was switched on; other hosts get
			// no notice.
			if (getActivity() != null && getActivity() instanceof GOMainMobileActivity) {
				((GOMainMobileActivity) getActivity()).onFavoriteToggledOn();
			}
		}		
	}
	
	@Override
	public String getMetricsViewName() {
		// Always yields "/schedule/events".
		return String.format(Locale.US, "/schedule/%s", "events");
	}

	//Ads
	@Override
	public String getAdUnit() {
		return GOTextManager.from(getContext()).getString(501512);
	}

	@Override
	public int getAdRow() {
		String rowString = GOTextManager.from(getContext()).getString(501502);
		// Missing or empty text gives 0; otherwise the text must be a decimal integer, e.g. "4"
		// gives 4, and non-numeric text throws NumberFormatException.
		return (rowString == null || rowString.isEmpty()) ? 0 : Integer.parseInt(rowString);
	}

	@Override
	public Boolean getAdIsActivate() {
		// Ads are on only when both strings read "true" in any letter case; Boolean.valueOf gives
		// false for null or other text, so "true" with "TRUE" is on and "true" with "1" is off.
		return Boolean.valueOf(GOTextManager.from(getContext()).getString(501400)) && Boolean.valueOf(GOTextManager.from(getContext()).getString(501403));
	}
}
