/*
 * Tests the database layer against the sample schedule without any screen. They run every SELECT
 * constant in Requests on the shipped schema, check that GOSQLiteCursorLoader applies the sort
 * order and the tag formatter's condition or gives null for a failing query, and check that the
 * background dates loader keeps the tag condition. They also check that the text and config
 * managers read what the Texts and AppConfiguration rows hold now. Each test gets a fresh schedule
 * from Schedule.rule, and background tasks run only when Schedule.settle drains the paused
 * executor.
 */
package com.allevan.android.goevent;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GODateManager;
import com.allevan.android.goevent.goframework.manager.GOTagManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.manager.model.DateInfo;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteCursorLoader;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteHelper;
import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;
import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.goframework.tag.restricted.DateRestrictedTagFormatter;
import com.allevan.android.goevent.goframework.tag.restricted.ListRestrictedTagFormatter;
import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The formatters need a listener, but these tests never wait for their initialisation, so it
     * does nothing.
     */
    private final AbstractScheduleTagFormatter.OnTagFormatterListener ignore = new AbstractScheduleTagFormatter.OnTagFormatterListener() {
        @Override
        public void onTagFormatterInitialized(ListTagFormatter tagFormatter) {
        }
    };

    @Rule
    public final TestRule schedule = Schedule.rule();

    /** A request with sample values in its format arguments, by the place each stands in. */
    private static String withSampleValues(String request) {
        // Finds positional format arguments such as %1$s or %2$d, which the requests leave for
        // String.format.
        Matcher argument = Pattern.compile("%\\d\\$([sd])").matcher(request);
        StringBuffer sql = new StringBuffer();
        while (argument.find()) {
            String before = request.substring(0, argument.start());
            // Picks a value that keeps the SQL valid for the place of the argument. For example,
            // "_id = %1$s" becomes "_id = 1", and in "LIKE '%%%2$s%%'" the argument follows a
            // percent sign, so it gets the sample date string. Any other %s becomes empty.
            String value = argument.group(1).equals("d") || before.endsWith("IN (") || before.endsWith("= ") ? "1"
                    : before.endsWith("'") || before.endsWith("%") ? "2026-07-10" : "";
            // None of the three values holds a $ or a backslash, so appendReplacement can take
            // them without quoting.
            argument.appendReplacement(sql, value);
        }
        argument.appendTail(sql);
        // String.format is never called on these requests, so the escaped "%%" is turned into a
        // single percent sign by hand.
        return sql.toString().replace("%%", "%");
    }

    /**
     * getColumnIndexOrThrow makes a missing Title column fail the test. The cursor is closed here,
     * so callers can pass the result of loadInBackground straight in.
     */
    private static List<String> titles(Cursor cursor) {
        List<String> titles = new ArrayList<>();
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(cursor.getColumnIndexOrThrow("Title")));
        }
        cursor.close();
        return titles;
    }

    @Test
    public void everyRequestRunsOnTheShippedSchema() throws Exception {
        SQLiteDatabase db = GOSQLiteHelper.from(app).getReadableDatabase();
        int run = 0;
        // Each public field is read as a static String. Constants that don't start with SELECT are
        // fragments, such as sort orders or where clauses, and are skipped.
        for (Field field : Requests.class.getFields()) {
            String request = (String) field.get(null);
            if (!request.startsWith("SELECT")) {
                continue;
            }
            // WHATSON is filled with real arguments: a where clause built from WHATSON_WHERE_NEXT
            // with a timestamp, and an empty second argument.
            String sql = field.getName().equals("WHATSON")
                    ? String.format(request, String.format(Requests.WHATSON_WHERE_NEXT, "2026-07-10 12:00"), "")
                    : withSampleValues(request);
            // The "##SORT_ORDER## " form with its trailing space is replaced before the bare
            // placeholder; in the other order the bare replacement would take it first.
            sql = sql.replace("##TAG_FILTER##", "").replace("##SORT_ORDER## ", Requests.SHOWS_LIST_SORT_ORDER_BY_HOUR + " ").replace("##SORT_ORDER##", "Title");
            Cursor cursor = db.rawQuery(sql, null);
            // getCount makes the cursor step through the query, so a bad column or table throws
            // here instead of going unnoticed.
            cursor.getCount();
            cursor.close();
            run++;
        }
        // The count pins the number of SELECT constants, so adding or removing a request means
        // changing it.
        assertEquals(41, run);
    }

    @Test
    public void loaderAppliesTheSortAndTheTagConditionOrGivesNullForAFailingQuery() {
        // With its restriction to tag id 2 and the headliners sort, the loader must return exactly
        // these three events in this order.
        ListRestrictedTagFormatter family = new ListRestrictedTagFormatter(app, ignore, new int[]{2}, 0, 51301);
        assertEquals(asList("Closing Fireworks", "Opening Parade", "Circus Workshop"),
                titles(new GOSQLiteCursorLoader(app, Requests.EVENTS_LIST, family, false, Requests.OBJECTS_LIST_SORT_ORDER_HEADLINERS, null).loadInBackground()));

        DateRestrictedTagFormatter acoustic = new DateRestrictedTagFormatter(app, ignore, new int[]{4}, 1, 51301);
        // SHOWS_LIST is narrowed to one day through SHOWS_DATE_FILTER before the tag formatter
        // adds its condition.
        String day = String.format(Requests.SHOWS_LIST, String.format(Requests.SHOWS_DATE_FILTER, "2026-07-12"));
        assertEquals(asList("Acoustic Brunch", "Northern Drums"),
                titles(new GOSQLiteCursorLoader(app, day, acoustic, true, Requests.SHOWS_LIST_SORT_ORDER_BY_HOUR, null).loadInBackground()));
        // Setting the formatter's current tag to the first tag GOTagManager gives for 1 must
        // narrow the same day from two shows to one.
        acoustic.setCurrentTag(GOTagManager.from(app).getTags(1).get(0));
        assertEquals(asList("Northern Drums"),
                titles(new GOSQLiteCursorLoader(app, day, acoustic, true, Requests.SHOWS_LIST_SORT_ORDER_BY_HOUR, null).loadInBackground()));

        // A query on a table that doesn't exist, with no formatter and no sort, must give null
        // from the loader, not an exception.
        assertNull(new GOSQLiteCursorLoader(app, "SELECT Title FROM Nowhere", null, false, null, null).loadInBackground());
    }

    @Test
    public void datesLoadWithTheTagCondition() {
        final List<String> days = new ArrayList<>();
        // execute only queues the task on the paused executor. The listener fills days once
        // Schedule.settle has run the task and then the main looper.
        new GODateManager.BackgroundDatesLoader(app, new DateRestrictedTagFormatter(app, ignore, new int[]{4}, 1, 51301), new GODateManager.BackgroundDatesLoader.DateLoaderListener() {
            @Override
            public void onDatesLoaded(List<DateInfo> dates) {
                for (DateInfo date : dates) {
                    // Dates are compared as SQLite date strings, so the time of day doesn't matter
                    // to the assertion.
                    days.add(GCSQLiteUtils.sqliteDateString(date.getDate()));
                }
            }
        }).execute();
        Schedule.settle();
        assertEquals(asList("2026-07-11", "2026-07-12"), days);
    }

    @Test
    public void readsTextsAndSettingsFromTheDatabase() {
        assertEquals("All", GOTextManager.from(app).getString(51302));
        // An id with no row in Texts gives null.
        assertNull(GOTextManager.from(app).getString(1));
        assertFalse(GOConfigManager.from(app).getBoolean("schedule_event_with_sort_orders"));
        // The updates go to the same database the managers read, and the assertions after them
        // need the new values, not ones read before.
        Schedule.sql("UPDATE Texts SET text = 'Everything' WHERE _id = 51302",
                "UPDATE AppConfiguration SET value = 'true' WHERE config_key = 'schedule_event_with_sort_orders'");
        assertEquals("Everything", GOTextManager.from(app).getString(51302));
        assertTrue(GOConfigManager.from(app).getBoolean("schedule_event_with_sort_orders"));
    }
}
