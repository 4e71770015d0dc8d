/*
 * Tests the events list, both inside the main mobile activity and as a modal fragment given tag
 * arguments. They check the title order with letter sections, the empty and the failed states, the
 * second sort order that a config flag switches on, the tag picker as a round trip through its own
 * activity, and opening a row's detail. Schedule.start settles background work before it returns,
 * so each list is already filled when it is read. Actions that reload a list call Schedule.settle
 * before their assertions.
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
import com.allevan.android.goevent.goframework.filter.GOFilterList;
import com.allevan.android.goevent.goframework.filter.GOFilterPickerFragment;
import com.allevan.android.goevent.modules.base.detail.DetailFragment;
import com.allevan.android.goevent.modules.base.schedule.event.EventsListFragment;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.tinthepark.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsListTest {

    @Rule
    public final TestRule schedule = Schedule.rule();

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /**
     * Wraps EventsListFragment in a GCFragmentActivity through FeatureHelper's intent, with the
     * tag ids in its argument bundle under the given key.
     */
    private static Activity startWith(String key, int... tagIds) {
        Bundle args = new Bundle();
        args.putIntArray(key, tagIds);
        return Schedule.start(GCFragmentActivity.class, FeatureHelper.createModalFragmentActivity(RuntimeEnvironment.getApplication(), EventsListFragment.class, args));
    }

    @Test
    public void listsEventsInTitleOrderWithLetterSections() {
        Activity activity = Schedule.start(GOMainMobileActivity.class, null);

        // Only the first row of each letter carries the section letter. For example, Closing
        // Fireworks follows Circus Workshop in the C section, so its row starts with its title.
        assertEquals(asList("A | Acoustic Brunch | Sunday morning sessions", "B | Beach Party | Sunset by the lake",
                "C | Circus Workshop | For children and families", "Closing Fireworks | The last night",
                "O | Opening Parade | Through the town centre", "S | Silent Disco | Headphones provided"), Schedule.rows(list(activity)));
    }

    @Test
    public void showsTheEmptyStateAndTheFailedState() {
        Schedule.sql("DELETE FROM Events");
        Activity empty = Schedule.start(GOMainMobileActivity.class, null);
        // With no events the list is hidden and the stateful view shows the empty text.
        assertEquals(View.GONE, list(empty).getVisibility());
        assertEquals(asList("Nothing to show yet"), Schedule.texts(empty.findViewById(R.id.stateful_view)));

        // Dropping the table makes the request itself fail, which gives the failed state, not the
        // empty one.
        Schedule.sql("DROP TABLE Events");
        Activity failed = Schedule.start(GOMainMobileActivity.class, null);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.stateful_view).getVisibility());
        // Schedule.metrics reads what GOMetricsManager logged, and the failure must be its latest
        // entry.
        assertTrue(Schedule.metrics().get(Schedule.metrics().size() - 1).startsWith("exception: Request failed in EventsListFragment"));
    }

    @Test
    public void offersTheSecondSortOrderOnlyBehindTheFlag() {
        Activity plain = Schedule.start(GOMainMobileActivity.class, null);
        assertEquals(View.GONE, plain.findViewById(R.id.sort_view).getVisibility());

        // The flag is read when the screen is built, so the change applies to the activity started
        // after it.
        Schedule.sql("UPDATE AppConfiguration SET value = 'true' WHERE config_key = 'schedule_event_with_sort_orders'");
        Activity sorted = Schedule.start(GOMainMobileActivity.class, null);
        ViewGroup bar = (ViewGroup) sorted.findViewById(R.id.sort_view);
        assertEquals(asList("A-Z", "Highlights"), Schedule.texts(bar));
        // Child 1 of the sort bar is the Highlights button. The reload it starts runs on the
        // paused executor, so the list is read only after settle.
        bar.getChildAt(1).performClick();
        Schedule.settle();
        assertEquals(asList("Closing Fireworks", "Opening Parade", "Acoustic Brunch"), Schedule.titles(list(sorted)).subList(0, 3));
    }

    @Test
    public void pickingATagFiltersTheList() {
        Activity activity = Schedule.start(GOMainMobileActivity.class, null);
        // The list's tag picker is the first child of the menubar centre, where
        // GOMenuBar.setCenterView placed it in place of the logo.
        TextView picker = (TextView) ((ViewGroup) activity.findViewById(R.id.menubar_center)).getChildAt(0);
        assertEquals("Categories", picker.getText().toString());

        picker.performClick();
        // Robolectric only records the start for a result, so the test starts the picker screen
        // itself from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity pickerScreen = Schedule.start(GCFragmentActivity.class, request.intent);
        ListView tags = (ListView) pickerScreen.getFragmentManager().findFragmentById(R.id.content).getView();
        assertEquals(asList("All", "Music", "Family"), Schedule.rows(tags));
        // Position 2 is Family, the third row of the picker. Tapping it must finish the picker
        // with RESULT_OK.
        Schedule.tap(tags, 2);
        assertTrue(pickerScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pickerScreen).getResultCode());

        // The result is handed back by hand, as the system would hand it back. The reload it
        // starts needs settle before the list is read.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(pickerScreen).getResultIntent());
        Schedule.settle();
        assertEquals(asList("Circus Workshop", "Closing Fireworks", "Opening Parade"), Schedule.titles(list(activity)));
        assertEquals("Family", picker.getText().toString());
    }

    @Test
    public void tagArgumentsRestrictTheListOrTheTagsOffered() {
        // Restricting the list to tag id 1 leaves three events.
        assertEquals(asList("Acoustic Brunch", "Beach Party", "Closing Fireworks"), Schedule.titles(list(startWith(GOScheduleListFragment.ARGS_RESTRICTED_TAG_IDS, 1))));

        // Excluding tag id 1 still lists all six events, but it takes that tag out of the choices
        // the picker is given.
        Activity excluding = startWith(GOScheduleListFragment.ARGS_EXCLUDE_TAG_IDS, 1);
        assertEquals(6, Schedule.titles(list(excluding)).size());
        ((ViewGroup) excluding.findViewById(R.id.menubar_center)).getChildAt(0).performClick();
        Intent picker = shadowOf(excluding).getNextStartedActivityForResult().intent;
        // The offered tags travel to the picker as a serialized GOFilterList inside the arguments
        // bundle of its intent.
        GOFilterList offered = (GOFilterList) picker.getBundleExtra(GCFragmentActivity.EXTRA_ARGUMENTS).getSerializable(GOFilterPickerFragment.ARGS_FILTER_LIST);
        assertEquals(1, offered.getItems().size());
        assertEquals("Family", offered.getItems().get(0).getText());
    }

    @Test
    public void tappingARowOpensTheDetailOfItsEvent() {
        Activity activity = Schedule.start(GOMainMobileActivity.class, null);

        // Position 0 is the search header, so position 2 is the second event, Beach Party.
        Schedule.tap(list(activity), 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail opens as DetailFragment inside a GCFragmentActivity, named by the
        // EXTRA_FRAGMENT extra.
        assertEquals(DetailFragment.class.getName(), detail.getStringExtra(GCFragmentActivity.EXTRA_FRAGMENT));
        Activity screen = Schedule.start(GCFragmentActivity.class, detail);
        assertTrue(Schedule.texts(screen.findViewById(R.id.content)).containsAll(asList("Beach Party", "Sunset by the lake", "Sand, lights and a DJ until late.")));
    }
}
