/*
 * Robolectric tests for RFMMediatorUtils covering recurrence rules built from a map and from JSON,
 * timestamp parsing, the calendar insert intent, URI and integer parsing, link checks, device
 * capability detection and permission lookup. setUp forces the default time zone to UTC and
 * tearDown restores it, so the expected milliseconds, the UNTIL dates and the zone name do not
 * change from machine to machine.
 */
package com.syrodex.sdk.ui.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.CalendarContract;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RFMMediatorUtilsTest {

	private Application app;
	/**
	 * Holds the machine's zone, so tearDown can put it back.
	 */
	private TimeZone savedZone;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		savedZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void tearDown() {
		// Restoring the zone keeps the forced UTC from leaking into later tests in the same JVM.
		TimeZone.setDefault(savedZone);
	}

	// --- recurrence rules ---

	@Test
	public void mapRuleGivesDayCodesAndDateOnlyUntilAndDropsBadInterval() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("frequency", "weekly");
		// "x" is not a number, so no INTERVAL part appears in the rule.
		map.put("interval", "x");
		// Day numbers count from Sunday, so 0, 3 and 6 become SU, WE and SA.
		map.put("daysInWeek", "0,3,6");
		// 10:30+05:30 is 05:00 UTC on the same day, so UNTIL is 20250305; only the date is
		// written.
		map.put("expires", "2025-03-05T10:30+05:30");
		assertEquals("FREQ=WEEKLY;BYDAY=SU,WE,SA;UNTIL=20250305;", RFMMediatorUtils.mraidV2RRuleAdapterMap(map));
	}

	@Test
	public void jsonRuleMatchesMapRuleFormat() {
		String json = "{\"recurrence\":{\"frequency\":\"monthly\",\"interval\":\"x\",\"daysInWeek\":[1,5],"
				+ "\"daysInMonth\":[1,15],\"expires\":\"2025-09-30T22:00-0500\"}}";
		// BYMONTHDAY comes before BYDAY. 22:00-0500 on 30 September is 03:00 UTC on 1 October, so
		// UNTIL=20251001.
		assertEquals("FREQ=MONTHLY;BYMONTHDAY=1,15;BYDAY=MO,FR;UNTIL=20251001;", RFMMediatorUtils.mraidV2RRuleAdapterJson(json));
	}

	// --- time stamps ---

	@Test
	public void timestampWithoutColonIsParsed() {
		// 10:30 at -0500 is 15:30 UTC on 5 March 2025, which is 1741188600 seconds.
		assertEquals(1741188600000L, RFMMediatorUtils.convertStrToTimestamp("2025-03-05T10:30-0500").getTimeInMillis());
	}

	@Test
	public void timestampWithColonFallsBackToNow() {
		long before = System.currentTimeMillis();
		// An offset written with a colon is not parsed. The result is then the current time, so
		// the test only checks that it falls between two clock readings.
		long t = RFMMediatorUtils.convertStrToTimestamp("2025-03-05T10:30-05:00").getTimeInMillis();
		assertTrue(t >= before && t <= System.currentTimeMillis());
	}

	// --- calendar ---

	@Test
	public void calendarInsertIntentCarriesEventExtras() throws Exception {
		HashMap<String, String> event = new HashMap<String, String>();
		event.put("summary", "Gig");
		event.put("description", "Main stage");
		event.put("location", "Park");
		event.put("start", "2025-07-11T18:00+0100");
		event.put("end", "2025-07-11T20:00+0100");
		event.put("frequency", "daily");
		event.put("exceptionDates", "20250712,20250713");
		event.put("status", "confirmed");
		event.put("transparency", "transparent");
		assertTrue(RFMMediatorUtils.updateCalendarEvent(app, event));
		// Robolectric records the started intent instead of opening a calendar.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, intent.getAction());
		assertEquals(CalendarContract.Events.CONTENT_URI, intent.getData());
		// An activity started from an application context rather than an activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals("Gig", intent.getStringExtra(CalendarContract.Events.TITLE));
		assertEquals("Main stage", intent.getStringExtra(CalendarContract.Events.DESCRIPTION));
		assertEquals("Park", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
		// 18:00+0100 on 11 July 2025 is 17:00 UTC, which is 1752253200 seconds; the end is two
		// hours later, 1752260400.
		assertEquals(1752253200000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(1752260400000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
		// The zone extra is the default zone, forced to UTC in setUp.
		assertEquals("UTC", intent.getStringExtra(CalendarContract.Events.EVENT_TIMEZONE));
		// A frequency alone gives only FREQ=DAILY; followed by the trailing semicolon.
		assertEquals("FREQ=DAILY;", intent.getStringExtra("rrule"));
		// The exception dates are passed through after an EXDATE= prefix.
		assertEquals("EXDATE=20250712,20250713", intent.getStringExtra("exdate"));
		// "confirmed" maps to STATUS_CONFIRMED and "transparent" maps to AVAILABILITY_FREE.
		assertEquals(CalendarContract.Events.STATUS_CONFIRMED, intent.getIntExtra(CalendarContract.Events.STATUS, -1));
		assertEquals(CalendarContract.Events.AVAILABILITY_FREE, intent.getIntExtra(CalendarContract.Events.AVAILABILITY, -1));
	}

	// --- strings and links ---

	@Test
	public void parseUriRoundTripsReservedCharacters() {
		// The space, ü, & and % must come back unchanged.
		assertEquals("http://x.com/a b?q=\u00fc&r=50%", RFMMediatorUtils.parseURI("http://x.com/a b?q=\u00fc&r=50%"));
	}

	@Test
	public void intFromStringFallsBackToZero() {
		assertEquals(-42, RFMMediatorUtils.getIntFromString("-42"));
		// Trailing letters make the whole string give 0, not the partial 12.
		assertEquals(0, RFMMediatorUtils.getIntFromString("12a"));
		assertEquals(0, RFMMediatorUtils.getIntFromString(null));
	}

	@Test
	public void specialAndVideoLinks() {
		assertTrue(RFMMediatorUtils.isRequestSpecialAppLink("mailto:a@b.c"));
		assertTrue(RFMMediatorUtils.isRequestSpecialAppLink("https://maps.google.com/maps?q=park"));
		// "mailto:" later in the URL must not count as a special link.
		assertFalse(RFMMediatorUtils.isRequestSpecialAppLink("https://example.com/mailto:"));
		assertTrue(RFMMediatorUtils.isRequestVideoLink("http://x.com/clip.webm"));
		// An .mp4 link with a query string is expected not to be treated as video.
		assertFalse(RFMMediatorUtils.isRequestVideoLink("http://x.com/clip.mp4?x=1"));
	}

	// --- device ---

	@Test
	public void deviceCapabilitiesAreDetectedOnce() throws Exception {
		// The cached static fields are reset through reflection so results from earlier tests do
		// not carry over: inline video to null and storing image to FALSE.
		for (String name : new String[] {"deviceSupportsInlineVideo", "deviceSupportsStoringImage"}) {
			Field f = RFMMediatorUtils.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, name.endsWith("Video") ? null : Boolean.FALSE);
		}
		// Requesting external storage write lets the store-image check at the end pass.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
				new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		RFMMediatorUtils.setDeviceCapabilities(app);
		shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		// The phone type becomes GSM before this second call, yet telephony and SMS stay false, so
		// the first detection made with no phone is kept.
		RFMMediatorUtils.setDeviceCapabilities(app);
		assertFalse(RFMMediatorUtils.doesDeviceSupportTelephony());
		assertFalse(RFMMediatorUtils.doesDeviceSupportSms());
		assertTrue(RFMMediatorUtils.doesDeviceSupportInlineVideo());
		assertTrue(RFMMediatorUtils.doesDeviceSupportCalendarEvents());
		assertTrue(RFMMediatorUtils.doesDeviceSupportStoreImage());
	}

	@Test
	public void hasPermissionLooksInRequestedPermissions() {
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// Null requested permissions give false rather than an exception.
		info.requestedPermissions = null;
		assertFalse(RFMMediatorUtils.hasPermission(app, Manifest.permission.CAMERA));
		info.requestedPermissions = new String[] {Manifest.permission.INTERNET, Manifest.permission.CAMERA};
		assertTrue(RFMMediatorUtils.hasPermission(app, Manifest.permission.CAMERA));
		assertFalse(RFMMediatorUtils.hasPermission(app, Manifest.permission.VIBRATE));
	}

	@Test
	public void openActivityIntentWithoutResolverStartsNothing() {
		// No activity handles this action, so the call returns false and nothing is recorded as
		// started.
		assertFalse(RFMMediatorUtils.openActivityIntent(app, new Intent("com.example.NO_SUCH_ACTION")));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
