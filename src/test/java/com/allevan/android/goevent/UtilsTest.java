/*
 * Robolectric tests for the shared helpers: mapping between type names and type constants, the
 * tutorial key, the web service URL formats, the cached user session, and the styling of an edit
 * text. Every test reads its context from the Robolectric application.
 */
package com.allevan.android.goevent;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOTutorialManager;
import com.allevan.android.goevent.goframework.util.GOUserSession;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.util.GOViewUtils;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * The Robolectric application gives the session and colour manager the context they need, with
     * no activity started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mapsTypesAndNamesBothWays() {
        assertEquals(GOUtils.BaseType.ARTIST, GOUtils.getTypeForName("artist"));
        assertEquals(GOUtils.BaseType.SHOW, GOUtils.getTypeForName("show"));
        // A name with no type, such as "stage", and a null name both give 0 rather than failing.
        assertEquals(0, GOUtils.getTypeForName("stage"));
        assertEquals(0, GOUtils.getTypeForName(null));
        assertEquals("venue", GOUtils.getNameForType(GOUtils.BaseType.VENUE));
        // The mapping is not total: DATE has no name and gives null.
        assertNull(GOUtils.getNameForType(GOUtils.BaseType.DATE));
        // The key joins a fixed prefix, the tutorial type's name and the event identifier, so the
        // same type gets a separate flag for each event.
        assertEquals("tutorial_displayed_TIMELINE_tinthepark-2016", GOUtils.getTutorialKey(GOTutorialManager.Type.TIMELINE));
    }

    @Test
    public void webServiceUrlsArePlainProductionOnes() {
        // Filling the SQLite file format with 12 must produce a name that the matching regex
        // accepts, so the format and the pattern are kept in step.
        assertTrue(String.format(GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLIT_FORMAT, 12).matches(GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLITE));
        // The data version, 3 here, is placed into the zip file name.
        assertEquals("https://storage.example/sample-event/2016/latest/data-v3.zip", String.format(GOWebServiceUtils.OTA_PATH_FILE_DATA_ZIP_FORMAT, 3));
        assertEquals("https://images.example/sample-event-2016/f706493e/mobile/abc.jpg", String.format(GOWebServiceUtils.S3_IMAGE_SCHEDULE, "abc"));
    }

    @Test
    public void userSessionIsSharedUntilCleared() {
        GOUserSession session = GOUserSession.from(app);
        // Repeated calls to from give the same cached session until clear is called.
        assertSame(session, GOUserSession.from(app));
        // A new session already holds its Deezer object.
        assertNotNull(session.getGCDeezer());
        GOUserSession.clear();
        // After clear, the next call builds a fresh session instead of returning the old one.
        assertNotSame(session, GOUserSession.from(app));
    }

    @Test
    public void dressEditTextStylesAnEditTextAndIgnoresNull() {
        // A null view must be accepted without an exception.
        GOViewUtils.dressEditText(null);
        EditText text = new EditText(app);
        GOViewUtils.dressEditText(text);

        GOColorManager colors = GOColorManager.from(app);
        // The text and hint colours come from the colour manager under these keys, so changing
        // those entries changes the styled field.
        assertEquals(colors.getColor("holo_theme"), text.getCurrentTextColor());
        assertEquals(colors.getColor("text_hint"), text.getCurrentHintTextColor());
        // Styling also replaces the field's background with a GradientDrawable.
        assertTrue(text.getBackground() instanceof GradientDrawable);
    }
}
