/*
 * Tests the star on list rows and the ads placed in list rows. A star set on the events list must
 * be stored, must show on the shows list at once, must give the hint toast only once, and must
 * still be there after the activities are closed and started again. The ad must appear in one row
 * only, and only after rows of the Texts table switch it on.
 */
package com.allevan.android.goevent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.gcframework.GCFragmentActivity;
import com.allevan.android.goevent.goframework.widget.GOListViewCell;
import com.allevan.android.goevent.modules.base.schedule.show.ShowsListFragment;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.tinthepark.R;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavoritesAndAdsTest {

    @Rule
    public final TestRule schedule = Schedule.rule();

    /** The on-screen cell of a list row (the search header is child 0). */
    private static GOListViewCell cell(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // getChildAt counts only the rows on screen, so the adapter position is shifted by the
        // first visible position. With the list at its top, position 1 is the first row after the
        // search header.
        return (GOListViewCell) list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static ImageView star(GOListViewCell cell) {
        ViewGroup row = (ViewGroup) cell.findViewById(R.id.cell_row);
        // The star is the last child of the cell's row.
        return (ImageView) row.getChildAt(row.getChildCount() - 1);
    }

    @Test
    public void starIsStoredRefreshesTheOtherListAndGivesTheHintOnce() {
        // The shows list is started first and kept open, so the test can see it update when a star
        // is set on the other screen.
        Activity shows = Schedule.start(GCFragmentActivity.class, FeatureHelper.createModalFragmentActivity(RuntimeEnvironment.getApplication(), ShowsListFragment.class, null));
        assertFalse(star(cell(shows, 1)).isSelected());
        Activity events = Schedule.start(GOMainMobileActivity.class, null);

        // settle lets the stored star and the refresh of the other list run before they are
        // checked.
        star(cell(events, 1)).performClick();
        Schedule.settle();
        assertTrue(star(cell(events, 1)).isSelected());
        // Acoustic Brunch is also the first show of the day on the other screen.
        assertTrue(star(cell(shows, 1)).isSelected());
        assertEquals("Your favorites are starred in the lists", ShadowToast.getTextOfLatestToast());
        star(cell(events, 2)).performClick();
        Schedule.settle();
        // A second star on another row leaves the toast count at one, so the hint is shown only
        // once.
        assertEquals(1, ShadowToast.shownToastCount());

        // Schedule.end closes both activities but doesn't load the schedule again, so the stored
        // star must carry over to the new activity.
        Schedule.end();
        Activity restarted = Schedule.start(GOMainMobileActivity.class, null);
        assertTrue(star(cell(restarted, 1)).isSelected());
        star(cell(restarted, 1)).performClick();
        // The star turns off without a settle, so the cell changes it at once.
        assertFalse(star(cell(restarted, 1)).isSelected());
    }

    /** The titles of the on-screen rows whose ad container shows an ad. */
    private static List<String> adRows(Activity activity) {
        List<String> rows = new ArrayList<>();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only GOListViewCell children are checked, which leaves out the search header.
            if (list.getChildAt(i) instanceof GOListViewCell) {
                ViewGroup ads = ((GOListViewCell) list.getChildAt(i)).getAdViewContainer();
                // A row counts only when its ad container is visible and holds a PublisherAdView
                // as its first child.
                if (ads.getVisibility() == View.VISIBLE && ads.getChildAt(0) instanceof PublisherAdView) {
                    rows.add(Schedule.texts(list.getChildAt(i)).toString());
                }
            }
        }
        return rows;
    }

    @Test
    public void adShowsInTheGivenRowOnlyWhenSwitchedOn() {
        assertEquals(0, adRows(Schedule.start(GOMainMobileActivity.class, null)).size());

        // Ads are set up through rows of Texts. These updates write true into two of them, 2 into
        // a third and an ad unit path into a fourth.
        Schedule.sql("UPDATE Texts SET text = 'true' WHERE _id IN (501400, 501403)",
                "UPDATE Texts SET text = '2' WHERE _id = 501502",
                "UPDATE Texts SET text = '/1234/festival' WHERE _id = 501512");
        List<String> rows = adRows(Schedule.start(GOMainMobileActivity.class, null));
        assertEquals(1, rows.size());
        // The row's texts are the failure message, so a failing run shows which row got the ad.
        assertTrue(rows.get(0), rows.get(0).contains("Circus Workshop") && rows.get(0).contains("Ad"));
    }
}
