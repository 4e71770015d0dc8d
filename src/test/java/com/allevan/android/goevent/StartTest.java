/*
 * Robolectric tests that start the main mobile activity through the Schedule helpers and check the
 * first screen it shows and the menu route to the shows listed by day.
 */
package com.allevan.android.goevent;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.modules.base.schedule.show.ShowsListFragment;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.tinthepark.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestRule schedule = Schedule.rule();

    @Test
    public void startsOnTheEventsListOfTheDatabase() {
        Activity activity = Schedule.start(GOMainMobileActivity.class, null);

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The event titles are compared as an ordered list, so the list must show exactly these
        // six events in this alphabetical order.
        assertEquals(asList("Acoustic Brunch", "Beach Party", "Circus Workshop", "Closing Fireworks", "Opening Parade", "Silent Disco"), Schedule.titles(list));
        assertTrue(Schedule.texts(activity.getWindow().getDecorView()).contains("Search"));
        // Besides the visible list, starting the activity must record the events screen view among
        // the collected metrics.
        assertTrue(Schedule.metrics().contains("view: /schedule/events"));
    }

    @Test
    public void menubarOpensTheShowsByDay() {
        Activity activity = Schedule.start(GOMainMobileActivity.class, null);

        activity.findViewById(R.id.menubar_left).performClick();
        // ShadowAlertDialog hands back the most recently shown dialog, so the left menubar click
        // must be what shows this menu.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Index 1 is the second menu entry, and the same index is clicked next.
        assertEquals("Shows by day", menu.getListView().getAdapter().getItem(1));
        shadowOf(menu).clickOnItem(1);
        Schedule.settle();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content) instanceof ShowsListFragment);
        // The shows list opens on this day, which the date picker label must show.
        assertEquals("Sunday 12 July", ((TextView) activity.findViewById(R.id.date_picker_label)).getText().toString());
    }
}
