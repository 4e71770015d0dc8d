/*
 * Tests the shows list as a modal fragment with its day picker. They cover opening on the closest
 * day, stepping back a day or picking one from a dialog, the rule GODateManager.getClosestDate
 * follows, the venue sort with venue sections, the empty state when there are no shows, and the
 * timeline screen that takes the list's tag arguments. Each change of day or sort starts a reload
 * on the paused executor, so Schedule.settle comes before the list is read.
 */
package com.allevan.android.goevent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.gcframework.GCFragmentActivity;
import com.allevan.android.goevent.goframework.GOScheduleListFragment;
import com.allevan.android.goevent.goframework.manager.GODateManager;
import com.allevan.android.goevent.goframework.manager.model.DateInfo;
import com.allevan.android.goevent.modules.base.schedule.show.ShowsListFragment;
import com.allevan.android.goevent.modules.timeline.TimelineActivity;
import com.allevan.android.tinthepark.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowsListTest {

    @Rule
    public final TestRule schedule = Schedule.rule();

    private static Activity startShows(Bundle args) {
        return Schedule.start(GCFragmentActivity.class, FeatureHelper.createModalFragmentActivity(RuntimeEnvironment.getApplication(), ShowsListFragment.class, args));
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    private static String day(Activity activity) {
        return ((TextView) activity.findViewById(R.id.date_picker_label)).getText().toString();
    }

    /**
     * Parses in the default time zone, the same zone the date manager compares times in.
     */
    private static Date at(String datetime) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(datetime);
    }

    @Test
    public void loadsTheClosestDayAndMovesBetweenDays() {
        Activity activity = startShows(null);
        // Today is after the festival, so its last day is the closest.
        assertEquals("Sunday 12 July", day(activity));
        // The last day lists its three shows in this order.
        assertEquals(asList("Acoustic Brunch", "Northern Drums", "Closing Fireworks"), Schedule.titles(list(activity)));

        // The previous button loads the day before. The reload, and the view metric it logs with
        // that day's path, happen only during settle.
        activity.findViewById(R.id.date_picker_previous).performClick();
        Schedule.settle();
        assertEquals("Saturday 11 July", day(activity));
        assertEquals(asList("Circus Workshop", "Beach Party", "Mara Quinn", "Velvet Tide"), Schedule.titles(list(activity)));
        assertEquals("view: /schedule/shows/2026-07-11", Schedule.metrics().get(Schedule.metrics().size() - 1));

        // Tapping the day label opens a dialog of days. Item 0 is the first day, which lists these
        // three shows.
        activity.findViewById(R.id.date_picker_label).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Schedule.settle();
        assertEquals(asList("Opening Parade", "The Lanterns", "DJ Kestrel"), Schedule.titles(list(activity)));
    }

    @Test
    public void closestDayIsTheOneUnderWayElseTheNextElseTheLast() throws Exception {
        // The first day's second time falls after midnight, at 01:00 of the next day. The second
        // day runs from 11:00 to 22:30.
        List<DateInfo> days = asList(new DateInfo(at("2026-07-10 00:00"), at("2026-07-10 17:00"), at("2026-07-11 01:00")),
                new DateInfo(at("2026-07-11 00:00"), at("2026-07-11 11:00"), at("2026-07-11 22:30")));
        GODateManager dates = GODateManager.from(RuntimeEnvironment.getApplication());

        // At 00:30 the first day is still under way, so it is chosen even though the next day has
        // begun.
        assertEquals(days.get(0).getDate(), dates.getClosestDate(at("2026-07-11 00:30"), days));
        // At 01:30 the first day is over and the second hasn't started, so the next day is chosen.
        assertEquals(days.get(1).getDate(), dates.getClosestDate(at("2026-07-11 01:30"), days));
        // A time after every day gives the last one.
        assertEquals(days.get(1).getDate(), dates.getClosestDate(at("2026-07-12 09:00"), days));
    }

    @Test
    public void sortsByVenueInVenueSections() {
        Activity activity = startShows(null);

        ((ViewGroup) activity.findViewById(R.id.sort_view)).getChildAt(1).performClick();
        Schedule.settle();
        // Each venue has one show on this day, so every row starts with its venue section header,
        // followed by the title, the day and the venue.
        assertEquals(asList("Main Stage | Closing Fireworks | Sun 12 Jul | Main Stage", "River Tent | Acoustic Brunch | Sun 12 Jul | River Tent",
                "Town Square | Northern Drums | Sun 12 Jul | Town Square"), Schedule.rows(list(activity)));
    }

    @Test
    public void noDaysGivesTheEmptyState() {
        // Without shows there are no days to pick, so the screen shows the empty state and hides
        // the list.
        Schedule.sql("DELETE FROM Shows");
        Activity activity = startShows(null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.stateful_view).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void timelineShowsItsDayByVenueWithTheListsTagArguments() {
        Bundle args = new Bundle();
        // Tag id 4 leaves two shows on the closest day.
        args.putIntArray(GOScheduleListFragment.ARGS_RESTRICTED_TAG_IDS, new int[]{4});
        Activity activity = startShows(args);
        assertEquals(asList("Acoustic Brunch", "Northern Drums"), Schedule.titles(list(activity)));

        activity.findViewById(R.id.date_picker_timeline).performClick();
        // The timeline button starts TimelineActivity with an intent that carries the list's tag
        // arguments and its day.
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimelineActivity.class.getName(), timeline.getComponent().getClassName());
        Activity screen = Schedule.start(TimelineActivity.class, timeline);
        // The timeline shows the same two shows, one per venue section, with their start and end
        // times.
        assertEquals(asList("River Tent | Acoustic Brunch | Sun 12 Jul - 10:30 - 12:00 | River Tent",
                "Town Square | Northern Drums | Sun 12 Jul - 15:00 - 16:15 | Town Square"), Schedule.rows(list(screen)));
    }
}
