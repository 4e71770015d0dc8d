/*
 * Loads the schedule's days in the background and picks the day a list should open on.
 * BackgroundDatesLoader runs the date query off the main thread, turns each row into a DateInfo
 * with the day and its first and last show times, and passes the list to its listener.
 * getClosestDate then chooses among those days for a given moment. The manager keeps no state, so
 * from ignores its context.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.util.Log;

import com.allevan.android.goevent.Requests;
import com.allevan.android.goevent.gcframework.sqlite.GCCursor;
import com.allevan.android.goevent.goframework.manager.model.DateInfo;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteCursorLoader;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteHelper;
import com.allevan.android.goevent.goframework.tag.DateTagFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The festival days of the schedule.
 */
public class GODateManager {

    private GODateManager() {
    }

    public static GODateManager from(Context context) {
        return new GODateManager();
    }

    /**
     * The day whose shows span now (from its first start to its last end; a missing bound is the
     * start or the end of the day itself), else the first day starting after now, else the last
     * day. Null for no days.
     */
    public Date getClosestDate(Date now, List<DateInfo> dates) {
        if (dates == null || dates.isEmpty()) {
            return null;
        }
        // Both passes follow list order, so "first later day" and the fallback to the last element
        // mean the nearest and latest days only when the list is sorted by day.
        for (DateInfo info : dates) {
            Date start = info.getFirst() != null ? info.getFirst() : info.getDate();
            Date end = info.getLast() != null ? info.getLast() : endOfDay(info.getDate());
            // Both bounds are inclusive: a moment equal to the first start or the last end still
            // matches.
            if (!now.before(start) && !now.after(end)) {
                return info.getDate();
            }
        }
        for (DateInfo info : dates) {
            Date start = info.getFirst() != null ? info.getFirst() : info.getDate();
            if (start.after(now)) {
                return info.getDate();
            }
        }
        // Reached when no span contains now and no day starts after it, that is when now is past
        // every day.
        return dates.get(dates.size() - 1).getDate();
    }

    private static Date endOfDay(Date day) {
        // Uses the default time zone, like the loader's date formats that build these days.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        // Next midnight minus 1 ms, so a day at 00:00 ends at 23:59:59.999.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /**
     * Loads the days that have shows (Requests.DATE_MANAGER, with the formatter's tag condition on
     * Shows) and hands them to the listener on the main thread; null when the query failed.
     */
    public static class BackgroundDatesLoader extends AsyncTask<Void, Void, List<DateInfo>> {

        private static final String TAG = "BackgroundDatesLoader";

        private final Context mContext;
        private final DateTagFormatter mTagFormatter;
        private final DateLoaderListener mListener;

        public BackgroundDatesLoader(Context context, DateTagFormatter tagFormatter, DateLoaderListener listener) {
            mContext = context.getApplicationContext();
            mTagFormatter = tagFormatter;
            mListener = listener;
        }

        @Override
        protected List<DateInfo> doInBackground(Void... params) {
            // With no formatter or an empty condition, the query runs without a tag filter and
            // without bound arguments.
            String condition = mTagFormatter == null ? null : mTagFormatter.getSqlCondition("Shows");
            String[] args = (condition == null || condition.isEmpty()) ? null : mTagFormatter.getSqlArguments();
            // The date-range placeholders get wide bounds so no day is excluded, and Locale.US
            // keeps the formatted digits ASCII.
            String query = GOSQLiteCursorLoader.buildQuery(
                    String.format(Locale.US, Requests.DATE_MANAGER, "0001-01-01", "9999-12-31"), condition, true, null);

            // SimpleDateFormat is not thread-safe, so each run creates its own instances.
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // An ArrayList, since the shows list saves the days as a Serializable.
            ArrayList<DateInfo> dates = new ArrayList<DateInfo>();
            try {
                // An empty argument array is passed as null, so rawQuery binds nothing.
                Cursor c = GOSQLiteHelper.from(mContext).getReadableDatabase()
                        .rawQuery(query, args == null || args.length == 0 ? null : args);
                try {
                    while (c.moveToNext()) {
                        String day = GCCursor.getString(c, "RefDate");
                        // Rows without a day are skipped. Missing first or last times become null
                        // in DateInfo, and getClosestDate replaces them with the day's own start
                        // or end.
                        if (day != null) {
                            dates.add(new DateInfo(dayFormat.parse(day),
                                    parse(dateTimeFormat, GCCursor.getString(c, "MinDatetime")),
                                    parse(dateTimeFormat, GCCursor.getString(c, "MaxDatetime"))));
                        }
                    }
                } finally {
                    // Closed in finally so that a parse failure partway through does not leak the
                    // cursor.
                    c.close();
                }
            } catch (SQLException e) {
                Log.e(TAG, "Dates query failed: " + query, e);
                // Null rather than a partial list, so the listener can tell a failure from a
                // schedule with no days, which gives an empty list.
                return null;
            } catch (ParseException e) {
                Log.e(TAG, "Bad date in Shows.ref_date", e);
                return null;
            }
            return dates;
        }

        private static Date parse(SimpleDateFormat format, String value) throws ParseException {
            return value == null ? null : format.parse(value);
        }

        @Override
        protected void onPostExecute(List<DateInfo> dates) {
            // Without a listener the result is dropped.
            if (mListener != null) {
                mListener.onDatesLoaded(dates);
            }
        }

        public interface DateLoaderListener {
            void onDatesLoaded(List<DateInfo> dates);
        }
    }
}
