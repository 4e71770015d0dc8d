/*
 * Base for a date-driven list of shows: it loads the available dates in the background, fills the
 * date picker, picks the date closest to now, and only then restarts loader 5 to fill the list.
 * The dates and the selected date survive recreation both through setRetainInstance and through
 * the saved instance bundle, so a recreated fragment can skip the date load. The tag formatter,
 * chosen from the fragment arguments, is handed to the date loader. Rows open detail screens by
 * their underlying object type and id, favorite changes redraw the rows, and ad settings are read
 * as GOTextManager strings.
 */
package com.allevan.android.goevent.modules.base.schedule.show;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.derivation.DetailViewConfiguration;
import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.gcframework.sqlite.GCCursor;
import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.goframework.GOScheduleListFragment;
import com.allevan.android.goevent.goframework.format.CursorFormatter;
import com.allevan.android.goevent.goframework.format.CursorSimpleStringFormatter;
import com.allevan.android.goevent.goframework.format.CursorWashingDateFormatter;
import com.allevan.android.goevent.goframework.list.HeaderChecker;
import com.allevan.android.goevent.goframework.manager.GODateManager;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.manager.model.DateInfo;
import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;
import com.allevan.android.goevent.goframework.tag.DateTagFormatter;
import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.goframework.tag.filtered.DateFilteredTagFormatter;
import com.allevan.android.goevent.goframework.tag.restricted.DateRestrictedTagFormatter;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.widget.GODatePickerView;
import com.allevan.android.goevent.goframework.widget.GOListViewCell;
import com.allevan.android.goevent.goframework.widget.GOListViewCellFavorite;
import com.allevan.android.goevent.goframework.widget.adapter.GOSimpleCursorAdapter;
import com.allevan.android.goevent.modules.timeline.TimelineActivity;
import com.allevan.android.goevent.modules.timeline.TimelineFragment;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.tinthepark.R;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseShowsListFragment extends GOScheduleListFragment implements LoaderManager.LoaderCallbacks<Cursor> , AdapterView.OnItemClickListener, GODateManager.BackgroundDatesLoader.DateLoaderListener, GOFavoriteManager.FavoriteListener, GODatePickerView.DatePickerSelectionListener {
	
	/**
	 * Bundle keys under which mDates and mSelectedDate are written in onSaveInstanceState and read
	 * back in onCreate.
	 */
	private static final String SAVED_INSTANCE_EXTRA_KEY_DATES = "com.allevan.android.goevent.goframework.args.ARGS_DATES";
	private static final String SAVED_INSTANCE_EXTRA_KEY_SELECTED_DATE = "com.allevan.android.goevent.goframework.args.ARGS_SELECTED_DATE";
	
	protected GODatePickerView mDatePicker;
	/**
	 * Null until loaded or restored; a non-null value makes initViewsAndLoadDates reuse it instead
	 * of starting a new background load.
	 */
	protected List<DateInfo> mDates;
	/**
	 * getMetricsViewName builds the analytics path from this date, and it is saved with the
	 * instance state.
	 */
	protected Date mSelectedDate;
	/**
	 * Kept so a second call while the task is pending or running does not start another one.
	 */
	private GODateManager.BackgroundDatesLoader mDatesLoader;
	private Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// A retained fragment keeps mDates and mDatesLoader across configuration changes, so a
		// running date task is not lost on rotation.
		setRetainInstance(true);
		GOFavoriteManager.from(getContext()).addFavoriteListener(this);
		
		if (savedInstanceState != null) {
			// Restores values written by onSaveInstanceState; either may be null if nothing had
			// been loaded or selected yet.
			mDates = (List<DateInfo>) savedInstanceState.getSerializable(SAVED_INSTANCE_EXTRA_KEY_DATES);
			mSelectedDate = (Date) savedInstanceState.getSerializable(SAVED_INSTANCE_EXTRA_KEY_SELECTED_DATE);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// The cast needs mDates to be null or a Serializable list; any other list type throws
		// ClassCastException here.
		outState.putSerializable(SAVED_INSTANCE_EXTRA_KEY_DATES, (Serializable)mDates);
		outState.putSerializable(SAVED_INSTANCE_EXTRA_KEY_SELECTED_DATE, mSelectedDate);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		GOFavoriteManager.from(getContext()).removeFavoriteListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// The layout from getLayoutToInflate must contain R.id.date_picker, because later calls
		// use mDatePicker without a null check.
		mDatePicker = (GODatePickerView) view.findViewById(R.id.date_picker);
		
		return view;
	}
	
	/**
	 * Must run after onCreateView, since both branches can reach mDatePicker.
	 */
	protected void initViewsAndLoadDates(View root, AbstractScheduleTagFormatter tagFormatter) {
		initViews(root, tagFormatter, true, mAdapter, true);
		
		if (mDates != null) {
			// Cached dates restore the picker with the saved selection and go straight to the list
			// load, with no background task.
			mDatePicker.initDatePicker(mDates, this, mSelectedDate);
			getLoaderManager().restartLoader(5, null, this);
		} else if (mDatesLoader == null || mDatesLoader.getStatus() == AsyncTask.Status.FINISHED) {
			// The cast requires the tag formatter to be a DateTagFormatter; the date loader uses
			// it when reading the available dates.
			mDatesLoader = new GODateManager.BackgroundDatesLoader(root.getContext(), (DateTagFormatter) getTagFormatter(), this);
			mDatesLoader.execute();
		}
	}
	

	@Override
	protected AbstractScheduleTagFormatter createListTagFormatterInstance(final Context context, final AbstractScheduleTagFormatter.OnTagFormatterListener l) {
		// pick the formatter from the tag arguments
		final Bundle args = getArguments();
		// Restricted ids win over exclude ids when both keys are present; the exclude branch
		// passes filter and exclude arrays, and the default passes filter ids or null.
		if (args != null && args.containsKey(ARGS_RESTRICTED_TAG_IDS)) {
			return new DateRestrictedTagFormatter(context, l,
					args.getIntArray(ARGS_RESTRICTED_TAG_IDS),
					GOUtils.BaseType.SHOW,
					51301);
		} else if (args != null && args.containsKey(ARGS_EXCLUDE_TAG_IDS)) {
			return new DateFilteredTagFormatter(context, l,
					args.getIntArray(ARGS_FILTER_TAG_IDS),
					args.getIntArray(ARGS_EXCLUDE_TAG_IDS),
					GOUtils.BaseType.SHOW,
					51301);
		} else {
			return new DateFilteredTagFormatter(context, l,
					(args == null ? null : args.getIntArray(ARGS_FILTER_TAG_IDS)),
					GOUtils.BaseType.SHOW,
					51301);

		}
	}

	@Override
	public void onDateSelected(Date selectedDate, int position) {
		// Only records the date and logs the hit; no loader is restarted here.
		mSelectedDate = selectedDate;
		if (getActivity() != null) gaHit(getActivity());
	}

	@Override
	public void onMonthDateSelected(Date date, int position) {
		mSelectedDate = date;
		// Month selection is handled the same way as a single date selection.
		if (getActivity() != null) gaHit(getActivity());
	}

	@Override
	public void onDatesLoaded(List<DateInfo> dates) {
		if (getActivity() == null) return;
		
		// With no dates the list is shown empty, the picker's left button is disabled, and loader
		// 5 is never started.
		if (dates == null || dates.isEmpty()) {
			setItems(getView(), null, null, true);
			mDatePicker.enableLeftButton(false);
			return;
		}

		mDates = dates;
		// The selection defaults to whichever loaded date GODateManager finds closest to the
		// current time.
		Date selectedDate = GODateManager.from(getActivity().getApplicationContext()).getClosestDate(new Date(), dates);

		mDatePicker.initDatePicker(dates, this, selectedDate);
		
		// Read back from the picker rather than from selectedDate, so mSelectedDate matches what
		// the picker ended up showing.
		mSelectedDate = mDatePicker.getSelectedDate();
		
		if (getActivity() != null) gaHit(getActivity());

		// Dates come first; the list load starts only once the picker holds a selection.
		getLoaderManager().restartLoader(5, null, this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows the adapter reports as disabled are ignored.
		if (mAdapter == null || !mAdapter.isEnabled(position))
			return;

		if (position == 0) {
			onSearchRequested();
		} else {

			Cursor c = (Cursor) parent.getItemAtPosition(position);

			// Type and id come from the row's ObjectType and ObjectId, so the detail class is
			// chosen per row.
			int eventType = GCCursor.getInt(c, "ObjectType");
			int eventId = GCCursor.getInt(c, "ObjectId");
			
			Bundle extras = new Bundle(); 
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", eventId);
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", eventType);
	
			Class clazz = DetailViewConfiguration.getDetailClassForType(eventType);
			startFragment(this, clazz, extras);
		}
	}
	
	@Override
	public boolean onSearchRequested() {
		Bundle appData = new Bundle();
		appData.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1282);
		// No initial query, no selection of it, and not a global search; only the fixed search
		// type travels in the app data.
		getActivity().startSearch(null, false, appData, false);
		return true;
	}
	
	@Override
	protected String getMetricsViewName() {
		// A selected date gives "/schedule/shows/" followed by its SQLite date string; before any
		// date is chosen the name is "NO_ANALYTICS".
		return (mSelectedDate != null) ?
				String.format(Locale.US, "/schedule/shows/%s", GCSQLiteUtils.sqliteDateString(mSelectedDate)) :
				"NO_ANALYTICS";
	}

	@Override
	public void onTimelineSelected(Date date) {
		final Bundle extras = new Bundle();		
		extras.putSerializable("com.allevan.android.goevent.DATE", date);

		// Copies only the tag keys present in the arguments, so the timeline applies the same
		// restriction, exclusion and filter.
		final Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey(ARGS_RESTRICTED_TAG_IDS)) {
				extras.putIntArray(ARGS_RESTRICTED_TAG_IDS, args.getIntArray(ARGS_RESTRICTED_TAG_IDS));

			}
			if (args.containsKey(ARGS_EXCLUDE_TAG_IDS))
				extras.putIntArray(ARGS_EXCLUDE_TAG_IDS,args.getIntArray(ARGS_EXCLUDE_TAG_IDS)) ;
			if (args.containsKey(ARGS_FILTER_TAG_IDS))
				extras.putIntArray(ARGS_FILTER_TAG_IDS,args.getIntArray(ARGS_FILTER_TAG_IDS)) ;
		}

		getActivity().startActivity(FeatureHelper.createModalFragmentActivity(getContext(), TimelineActivity.class, TimelineFragment.class, extras));
	}
	
	@Override
	public void onSelectTagFilter() {
		// Clearing the adapter makes onLoadFinished build a fresh ShowsAdapter for the filtered
		// rows.
		mAdapter = null;
		getLoaderManager().restartLoader(5, null, this);
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Results after the view is gone, or with an already closed cursor, are dropped.
		if (getView() == null)
			return;
		
		if (data != null && data.isClosed())
			return;
	
		// The first result creates the adapter; later ones swap the cursor in. Each time the
		// selected sort order builds a new smart index finder for the new cursor.
		if (mAdapter == null) {
			mAdapter = new ShowsAdapter(getActivity(), data, getTagFormatter());
			setItems(getView(), data, mAdapter, getSelectedSortOrder().getSmartIndexFinder(data), false);
		} else {
			((ShowsAdapter) mAdapter).changeCursor(data);
			setItems(getView(), data, getSelectedSortOrder().getSmartIndexFinder(data), false);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// nothing to do
	}
	
	@Override
	public void onFavoriteChanged(final boolean newFavoriteState) {
		// The refresh is posted to mHandler and runs only if the fragment still has an activity.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (getActivity() == null) return;
				
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}				
			}
		});
	}
	
	@Override
	protected int getLayoutToInflate() {
		return R.layout.schedule;
	}

	//
	// ADAPTER
	//
	private class ShowsAdapter extends GOSimpleCursorAdapter implements GOListViewCellFavorite.FavoriteCellListener {

		public ShowsAdapter(Context context, Cursor c, ListTagFormatter tagFormatter) {
			// Rows are keyed by the "Id" column and drawn with large cells.
			super(context, c, "Id", GOListViewCell.CellSize.Large, tagFormatter);
		}
		
		@Override
		protected GOListViewCell instanciateView(Context context) {
			// Favorite cells are built whenever favorites are not Disabled; getView's cast to
			// GOListViewCellFavorite relies on this same condition.
			return (Config_Android.Features.Favorite.MODE != Constants.FavoriteMode.Disabled) ? new GOListViewCellFavorite(context, this) : new GOListViewCell(context);
		}

		@Override
		public HeaderChecker<?> getHeaderChecker(Cursor c) {
			return getSelectedSortOrder().getHeaderChecker(c);
		}

		@Override
		public CursorFormatter getSubtitleFormatter() {
			// The formatter receives these column names in this order, pairing ShowDateStart with
			// the start and end times.
			return new CursorWashingDateFormatter(new String[] {"ShowDateStart", "ShowTimeStart", "ShowDateStart", "ShowTimeEnd", "ShowDateStart" });
		}

		@Override
		public CursorFormatter getSubtitle2Formatter() {
			return new CursorSimpleStringFormatter("VenueTitle");
		}

		@Override
		protected String getImageColumnId() {
			// Images are looked up by the underlying object's id rather than the show row's Id.
			return "ObjectId";
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GOListViewCell view = (GOListViewCell)super.getView(position, convertView, parent);

			// Must match the condition in instanciateView, or the cast below throws
			// ClassCastException.
			if (Config_Android.Features.Favorite.MODE != Constants.FavoriteMode.Disabled) {
				GOListViewCellFavorite favView = ((GOListViewCellFavorite)view);
				// In Show mode the favorite is the show row itself, with the show type. Otherwise it is
				// the underlying object, with its own type.
				if (Config_Android.Features.Favorite.MODE == Constants.FavoriteMode.Show) {
					favView.setObjectInfo(GCCursor.getString(getCursor(), "Title"), GCCursor.getInt(getCursor(), "Id"), GOUtils.BaseType.SHOW);
				} else {
					favView.setObjectInfo(GCCursor.getString(getCursor(), "Title"), GCCursor.getInt(getCursor(), "ObjectId"), GCCursor.getInt(getCursor(), "ObjectType"));
				}
			}

			// The row position lets the base fragment place the ad cell, compared against
			// getAdRow.
			bindAdView(view, position);
			return view;
		}

		@Override
		public void onFavoriteAdded() {
			// Only a GOMainMobileActivity host is told a favorite was switched on.
			if (BaseShowsListFragment.this.getActivity() != null && BaseShowsListFragment.this.getActivity() instanceof GOMainMobileActivity) {
				((GOMainMobileActivity) BaseShowsListFragment.this.getActivity()).onFavoriteToggledOn();
			}
		}
	}

	@Override
	public String getAdUnit() {
		return GOTextManager.from(getContext()).getString(501511);
	}

	@Override
	public int getAdRow() {
		String rowString = GOTextManager.from(getContext()).getString(501501);
		// Missing or empty text gives 0; otherwise the text must be a decimal integer, e.g. "2"
		// gives 2, and non-numeric text throws NumberFormatException.
		return (rowString == null || rowString.isEmpty()) ? 0 : Integer.parseInt(rowString);
	}

	@Override
	public Boolean getAdIsActivate() {
		// Both strings must read "true" in any letter case; Boolean.valueOf gives false for null
		// or other text, so "True" with "true" is on and "true" with "no" is off.
		return Boolean.valueOf(GOTextManager.from(getContext()).getString(501400)) && Boolean.valueOf(GOTextManager.from(getContext()).getString(501402));
	}
}
