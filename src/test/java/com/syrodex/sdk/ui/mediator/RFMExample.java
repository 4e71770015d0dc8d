package com.syrodex.sdk.ui.mediator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example (not a test, run only on request): builds a recurrence rule for a festival event from a
 * map and from JSON, opens the calendar insert screen for the event under Robolectric, and prints
 * the rules and the started intent. Run: mvn -q test -Dtest=RFMExample
 */
@RunWith(RobolectricTestRunner.class)
public class RFMExample {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		HashMap<String, String> event = new HashMap<String, String>();
		event.put("summary", "Headliner");
		event.put("location", "Main stage");
		event.put("start", "2025-07-11T21:00+0100");
		event.put("end", "2025-07-11T23:00+0100");
		event.put("frequency", "weekly");
		event.put("interval", "2");
		event.put("daysInWeek", "5,6");
		event.put("expires", "2025-08-31T12:00+01:00");
		String json = "{\"recurrence\":{\"frequency\":\"weekly\",\"interval\":2,\"daysInWeek\":[5,6],"
				+ "\"expires\":\"2025-08-31T12:00+01:00\"}}";
		System.out.println("Rule from map:  " + RFMMediatorUtils.mraidV2RRuleAdapterMap(event));
		System.out.println("Rule from JSON: " + RFMMediatorUtils.mraidV2RRuleAdapterJson(json));
		System.out.println("Calendar screen opened: " + RFMMediatorUtils.updateCalendarEvent(app, event));
		Intent intent = shadowOf(app).getNextStartedActivity();
		System.out.println("Action: " + intent.getAction());
		System.out.println("Data:   " + intent.getData());
		Bundle extras = intent.getExtras();
		for (String key : new TreeSet<String>(extras.keySet())) {
			System.out.println("  " + key + " = " + extras.get(key));
		}
	}
}
