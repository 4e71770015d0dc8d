/*
 * Tests SearchActivity with searches delivered the way the system delivers them: an ACTION_SEARCH
 * intent with the query and a search type in its app data. One type searches events only and the
 * other searches events and artists. The tests check the results, opening a result, a query with
 * an apostrophe, and the failed state when the query can't run.
 */
package com.allevan.android.goevent;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.allevan.android.goevent.gcframework.GCFragmentActivity;
import com.allevan.android.goevent.modules.search.SearchActivity;
import com.allevan.android.tinthepark.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final TestRule schedule = Schedule.rule();

    /** Delivers a search as the system does to the searchable activity. */
    private static Activity search(String words, int type) {
        Bundle appData = new Bundle();
        // The search type travels in the app data bundle, not as an extra of its own.
        appData.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", type);
        Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchManager.QUERY, words).putExtra(SearchManager.APP_DATA, appData);
        return Schedule.start(SearchActivity.class, intent);
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    @Test
    public void findsEventsFromTheEventsList() {
        // Neither title contains "la", so the match must come from other text of the event, such
        // as "Sunset by the lake" and "The last night".
        assertEquals(asList("Beach Party", "Closing Fireworks"), Schedule.titles(list(search("la", 1281))));
    }

    @Test
    public void findsEventsAndArtistsFromTheShowsListAndOpensAResult() {
        Activity results = search("la", 1282);
        // The Lanterns matches the lower-case query through its "La", so the match ignores case.
        assertEquals(asList("Beach Party", "Closing Fireworks", "The Lanterns"), Schedule.titles(list(results)));

        // Position 2 opens The Lanterns, the third result, and its detail shows the artist's title
        // and subtitle.
        Schedule.tap(list(results), 2);
        Activity detail = Schedule.start(GCFragmentActivity.class, shadowOf(results).getNextStartedActivity());
        assertTrue(Schedule.texts(detail.findViewById(R.id.content)).containsAll(asList("The Lanterns", "Indie rock")));

        // The doubled quote is SQL's escape for a single quote. The search must find the name with
        // an apostrophe and a lower-case query.
        Schedule.sql("INSERT INTO Artists (_id, title, subtitle) VALUES (6, 'Maeve O''Connor', 'Folk')");
        assertEquals(asList("Maeve O'Connor"), Schedule.titles(list(search("o'connor", 1282))));
    }

    @Test
    public void failingQueryShowsTheFailedState() {
        // Without the Events table the search query fails, so the list is hidden behind the failed
        // state.
        Schedule.sql("DROP TABLE Events");
        Activity results = search("la", 1281);

        assertEquals(View.VISIBLE, results.findViewById(R.id.stateful_view).getVisibility());
        assertEquals(View.GONE, list(results).getVisibility());
    }
}
